/*
 * A dialog whose title, body, button labels and listener are stored by setters and applied in
 * onCreate. onCreate runs on the first show, so setters called after that do not reach the views.
 */
package com.eldero.android.product.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.eldero.android.product.R;

/**
 * The privacy-policy dialog: a title, the policy text (its links clickable) and agree / disagree buttons. It
 * closes only through the buttons' listener.
 */
public class PrivacyDialog extends Dialog {

    private CharSequence title;
    private CharSequence content;
    private String yesText;
    private String noText;
    private OnClickListener onClickListener;

    public PrivacyDialog(Context context) {
        super(context);
        // With both turned off, a null listener leaves the dialog with no way to close.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_privacy_dialog);
        TextView titleView = findViewById(R.id.app_privacy_title);
        TextView contentView = findViewById(R.id.app_privacy_content);
        Button yes = findViewById(R.id.app_privacy_yes);
        Button no = findViewById(R.id.app_privacy_no);
        titleView.setText(title);
        contentView.setText(content);
        // LinkMovementMethod makes link and clickable spans in the content answer taps; a plain
        // String has no spans.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        yes.setText(yesText);
        no.setText(noText);
        // A click with no listener set does nothing.
        yes.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onYesClick();
            }
        });
        no.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onNoClick();
            }
        });
    }

    /**
     * Overloads rather than overrides Dialog.setTitle. A String argument is only stored for
     * onCreate, and the window's own title is left unchanged.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(CharSequence content) {
        this.content = content;
    }

    public void setClickText(String yes, String no) {
        this.yesText = yes;
        this.noText = no;
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onYesClick();

        void onNoClick();
    }
}
