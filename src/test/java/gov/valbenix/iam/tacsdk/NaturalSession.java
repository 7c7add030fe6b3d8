package gov.valbenix.iam.tacsdk;

import android.os.Looper;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;

import gov.valbenix.iam.tacsdk.api.LoginMode;
import gov.valbenix.iam.tacsdk.rpc.msg.LoginUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.utils.RxUtil;

import iamserver.IamServer;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test support: the SDK started against the identity server stand-in, and a natural person signed in as the SDK records it. */
public final class NaturalSession {
    private NaturalSession() {
    }

    public static IamServer start() throws Exception {
        IamServer server = IamServer.start(0);
        try {  // ARouter keeps the first test's application; start afresh so pages open in this one
            ARouter.openDebug();
            ARouter.getInstance().destroy();
        } catch (InitException notYetStarted) {
        }
        TacSdk.init(RuntimeEnvironment.getApplication(), server.baseUrl());
        Manager.getInst().onLogout();  // the store outlives a test
        return server;
    }

    /** Stops the server and signs out, so later tests find no session. */
    public static void stop(IamServer server) {
        Manager.getInst().onLogout();
        server.stop();
    }

    public static void login(String loginNo, String password) {
        Msg<LoginUser<NaturalUser>> m = RxUtil.getTacSdkService()
                .natureLoginWithPassword(null, null, null, loginNo, password, null, null).blockingFirst();
        assertEquals(m.getMsg(), "0", m.getCode());
        Manager.getInst().onNaturalLogin(LoginMode.PASSWORD, m.getData(), loginNo);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }
}
