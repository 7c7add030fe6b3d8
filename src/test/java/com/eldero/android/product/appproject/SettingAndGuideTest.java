/*
 * Drives the help guide and the settings screen through their views and checks the preference keys
 * they write. The guide test calls swipePastLastPage twice. On the first pass isFirst is unset and
 * the guide must open JGPTMainActivity; on the second pass isFirst is now false and the guide must
 * only finish. The settings test stores a portal user first, then checks font size, the
 * no-pictures toggle and the logout confirmation in order, because each step reads state the
 * previous step left behind.
 */
package com.eldero.android.product.appproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.appproject.helpguide.HelpGuideActivity;
import com.eldero.android.product.appproject.jgptgzmh.JGPTMainActivity;
import com.eldero.android.product.component.user.UserInfoBean;
import com.eldero.android.product.component.user.UserModel;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The help guide's pages and the home screen after them on the first run; the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingAndGuideTest {

    @Test
    public void guidePagesThenHomeOnlyOnTheFirstRun() {
        HelpGuideActivity guide = swipePastLastPage();
        assertTrue(guide.isFinishing());
        assertEquals(JGPTMainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The first pass stores isFirst as false, which is what makes the second pass below finish
        // without starting the home screen.
        assertFalse(SPUtils.init().getBoolean("isFirst", true));

        guide = swipePastLastPage();
        assertTrue(guide.isFinishing());
        assertNull(shadowOf(guide).getNextStartedActivity());
    }

    @Test
    public void fontSizeNoPicturesAndPortalUserLogout() {
        // Saving a user first is what makes the logout row visible below; after logout, a fresh
        // screen hides it.
        new UserModel().saveUserInfo(new UserInfoBean(null, "portal@example.com", "portal", "0"));
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView small = screen.findViewById(R.id.xiao);
        small.performClick();
        // Clicking the small size stores index 2 in font_pos; the chosen button's text turns white
        // while the zhong button takes the theme colour.
        assertEquals(2, SPUtils.init().getInt("font_pos", 1));
        assertEquals(screen.getColor(R.color.white), small.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.app_theme_color),
                ((TextView) screen.findViewById(R.id.zhong)).getCurrentTextColor());

        screen.findViewById(R.id.saveflow_chooseimg).performClick();
        // Each click flips issetting_saveflowopen, and each read uses the opposite default, so a
        // key that was never written fails the assertion.
        assertTrue(SPUtils.init().getBoolean("issetting_saveflowopen", false));
        screen.findViewById(R.id.saveflow_chooseimg).performClick();
        assertFalse(SPUtils.init().getBoolean("issetting_saveflowopen", true));

        View logout = screen.findViewById(R.id.logout_tv);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(new UserModel().getUserInfo());
        assertTrue(screen.isFinishing());
        // A new screen reads the now-absent user and hides the logout row.
        screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.logout_tv).getVisibility());
    }

    /** Goes to the last page, then drags on past it. */
    private static HelpGuideActivity swipePastLastPage() {
        HelpGuideActivity guide = Robolectric.buildActivity(HelpGuideActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guidePages);
        // The adapter has five pages, so index 4 is the last one.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4, false);
        // One second of looper time lets the page change settle; reaching the last page alone must
        // not finish the guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(guide.isFinishing());
        pages.beginFakeDrag();
        // A negative drag moves the content left, as a swipe towards a page that does not exist;
        // the caller then checks whether the guide finished.
        pages.fakeDragBy(-200);
        pages.endFakeDrag();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return guide;
    }
}
