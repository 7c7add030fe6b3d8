/*
 * Provides a Dialog base that refuses to show once its owner activity is finishing, plus two
 * concrete dialogs. A single static progress dialog is created, replaced and dismissed through the
 * static showProgress and dismissProgress methods. RoundDialog inflates a panelled alert layout
 * with every panel hidden, and each title, message, custom view or button call reveals the panel
 * it fills. RoundDialog.Builder holds one RoundDialog and writes straight into its views, so
 * create and show hand back that same instance.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.R;

/**
 * 通用的对话框
 */

public class MyDialog extends Dialog{
    /**
     * The one progress dialog shared by all callers; showProgress replaces it and dismissProgress
     * hides it.
     */
    private static MyProgressDlg progressDlg;
    public MyDialog(@NonNull Context context) {
        super(context);
    }

    public MyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected MyDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Shows a progress dialog that cannot be cancelled by the back key or an outside touch and has
     * no cancel listener.
     */
    public static void showProgress(Context ctx,String message) {
        showProgress(ctx,message,false,null);
    }
    public static void showProgress(Context ctx,String message,boolean cancel,DialogInterface.OnCancelListener cancelListener) {
        // An existing dialog is dismissed and dropped on every call. Each call therefore builds a
        // new one on the given context, and no message, cancel flag or listener carries over from
        // an earlier call.
        if(progressDlg != null) {
            if(progressDlg.isShowing()) {
                progressDlg.dismiss();
            }
            progressDlg = null;
        }
        if(progressDlg == null) {
            progressDlg = new MyProgressDlg(ctx,R.style.TacSdk_BaseDialog);
        }
        progressDlg.setMessage(message);
        // cancel governs both the back key and touches outside the window.
        progressDlg.setCancelable(cancel);
        progressDlg.setCanceledOnTouchOutside(cancel);
        progressDlg.setOnCancelListener(cancelListener);
        if(!progressDlg.isShowing()) {
            progressDlg.show();
        }
    }
    /**
     * The dialog is only hidden and kept, so a later showProgress still replaces it; with nothing
     * showing this does nothing.
     */
    public static void dismissProgress() {
        if(progressDlg != null && progressDlg.isShowing()) {
            progressDlg.dismiss();
        }
    }

    @Override
    public void show() {
        // Dialog records the owner activity when it is built from an Activity context. With no
        // owner the dialog shows normally. When the owner is finishing, the call returns without
        // showing, so no window is added for an activity that is closing.
        Activity ownerActivity = getOwnerActivity();
        if(ownerActivity != null && ownerActivity.isFinishing()) {
            return;
        }
        super.show();
    }

    /**
     * A dialog with a message line above an indeterminate progress bar, used only through
     * showProgress.
     */
    private static class MyProgressDlg extends MyDialog{
        private TextView message;
        private ProgressBar progressBar;
        /**
         * Only this constructor inflates the layout and finds message, which setMessage needs.
         */
        public MyProgressDlg(@NonNull Context context, int themeResId) {
            super(context, themeResId);
            setContentView(R.layout.tacsdk_dlg_progress);
            message = findViewById(R.id.tacsdk_message);
            progressBar = findViewById(R.id.tacsdk_progress);
            progressBar.setIndeterminate(true);
        }

        protected MyProgressDlg(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }

        public void setMessage(String message) {
            this.message.setText(message);
        }
    }

    /**
     * An alert-style dialog built on the tacsdk_alert_dialog layout, with a title panel, a message
     * panel, a custom panel and a button panel.
     */
    @SuppressWarnings("WeakerAccess")
    public static class RoundDialog extends MyDialog {

        private ViewGroup contentPanel;
        private ViewGroup titlePanel;
        private ViewGroup customPanel;
        private ViewGroup buttonPanel;
        private Button button1;
        private Button button2;
        private ViewGroup custom;
        private TextView title;
        private TextView message;

        public RoundDialog(@NonNull Context context) {
            super(context);
        }

