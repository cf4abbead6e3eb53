/*
 * Launches MainActivity and collects every root view registered with WindowManagerGlobal,
 * including any dialog window it opens. The roots are sorted by window type so lower layers are
 * painted first. Each window is drawn onto one screen-sized bitmap at the place its gravity gives,
 * with a dim over the layers beneath when the window asks for one.
 */
package com.drareno.dy_edu_android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app in Robolectric, its host, and saves what the screen shows (each window,
 * the activity's first, at its place) to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Screen {

    @Test
    public void run() throws Exception {
        // setup() resumes the activity, which registers its window, and any dialog it shows at
        // launch, with WindowManagerGlobal.
        Robolectric.buildActivity(MainActivity.class).setup();
        DisplayMetrics size = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Bitmap screen = Bitmap.createBitmap(size.widthPixels, size.heightPixels, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : windows.getViewRootNames()) {
            roots.add(windows.getRootView(name));
        }
        // A lower type draws first and a higher type paints over it, so the activity's base window
        // sits under an application dialog. List.sort is stable, so equal types keep their
        // registration order.
        roots.sort(Comparator.comparingInt(root -> ((WindowManager.LayoutParams) root.getLayoutParams()).type));
        for (View root : roots) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) root.getLayoutParams();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                // dimAmount is a 0 to 1 alpha, so 0.5 paints half-transparent black over every
                // layer drawn so far.
                canvas.drawColor(Color.argb(params.dimAmount, 0, 0, 0));
            }
            Rect at = new Rect();
            // Places a window of the root's size inside the whole canvas by its gravity; for
            // example, a centred 240-wide root on a 320-wide canvas gets left = 40.
            Gravity.apply(params.gravity, root.getWidth(), root.getHeight(), canvas.getClipBounds(), at);
            // Saving and restoring confines each translation to its own root.
            canvas.save();
            canvas.translate(at.left, at.top);
            root.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value has no effect; the path is relative to the
            // working directory.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to target/screen.png");
    }
}
