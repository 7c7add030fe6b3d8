/*
 * Extends EditText into a form field that behaves as plain text, date or dictionary input,
 * depending on a dataType read from XML attributes in init and kept across instance state.
 * onTouchEvent routes taps. A date field opens a DatePickerDialog and stores the chosen day in the
 * view tag as yyyyMMdd digits. A dictionary field calls performClick. A text field draws a clear
 * icon and can show a right-hand toggle that reveals a password. Password fields attached to an
 * Activity keep their real content in a SafeKeyboard, which getValue, paste handling and state
 * saving read through. Two date fields can be linked as start and end, so each bounds and
 * pre-fills the other's picker.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.utils.DateUtils;
import gov.valbenix.iam.tacsdk.utils.SafeKeyboard;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Registers itself as its own TextWatcher in init, so each text change updates userSet and
 * notifies value listeners unless a caller detaches it first.
 */
public class InfoItemEdit extends EditText implements DatePickerDialog.OnDateSetListener, TextWatcher {

    /**
     * These are the values of dataType and of the dataType XML attribute; 0, text, is the default
     * when the attribute is absent.
     */
    public static final int DATATYPE_TEXT = 0;
    public static final int DATATYPE_DATE = 1;

    public static final int DATATYPE_DICT = 2;

    /**
     * A tag value that onDateSet shows as the long-period string resource instead of as a
     * formatted date.
     */
    public static final String DATE_LONG_PERIOD = "00000000";
    /**
     * Bounds are set once in init; isTouchClear and drawClearIconIfNeeded both use this width, so
     * the hit zone and the drawn icon stay the same size.
     */
    private Drawable clearAllIcon;

    /**
     * Carries the tag and dataType through instance state; the Parcel constructor must read in the
     * order writeToParcel writes, tag first and then dType.
     */
    public static class MySaveState extends BaseSavedState {

        int dType;

        Serializable tag;

        public MySaveState(Parcelable superState) {
            super(superState);

        }

        public MySaveState(Parcel source) {
            super(source);
            tag = source.readSerializable();
            dType = source.readInt();
        }

        @Override
        public String toString() {
            return "MySaveState{" +
                    "tag=" + tag +
                    ", dType=" + dType +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeSerializable(tag);
            dest.writeInt(dType);
        }

        public static final Parcelable.Creator<MySaveState> CREATOR = new Creator<MySaveState>(){

            public MySaveState createFromParcel(Parcel source) {
                return new MySaveState(source);
            }

            public MySaveState[] newArray(int size) {
                return new MySaveState[size];
            }
        };


    }

    public interface OnRightCheckedChangedListener{
        void onRightChecked(boolean checked);
    }

    public interface OnValueChangedListener {
        void onValueChanged(Editable s);
    }

    /**
     * Created by the first setOnFocusChangeListener call; listeners are only appended, so one
     * registered twice runs twice.
     */
    private List<OnFocusChangeListener> focusChangeListenerList;
    /**
     * A set, so adding the same listener again has no effect; no method removes one.
     */
    private Set<OnValueChangedListener> onValueChangedListenerSet = new HashSet<>();

    private OnTouchListener onTouchListener;

    private int rightCheckedRes;

    private int rightUncheckedRes;

    private OnRightCheckedChangedListener onRightCheckedChangedListener;

    private Validator validator;
    private boolean showRightIndicator;

    private int dataType = DATATYPE_TEXT;
    private boolean rightChecked;

    private DatePickerDialog datePickerDialog;

    /**
     * updateDate reads the linked fields' datePickerDialog directly, which is why the setters
     * below create that dialog on the linked field first.
     */
    private InfoItemEdit startEditor;

    private InfoItemEdit endEditor;

    /**
     * When 2, onDateSet shows DateUtils.parseTacSdkTime of the digits; any other value shows the
     * raw yyyyMMdd digits.
     */
    private int date_format;

    private SafeKeyboard safeKeyboard;


