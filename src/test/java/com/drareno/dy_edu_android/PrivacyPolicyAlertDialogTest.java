/*
 * Robolectric tests for the privacy-policy dialog that MainActivity shows at launch. They check
 * its title, the two linked phrases in its message and the view intents those links start, and
 * what the agree and disagree buttons do to the dialog and the activity. A last test checks the
 * dialog's window width and repeated dismissal. Each test gets a fresh activity and reads the
 * latest dialog Robolectric recorded while it started.
 */
package com.drareno.dy_edu_android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyAlertDialogTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Fields initialise in declaration order, so this runs after the activity's setup and gets the
     * dialog it showed.
     */
    private final Dialog dialog = ShadowDialog.getLatestDialog();

    @Test
    public void shownAtLaunchWithTitleAndLinks() {
        // Back is pressed first to show that it cannot close the dialog.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        assertEquals("隐私政策", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
        TextView message = dialog.findViewById(R.id.dialog_message);
        Spanned text = (Spanned) message.getText();
        // The loop pairs links[i] with words[i] and pages[i], so it relies on the spans coming
        // back in that order.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] words = {"《用户协议》", "《隐私政策》"};
        String[] pages = {"protocolToPage", "privacyToPage"};
        for (int i = 0; i < 2; i++) {
            assertEquals(words[i], text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString());
            links[i].onClick(message);
            // getNextStartedActivity removes the intent it returns, so each pass reads the intent
            // from its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals("https://payment.example/loginUser/" + pages[i], started.getDataString());
        }
    }

    @Test
    public void agreeClosesAndGoesOn() {
        dialog.findViewById(R.id.dialog_agree_button).performClick();
        assertFalse(dialog.isShowing());
        // Agreeing closes only the dialog; the activity keeps running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void disagreeClosesAndFinishes() {
        dialog.findViewById(R.id.dialog_disagree_button).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void widthIsThreeQuartersAndDismissIsHarmless() {
        // Calling dismiss before any show must not throw.
        PrivacyPolicyAlertDialog policy = new PrivacyPolicyAlertDialog(activity, null, null);
        policy.dismiss();
        policy.show();
        Dialog shown = ShadowDialog.getLatestDialog();
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 320-pixel-wide screen gives (int) (320 * 0.75) = 240.
        assertEquals((int) (screen * 0.75), shown.getWindow().getAttributes().width);
        policy.dismiss();
        // A second dismiss on an already closed dialog must be harmless.
        policy.dismiss();
        assertFalse(shown.isShowing());
    }
}
