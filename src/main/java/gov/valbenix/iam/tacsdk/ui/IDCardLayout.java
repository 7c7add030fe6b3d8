/*
 * Manages the ID-card section of a form inside a parent view: begin and end date fields plus four
 * check boxes for the validity period (5, 10 and 20 years, and an untagged long-term box). Editing
 * the begin date recomputes the end date from the checked period. Editing the end date either
 * selects the long-term box, forces the end date back to begin plus the checked years with a
 * toast, or infers the box from the year difference. The boxes behave as a single-choice group
 * that cannot be left empty. All state lives in the widgets: Integer year tags on the boxes and a
 * tag on the end field that marks long term.
 */
package gov.valbenix.iam.tacsdk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import gov.valbenix.iam.tacsdk.R;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;

import java.util.Calendar;
import java.util.Locale;

/**
 * One instance serves as the checked-change listener for all four period boxes, so every check or
 * uncheck passes through onCheckedChanged below.
 */
public class IDCardLayout implements CompoundButton.OnCheckedChangeListener {

    public static IDCardLayout manage(View parent) {
        return new IDCardLayout(parent);
    }

    private View parent;
    private InfoItemEdit name, number, dateBegin, dateEnd;
    private ViewGroup effectPeriodLayout;
    /**
     * Indexes 0 to 2 carry Integer year tags; index 3 has no tag, and a null tag is how every
     * method here recognises the long-term choice.
     */
    private CheckBox[] period;

