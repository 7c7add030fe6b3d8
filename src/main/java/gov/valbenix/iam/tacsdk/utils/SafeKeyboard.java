/*
 * Shows a custom on-screen keyboard in a PopupWindow in place of the system input method for one
 * EditText. The real typed characters are kept in a separate buffer, and the field shows mask
 * characters unless visibility is switched on. Touch and focus listeners on the field hide the
 * system keyboard and open the popup. A one-shot pre-draw listener then scrolls the activity
 * content so the field sits above the popup, and every dismissal scrolls it back. The alphabet,
 * number and symbol pages are built in code from key tables, with each key's tag deciding what a
 * tap does, and the number keys are shuffled each time their page is built.
 */
package gov.valbenix.iam.tacsdk.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.FocusFinder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import gov.valbenix.iam.tacsdk.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An instance serves exactly one EditText and takes over that field's touch, focus and key
 * listeners, so callers must not set their own listeners on the field afterwards.
 */
public class SafeKeyboard {
    private static final String TAG = "SafeKeyboard";

    /**
     * These page constants are not the action-key tags: tag 1 is ABC, tag 2 is 123 and tag 3 is
     * the symbol page, while the symbol page constant here is 1.
     */
    public static final int KEYBOARD_TYPE_ALPHABET = 0;
    public static final int KEYBOARD_TYPE_SYMBOL = 1;
    public static final int KEYBOARD_TYPE_NUMBER = 2;

    private int mActiveKeyboard = KEYBOARD_TYPE_ALPHABET;
    /**
     * The order is the on-screen order: indices 0-9 fill the first row, 10-18 the second row and
     * 19-25 the third row in getAlphabetView.
     */
    private static final String[] KEY_ALPHABET = new String[]{"q", "w", "e", "r", "t", "y", "u", "i", "o", "p", "a", "s", "d", "f", "g", "h", "j", "k", "l", "z", "x", "c", "v", "b", "n", "m"};
    private static final String[] KEY_NUMBER = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    /**
     * The table holds 32 entries: the first 30 fill three rows of ten, and entries 30 and 31 sit
     * in the bottom row between the action keys.
     */
    private static final String[] KEY_SYMBOL = new String[]{"[", "]", "{", "}", "#", "%", "^", "*", "+", "=", "_", "\\", "|", "~", "<", ">", "$", ".", ",", "?", "!", "'", "-", "/", ":", ";", "(", ")", "&", "@", "`", "\""};
    /**
     * Each position is the Integer tag that mOnActionClickListener switches on, so reordering this
     * array changes what every action key does.
     */
    private static final String[] KEY_ACTION = new String[]{"↑", "ABC", "123", "符", "   ", "←", "完成"};

    private Activity mActivity;
    private DisplayMetrics mMetrics;
    private EditText mEditText;
    private ViewGroup mKeyboardContainer;
    private LinearLayout mKeyboardView, mAlphabetView, mNumberView, mSymbolView;
    private PopupWindow mSafeKeyboardWindow;
    private boolean isUpperCase;
    private Button[] mAlphabetBtns, mNumberBtns, mSymbolBtns;
    private int mTextSize;
    private boolean isForLogin;
    /**
     * A value of 0 means no limit; any positive value caps the field length in insertValue.
     */
    private int maxLength;
    /**
     * When true, the EditText shows realContent itself; when false, it shows mFakeContent.
     */
    private boolean isVisible;

    // Display and hide the safe keypad, adjust the div position
    private View mContentView;
    private int mInitYPosition;      // 初始化elementUI的y坐标
    private int mAfterShowYPosition; // 安全键盘弹出后调整过的elementUI的y坐标

