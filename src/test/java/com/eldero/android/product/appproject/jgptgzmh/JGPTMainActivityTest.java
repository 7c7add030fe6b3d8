/*
 * Starts JGPTMainActivity repeatedly and checks the dialogs it shows at start and how it handles
 * the back key. Shown dialogs are read from ShadowDialog, whose list keeps dialogs from earlier
 * starts within the same test. For that reason privacyDialog filters on isShowing, and
 * ShadowDialog.reset is called before checks that must see only newer dialogs. idleFor advances
 * the looper clock past or within the back-press window.
 */
package com.eldero.android.product.appproject.jgptgzmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.jssdklib.intent.WebviewActivity;
import com.eldero.android.product.R;
import com.eldero.android.product.config.BaseConfig;
import com.eldero.android.product.widget.PrivacyDialog;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home shell: the privacy dialog until agreed, the unknown-sources prompt, double back to exit. */
@RunWith(RobolectricTestRunner.class)
public class JGPTMainActivityTest {

    @Test
    public void privacyDialogOnEachStartUntilAgreed() {
        JGPTMainActivity home = start();
        PrivacyDialog dialog = privacyDialog();
        TextView content = dialog.findViewById(R.id.app_privacy_content);
        Spanned text = (Spanned) content.getText();
        // The first clickable span in the content text is the privacy link; checking that it
        // starts at '《' ties it to the bracketed title.
        ClickableSpan link = text.getSpans(0, text.length(), ClickableSpan.class)[0];
        assertEquals('《', text.charAt(text.getSpanStart(link)));
        link.onClick(content);
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        // The link opens WebviewActivity on BaseConfig.PRIVACY.
        assertEquals(BaseConfig.PRIVACY, page.getStringExtra("url"));

        // Declining closes the dialog but stores no agreement, so the next start shows the dialog
        // again.
        dialog.findViewById(R.id.app_privacy_no).performClick();
        assertFalse(dialog.isShowing());
        start();
        dialog = privacyDialog();
        dialog.findViewById(R.id.app_privacy_yes).performClick();
        // privacy_state 1 records the agreement, and a later start then shows no privacy dialog.
        assertEquals(1, SPUtils.init().getInt("privacy_state"));
        // The reset first clears the dialogs from the earlier starts, so the null below can only
        // come from the last start.
        ShadowDialog.reset();
        start();
        assertNull(privacyDialog());
    }

    @Test
    public void unknownSourcesPromptComesBackUntilAllowed() {
        JGPTMainActivity home = start();
        // The unknown-sources prompt is taken to be the first dialog shown by this start.
        AlertDialog prompt = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult settings = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        // The settings screen is started for a result with request code 10086, which is how the
        // result below is routed back to the activity.
        assertEquals(10086, settings.requestCode);
        ShadowDialog.reset();
        // A cancelled result means the setting was not allowed, so the prompt must show again; the
        // reset above makes sure the dialog found is a new one.
        shadowOf(home).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        JGPTMainActivity home = start();
        // Three seconds of idle first puts the clock well past any earlier press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertEquals(home.getString(R.string.apply_exit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This second press comes three seconds after the first, outside the two-second window, so
        // the activity does not finish.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This press comes one second after the previous one, within the window, so the activity
        // finishes.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static JGPTMainActivity start() {
        return Robolectric.buildActivity(JGPTMainActivity.class).setup().get();
    }

    /** The privacy dialog showing, or null. */
    private static PrivacyDialog privacyDialog() {
        // Keeps the last showing PrivacyDialog in the shown list, since dialogs from earlier
        // starts stay in that list.
        PrivacyDialog found = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog && d.isShowing()) found = (PrivacyDialog) d;
        }
        return found;
    }
}
