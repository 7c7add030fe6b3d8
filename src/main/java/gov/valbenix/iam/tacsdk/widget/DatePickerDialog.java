/*
 * Builds a dialog in code from a DatePicker, a hidden "长期有效" checkbox and a cancel/OK button row.
 * The picker's current date is kept in the title: it is set once in onCreate and again on every
 * date change. OK passes either the picked date or the fixed long-period values to the listener,
 * then closes the dialog. Callers show the checkbox with setLongPeroidVisibility and can pre-check
 * it with setLongPeriodChecked.
 */
package gov.valbenix.iam.tacsdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date picker with an optional "long period" choice. Confirming reports the picked date, or
 * year 0, month -1, day 0 for the long period (shown as "00000000" by InfoItemEdit).
 */
public class DatePickerDialog extends Dialog implements DatePicker.OnDateChangedListener {

    /**
     * This dialog always passes triggerWatcher as true; monthOfYear is 0-based, as DatePicker
     * gives it.
     */
    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth, boolean triggerWatcher);
    }

    private final DatePicker datePicker;
    private final CheckBox longPeriod;
    private OnDateSetListener onDateSetListener;

    public DatePickerDialog(Context context) {
        super(context);
        datePicker = new DatePicker(context);
        Calendar c = Calendar.getInstance();
        // Starts on today's date and registers this dialog as the change listener, so the title
        // follows each change the user makes.
        datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), this);

        longPeriod = new CheckBox(context);
        longPeriod.setText("长期有效");
        // Hidden until setLongPeroidVisibility(true) is called.
        longPeriod.setVisibility(View.GONE);
        // While long period is checked the picker is greyed out, because its date is ignored on
        // OK.
        longPeriod.setOnCheckedChangeListener((b, checked) -> datePicker.setEnabled(!checked));

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dismiss());
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            if (onDateSetListener != null) {
                if (longPeriod.isChecked()) {
                    // The long-period values replace the date; the DatePicker is still passed as
                    // the view.
                    onDateSetListener.onDateSet(datePicker, 0, -1, 0, true);
                } else {
                    onDateSetListener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(),
                            datePicker.getDayOfMonth(), true);
                }
            }
            // The dialog closes on OK even when no listener is set.
            dismiss();
        });

        LinearLayout buttons = new LinearLayout(context);
        // Equal weights with zero width split the row evenly between the two buttons.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(datePicker);
        root.addView(longPeriod);
        root.addView(buttons);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onDateChanged only runs when the date changes, so the title for the starting date is set
        // here.
        updateTitle(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    public void setOnDateSetListener(OnDateSetListener onDateSetListener) {
        this.onDateSetListener = onDateSetListener;
    }

    public void setLongPeriodChecked(boolean checked) {
        longPeriod.setChecked(checked);
    }

    /**
     * Hiding the box also unchecks it, so a hidden checkbox can never make OK report the
     * long-period values.
     */
    public void setLongPeroidVisibility(boolean visibility) {
        longPeriod.setVisibility(visibility ? View.VISIBLE : View.GONE);
        if (!visibility) {
            longPeriod.setChecked(false);
        }
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    private void updateTitle(int year, int month, int day) {
        // DatePicker months are 0-based, so month 0 is printed as "01"; the year is padded to four
        // digits.
        setTitle(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
    }
}
