/*
 * Changes a screen's status and navigation bars through window flags and the decor view's system
 * UI flags.
 */
package com.eldero.android.complat.utils;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar of a screen.
 */
public final class BarUtils {

    private BarUtils() {
    }

    /**
     * Hides the status bar; with {@code hideNavigationBar} the navigation bar goes too.
     */
    public static void hideStatusBar(Activity activity, boolean hideNavigationBar) {
        Window window = activity.getWindow();
        // FLAG_FULLSCREEN hides only the status bar; the navigation bar needs the system UI flags
        // below.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (hideNavigationBar) {
            View decor = window.getDecorView();
            // Flags are OR-ed into the current ones; IMMERSIVE_STICKY lets a swipe show the bars
            // briefly instead of a touch clearing the hide flag.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /**
     * Colours the status bar; {@code isLightMode} draws its icons dark, for a light colour.
     */
    public static void setStatusBarColor(Activity activity, @ColorInt int color, boolean isLightMode) {
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag set because only then does
        // the window draw the colour given to setStatusBarColor.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        // The light-icon flag exists from API 23; below it the icons keep their look.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            flags = isLightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        }
    }
}
