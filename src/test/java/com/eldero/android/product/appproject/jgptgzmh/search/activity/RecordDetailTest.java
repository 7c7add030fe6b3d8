/*
 * Opens each record detail screen the way its static intentActivity helper starts it, from a plain
 * activity, and reads the labels the screen shows. open builds the target from the intent that
 * helper started. texts joins the chosen views' texts with '|', so one assertion covers several
 * fields in order. Codes go in as strings and come back as labels, with empty or unmatched values
 * shown as '暂无'.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.eldero.android.product.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The record detail screens: extras as the detail page passes them, codes shown as labels. */
@RunWith(RobolectricTestRunner.class)
public class RecordDetailTest {

    /**
     * One source activity per test instance; each intentActivity call starts an intent from it,
     * and open then consumes that intent.
     */
    private final Activity from = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void checkRecordCodes() {
        InterCheckDetailActivity.intentActivity(from, "市监局", "", "02", "03", "2", "1");
        Activity a = open(InterCheckDetailActivity.class);
        assertEquals("市监局|暂无|专项检查|非现场检查|重点监管|未发现问题终止检查并向监管对象告知检查结果", texts(a, R.id.ss_dept_tv,
                R.id.wt_dept_tv, R.id.check_form_tv, R.id.check_type_tv, R.id.check_mode_tv, R.id.check_result_tv));
        // Here form code 09 gives '其他', while the empty mode and result code 07 both give '暂无'.
        InterCheckDetailActivity.intentActivity(from, "市监局", "区局", "09", "01", "", "07");
        a = open(InterCheckDetailActivity.class);
        assertEquals("其他|现场检查|暂无|暂无", texts(a, R.id.check_form_tv, R.id.check_type_tv, R.id.check_mode_tv,
                R.id.check_result_tv));
    }

    @Test
    public void punishAndForceTypesWithTheirCatchAll() {
        InterPunishDetailActivity.intentActivity(from, "a", "b", "c", "d", "e", "f", "02", "g");
        assertEquals("罚款", texts(open(InterPunishDetailActivity.class), R.id.punish_type_tv));
        // An unlisted punishment code such as 99 falls to the catch-all label.
        InterPunishDetailActivity.intentActivity(from, "a", "b", "c", "d", "e", "f", "99", "g");
        assertEquals("法律、行政法规规定的其他行政处罚", texts(open(InterPunishDetailActivity.class), R.id.punish_type_tv));
        InterForceDetailActivity.intentActivity(from, "a", "b", "c", "d", "03", "e", "");
        assertEquals("扣押财物|暂无", texts(open(InterForceDetailActivity.class), R.id.force_type_tv,
                R.id.force_endtime_tv));
        InterOtherDetailActivity.intentActivity(from, "a", "b", "限期整改", "2026-01-01", "");
        assertEquals("限期整改|暂无", texts(open(InterOtherDetailActivity.class), R.id.jg_measure_tv,
                R.id.endtime_tv));
    }

    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each open reads the intent from
        // the latest intentActivity call.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static String texts(Activity a, int... ids) {
        StringBuilder s = new StringBuilder();
        for (int id : ids) {
            // The separator goes in only after the first text, so a single id gives its text
            // alone.
            s.append(s.length() == 0 ? "" : "|").append(((TextView) a.findViewById(id)).getText());
        }
        return s.toString();
    }
}
