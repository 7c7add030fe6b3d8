package com.eldero.android.complat.utils;

import android.os.SystemClock;

/**
 * Tells a second tap (or back press) within a time window from the one before it.
 */
public final class DoubleClickUtils {

    private static long sLastTime;

    private DoubleClickUtils() {
    }

    /**
     * True if the previous call was less than {@code intervalMs} ago. Every call counts as the
     * previous one for the next.
     */
    public static boolean isDoubleClick(long intervalMs) {
        long now = SystemClock.elapsedRealtime();
        boolean isDouble = sLastTime > 0 && now - sLastTime < intervalMs;
        sLastTime = now;
        return isDouble;
    }
}