    // Used to store the real content.
    private SpannableStringBuilder realContent = new SpannableStringBuilder();
    /**
     * Holds one mask character per character in realContent, so its length always tracks the real
     * text.
     */
    private String mFakeContent = "";
    private boolean isFirstFucusChanged;
    private boolean isFirstShow = true;
    /**
     * MASK[0] stands for settled characters, and MASK[1] marks the newest character until
     * mAdjustHint runs.
     */
    private static final char[] MASK = {0x2022, 0x25CF};
    /**
     * Handler() binds to the looper of the constructing thread, so the object must be created on a
     * thread with a Looper, normally the UI thread.
     */
    private Handler mHandler;

    public SafeKeyboard(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;

        mHandler = new Handler();
        // The content view and its starting scroll must be captured before init(), because init()
        // scrolls the view and every hide or dismiss later scrolls back to mInitYPosition.
        mContentView = getContentView();
        mInitYPosition = mContentView.getScrollY();

        init();
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * While the popup is hidden, both DOWN and UP are consumed so the field's default touch
     * handling cannot open the system keyboard. Once the popup is showing, returning false lets
     * taps move the cursor normally. All other actions pass through.
     */
    private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
                return false;
            }

            if (mSafeKeyboardWindow.isShowing()) {
                return false;
            }

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                hideSystemKeyboard(mEditText);
                if (!mEditText.hasFocus()) {
                    mEditText.requestFocusFromTouch();
                }

                showSafeKeyboard();

