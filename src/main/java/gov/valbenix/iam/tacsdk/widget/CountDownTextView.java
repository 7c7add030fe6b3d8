/*
 * Makes a text view act as a resend button. countdown() saves the current text, disables the view
 * and starts a 60-second timer whose ticks show the seconds left. When the timer finishes, or the
 * view is detached from its window, the saved text comes back and the view is enabled again. The
 * timer field doubles as the busy flag that isSending() reads.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A send-code button: countdown() disables it for 60 seconds, showing the seconds left, then
 * restores its text.
 */
public class CountDownTextView extends TextView {
    private static final long COUNTDOWN_MILLIS = 60_000;

    private CountDownTimer timer;
    private CharSequence originalText;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void countdown() {
        // A second call during a countdown is ignored, so originalText is never overwritten with a
        // label such as "42s".
        if (isSending()) {
            return;
        }
        originalText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,001 ms left shows "60s", and 1 ms left shows "1s".
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                // Cleared before the text is restored, so isSending() is false again once the
                // label is back.
                timer = null;
                setText(originalText);
                setEnabled(true);
            }
        }.start();
    }

    public boolean isSending() {
        return timer != null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running countdown so it does not keep ticking on a detached view, and leaves the
        // view as it would be after onFinish.
        if (timer != null) {
            timer.cancel();
            timer = null;
            setText(originalText);
            setEnabled(true);
        }
    }
}