    /**
     * Every looked-up view must exist in parent; period[i].setTag and the listener loop
     * dereference them straight away.
     */
    public IDCardLayout(View parent) {
        this.parent = parent;
        effectPeriodLayout = parent.findViewById(R.id.tacsdk_effect_period);
        name = parent.findViewById(R.id.tacsdk_nature_name);
        number = parent.findViewById(R.id.tacsdk_idcard_number);
        dateBegin = parent.findViewById(R.id.tacsdk_idcard_date_begin);
        dateEnd = parent.findViewById(R.id.tacsdk_idcard_date_end);
        period = new CheckBox[4];
        period[0] = parent.findViewById(R.id.tacsdk_five);
        period[0].setTag(5);
        period[1] = parent.findViewById(R.id.tacsdk_ten);
        period[1].setTag(10);
        period[2] = parent.findViewById(R.id.tacsdk_twenty);
        period[2].setTag(20);
        period[3] = parent.findViewById(R.id.tacsdk_long_period);

        //编辑开始日期时 根据情况重新计算结束日期
        dateBegin.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                if (dateBegin.validate()) {
                    CheckBox checkBox = getChecked();
                    if (checkBox != null) {
                        // The long-term box sets the end field with the same onDateSet arguments
                        // that onCheckedChanged uses for that box.
                        if (checkBox.getTag() == null) {
                            dateEnd.onDateSet(null, 0, -1, 0, true);
                        } else {
                            updatePeriod(dateBegin, dateEnd, (int) checkBox.getTag());
                        }
                    } else {
                        // With no box checked, a box is inferred only when the end date is also
                        // valid.
                        if (dateEnd.validate()) {
                            updatePeriodCheckbox();
                        }
                    }
                }

            }
        });
        //编辑结束日期时 根据情况重新计算选项卡
        dateEnd.setOnValueChangedListener(new InfoItemEdit.OnValueChangedListener() {
            @Override
            public void onValueChanged(Editable s) {
                if (dateEnd.validate()) {
                    // Checking period[3] fires onCheckedChanged, which clears the other boxes and
                    // reapplies the long-term end value.
                    if (isLongPeriod(dateEnd)) {
                        period[3].setChecked(true);
                    } else {
                        // Example: the 10-year box is checked and begin is "20150301", so
                        // 2015-03-01 plus 10 years gives "20250301". Any other end value is
                        // replaced with that, and a toast is shown.
                        CheckBox checkBox = getChecked();
                        if (checkBox != null && checkBox.getTag() != null) {
                            int years = (int) checkBox.getTag();
                            String begin = dateBegin.getValue();
                            // An empty begin date skips the check entirely.
                            if (TextUtils.isEmpty(begin)) return;
                            Calendar calendar = Calendar.getInstance();
                            int y = calendar.get(Calendar.YEAR);
                            int m = calendar.get(Calendar.MONTH) + 1;
                            int d = calendar.get(Calendar.DAY_OF_MONTH);
                            // The comparison sits inside the try, so a begin value shorter than
                            // eight digits or not numeric skips it; only the stack trace is
                            // printed.
                            try {
                                y = Integer.parseInt(begin.substring(0, 4));
                                m = Integer.parseInt(begin.substring(4, 6));
                                d = Integer.parseInt(begin.substring(6, 8));

                                calendar.set(y, m - 1, d);
                                calendar.add(Calendar.YEAR, years);
                                String endStr = String.format(Locale.US, "%04d%02d%02d",
                                        calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                                if (!dateEnd.getValue().equals(endStr)) {
                                    Toast.makeText(dateEnd.getContext(), "证件有效期选择不正确",
                                            Toast.LENGTH_SHORT).show();
                                    dateEnd.setTextIfWathcer(endStr, false);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Reached when no box is checked, or when the long-term box is checked
                            // but the end field is not marked long term; the box is then inferred
                            // from both dates.
                            if (dateBegin.validate()) {
                                updatePeriodCheckbox();
                            }
                        }
                    }
                }
            }
        });
        for (int i = 0; i < period.length; i++) {
            period[i].setOnCheckedChangeListener(this);
        }
    }

    /**
     * 显示有效期
     */
    public void showEffectPeriod() {
        effectPeriodLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏有效期
     */
    public void hideEffectPeriod() {
        effectPeriodLayout.setVisibility(View.GONE);
    }

    /**
     * 是否显示有效期
     */
    public boolean isEffectPeriodVisible() {
        return effectPeriodLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 根据开始,结束日期 计算选择情况
     */
    public void updatePeriodCheckbox() {
        // Compares year fields only. Begin 20150301 and end 20250101 give 10, so the ten-year box
        // is checked. That check fires onCheckedChanged, which rewrites the end date to 20250301.
        // Setting a box that is already checked changes no state and fires no listener.
        if (isLongPeriod(dateEnd)) {
            period[3].setChecked(true);
        } else {
            Calendar begin = getCalendar(dateBegin);
            Calendar end = getCalendar(dateEnd);
            int per = end.get(Calendar.YEAR) - begin.get(Calendar.YEAR);
            if (per == 5) {
                period[0].setChecked(true);
            } else if (per == 10) {
                period[1].setChecked(true);
            } else if (per == 20) {
                period[2].setChecked(true);
            } else {
                // Any year gap other than 5, 10 or 20 only shows a toast; the checked box is left
                // as it was.
                showInvalidPeriodDlg();
            }
        }

    }

    private void showInvalidPeriodDlg() {
        Toast.makeText(parent.getContext(), "证件有效期不正确", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns the first checked box; the group rule keeps at most one checked, and null means
     * none.
     */
    private CheckBox getChecked() {
        for (CheckBox checkBox : period) {
            if (checkBox.isChecked()) {
                return checkBox;
            }
        }
        return null;
    }

    /**
     * Unchecking the other boxes re-enters this method with isChecked false. At that point
     * buttonView is already checked, so getChecked is not null and nothing is re-checked.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            for (CheckBox checkBox : period) {
                //其他选项一律清除
                if (checkBox != buttonView) {
                    if (checkBox.isChecked()) {
                        checkBox.setChecked(false);
                    }
                }
            }
            //计算有效期
            if (buttonView.getTag() == null) {
                dateEnd.onDateSet(null, 0, -1, 0, true);
            } else {
                if (dateBegin.validate()) {
                    updatePeriod(dateBegin, dateEnd, (int) buttonView.getTag());
                } else {
                    if (dateEnd.validate()) {
                        updatePeriod(dateEnd, dateBegin, -(int) buttonView.getTag());
                    }
                }
            }
        } else {
            //被取消  有效期
            //无勾选 强制用户选择
            CheckBox checkBox = getChecked();
            // Re-checking the last box keeps one period always selected; this fires the listener
            // again with true and reapplies its dates.
            if (checkBox == null) {
                buttonView.setChecked(true);
            }
        }
    }

    //根据tag判断长期
    private static boolean isLongPeriod(InfoItemEdit dateEnd) {
        // A missing tag yields false, because equalsIgnoreCase(null) is false. A tag that is not a
        // String would fail the cast.
        String tag = (String) dateEnd.getTag();
        return InfoItemEdit.DATE_LONG_PERIOD.equalsIgnoreCase(tag);
    }

    /**
     * Sets update to base shifted by years, at day precision. A long-term base leaves update
     * alone.
     */
    private void updatePeriod(InfoItemEdit base, InfoItemEdit update, int years) {
        //根据开始时间选择有效期 精度为天 不是month
        if (isLongPeriod(base)) {
            return;
        }
        String value = base.getValue();
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH) + 1;
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        // If parsing fails part way, the fields not yet parsed keep today's values and base itself
        // is reset to today.
        try {
            y = Integer.parseInt(value.substring(0, 4));
            m = Integer.parseInt(value.substring(4, 6));
            d = Integer.parseInt(value.substring(6, 8));
        } catch (Exception e) {
            e.printStackTrace();
            base.onDateSet(null, calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH), true);
        }

        // Only +5 and +10 shift a 29 February start to 1 March. For example, 20120229 plus 10
        // gives 20220301 rather than Calendar's clamped 20220228. Negative years and 20 years are
        // not shifted.
        if (years == 5 || years == 10) {
            if (m == 2 && d == 29) {
                m = 3;
                d = 1;
            }
        }
        calendar.set(y, m - 1, d);
        calendar.add(Calendar.YEAR, years);
        // The month passed is Calendar's zero-based month, unlike the one-based month in the
        // stored strings.
        update.onDateSet(null, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), false);
    }

    /**
     * Parses a yyyyMMdd value; on any parse failure the calendar still holds the current date, so
     * callers then compare against today.
     */
    private static Calendar getCalendar(InfoItemEdit item) {
        String value = item.getValue();
        Calendar calendar = Calendar.getInstance();
        try {
            int y = Integer.parseInt(value.substring(0, 4));
            int m = Integer.parseInt(value.substring(4, 6));
            int d = Integer.parseInt(value.substring(6, 8));
            calendar.set(y, m - 1, d);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendar;
    }

}
