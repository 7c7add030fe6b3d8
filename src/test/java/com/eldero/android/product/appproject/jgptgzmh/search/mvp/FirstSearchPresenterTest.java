/*
 * Runs FirstSearchPresenter and the HttpUtils client against a JDK HttpServer on a free local
 * port, with BaseConfig.getJGRecord pointed at it. The server records each request URI, then
 * 'sent' once it has replied, and it can hold its reply until release is counted down. The view
 * records in calls which callback ran. waitFor sleeps and idles the main looper until a list
 * reaches the wanted size. The tests cover the request query, delivery on the main thread, the
 * error path, a reply dropped after the screen is destroyed, and relative path resolution.
 */
package com.eldero.android.product.appproject.jgptgzmh.search.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.eldero.android.complat.http.HttpUtils;
import com.eldero.android.complat.http.callback.RequestCallBack;
import com.eldero.android.product.config.BaseConfig;
import com.sun.net.httpserver.HttpServer;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Company search over the portal framework's HTTP client, against a local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FirstSearchPresenterTest {

    /** The owner whose lifecycle the presenter's requests follow. */
    public static class Screen extends RxAppCompatActivity {
    }

    /**
     * Written by the server's handler thread and read by the test thread, hence a copy-on-write
     * list; each request adds its URI, then 'sent' after the reply.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Filled on the main looper by the view callbacks; each entry shows which callback ran.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();
    /**
     * Counted down by the closed-screen test, and again in tearDown, so a held handler thread is
     * never left waiting.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    /** The screen; held here as an activity holds itself, since the presenter keeps it weakly. */
    private final FirstSearchContract.View view = new FirstSearchContract.View() {
        @Override
        public void showRefreshRecordList(List<Company> list) {
            // Records whether the callback ran on the main looper, then each company's name and
            // code, for example 'list main=true [Acme 913100]'.
            StringBuilder s = new StringBuilder("list main=" + (Looper.myLooper() == Looper.getMainLooper()) + " [");
            for (Company c : list) s.append(c.getEntname()).append(' ').append(c.getUniscid());
            calls.add(s.append(']').toString());
        }

        @Override
        public void showRefreshError() {
            calls.add("error");
        }

        @Override
        public void showMoreRecordList(List<Company> list) {
            calls.add("more");
        }

        @Override
        public void showMoreError() {
            calls.add("moreError");
        }

        @Override
        public void showDetail(Company company) {
            calls.add("detail");
        }

        @Override
        public void showEmptyView() {
            calls.add("empty");
        }

        @Override
        public void toastMessage(String msg) {
            calls.add("toast");
        }
    };

    private HttpServer server;
    private String host;
    /**
     * volatile because each test sets these on its own thread while the server's handler thread
     * reads them.
     */
    private volatile int status = 200;
    private volatile boolean hold;
    private final String searchUrl = BaseConfig.getJGRecord;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            requests.add(ex.getRequestURI().toString());
            try {
                // When hold is set, the handler waits here, so the test can destroy the screen
                // before any reply exists.
                if (hold) release.await();
            } catch (InterruptedException ignored) {
            }
            // Every path gets the same JSON body, one company with CODE 200; only the HTTP status
            // varies.
            byte[] body = "{\"CODE\":\"200\",\"MESSAGE\":[{\"uniscid\":\"913100\",\"entname\":\"Acme\"}]}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(status, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
            // Marks that the reply was fully written, so a test can wait for it.
            requests.add("sent");
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort();
        // The search address is repointed at this server and restored from searchUrl in tearDown.
        BaseConfig.getJGRecord = host + "/hlwjgxtfw/record/searchRecord.do";
    }

    @After
    public void tearDown() {
        BaseConfig.getJGRecord = searchUrl;
        release.countDown();
        server.stop(0);
    }

    @Test
    public void searchSendsKeywordAndPageAndShowsCompaniesOnMainThread() {
        search(Robolectric.buildActivity(Screen.class).setup());
        waitFor(calls, 1, 20000);
        // The keyword is URL-encoded as UTF-8, and pageNum and pageSize come from the presenter
        // arguments 1 and 10.
        assertEquals("/hlwjgxtfw/record/searchRecord.do?keyword=%E9%A4%90%E9%A5%AE&pageNum=1&pageSize=10", requests.get(0));
        assertEquals("list main=true [Acme 913100]", calls.get(0));
    }

    @Test
    public void serverErrorShowsRefreshError() {
        // With status 500 the same body still arrives, but the presenter reports showRefreshError.
        status = 500;
        search(Robolectric.buildActivity(Screen.class).setup());
        waitFor(calls, 1, 20000);
        assertEquals("error", calls.get(0));
    }

    @Test
    public void replyAfterTheScreenClosedIsDropped() {
        hold = true;
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        search(screen);
        // Waits until the request has reached the server, then destroys the screen while the
        // handler is still held.
        waitFor(requests, 1, 20000);
        screen.pause().stop().destroy();
        release.countDown();
        // Two entries mean the reply was sent; waiting up to one more second and still finding
        // calls empty shows that the destroyed screen got no callback.
        waitFor(requests, 2, 20000);
        waitFor(calls, 1, 1000);
        assertTrue(calls.isEmpty());
    }

    /** Relative API paths (version.do) go under the base URL set at start-up; the body comes back as is. */
    @Test
    public void relativePathResolvesAgainstBaseUrl() {
        // Only the base URL is set here; BaseConfig.VERSION_UPDATE_API is a relative path that
        // resolves under it, as the recorded request shows.
        HttpUtils.getInstance().setBaseUrl(host + "/portal_server/");
        HttpUtils.get(BaseConfig.VERSION_UPDATE_API).addParam("siteid", "2").execute(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                calls.add(response);
            }

            @Override
            public void onFail(int code, String message) {
                calls.add("fail " + code);
            }
        });
        waitFor(calls, 1, 20000);
        assertEquals("/portal_server/interfaces/version.do?siteid=2", requests.get(0));
        // The body reaches onSuccess as a raw string, so it still holds the company name from the
        // server's JSON.
        assertTrue(calls.get(0).contains("Acme"));
    }

    private void search(ActivityController<Screen> screen) {
        FirstSearchPresenter presenter = new FirstSearchPresenter();
        // The view and the built Screen are attached before the request, so the reply has a live
        // owner to return to.
        presenter.attachView(view, screen.get());
        presenter.requestRecordRefresh("餐饮", "1", "10");
    }

    /** Replies are handed to the main looper from the I/O thread; run it until they arrive (or the time is up). */
    private static void waitFor(List<String> list, int size, long millis) {
        // Tries millis/10 times at 10 ms each, so 20000 gives 2000 tries. It asserts nothing, so
        // callers check the list afterwards, and a short 1000 ms wait is used to show that nothing
        // arrives.
        for (int i = 0; i < millis / 10 && list.size() < size; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
