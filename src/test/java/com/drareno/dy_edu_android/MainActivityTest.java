/*
 * Robolectric tests that launch MainActivity and check that it sets one content view, that the
 * back key leaves it running, and that it attempts an SDK app registration at launch and again on
 * each matching refresh broadcast. Attempts are counted from the SDK's "register app failed" log
 * lines, so only failed attempts are seen.
 */
package com.drareno.dy_edu_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own activity, already driven
     * through setup().
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void launchSetsContentView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The content frame holds exactly the one view set by setContentView.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void backKeyDoesNotFinish() {
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void registersAtLaunchAndOnEachRefresh() {
        assertEquals(1, registrations());
        broadcast("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertEquals(2, registrations());
        // An unrelated action must not reach the receiver, so the count stays at 2.
        broadcast("com.example.OTHER");
        assertEquals(2, registrations());
    }

    private void broadcast(String action) {
        activity.sendBroadcast(new Intent(action));
        // Runs the queued broadcast delivery so the receiver has run before the count is read.
        ShadowLooper.idleMainLooper();
    }

    private static long registrations() {
        // The expected counts assume the SDK logs one such message per registration attempt under
        // this tag.
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .filter(log -> log.msg.startsWith("register app failed")).count();
    }
}
