package gov.valbenix.iam.tacsdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import gov.valbenix.iam.tacsdk.Manager;
import gov.valbenix.iam.tacsdk.TacSdk;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SafeKeyboard;
import gov.valbenix.iam.tacsdk.widget.InfoItemEdit;
import iamserver.IamServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The identity screens driven by hand against the identity server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class IdentityScreenTest {
    protected IamServer server;

    @Before
    public void startServer() throws Exception {
        server = IamServer.start(0);
        TacSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl());
    }

    @After
    public void stopServer() {
        // The SDK's preference store outlives the test: leave no session behind.
        Manager.getInst().onLogout();
        server.stop();
    }

    /** Runs the main looper until cond holds (the requests go out on the io threads). */
    protected static void waitFor(String what, BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.yield();
        } while (System.currentTimeMillis() < end);
        assertTrue(what + " (last toast: " + ShadowToast.getTextOfLatestToast() + ")", cond.getAsBoolean());
    }

    /** Waits until a toast with this text shows. */
    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a dialog showing this view (not a progress dialog) and taps the view. */
    protected static void tapInDialog(int id) {
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The view of the topmost fragment of the activity. */
    protected static View top(FragmentActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        return fs.isEmpty() ? null : fs.get(fs.size() - 1).getView();
    }

    protected static Fragment topFragment(FragmentActivity a) {
        List<Fragment> fs = a.getSupportFragmentManager().getFragments();
        return fs.isEmpty() ? null : fs.get(fs.size() - 1);
    }

    /** The view of the fragment of this class (e.g. a page of a pager). */
    protected static View page(FragmentActivity a, Class<? extends Fragment> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Picks a date in a date field as its date picker does. */
    protected static void pickDate(View root, int id, int year, int month, int day) {
        ((InfoItemEdit) root.findViewById(id)).onDateSet(null, year, month - 1, day, true);
    }

    /** Waits until the topmost fragment is of this class and returns its view. */
    protected static View waitForPage(FragmentActivity a, Class<? extends Fragment> page) {
        waitFor("page " + page.getSimpleName(), () -> page.isInstance(topFragment(a)) && top(a) != null);
        return top(a);
    }

    /** Lets the one-second guard of a proxied button pass again. */
    protected static void pause() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The stand-in accepts these credentials (natural person, or corporation when corp). */
    protected static void assertLogin(boolean corp, String user, String password) {
        Msg<?> m = corp ? RxUtil.getTacSdkService().corpLogin("dev", user, password).blockingFirst()
                : RxUtil.getTacSdkService().natureLoginWithPassword("dev", "", "", user, password, null, null).blockingFirst();
        assertEquals(m.getMsg(), "0", m.getCode());
    }

    /** Types into a field; password fields take their text through the SDK's own keyboard. */
    protected static void type(View root, int id, String text) {
        TextView v = root.findViewById(id);
        SafeKeyboard keys = v instanceof InfoItemEdit ? ReflectionHelpers.getField(v, "safeKeyboard") : null;
        if (keys != null) {
            keys.setText(text);
        } else {
            v.setText(text);
        }
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