        /**
         * The other constructors inflate nothing and leave every view field null, and all setters
         * and the Builder rely on the views found here. The panels and both buttons start GONE, so
         * an empty dialog shows none of them.
         */
        public RoundDialog(@NonNull final Context context, int style) {
            super(context, style);
            setContentView(R.layout.tacsdk_alert_dialog);
            titlePanel = findViewById(R.id.tacsdk_title_panel);
            contentPanel = findViewById(R.id.tacsdk_content_panel);
            customPanel = findViewById(R.id.tacsdk_custom_panel);
            buttonPanel = findViewById(R.id.tacsdk_button_panel);
            titlePanel.setVisibility(View.GONE);
            contentPanel.setVisibility(View.GONE);
            customPanel.setVisibility(View.GONE);
            buttonPanel.setVisibility(View.GONE);
            button1 = findViewById(R.id.tacsdk_button1);
            button2 = findViewById(R.id.tacsdk_button2);
            button1.setVisibility(View.GONE);
            button2.setVisibility(View.GONE);
            custom = findViewById(R.id.tacsdk_custom);
            title = findViewById(R.id.tacsdk_dlg_title);
            message = findViewById(R.id.tacsdk_message);
        }

        protected RoundDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
        }
        /**
         * BUTTON_POSITIVE maps to button1 and BUTTON_NEGATIVE to button2; any other value, such as
         * BUTTON_NEUTRAL, returns null.
         */
        public Button getButton(int which) {
            if(which == BUTTON_POSITIVE) {
                return button1;
            }
            if(which == BUTTON_NEGATIVE) {
                return button2;
            }
            return null;

        }
        /**
         * Inflates the layout into the custom container and attaches it; repeated calls add more
         * children rather than replacing them.
         */
        public void setView(int layoutId) {
            customPanel.setVisibility(View.VISIBLE);
            LayoutInflater.from(getContext()).inflate(layoutId,custom);
        }
        public void setView(View view) {
            customPanel.setVisibility(View.VISIBLE);
            custom.addView(view);
        }