    /**
     * Serves as the lower bound of this picker and as the base for the age used to pre-fill linked
     * dates; only setIdcardCode sets it.
     */
    private Calendar birthday;

    private boolean hasCatchFocus;
    /**
     * True while getValue is non-empty; afterTextChanged recomputes it. A linked field pre-fills
     * from this one only when this is true and its own flag is false.
     */
    private boolean userSet;

    public InfoItemEdit(Context context) {
        super(context);
        init(null, 0);
    }



    public InfoItemEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public InfoItemEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InfoItemEdit(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }


    /**
     * Compares only year, month and day of month, so the time of day is ignored.
     */
    private static boolean isSameDay(DatePicker picker, Calendar calendar){
        return calendar.get(Calendar.YEAR) == picker.getYear() && calendar.get(Calendar.MONTH) == picker.getMonth()
                && calendar.get(Calendar.DATE) == picker.getDayOfMonth();
    }

    /**
     * Hours, minutes and seconds are zeroed, but milliseconds keep the current value from
     * getInstance.
     */
    private static Calendar toCalendar(DatePicker datePicker){
        Calendar calendar = Calendar.getInstance();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),0,0,0);
        return calendar;
    }

    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener l) {
        if(focusChangeListenerList == null){
            focusChangeListenerList = new ArrayList<>();
            super.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    for(OnFocusChangeListener listener : focusChangeListenerList){
                        listener.onFocusChange(v, hasFocus);
                    }

                }
            });
        }
        focusChangeListenerList.add(l);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.onTouchListener = l;
        super.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Date and dictionary fields are forced back to TYPE_NULL on every touch, in case
                // the input type changed after init.
                if(dataType == DATATYPE_DATE || dataType == DATATYPE_DICT){
                    setInputType(InputType.TYPE_NULL);
                }
                if(isTouchClear(event) || isTouchRight(event)){
                    return false;
                }
                if(InfoItemEdit.this.onTouchListener != null){
                    return InfoItemEdit.this.onTouchListener.onTouch(v, event);
                }
                return false;
            }
        });
    }

    /**
     * Reads the attributes, resolves the validator and sets date and dictionary fields to
     * TYPE_NULL, so the user cannot type in them, before drawing the right indicator.
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        addTextChangedListener(this);
        final TypedArray a = getContext().obtainStyledAttributes(
                attrs, R.styleable.InfoItemEdit, defStyle, defStyle);

        dataType = a.getInt(R.styleable.InfoItemEdit_dataType, 0);
        showRightIndicator = a.getBoolean(R.styleable.InfoItemEdit_showRightIndicator, false);
        rightCheckedRes = a.getResourceId(R.styleable.InfoItemEdit_rightChecked, R.drawable.ic_tacsdk_eye_blue);
        rightUncheckedRes = a.getResourceId(R.styleable.InfoItemEdit_rightUnchecked, R.drawable.ic_tacsdk_eye_gray);

        date_format = a.getInt(R.styleable.InfoItemEdit_date_format, 0);

        int validatorId = a.getInt(R.styleable.InfoItemEdit_validator, 0);
        // If the id cannot be resolved, the stack trace is printed and validator stays null, which
        // makes validate return true.
        try{
            this.validator = Validator.fromId(validatorId);
        }catch (Throwable t){
            t.printStackTrace();
        }

        a.recycle();

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            clearAllIcon = getResources().getDrawable(R.drawable.ic_tacsdk_clear, getContext().getTheme());
        }else {
            clearAllIcon = getResources().getDrawable(R.drawable.ic_tacsdk_clear);
        }

        clearAllIcon.setBounds(0,0, clearAllIcon.getIntrinsicWidth(),clearAllIcon.getIntrinsicHeight());
        if(dataType == DATATYPE_DATE || dataType == DATATYPE_DICT){
            setInputType(InputType.TYPE_NULL);
        }

        setDrawableRight();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (isPassword()) {
                safeKeyboard = new SafeKeyboard(activity, this);
                safeKeyboard.setMaxLength(getMaxLength());
            }
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (safeKeyboard != null){
            safeKeyboard.onConfigurationChanged();
        }
    }

    public boolean isRightChecked(){
        return rightChecked;
    }

    /**
     * 设置是否被选择
     */
    public void setRightChecked(boolean rightChecked) {
        this.rightChecked = rightChecked;
        setDrawableRight();
    }

    /**
     * Only date fields get a dialog; for other types datePickerDialog stays null.
     */
    private void ensureInitDatePickerDialog() {
        // date init picker dialog
        if (dataType == DATATYPE_DATE) {
            if(datePickerDialog == null)
            {
                datePickerDialog = new DatePickerDialog(getContext());
                datePickerDialog.setOnDateSetListener(this);
            }
        }
    }

    @Override
    public void setInputType(int type) {
        super.setInputType(type);
        setDrawableRight();
    }

    /**
     * 设置开始日期
     */
    public void setStartInfoItemEdit(InfoItemEdit startInfoItemEdit) {
        // The linked field must itself be a date field, because ensureInitDatePickerDialog creates
        // a dialog only for DATATYPE_DATE, and updateDate reads that dialog.
        startInfoItemEdit.ensureInitDatePickerDialog();
        this.startEditor = startInfoItemEdit;
    }

    /**
     * 设置结束日期
     */
    public void setEndInfoItemEdit(InfoItemEdit endInfoItemEdit) {
        endInfoItemEdit.ensureInitDatePickerDialog();
        this.endEditor = endInfoItemEdit;
    }

    /**
     * Keeps the left, top and bottom compound drawables and replaces only the right one. That is
     * the checked or unchecked resource when showRightIndicator is true, otherwise none.
     */
    private void setDrawableRight() {
        int res;
        if(isRightChecked()){
            res = rightCheckedRes;
        }else
        {
            res = rightUncheckedRes;
        }
        Drawable rightDrawable;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            rightDrawable = getResources().getDrawable(res, getContext().getTheme());
        }else {
            rightDrawable = getResources().getDrawable(res);
        }
        Drawable drawables[] = getCompoundDrawables();
        setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1],!showRightIndicator ? null : rightDrawable,drawables[3]);
    }

    /**
     * The hit zone is the strip between the total right padding edge and the plain padding edge,
     * where the right compound drawable sits. For width 300, total right padding 60 and padding
     * 10, x must fall between 240 and 290.
     */
    private boolean isTouchRight(MotionEvent event){
        return event.getX() > getWidth() - getTotalPaddingRight() &&
                event.getX() < getWidth() - getPaddingRight();
    }

    /**
     * The zone is one icon width just left of the right compound area. With width 300, total right
     * padding 60 and a 40-pixel icon, touchable is 240 and x between 200 and 240 counts.
     */
    private boolean isTouchClear(MotionEvent event){
        int touchable = getWidth() - getTotalPaddingRight();
        int occurrenceX_DrawStart = touchable - clearAllIcon.getBounds().width();
        if(event.getX() < touchable &&event.getX() > occurrenceX_DrawStart){
            return true;
        }
        return false;
    }

    /**
     * Clears both the shown text and the SafeKeyboard, since for password fields the real value is
     * held in the keyboard.
     */
    public void clearText(){
        setText(null);
        if (safeKeyboard != null){
            safeKeyboard.setText(null);
        }
    }

    /**
     * 处理触摸事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(!isEnabled()){
            return false;
        }
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                if(dataType ==  DATATYPE_DICT){
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        // If no click listener handles the click, the UP event goes to the
                        // superclass instead.
                        if(!performClick()){
                            return super.onTouchEvent(event);
                        }
                    }
                    return true;
                }else if(dataType == DATATYPE_DATE){
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        showDatePicker();
                    }
                    return true;
                }

                if(showRightIndicator && isTouchRight(event)){
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        onRightChecked(!isRightChecked());
                    }
                    return true;
                }
                if(getText().length() > 0 &&
                        isTouchClear(event)){
                    if(event.getAction() == MotionEvent.ACTION_UP){
                        clearText();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 右侧指示图标状态变化
     */
    private void onRightChecked(boolean b) {
        setRightChecked(b);
        setDrawableRight();
        if(onRightCheckedChangedListener != null){
            onRightCheckedChangedListener.onRightChecked(b);
        }
        if (isPassword()) {
            setPasswordVisible(b);
        }
    }

    /**
     * Tests the variation bits with a mask, so it is true for both the hidden and the visible
     * password variation.
     */
    public boolean isPassword (){
        return (getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) == InputType.TYPE_TEXT_VARIATION_PASSWORD ||
                (getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    public boolean isPasswordVisible(){
        return (getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
    }

    public void setPasswordVisible(boolean b){
        // Replaces the whole input type with the text class plus one variation, so any other input
        // type flags set earlier are dropped.
        setInputType(b ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        if (safeKeyboard != null) {
            safeKeyboard.setVisible(b);
        }
    }


    /**
     * Date and dictionary fields report their tag, not the shown text. Text fields prefer the
     * SafeKeyboard content, which can differ from the shown text.
     */
    public String getValue(){
        if(dataType == DATATYPE_DATE || dataType == DATATYPE_DICT){
            return getTag() == null ? "" : getTag().toString();
        }else {
            if (safeKeyboard == null){
                return getText().toString();
            }
            return safeKeyboard.getText();
        }
    }

    public boolean validate(){
        if(validator == null){
            return true;
        }
        return validator.validate(getValue());
    }

    public int getDataType() {
        return dataType;
    }

    /**
     * Changes only the stored type. Input type, dialog and indicator are not updated here. A
     * wrapped touch listener re-forces TYPE_NULL on the next touch.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public boolean isShowRightIndicator() {
        return showRightIndicator;
    }

    /**
     * 设置右侧指示图标
     */
    public void setShowRightIndicator(boolean showRightIndicator) {
        this.showRightIndicator = showRightIndicator;
        setDrawableRight();
    }

    public Validator getValidator() {
        return validator;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    /**
     * An 18-character code gives year, month and day from characters 6 to 14; a 15-character code
     * gives them from characters 6 to 12, with "19" put before the two-digit year. Month text "03"
     * becomes month index 2, because Calendar months start at 0. Other lengths build birthday from
     * zeros. A parse failure prints the trace and leaves the previous birthday, because the
     * Calendar is created only after parsing.
     */
    public void setIdcardCode(String idcardCode) {
        try {
            int year = 0;
            int month = 0;
            int day = 0;
            if (idcardCode.length() == 18) {
                year = Integer.parseInt(idcardCode.substring(6, 10));
                month = Integer.parseInt(idcardCode.substring(10, 12));
                day = Integer.parseInt(idcardCode.substring(12, 14));
            } else if (idcardCode.length() == 15) {
                year = Integer.parseInt("19" + idcardCode.substring(6, 8));
                month = Integer.parseInt(idcardCode.substring(8, 10));
                day = Integer.parseInt(idcardCode.substring(10, 12));
            }
            birthday = Calendar.getInstance();
            birthday.set(year, month - 1, day);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }

    /**
     * Requires datePickerDialog to exist, which showDatePicker ensures. It resets the upper bound,
     * then narrows the range using birthday and the linked start and end pickers.
     */
    private void updateDate(){
        Calendar calendar = Calendar.getInstance();
        DatePicker picker = datePickerDialog.getDatePicker();
        // Reset first, so a maximum set by an earlier call does not persist when no end field sets
        // a new one.
        picker.setMaxDate(Long.MAX_VALUE);
        if(birthday != null){
            picker.setMinDate(birthday.getTimeInMillis());
        }

        if(startEditor != null){
            DatePicker _picker = startEditor.datePickerDialog.getDatePicker();
            picker.setMinDate(toCalendar(_picker).getTimeInMillis());

            // Pre-fills only when the start field was chosen and this field is still empty. The
            // start year minus the birth year goes through getDurationOfStartAge, or the duration
            // is 20 without a birthday. For example, an age of 20 adds 10 years to the start date.
            if(startEditor.userSet && !userSet){
                int age = 20;
                if(birthday != null){
                    age = getDurationOfStartAge(_picker.getYear() - birthday.get(Calendar.YEAR));
                }
                picker.updateDate(_picker.getYear() + age,_picker.getMonth(),_picker.getDayOfMonth());
                // A duration of 0 means the age was 46 or more, and the dialog is switched to its
                // long-period state.
                if(age == 0){
                    datePickerDialog.setLongPeriodChecked(true);
                }
            }

        }

        if(endEditor != null){
            DatePicker _picker = endEditor.datePickerDialog.getDatePicker();
            picker.setMaxDate(toCalendar(_picker).getTimeInMillis());
            // Mirrors the start case by subtracting getDurationOfEndAge years, and does so only
            // while the end picker is enabled.
            if(endEditor.userSet && !userSet && _picker.isEnabled()){
                int age = 20;
                if(birthday != null){
                    age = getDurationOfEndAge(_picker.getYear() - birthday.get(Calendar.YEAR));
                }
                picker.updateDate(_picker.getYear() - age, _picker.getMonth(), _picker.getDayOfMonth());
            }

        }
    }

    /**
     * 过期时间 年龄减少
     */
    private static int getDurationOfEndAge(int age){
        if(age < 21){
            return 5;
        }
        if(age < 35){
            return 10;
        }
        if(age < 66){
            return 20;
        }
        return 0;
    }

    /**
     * 开始时间 年龄增加
     */
    private static int getDurationOfStartAge(int age){
        if(age < 16){
            return 5;
        }
        if(age < 25){
            return 10;
        }
        if(age < 46){
            return 20;
        }
        return 0;
    }

    private void showDatePicker() {
        ensureInitDatePickerDialog();
        updateDate();
        datePickerDialog.show();
    }

    /**
     * Intended for date fields only, since ensureInitDatePickerDialog creates the dialog only when
     * dataType is DATATYPE_DATE.
     */
    public void setLongPeroidVisibility(boolean visibility) {
        ensureInitDatePickerDialog();
        datePickerDialog.setLongPeroidVisibility(visibility);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, boolean triggerWatcher) {
        String itemValue = String.format(Locale.US, "%04d%02d%02d", year, monthOfYear + 1, dayOfMonth);
        setTag(itemValue);
        String value = (String) getTag();
        String text = getText().toString();
        if(DATE_LONG_PERIOD.equals(itemValue)){
            // The long-period text is set only when it differs, and always with the watcher
            // attached.
            if(!getContext().getString(R.string.tacsdk_validity_long_period).equals(text)){
                setText(R.string.tacsdk_validity_long_period);
            }
        }else{
            if(!itemValue.equals(text)) {
                if(!triggerWatcher) {
                    removeTextChangedListener(this);
                    setText(date_format == 2 ? DateUtils.parseTacSdkTime(itemValue) : itemValue);
                    addTextChangedListener(this);
                }else
                {
                    setText(date_format == 2 ? DateUtils.parseTacSdkTime(itemValue) : itemValue);
                }
            }
        }
    }

    /**
     * Uses the same detach-and-reattach pattern as onDateSet, for callers that set text without
     * firing afterTextChanged.
     */
    public void setTextIfWathcer(String s, boolean triggerWatcher){
        if(!triggerWatcher) {
            removeTextChangedListener(this);
            setText(s);
            addTextChangedListener(this);
        }else
        {
            setText(s);
        }
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        String oldValue = "";
        String oldShownText = "";
        if ((id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && safeKeyboard != null){
            oldValue = getValue();
            oldShownText = getText().toString();
        }
        boolean r = super.onTextContextMenuItem(id);
        if (r && (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) && safeKeyboard != null){
            String text = getText().toString();
            String newValue = text.replace(oldShownText, oldValue);
            setText("");// 清空原来的其他字符
            safeKeyboard.setText(newValue);
        }
        return r;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        this.userSet = !TextUtils.isEmpty(getValue());

        for(InfoItemEdit.OnValueChangedListener valueChangedListener : onValueChangedListenerSet){
            valueChangedListener.onValueChanged(s);
        }
    }

    public void setOnValueChangedListener(OnValueChangedListener valueChangedListener){
        onValueChangedListenerSet.add(valueChangedListener);
    }
    public OnRightCheckedChangedListener getOnRightCheckedChangedListener() {
        return onRightCheckedChangedListener;
    }

    public void setOnRightCheckedChangedListener(OnRightCheckedChangedListener onRightCheckedChangedListener) {
        this.onRightCheckedChangedListener = onRightCheckedChangedListener;
    }

    /**
     * Draws only for focused text fields that have text. The icon sits just left of the right
     * compound area and is centered vertically inside the compound padding. Scroll is added
     * because the canvas in onDraw is scrolled. With a visible height of 100 and a 40-pixel icon,
     * top is scrollY plus top padding plus 30.
     */
    private void drawClearIconIfNeeded(Canvas canvas) {
        if (getText().length() == 0
                || getDataType() != DATATYPE_TEXT
                || !hasFocus()) {
            return;
        } else {
            int intrinsicWidth = clearAllIcon.getBounds().width();
            int intrinsicHeight = clearAllIcon.getBounds().height();
            int compoundPaddingLeft = getCompoundPaddingLeft();
            int compoundPaddingTop = getCompoundPaddingTop();
            int compoundPaddingRight = getCompoundPaddingRight();
            int compoundPaddingBottom = getCompoundPaddingBottom();
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int visibleHeight = getBottom() - getTop() - compoundPaddingTop - compoundPaddingBottom;
            final int left = scrollX + getRight() - getLeft() - getTotalPaddingRight() - intrinsicWidth;
            int top = scrollY + compoundPaddingTop + (visibleHeight - intrinsicHeight) / 2;
            canvas.save();
            canvas.translate(left, top);
            clearAllIcon.draw(canvas);
            canvas.restore();
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawClearIconIfNeeded(canvas);
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if(!(state instanceof MySaveState)){
            super.onRestoreInstanceState(state);
            return;
        }
        MySaveState viewState = (MySaveState) state;
        super.onRestoreInstanceState(viewState.getSuperState());
        if(this.isPassword() && safeKeyboard != null)
        {
            setText("");
            safeKeyboard.setText((String) viewState.tag);
        }
        setTag(viewState.tag);
        setDataType(viewState.dType);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if(this.isPassword() && safeKeyboard != null)
        {
            setTag(safeKeyboard.getText());
        }
        Parcelable superState = super.onSaveInstanceState();
        MySaveState viewState = new MySaveState(superState);
        if(getTag() instanceof Serializable)
        {
            viewState.tag = (Serializable) getTag();
        }

        viewState.dType = dataType;

        return viewState;
    }



    /**
     * Reads the private mMax field of each LengthFilter by reflection. The last such filter wins,
     * and 0 is returned when there is no filter or reflection throws.
     */
    public int getMaxLength()
    {
        int max = 0;
        try
        {
            InputFilter filters[] = this.getFilters();
            for(InputFilter filter : filters)
            {
                Class c = filter.getClass();
                if (c.getName().equals("android.text.InputFilter$LengthFilter"))
                {
                    for(Field field : c.getDeclaredFields())
                    {
                        if (field.getName().equals("mMax"))
                        {
                            field.setAccessible(true);
                            max = (int)field.get(filter);
                        }
                    }
                }
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        return max;
    }

    /**
     * Only text fields take focus here; date and dictionary fields act on touch instead.
     */
    public void focus() {
        if(getDataType() == DATATYPE_TEXT)
        {
            requestFocus();
        }
    }
}