                dumpEditTextCursor("onTouch");
            }

            return true;
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus, for example by moving from another field, opens the popup just as a
            // tap does; losing focus closes it.
            if (hasFocus) {
                if (!mSafeKeyboardWindow.isShowing()) {
                    hideSystemKeyboard(mEditText);
                    if (!mEditText.hasFocus()) {
                        mEditText.requestFocusFromTouch();
                    }

                    showSafeKeyboard();
                }

                if (isFirstFucusChanged) {
                    mEditText.setText("");
                    realContent.clear();
                    mFakeContent = "";
                    isFirstFucusChanged = false;
                }

                dumpEditTextCursor("onFocusChange");
            } else {
                hideSafeKeyboard();
            }
        }
    };

    /**
     * Only BACK is consumed, and only while the popup is up, so the first back press closes the
     * keyboard instead of the activity. Dismissing also runs the popup's dismiss listener, which
     * restores the scroll.
     */
    private View.OnKeyListener mOnBackKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int code, KeyEvent event) {
            if (code == KeyEvent.KEYCODE_BACK && mSafeKeyboardWindow != null && mSafeKeyboardWindow.isShowing()) {
                mSafeKeyboardWindow.dismiss();
                return true;
            }

            return false;
        }
    };

    private View.OnClickListener mOnKeyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag holds the literal text to insert. shiftCapitalization rewrites the tags, so
            // the inserted case follows the labels.
            String value = (String) view.getTag();
            insertValue(value);
        }
    };

    /**
     * Clears the real buffer, the mask and the field together. Because this returns false, a
     * following click may still reach deleteText, which then finds start below zero and returns
     * without deleting.
     */
    private View.OnLongClickListener mOnBackLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            if (mEditText.getText().length() > 0) {
                realContent.clear();
                mFakeContent = "";
                mEditText.getText().clear();

                dumpEditTextCursor("onBackLongClick");
            }

            return false;
        }
    };

    private View.OnClickListener mOnActionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the Integer index into KEY_ACTION that getActionKey set.
            switch ((int) view.getTag()) {
                case 0: // shift
                    // The background is chosen from the state before the flip, so the checked look
                    // appears when switching to upper case and is removed when switching back.
                    if (isUpperCase) {
                        view.setBackgroundResource(R.drawable.tacsdk_keycode_bg);
                    } else {
                        view.setBackgroundResource(R.drawable.tacsdk_keycode_bg_checked);
                    }

                    shiftCapitalization();
                    break;
                case 1: // ABC
                    toAlphabetKeyboard();
                    break;
                case 2: // 123
                    toNumberKeyboard();
                    break;
                case 3: // 符
                    toSymbolKeyboard();
                    break;
                case 4: // space
                    insertValue(" ");
                    break;
                case 5: // back
                    deleteText();
                    break;
                case 6:  // press "完成", then move to next focus.
                    // This requires the field's grandparent to be a ViewGroup, or the cast throws.
                    // The search runs downward from the field inside that group. Focusing the next
                    // view also fires this field's focus-lost listener, and the explicit hide
                    // still covers the case where no next view exists.
                    ViewGroup viewGroup = (ViewGroup) mEditText.getParent().getParent();
                    FocusFinder focusFinder = FocusFinder.getInstance();
                    View nextView = focusFinder.findNextFocus(viewGroup, mEditText, View.FOCUS_DOWN);
                    if (nextView != null) {
                        nextView.requestFocusFromTouch();
                    }

                    hideSafeKeyboard();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Only the buttons in mAlphabetBtns are changed, which is the page most recently built by
     * getAlphabetView.
     */
    private void shiftCapitalization() {
        if (isUpperCase) {
            for (int i = 0; i < mAlphabetBtns.length; i++) {
                String value = mAlphabetBtns[i].getText().toString().toLowerCase();
                mAlphabetBtns[i].setText(value);
                mAlphabetBtns[i].setTag(value);
            }
        } else {
            for (int i = 0; i < mAlphabetBtns.length; i++) {
                String value = mAlphabetBtns[i].getText().toString().toUpperCase();
                mAlphabetBtns[i].setText(value);
                mAlphabetBtns[i].setTag(value);
            }
        }

        isUpperCase = !isUpperCase;
    }

    /**
     * Each page is built once and then reused. Removing all views first keeps exactly one page in
     * the container, and mActiveKeyboard records which page that is for setKeyboardType and
     * onConfigurationChanged.
     */
    private void toAlphabetKeyboard() {
        if (mAlphabetView == null) {
            mAlphabetView = getAlphabetView();
        }

        mKeyboardView.removeAllViews();
        mKeyboardView.addView(mAlphabetView);
        mActiveKeyboard = KEYBOARD_TYPE_ALPHABET;
    }

    /**
     * Because the page is reused, the shuffled digit order stays fixed until
     * onConfigurationChanged builds a new one.
     */
    private void toNumberKeyboard() {
        if (mNumberView == null) {
            mNumberView = getNumberView();
        }

        mKeyboardView.removeAllViews();
        mKeyboardView.addView(mNumberView);
        mActiveKeyboard = KEYBOARD_TYPE_NUMBER;
    }

    private void toSymbolKeyboard() {
        if (mSymbolView == null) {
            mSymbolView = getSymbolView();
        }

        mKeyboardView.removeAllViews();
        mKeyboardView.addView(mSymbolView);
        mActiveKeyboard = KEYBOARD_TYPE_SYMBOL;
    }

    private void hideSafeKeyboard() {
        if (mSafeKeyboardWindow != null && mSafeKeyboardWindow.isShowing()) {
            // The scroll is restored before dismissing. The dismiss listener restores it again, so
            // the position is also reset when the popup closes by other paths such as the back
            // key.
            mContentView.scrollTo(0, mInitYPosition);
            mSafeKeyboardWindow.dismiss();
        }
    }

    /**
     * Inserts one key's text at the cursor into realContent and either the field or the mask. For
     * example, with maxLength 6 and a 3-character field whose cursor is at 1, typing "a" inserts
     * at 1, turns the 3-character mask into three MASK[0] plus one MASK[1], and moves the cursor
     * to 2.
     */
    private void insertValue(String value) {
        dumpEditTextCursor("insertValue.start");

        int nextCursor;
        int currentTextLength = mEditText.getText().length();

        // 首先判断是否设置了最大限制
        if (maxLength == 0 || maxLength > currentTextLength) {
            // getSelectionStart can return -1 when there is no selection, and this clamp turns
            // that into position 0; it also stops the position from exceeding the text length.
            int pos = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getText().length()));
            nextCursor = pos;

            // Add value at the cursor position.
            realContent.insert(pos, value);

            StringBuilder bullets = new StringBuilder();
            for (int i = 0; i < mFakeContent.length(); i++) {
                bullets.append(MASK[0]);
            }
            // Whatever the insertion position, the mask is rebuilt as all MASK[0] followed by a
            // single trailing MASK[1].
            mFakeContent = bullets.append(MASK[1]).toString();

            if (isVisible) { // Set edit text text value.
                mEditText.getText().insert(pos, value);
            } else {
                mEditText.setTextKeepState(mFakeContent);
                // Cancelling the pending runnable restarts the 500 ms window on every keystroke,
                // so only the last pause collapses MASK[1] into MASK[0].
                mHandler.removeCallbacks(mAdjustHint);
                // We have a delay to hide the input text. In this way, we don't need to substring the real cursor position.
                mHandler.postDelayed(mAdjustHint, 500);
            }

            // This assumes the inserted value is one character long, which holds for every key and
            // for setText. The result is then clamped: with maxLength 4, a computed cursor of 5
            // becomes 4.
            nextCursor += 1;
            if (maxLength > 0 && nextCursor > maxLength) {
                nextCursor = maxLength;
            }
            mEditText.setSelection(nextCursor);

            hideSystemKeyboard(mEditText);

            dumpEditTextCursor("insertValue.end");
        }
    }

    private void deleteText() {
        dumpEditTextCursor("deleteText.start");

        // Clamp the selection start to the text length.
        int start = Math.max(0, Math.min(mEditText.getSelectionStart(), mEditText.getText().length()));
        // Deletes the selection, or the character before the cursor when nothing is selected. For
        // example, cursor 3 with no selection gives start 2 and end 3, which removes one
        // character; a cursor at 0 gives start -1 and returns early.
        int end = Math.max(0, mEditText.getSelectionEnd());

        // Without a selection, delete the character before the cursor.
        if (end <= start) {
            start = end - 1;
        }

        if (start < 0) {
            return;
        }

        if (realContent.length() > 0) {
            realContent.delete(start, end);
        }
        if (!"".equals(mFakeContent)) {
            // The mask is shortened from its end by end - start characters. It is all mask
            // characters, so only its length matters.
            mFakeContent = mFakeContent.substring(0, mFakeContent.length()-end+start);
        }

        if (mEditText.getText().length() > 0) {
            mEditText.getText().delete(start, end);
        }

        dumpEditTextCursor("deleteText.end");
    }

    /**
     * The host activity must call this from its own configuration-change callback. It rebuilds all
     * three pages, which gives a new digit shuffle and lowercase letters (hence isUpperCase is
     * reset), restores the active page, and reopens the popup if it was open. Hiding first
     * restores the content scroll before the rebuild.
     */
    public void onConfigurationChanged() {
        boolean isShowing = mSafeKeyboardWindow != null && mSafeKeyboardWindow.isShowing();
        hideSafeKeyboard();

        mKeyboardView.removeAllViews();
        mAlphabetView = getAlphabetView();
        mNumberView = getNumberView();
        mSymbolView = getSymbolView();
        isUpperCase = false;
        if (mActiveKeyboard == KEYBOARD_TYPE_ALPHABET) {
            mKeyboardView.addView(mAlphabetView);
        } else if (mActiveKeyboard == KEYBOARD_TYPE_NUMBER) {
            mKeyboardView.addView(mNumberView);
        } else if (mActiveKeyboard == KEYBOARD_TYPE_SYMBOL) {
            mKeyboardView.addView(mSymbolView);
        }

        if (isShowing) {
            showSafeKeyboard();
        }
    }

    private void init() {
        // The order matters: the system keyboard is suppressed first, and the metrics and
        // mTextSize must be ready before initSafeKeyboard, because key sizes, padding and the
        // popup width all read them.
        initEditText();

        mMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);

        mEditText.setOnTouchListener(mOnTouchListener);
        mEditText.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditText.setOnKeyListener(mOnBackKeyListener);

        // 初始化scrollView高度
        mContentView.scrollTo(0, mInitYPosition);

        // The size is the diagonal in inches. For example, 1080x1920 at density 3.0 gives about
        // 2203 px / 480, roughly 4.6, which selects 18; only screens over 7.1 inches get 28.
        mTextSize = getScreenSize() > 7.1 ? 28 : 18;

        initSafeKeyboard();
    }

    /**
     * Builds the alphabet page into a fresh container and either creates the popup at full screen
     * width or swaps the new container into the existing popup.
     */
    private void initSafeKeyboard() {
        mAlphabetView = getAlphabetView();
        mKeyboardContainer = (ViewGroup) LayoutInflater.from(mActivity).inflate(R.layout.tacsdk_keyboard_container, null);
        mKeyboardView = new LinearLayout(mActivity);
        mKeyboardContainer.addView(mKeyboardView);
        mKeyboardView.addView(mAlphabetView);
        if (mSafeKeyboardWindow == null) {
            mSafeKeyboardWindow = new PopupWindow(mKeyboardContainer, getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            mSafeKeyboardWindow.setContentView(mKeyboardContainer);
        }

        ColorDrawable dw = new ColorDrawable(mActivity.getResources().getColor(R.color.tacsdk_keyboard_bg));
        mSafeKeyboardWindow.setBackgroundDrawable(dw);
        // A non-focusable popup leaves focus and key events with the EditText, which is what lets
        // mOnBackKeyListener see BACK; touchable lets the keys receive taps.
        mSafeKeyboardWindow.setFocusable(false);
        mSafeKeyboardWindow.setTouchable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            mSafeKeyboardWindow.setAttachedInDecor(true);
        }
        mSafeKeyboardWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mContentView.scrollTo(0, mInitYPosition);

                isFirstShow = true;
            }
        });
    }

    private void hideSystemKeyboard(EditText edittext) {
        InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * Runs 500 ms after the last insertion and replaces every character, including the trailing
     * MASK[1], with MASK[0] at the same length. isVisible is checked at run time because
     * setVisible may have been called during the delay.
     */
    private Runnable mAdjustHint = new Runnable() {
        @Override
        public void run() {
            StringBuilder bullets = new StringBuilder();
            for (int i = 0; i < mFakeContent.length(); i++) {
                bullets.append(MASK[0]);
            }
            mFakeContent = bullets.toString();

            if (!isVisible) {
                mEditText.setTextKeepState(mFakeContent);
            }

            dumpEditTextCursor("adjustHint");
        }
    };

    private void showSafeKeyboard() {
        if (!mSafeKeyboardWindow.isShowing()) {
            // The listener is added before showing so it fires on the popup's first draw, when the
            // container's measured height is known; it removes itself, so it runs once per show.
            mKeyboardContainer.getViewTreeObserver().addOnPreDrawListener(mOnPreDrawListener);
            mSafeKeyboardWindow.showAtLocation(mEditText, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    ViewTreeObserver.OnPreDrawListener mOnPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            // Returning true lets the draw proceed. For example, with a screen height of 1920 and
            // a 700 px keyboard, the top is at 1220; a field whose bottom is at 1300 gives a gap
            // of 80, so the content scrolls to mInitYPosition + 90. Otherwise it stays at
            // mInitYPosition.
            mKeyboardContainer.getViewTreeObserver().removeOnPreDrawListener(mOnPreDrawListener);

            int keyboardHeight = mKeyboardContainer.getMeasuredHeight();
            int keyboardTopY = getScreenHeight() - keyboardHeight;

            // 需要滑动view的高度
            int[] elementUILocation = new int[2];
            mEditText.getLocationOnScreen(elementUILocation);
            int elementUIHeight = mEditText.getMeasuredHeight();
            int elementUIBottomY = elementUILocation[1] + elementUIHeight;

            if (isFirstShow) {
                isFirstShow = false;
            }
            mAfterShowYPosition = mInitYPosition;
            if (elementUIBottomY > keyboardTopY) {
                // if elementUIBottomY > keyboardTopY, elementUI需要滑动上去, 移动的距离等于滚动后elementUI的y坐标
                int gap = elementUIBottomY - keyboardTopY;
                mAfterShowYPosition = mInitYPosition + gap + 10;
            }

            // 通知view滚动
            mContentView.getLayoutParams();
            mContentView.scrollTo(0, mAfterShowYPosition);

            return true;
        }
    };

    /**
     * The first row holds ten letters and the second holds nine. The third row has shift and back
     * at weight 3 around seven letters at weight 2, for a total of 20. The last row holds 123, the
     * symbol key, a weight-3 space and done.
     */
    private LinearLayout getAlphabetView() {
        LinearLayout rootLayout = createRootLayout();

        LinearLayout[] rows = new LinearLayout[4];
        rows[0] = createRowLayout();
        rows[1] = createRowLayout();
        rows[2] = createRowLayout();
        rows[3] = createRowLayout();

        rootLayout.addView(rows[0]);
        rootLayout.addView(rows[1]);
        rootLayout.addView(rows[2]);
        rootLayout.addView(rows[3]);

        mAlphabetBtns = new Button[KEY_ALPHABET.length];
        for (int i = 0; i < 10; i++) {
            mAlphabetBtns[i] = getValueKey(KEY_ALPHABET[i]);
            rows[0].addView(mAlphabetBtns[i]);
        }

        // The side padding indents the nine-key row by a twentieth of the screen width on each
        // side, for example 54 px on a 1080 px screen.
        int padding = getScreenWidth() / 20;
        rows[1].setPadding(padding, 0, padding, 0);

        for (int i = 10; i < 19; i++) {
            mAlphabetBtns[i] = getValueKey(KEY_ALPHABET[i]);
            rows[1].addView(mAlphabetBtns[i]);
        }

        rows[2].addView(getActionKey(0, 3));

        for (int i = 19; i < 26; i++) {
            mAlphabetBtns[i] = getValueKey(KEY_ALPHABET[i], 2);
            rows[2].addView(mAlphabetBtns[i]);
        }

        rows[2].addView(getActionKey(5, 3));

        // "123" and "符" keys
        for (int i = 2; i <= 3; i++) {
            rows[3].addView(getActionKey(i));
        }

        rows[3].addView(getActionKey(4, 3));

        rows[3].addView(getActionKey(6));

        return rootLayout;
    }

    private LinearLayout getSymbolView() {
        LinearLayout rootLayout = createRootLayout();
        LinearLayout[] rows = new LinearLayout[4];
        rows[0] = createRowLayout();
        rows[1] = createRowLayout();
        rows[2] = createRowLayout();
        rows[3] = createRowLayout();
        rootLayout.addView(rows[0]);
        rootLayout.addView(rows[1]);
        rootLayout.addView(rows[2]);
        rootLayout.addView(rows[3]);

        mSymbolBtns = new Button[KEY_SYMBOL.length];
        for (int i = 0; i < 30; i++) {
            mSymbolBtns[i] = getValueKey(KEY_SYMBOL[i]);
            // i/10 sends indices 0-9 to row 0, 10-19 to row 1 and 20-29 to row 2.
            rows[i/10].addView(mSymbolBtns[i]);
        }

        // The bottom row holds ABC, 123, symbol 30, a weight-2 space, symbol 31, back and done.
        rows[3].addView(getActionKey(1));
        rows[3].addView(getActionKey(2));
        mSymbolBtns[30] = getValueKey(KEY_SYMBOL[30]);
        rows[3].addView(mSymbolBtns[30]);
        rows[3].addView(getActionKey(4, 2));
        mSymbolBtns[31] = getValueKey(KEY_SYMBOL[31]);
        rows[3].addView(mSymbolBtns[31]);
        rows[3].addView(getActionKey(5));
        rows[3].addView(getActionKey(6));

        return rootLayout;
    }

    private LinearLayout getNumberView() {
        LinearLayout rootLayout = createRootLayout();
        LinearLayout[] rows = new LinearLayout[4];
        rows[0] = createRowLayout();
        rows[1] = createRowLayout();
        rows[2] = createRowLayout();
        rows[3] = createRowLayout();

        rootLayout.addView(rows[0]);
        rootLayout.addView(rows[1]);
        rootLayout.addView(rows[2]);
        rootLayout.addView(rows[3]);

        // The shuffled copy decides every digit's position. The first nine go into a 3x3 grid,
        // with i/3 giving rows 0-2, and the tenth sits at weight 2 in the bottom row between the
        // action keys.
        String[] numbers = shuffleArray(KEY_NUMBER);

        mNumberBtns = new Button[numbers.length];
        for (int i = 0; i < 9; i++) {
            mNumberBtns[i] = getValueKey(numbers[i]);
            rows[i/3].addView(mNumberBtns[i]);
        }

        rows[3].addView(getActionKey(1));
        rows[3].addView(getActionKey(3));
        mNumberBtns[9] = getValueKey(numbers[9], 2);
        rows[3].addView(mNumberBtns[9]);
        rows[3].addView(getActionKey(5));
        rows[3].addView(getActionKey(6));

        return rootLayout;
    }

    /**
     * Copying into a new list keeps the shared KEY_NUMBER array in its original order.
     * Collections.shuffle uses its default random source.
     */
    private String[] shuffleArray(String[] nums) {
        List<String> list = new ArrayList<>();
        Collections.addAll(list, nums);

        Collections.shuffle(list);

        return list.toArray(new String[0]);
    }

    private LinearLayout createRootLayout() {
        LinearLayout rootLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        int margin = mActivity.getResources().getDimensionPixelSize(R.dimen.tacsdk_keyboard_key_margin);
        layoutParams.setMargins(margin, margin, margin, margin);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(layoutParams);

        return rootLayout;
    }

    private LinearLayout createRowLayout() {
        LinearLayout rowLayout = new LinearLayout(mActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        rowLayout.setLayoutParams(layoutParams);

        return rowLayout;
    }

    private Button getValueKey(String value) {
        return getValueKey(value, 1);
    }

    // Alphabet value key: q, w, e, r, t, y, u, i, o, p, a, s, d, f, g, h, j, k, l, z, x, c, v, b, n, m.
    // Symbol value key: [, ], {, }, #, %, ^, *, +, =, _, \, |, ~, <, >, $, ., comma, ?, !, ', -, /, :, ;, (, ), &, @, `, ".
    // Number value key: 1, 2, 3, 4, 5, 6, 7, 8, 9, 0.
    private Button getValueKey(String value, int weight) {
        Button valueKey = getKeyButton(value, weight);
        valueKey.setTag(value);
        valueKey.setAllCaps(false);

        valueKey.setOnClickListener(mOnKeyClickListener);

        return valueKey;
    }

    // Action key: SHIFT, ALPHABET(ABC), NUMBER(123), SYMBOL(符), SPACE, BACK, DONE(完成).
    private Button getActionKey(int actionKey) {
        return getActionKey(actionKey, 1);
    }

    /**
     * Only index 5, back, also gets the long-press clear.
     */
    private Button getActionKey(int actionKey, int weight) {
        Button actionButton = getKeyButton(KEY_ACTION[actionKey], weight);
        actionButton.setTag(actionKey);

        actionButton.setOnClickListener(mOnActionClickListener);

        if (actionKey == 5) {
            actionButton.setOnLongClickListener(mOnBackLongClickListener);
        }

        return actionButton;
    }

    /**
     * A width of 0 with a weight makes each row split its width in proportion to key weights. The
     * height is a fourteenth of the screen, for example 137 px on a 1920 px tall screen.
     */
    private Button getKeyButton(String text, int weight) {
        Button keyButton = new Button(mActivity);
        int height = getScreenHeight() / 14;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, height);
        layoutParams.weight = weight;

        int margin = mActivity.getResources().getDimensionPixelSize(R.dimen.tacsdk_keyboard_key_margin);
        layoutParams.setMargins(margin, margin, margin, margin);

        keyButton.setText(text);
        keyButton.setTextSize(mTextSize);
        keyButton.setTextColor(Color.BLACK);
        keyButton.setPadding(0, 0, 0, 0);
        keyButton.setBackgroundResource(R.drawable.tacsdk_keycode_bg);
        keyButton.setLayoutParams(layoutParams);

        return keyButton;
    }

    private Button getKeyButton(String text) {
        return getKeyButton(text, 1);
    }

    private int dp2px(int dp) {
        return (int) (mMetrics.density * dp);
    }

    private int getScreenHeight() {
        return mMetrics.heightPixels;
    }

    private int getScreenWidth() {
        return mMetrics.widthPixels;
    }

    private double getScreenSize() {
        // The pixel diagonal divided by 160 times density gives inches, since density 1.0
        // corresponds to 160 pixels per inch.
        return Math.sqrt(Math.pow(getScreenWidth(), 2) + Math.pow(getScreenHeight(), 2)) / (160 * mMetrics.density);
    }

    private void initEditText() {
        // The window-level hidden state and the per-field switch both keep the system keyboard
        // closed. Below API 21 the switch is reached through reflection, and any failure is only
        // printed, so setup continues.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mEditText.setShowSoftInputOnFocus(false);
        } else {
            try {
                Method method = mEditText.getClass().getMethod("setShowSoftInputOnFocus",
                        boolean.class);
                method.setAccessible(true);
                method.invoke(mEditText, false);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the activity's content view.
     */
    private View getContentView() {
        return mActivity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /**
     * Returns the real characters; the field itself may hold only mask characters.
     */
    public String getText() {
        return realContent.toString();
    }

    /**
     * Each character is fed through insertValue, so masking, cursor placement and maxLength apply
     * as if typed, and characters past the limit are dropped.
     */
    public void setText(String value) {
        realContent.clear();
        mFakeContent = "";
        mEditText.getText().clear();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < value.length(); i++) {
                insertValue(value.substring(i, i+1));
            }
        }
    }

    public void clearText() {
        realContent.clear();
        mFakeContent = "";
        mEditText.getText().clear();
    }

    private void setForLogin(boolean isForLogin) {
        this.isForLogin = isForLogin;
    }

    /**
     * setTextKeepState preserves the cursor while swapping between the real text and the mask.
     */
    public void setVisible(boolean visible) {
        isVisible = visible;
        dumpEditTextCursor("setVisible.start");
        if (isVisible) {
            mEditText.setTextKeepState(realContent.toString());
        } else {
            mEditText.setTextKeepState(mFakeContent);
        }
        dumpEditTextCursor("setVisible.end");
    }

    /**
     * Unknown types are ignored, and asking for the page already shown does nothing.
     */
    public void setKeyboardType(int type) {
        if ((type == KEYBOARD_TYPE_ALPHABET || type == KEYBOARD_TYPE_NUMBER || type == KEYBOARD_TYPE_SYMBOL)
                && mActiveKeyboard != type) {
            if (type == KEYBOARD_TYPE_ALPHABET) {
                toAlphabetKeyboard();
            } else if (type == KEYBOARD_TYPE_NUMBER) {
                toNumberKeyboard();
            } else if (type == KEYBOARD_TYPE_SYMBOL) {
                toSymbolKeyboard();
            }
        }
    }

    /**
     * The body is empty, so the step-marking calls made throughout the class have no effect on
     * behaviour.
     */
    private void dumpEditTextCursor(String tag) {
    }
}
