/*
 * Follows the home tiles from request to rendering. JGPTMainPresenter asks the portal stub server
 * for channel 143's columns, and the view records each list it is handed in shown. MainItemAdapter
 * turns that list into one row per group: a title plus a GridView of tiles. The test requests
 * twice to check the database cache and the cates_143 flag, then binds each adapter row by hand to
 * read its title and tile count. ColumnParser is also checked against a body that is not JSON.
 */
package com.eldero.android.product.appproject.jgptgzmh.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.utils.SPUtils;
import com.eldero.android.product.R;
import com.eldero.android.product.ResourceBeanDao;
import com.eldero.android.product.appproject.jgptgzmh.adapter.MainItemAdapter;
import com.eldero.android.product.component.column.ColumnEntity;
import com.eldero.android.product.component.column.ColumnParser;
import com.eldero.android.product.component.column.ResourceBean;
import com.eldero.android.product.utils.DbUtils;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.portal.PortalStubServer;

/** Home tiles: channel 143's columns from the portal stand-in, cached, grouped into titles and tile grids. */
@RunWith(RobolectricTestRunner.class)
public class HomeColumnsTest {

    private PortalStubServer server;
    /**
     * Each presenter callback appends to this list, with null for noShowColumnList, so its size
     * counts the replies and waitForShown can poll it.
     */
    private final List<List<ResourceBean>> shown = new ArrayList<>();
    private final JGPTMainContract.View view = new JGPTMainContract.View() {
        @Override
        public void showColumnList(List<ResourceBean> resourceBeans) {
            shown.add(resourceBeans);
        }

        @Override
        public void noShowColumnList(List<ResourceBean> resourceBeans) {
            shown.add(null);
        }

        @Override
        public void showEmptyView() {
        }

        @Override
        public void toastMessage(String msg) {
        }
    };

    @Before
    public void setUp() throws Exception {
        server = PortalStubServer.start(0);
        // The HTTP client's base URL is pointed at the server's chosen port, so relative portal
        // paths reach it.
        HttpUtils.getInstance().setBaseUrl("http://127.0.0.1:" + server.port() + "/portal_server/");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void columnsAreCachedOnceAndGroupedIntoTiles() {
        JGPTMainPresenter presenter = new JGPTMainPresenter();
        // An empty RxFragment subclass is passed as the lifecycle owner the presenter attaches
        // with.
        presenter.attachView(view, new RxFragment() {
        });
        presenter.requestColUrl("143");
        waitForShown(1);
        // The second request is made only after the first reply arrives, so it meets the cache the
        // first reply filled.
        presenter.requestColUrl("143");
        waitForShown(2);

        List<ResourceBean> rows = shown.get(1);
        // Seven rows for channel 143 and the flag '3' stored under cates_143 both come from the
        // server's reply.
        assertEquals(7, rows.size());
        assertEquals("3", SPUtils.init().getString("cates_143", "-1"));
        // the second reply has the same flag: the cached rows stay as they were, not doubled
        assertEquals(7, DbUtils.getInstance().resource().queryBuilder()
                .where(ResourceBeanDao.Properties.Channelid.eq("143")).count());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MainItemAdapter adapter = new MainItemAdapter(new LinearLayoutHelper(), activity);
        // The seven rows collapse into two adapter rows, one per group, each with the tiles that
        // belong to it.
        adapter.notifyRefresh(rows);
        assertEquals(2, adapter.getItemCount());
        // bind returns the title and then the tile count; two group rows plus 3 and 2 tiles
        // account for all 7 rows.
        assertEquals("发现 3", bind(adapter, 0, activity));
        assertEquals("查看 2", bind(adapter, 1, activity));

        // a group of a type that has no tiles of its own shows an empty grid
        ResourceBean other = new ResourceBean();
        other.setResourceName("其他");
        // This group row has inventtype 103 and no tile rows of its own, so a third adapter row
        // appears with a grid of 0 tiles.
        other.setInventtype("103");
        List<ResourceBean> withOther = new ArrayList<>(rows);
        withOther.add(other);
        adapter.notifyRefresh(withOther);
        assertEquals("其他 0", bind(adapter, 2, activity));
    }

    @Test
    public void aBodyThatIsNotJsonGivesNoFlagAndNoRows() {
        // With an HTML body and false as the third argument, the parser returns a null flag and an
        // empty, non-null resource list instead of throwing.
        ColumnEntity entity = new ColumnParser().parseCol("<html>busy</html>", "143", false);
        assertNull(entity.getFlag());
        assertTrue(entity.getResource().isEmpty());
    }

    /** The group title and the number of tiles its grid shows. */
    private static String bind(MainItemAdapter adapter, int position, Activity activity) {
        // A fresh holder for view type 0 is bound by hand, with no RecyclerView layout pass, so
        // each call reads the title and grid of one row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        TextView title = holder.itemView.findViewById(R.id.title);
        GridView grid = holder.itemView.findViewById(R.id.item);
        return title.getText() + " " + grid.getAdapter().getCount();
    }

    private void waitForShown(int size) {
        // Tries at most 2000 times at 10 ms each, about 20 seconds, running the main looper each
        // time. Unlike the other helpers it asserts nothing, so a timeout shows up only when the
        // test reads shown.
        for (int i = 0; i < 2000 && shown.size() < size; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
