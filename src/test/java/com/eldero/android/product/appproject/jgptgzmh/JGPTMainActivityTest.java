package com.eldero.android.product.appproject.jgptgzmh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.widget.PrivacyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** P2 home shell: the privacy dialog on a first start; agreeing stores it. */
@RunWith(RobolectricTestRunner.class)
public class JGPTMainActivityTest {

    @Test
    public void privacyDialogUntilAgreed() {
        // created only: resuming the home list needs the identity SDK's login service (gov area)
        Robolectric.buildActivity(JGPTMainActivity.class).create();
        PrivacyDialog dialog = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof PrivacyDialog) {
                dialog = (PrivacyDialog) d;
            }
        }
        assertTrue(dialog != null && dialog.isShowing());
        ((Button) dialog.findViewById(R.id.app_privacy_yes)).performClick();
        assertEquals(1, SPUtils.init().getInt("privacy_state"));
    }
}
