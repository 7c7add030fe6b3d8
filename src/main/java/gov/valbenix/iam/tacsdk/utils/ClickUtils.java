/*
 * Wraps click listeners so that repeated taps within a time window are dropped. Each wrapper keeps
 * its own last-click time, so separate buttons never block each other.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.view.View;

/**
 * 防止重复点击
 */
public class ClickUtils {

    /**
     * OnClick代理，防抖动，默认间隔 1 s
     */
    public static final View.OnClickListener onClickProxy(View.OnClickListener origListener) {
        return onClickProxy(origListener, 1000);
    }

    /**
     * OnClick代理，防抖动，间隔一定时间
     */
    public static final View.OnClickListener onClickProxy(View.OnClickListener origListener, long delayTime) {
        return new ShakeOnClick(origListener, delayTime);
    }

    /**
     * OnClick代理，防抖动
     */
    private static class ShakeOnClick implements View.OnClickListener {
        public static final long DEFAULT_DELAY = 1000; // 默认点击延时1s
        private View.OnClickListener origListener;
        /**
         * Starts at 0, so the first click passes for any realistic delay.
         */
        private long lastClickTime;
        private long delayTime;

        public ShakeOnClick(View.OnClickListener origListener, long delayTime) {
            this.origListener = origListener;
            this.delayTime = delayTime;
        }

        @Override
        public void onClick(View v) {
            long now = System.currentTimeMillis();
            // The time is updated only when a click goes through. With a 1000 ms delay, taps at 0,
            // 600 and 1100 ms fire only at 0 and 1100, and because the gap must exceed the delay,
            // a tap exactly 1000 ms later is still dropped.
            if (now - lastClickTime > delayTime) {
                origListener.onClick(v);
                lastClickTime = now;
            }
        }
    }
}
