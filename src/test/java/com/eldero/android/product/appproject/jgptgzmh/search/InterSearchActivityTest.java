/*
 * Drives InterSearchActivity's search box and result list against the portal stub server, reached
 * by repointing BaseConfig.getJGRecord and restoring it after each test. A blank keyword must be
 * refused with a toast. A real keyword fills the list with a first page of ten, one pull-up loads
 * two more, and a further pull-up reports that there is no more data. pullUp feeds raw touch
 * events to the list's parent layout instead of calling any load method.
 */
package com.eldero.android.product.appproject.jgptgzmh.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.eldero.android.product.R;
import com.eldero.android.product.appproject.jgptgzmh.search.activity.InterSearchDetailActivity;
import com.eldero.android.product.config.BaseConfig;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.portal.PortalStubServer;

/** Company search: empty keyword refused, a first page, load more, then no more. */
@RunWith(RobolectricTestRunner.class)
public class InterSearchActivityTest {

    private PortalStubServer server;
    /**
     * The configured address is saved when the instance is built, before setUp changes it, so
     * tearDown can put it back.
     */
    private final String searchUrl = BaseConfig.getJGRecord;

    @Before
    public void setUp() throws Exception {
        server = PortalStubServer.start(0);
        // getJGRecord is a mutable static, so the screen's search goes to this server until
        // tearDown restores it.
        BaseConfig.getJGRecord = "http://127.0.0.1:" + server.port() + "/hlwjgxtfw/record/searchRecord.do";
    }

    @After
    public void tearDown() {
        BaseConfig.getJGRecord = searchUrl;
        server.stop();
    }

    @Test
    public void keywordSearchPagesAndLoadsMore() throws Exception {
        InterSearchActivity screen = Robolectric.buildActivity(InterSearchActivity.class).setup().get();
        EditText keyword = screen.findViewById(R.id.search_et);
        RecyclerView list = screen.findViewById(R.id.info_rv);
        // A keyword of only spaces gets the same refusal as an empty one.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(screen.getString(R.string.search_toast_one), ShadowToast.getTextOfLatestToast());

        keyword.setText("科技");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds ten companies. The second pull adds two, for twelve, and the third
        // finds nothing further, so the count stays at twelve.
        await(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, list.getVisibility());
        pullUp(list);
        await(() -> list.getAdapter().getItemCount() == 12);
        pullUp(list);
        await(() -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, list.getAdapter().getItemCount());

        // Position 11 is the last of the twelve, and its company row opens
        // InterSearchDetailActivity.
        list.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.company_rl).performClick();
        assertEquals(InterSearchDetailActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A finger drag at the end of the list upwards past the trigger distance, as for loading more. */
    private static void pullUp(RecyclerView list) {
        // Scrolls to the last item and runs the layout, so the drag starts at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 400 up by 50 and then to 100, 300 pixels in all; every event shares
        // one timestamp and is sent to the parent, so it passes through that layout's touch
        // handling.
        float x = 10, y = 400;
        for (float[] step : new float[][]{{MotionEvent.ACTION_DOWN, y}, {MotionEvent.ACTION_MOVE, y - 50},
                {MotionEvent.ACTION_MOVE, y - 300}, {MotionEvent.ACTION_UP, y - 300}}) {
            // step[0] holds the action as a float and is cast back to int.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, (int) step[0], x, step[1], 0));
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }
}
