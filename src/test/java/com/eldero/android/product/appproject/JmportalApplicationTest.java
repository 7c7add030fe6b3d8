/*
 * Checks, under Robolectric, what application start-up leaves in preferences and the database, and
 * how the settings screen turns push off. The tests read and write shared preferences through
 * SPUtils and read the database through DbUtils. Each assertion therefore depends on onCreate
 * having run for the manifest's application before the test body starts.
 */
package com.eldero.android.product.appproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.DaoMaster;
import com.eldero.android.product.R;
import com.eldero.android.product.utils.DbUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Start-up with the manifest's Application, and turning push off in the settings. */
@RunWith(RobolectricTestRunner.class)
public class JmportalApplicationTest {

    @Test
    public void startUpOpensDatabaseRegistersPushAndWritesSchemaVersion() {
        // Runs the tasks queued on the main looper, so work posted during start-up has finished
        // before any state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RuntimeEnvironment.getApplication() instanceof JmportalApplication);
        assertEquals(0, DbUtils.getInstance().resource().count());
        // Start-up records the current DaoMaster schema version under schemaVersion.
        assertEquals(DaoMaster.SCHEMA_VERSION, SPUtils.init().getInt("schemaVersion", 1));
        assertFalse(JmportalApplication.TOKEN.isEmpty());
        assertTrue(SPUtils.init().getBoolean("issetting_pushopen", false));
        // an unset int reads 0, so the privacy dialog shows on the first run
        assertEquals(0, SPUtils.init().getInt("privacy_state"));
    }

    @Test
    public void anotherSchemaVersionWipesThePreferences() {
        SPUtils.init().put("font_pos", 2);
        // Storing schemaVersion 1 sets a version the test treats as different from
        // DaoMaster.SCHEMA_VERSION, so rerunning onCreate must clear the preferences: font_pos
        // then reads its default 1 instead of 2, and the current version is written back.
        SPUtils.init().putInt("schemaVersion", 1);
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1, SPUtils.init().getInt("font_pos", 1));
        assertEquals(DaoMaster.SCHEMA_VERSION, SPUtils.init().getInt("schemaVersion", 1));
    }

    @Test
    public void turningPushOffWaitsForTheUnregisterResult() {
        SPUtils.init().put("issetting_pushopen", true);
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        ImageView push = screen.findViewById(R.id.push_chooseimg);
        push.performClick();
        // Idle after the click, because the preference and the checkbox image change only once the
        // posted unregister result is handled; reading them earlier would still see push on.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SPUtils.init().getBoolean("issetting_pushopen", true));
        // getCreatedFromResId tells which drawable resource the image view was given.
        assertEquals(R.drawable.checkbox_setting_off, shadowOf(push.getDrawable()).getCreatedFromResId());
    }
}
