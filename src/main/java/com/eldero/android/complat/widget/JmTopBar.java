/*
 * Builds a title bar in code as a FrameLayout holding two TextViews: a back label pinned to the
 * start edge and a single-line title centred in the bar. The shorter constructors chain down to
 * the three-argument one. That constructor sets the size and colours, sends the back label's
 * clicks to a listener slot, and takes the starting title from the layout's android:text. The
 * listener and the title can be set or replaced at any time afterwards.
 */
package com.eldero.android.complat.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Title bar of a screen: a back button on the left and the title in the middle. The title can
 * also come from {@code android:text} in the layout.
 */
public class JmTopBar extends FrameLayout {

    /**
     * Called when the back button is tapped.
     */
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    private final TextView mTitle;

    private OnLeftClickListener mLeftClickListener;

    public JmTopBar(Context context) {
        this(context, null);
    }

    public JmTopBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JmTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is 48dp in pixels, truncated by the cast. At density 2.0 it is 96, which gives 24
        // pixels of padding on each side of the back label.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(height);
        setBackgroundColor(Color.rgb(48, 129, 229));

        TextView back = new TextView(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        back.setGravity(Gravity.CENTER);
        back.setPadding(height / 4, 0, height / 4, 0);
        // The listener is read at tap time, so it may be set after construction. With none set, a
        // tap does nothing.
        back.setOnClickListener(v -> {
            if (mLeftClickListener != null) {
                mLeftClickListener.onLeftClick();
            }
        });
        addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setTextColor(Color.WHITE);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitle.setSingleLine(true);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        mLeftClickListener = listener;
    }

    public void setTitle(@StringRes int resId) {
        mTitle.setText(resId);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }
}