        /**
         * Only the positive and negative ids have an effect, and other values change nothing.
         * listener must not be null, because it is called on click without a check.
         */
        public void setButton(int which, String text, final DialogInterface.OnClickListener listener) {
            if(which == BUTTON_POSITIVE) {
                buttonPanel.setVisibility(View.VISIBLE);
                button1.setVisibility(View.VISIBLE);
                button1.setText(text);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener runs before dismiss, so it can still read views in the
                        // dialog.
                        listener.onClick(RoundDialog.this, BUTTON_POSITIVE);
                        RoundDialog.this.dismiss();
                    }
                });
            } else if (which == BUTTON_NEGATIVE){
                buttonPanel.setVisibility(View.VISIBLE);
                button2.setVisibility(View.VISIBLE);
                button2.setText(text);
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(RoundDialog.this, BUTTON_NEGATIVE);
                        RoundDialog.this.dismiss();
                    }
                });
            }
        }

        /**
         * Every setter changes the wrapped dialog at once, so calls made after create still take
         * effect, and calling create twice returns the same dialog.
         */
        public static class Builder {
            private final RoundDialog roundDialog;
            public Builder(Context ctx) {
                // Uses the styled constructor, because only it inflates the views the setters
                // below write to.
                roundDialog = new RoundDialog(ctx,R.style.TacSdk_Dialog);
            }

            public Builder setTitle(String title) {
                roundDialog.titlePanel.setVisibility(View.VISIBLE);
                roundDialog.title.setText(title);
                return this;
            }

            public Builder setTitle(int titleId) {
                roundDialog.titlePanel.setVisibility(View.VISIBLE);
                roundDialog.title.setText(titleId);
                return this;
            }

            /**
             * checkedItem is marked as checked in single choice mode and passed to setSelection,
             * which positions the list at that row. Picking a row reports its position and then
             * dismisses the dialog.
             */
            public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,final DialogInterface.OnClickListener listener) {
                // The list is added to the custom container after any view already placed there.
                ListView listView = new ListView(roundDialog.getContext());
                listView.setAdapter(new ArrayAdapter<CharSequence>(roundDialog.getContext(),android.R.layout.select_dialog_singlechoice,android.R.id.text1,items));
                setView(listView);
                listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                // A checkedItem of -1 or lower leaves no row checked.
                if(checkedItem > -1) {
                    listView.setItemChecked(checkedItem, true);
                }
                listView.setSelection(checkedItem);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The listener receives the row position as which, for example 2 for the
                        // third item, before the dialog closes.
                        listener.onClick(roundDialog,position);
                        roundDialog.dismiss();
                    }
                });
                return this;
            }

            public Builder setMessage(String message) {
                roundDialog.contentPanel.setVisibility(View.VISIBLE);
                roundDialog.message.setText(message);
                return this;
            }

            public Builder setMessage(int messageId) {
                roundDialog.contentPanel.setVisibility(View.VISIBLE);
                roundDialog.message.setText(messageId);
                return this;
            }

            /**
             * Each click calls the listener with BUTTON_POSITIVE and then dismisses; a later call
             * replaces both the text and the listener of button1.
             */
            public Builder setPositiveButton(int textId, final DialogInterface.OnClickListener listener) {
                roundDialog.button1.setVisibility(View.VISIBLE);
                roundDialog.button1.setText(textId);
                roundDialog.buttonPanel.setVisibility(View.VISIBLE);
                roundDialog.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(roundDialog, BUTTON_POSITIVE);
                        roundDialog.dismiss();
                    }
                });
                return this;
            }

            public Builder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
                roundDialog.button1.setVisibility(View.VISIBLE);
                roundDialog.button1.setText(text);
                roundDialog.buttonPanel.setVisibility(View.VISIBLE);
                roundDialog.button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(roundDialog, BUTTON_POSITIVE);
                        roundDialog.dismiss();
                    }
                });
                return this;
            }

            /**
             * Same as the positive setters but for button2, reported as BUTTON_NEGATIVE.
             */
            public Builder setNegativeButton(int textId, final DialogInterface.OnClickListener listener) {
                roundDialog.button2.setVisibility(View.VISIBLE);
                roundDialog.button2.setText(textId);
                roundDialog.buttonPanel.setVisibility(View.VISIBLE);
                roundDialog.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(roundDialog, BUTTON_NEGATIVE);
                        roundDialog.dismiss();
                    }
                });
                return this;
            }

            public Builder setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
                roundDialog.button2.setVisibility(View.VISIBLE);
                roundDialog.button2.setText(text);
                roundDialog.buttonPanel.setVisibility(View.VISIBLE);
                roundDialog.button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(roundDialog, BUTTON_NEGATIVE);
                        roundDialog.dismiss();
                    }
                });
                return this;
            }

            public Builder setCancelable(boolean cancel) {
                roundDialog.setCancelable(cancel);
                return this;
            }

            public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
                roundDialog.setOnCancelListener(listener);
                return this;
            }

            /**
             * As with RoundDialog.setView, the inflated layout is appended to the custom
             * container.
             */
            public Builder setView(int layoutId) {
                roundDialog.customPanel.setVisibility(View.VISIBLE);
                LayoutInflater.from(roundDialog.getContext()).inflate(layoutId,roundDialog.custom);
                return this;
            }

            public Builder setView(View view) {
                roundDialog.customPanel.setVisibility(View.VISIBLE);
                roundDialog.custom.addView(view);
                return this;
            }

            public RoundDialog create() {
                return roundDialog;
            }

            /**
             * Returns the dialog even when MyDialog.show skipped showing it because the owner
             * activity was finishing.
             */
            public RoundDialog show() {
                roundDialog.show();
                return roundDialog;
            }
        }
    }

}
