package gov.valbenix.iam.tacsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Parcel;

import com.sun.net.httpserver.HttpServer;

import gov.valbenix.iam.rx.RxLifecycle;
import gov.valbenix.iam.tacsdk.api.AccountExistException;
import gov.valbenix.iam.tacsdk.api.ActivateException;
import gov.valbenix.iam.tacsdk.api.ApiException;
import gov.valbenix.iam.tacsdk.api.NeedBindThirdUserException;
import gov.valbenix.iam.tacsdk.api.NeedCompeleteCertInfoException;
import gov.valbenix.iam.tacsdk.api.NeedFaceAuthException;
import gov.valbenix.iam.tacsdk.api.NeedLoginException;
import gov.valbenix.iam.tacsdk.api.OpenCtidException;
import gov.valbenix.iam.tacsdk.api.Status;
import gov.valbenix.iam.tacsdk.api.Transaction;
import gov.valbenix.iam.tacsdk.api.UserType;
import gov.valbenix.iam.tacsdk.rpc.msg.Msg;
import gov.valbenix.iam.tacsdk.rpc.msg.NaturalUser;
import gov.valbenix.iam.tacsdk.rpc.msg.Token;
import gov.valbenix.iam.tacsdk.utils.RxBus;
import gov.valbenix.iam.tacsdk.utils.RxUtil;
import gov.valbenix.iam.tacsdk.utils.SpUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.TestObserver;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Base64;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The SDK's network pipeline (TacSdk.init, RxUtil, ACLConverter, SecOkHttpInterceptor, the Gson
 * converter and Msg.validate) against a small server on 127.0.0.1 that checks the wire protocol
 * with its own SM4 and SM3 code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TacSdkPipelineTest {
    /**
     * SEC is 16 ASCII bytes, which sm4() uses as the 128-bit SM4 key; KEY is appended to the
     * string that assertSigned hashes, and ID must come back in a request header.
     */
    private static final String ID = "test-client", KEY = "test-sign-key", SEC = "0123456789abcdef";

    /** One request as the server saw it: path, headers, query and form (names as sent, values decoded). */
    static class Req {
        String path;
        /**
         * HttpServer normalizes the case of header names, so lookups here ignore case.
         */
        Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        /**
         * TreeMaps keep names sorted, which makes keySet().toString() stable and gives
         * assertSigned its sorted order.
         */
        Map<String, String> query = new TreeMap<>();
        Map<String, String> form = new TreeMap<>();
    }

    private HttpServer server;
    /**
     * Written on the server's handler thread while the test thread reads it.
     */
    private final List<Req> requests = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the path with "/tacs-app/" stripped; each request polls one reply from the front of
     * its queue.
     */
    private final Map<String, Deque<String>> replies = new ConcurrentHashMap<>();

    @Before
    public void setUp() throws Exception {
        // Set before TacSdk.init, so the client and these checks share the same id, key and
        // secret.
        System.setProperty("tacsdk.access.id", ID);
        System.setProperty("tacsdk.access.key", KEY);
        System.setProperty("tacsdk.access.sec", SEC);
        // Port 0 lets the system pick a free port, which is read back for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            Req r = new Req();
            r.path = ex.getRequestURI().getPath();
            // Only the first value of each header is kept.
            ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k, v.get(0)));
            parse(ex.getRequestURI().getRawQuery(), r.query);
            parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), r.form);
            requests.add(r);
            // Example: "/tacs-app/base/get_ticket" looks up the queue stored under
            // "base/get_ticket".
            Deque<String> q = replies.get(r.path.replace("/tacs-app/", ""));
            byte[] out = (q == null || q.isEmpty() ? "{\"code\":\"0\"}" : q.poll()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The path assertions below show requests still arriving under /tacs-app/, so the
        // "/portal/?x=1" part of this URL does not reach request paths.
        TacSdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/portal/?x=1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("tacsdk.access.id");
        System.clearProperty("tacsdk.access.key");
        System.clearProperty("tacsdk.access.sec");
    }

    /** A device name outside ASCII still lets requests go out: okhttp refuses such header values. */
    @Test
    public void aDeviceNameOutsideAsciiStillSendsRequests() {
        // The model is set before init is called again, so the newly built client picks up the
        // non-ASCII name.
        ShadowBuild.setModel("华为Mate40");
        TacSdk.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.getAddress().getPort() + "/portal/?x=1");
        await(RxUtil.getTacSdkService().sendMobileVerifyCode("13800000000", "zcyw").compose(RxUtil.netTransformer())).assertNoErrors();
        String agent = requests.get(0).headers.get("User-Agent");
        // Each of the two non-ASCII characters arrives as '?', while the ASCII rest of the name is
        // kept.
        assertTrue(agent, agent.contains("??Mate40"));
    }

    /** Form and query names go out under their KV names, @Enc values SM4-encrypted, and the signature covers them. */
    @Test
    public void requestCarriesWireNamesEncryptedFieldsAndSignature() throws Exception {
        await(RxUtil.getTacSdkService().sendMobileVerifyCode("13800000000", "zcyw").compose(RxUtil.netTransformer()));
        await(RxUtil.getTacSdkService().natureGetUserInfoByCert("111", "11010119900307447X").compose(RxUtil.netTransformer()));

        Req post = requests.get(0);
        assertEquals("/tacs-app/base/send_mobile_verify_code", post.path);
        // Only two form fields are sent, both under wire names.
        assertEquals("[O3Gr, TJ26Hg]", post.form.keySet().toString());
        assertEquals("zcyw", post.form.get("O3Gr"));
        // Decrypting with this test's own SM4 code proves that the client encrypted the value with
        // the shared secret.
        assertEquals("13800000000", sm4(Cipher.DECRYPT_MODE, post.form.get("TJ26Hg")));
        assertSigned(post);

        Req get = requests.get(1);
        assertEquals("/tacs-app/nature/getUserInfoByCert", get.path);
        // certType travels in plain text, while the certificate number is encrypted.
        assertEquals("[certType, xmEdh19O]", get.query.keySet().toString());
        assertEquals("11010119900307447X", sm4(Cipher.DECRYPT_MODE, get.query.get("xmEdh19O")));
        assertSigned(get);
    }

    /**
     * Example of the string that gets hashed: query and form {a=1, b=2} plus the three headers,
     * sorted by name, give "FQnbbwJ1H=…&MLez3gET=…&a=1&b=2&axtGM=…&key=test-sign-key"; its SM3
     * digest in lowercase hex must equal the jfL8MSNf header.
     */
    private void assertSigned(Req r) throws Exception {
        assertEquals(ID, r.headers.get("MLez3gET"));
        assertTrue(r.headers.get("FQnbbwJ1H").matches("\\d{13}"));
        // Present but empty in these tests, because no login token is stored.
        assertEquals("", r.headers.get("VYvBW2eq"));
        Map<String, String> signed = new TreeMap<>(r.query);
        // Form values overwrite query values that share a name.
        signed.putAll(r.form);
        for (String h : new String[]{"FQnbbwJ1H", "axtGM", "MLez3gET"}) {
            signed.put(h, r.headers.get(h));
        }
        StringBuilder sb = new StringBuilder();
        signed.forEach((k, v) -> sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v));
        sb.append("&key=").append(KEY);
        byte[] sm3 = MessageDigest.getInstance("SM3", new BouncyCastleProvider()).digest(sb.toString().getBytes(StandardCharsets.UTF_8));
        assertEquals(Hex.toHexString(sm3), r.headers.get("jfL8MSNf"));
    }

    /** 80011 renews the session over base/delay_token, announces it once stored, and replays the request once; 80012 asks for a new login. */
    @Test
    public void expiredTokenIsRenewedAndTheRequestReplayed() {
        Token old = new Token();
        old.setTokenSNO("old-sno");
        old.setRefreshToken("refresh-1");
        SpUtil.setLoginToken(old);
        // get_ticket answers 80011 first, then the ticket for the replayed request, and finally
        // 80012 for the second call at the end of the test.
        reply("base/get_ticket", "{\"code\":\"80011\"}", "{\"code\":\"0\",\"data\":\"ticket-1\"}", "{\"code\":\"80012\"}");
        reply("base/delay_token", "{\"code\":\"0\",\"data\":{\"tokenSNO\":\"new-sno\",\"fromTime\":1700000000000}}");
        List<String> seenAtLogin = new CopyOnWriteArrayList<>();
        // Registered before the request, so it records whichever token is stored at the moment the
        // status event is posted.
        Disposable listener = RxBus.register(Status.class).subscribe(s -> seenAtLogin.add(SpUtil.getLoginToken().getTokenSNO()));

        TestObserver<Msg<String>> t = await(RxUtil.getTacSdkService().getTicket("ignored").compose(RxUtil.netTransformer()));
        t.assertNoErrors();
        assertEquals("ticket-1", t.values().get(0).getData());
        assertEquals("[/tacs-app/base/get_ticket, /tacs-app/base/delay_token, /tacs-app/base/get_ticket]",
                paths());
        // The first two requests still carry the old serial in the form; only the replayed request
        // carries the renewed one, in both the form and the header.
        assertEquals("old-sno", requests.get(0).form.get("VYvBW2eq"));
        assertEquals("old-sno", requests.get(1).form.get("VYvBW2eq"));
        assertEquals("new-sno", requests.get(2).form.get("VYvBW2eq"));
        assertEquals("new-sno", requests.get(2).headers.get("VYvBW2eq"));
        assertEquals("new-sno", SpUtil.getLoginToken().getTokenSNO());
        assertEquals("[new-sno]", seenAtLogin.toString()); // a listener of the login event reads the new token
        listener.dispose();

        // The third queued reply, 80012, surfaces as NeedLoginException.
        await(RxUtil.getTacSdkService().getTicket("ignored").compose(RxUtil.netTransformer()))
                .assertError(NeedLoginException.class);
    }

    /** Each failure code becomes its own exception; 90125 carries the data to complete. */
    @Test
    public void replyCodesMapToTheirExceptions() throws Exception {
        // Every one of these codes passes validate without throwing.
        for (String ok : new String[]{"0", "70000", "80000", "90000", "200"}) {
            msg(ok, null).validate();
        }
        // Code "1" matches no special case and falls through to the base ApiException; the exact
        // getClass comparison below rules out a parent or sibling class.
        Object[][] cases = {{"90099", NeedBindThirdUserException.class}, {"90079", ActivateException.class},
                {"80089", ActivateException.class}, {"90012", AccountExistException.class},
                {"90404", NeedFaceAuthException.class}, {"70024", OpenCtidException.class}, {"1", ApiException.class}};
        for (Object[] c : cases) {
            try {
                msg((String) c[0], "m").validate();
                // fail throws an AssertionError, which the ApiException catch does not swallow, so
                // a code that does not throw fails the test.
                fail((String) c[0]);
            } catch (ApiException e) {
                assertEquals((String) c[0], c[1], e.getClass());
            }
        }
        try {
            // A null message is replaced by the SDK's unknown-error string.
            msg("1", null).validate();
            fail();
        } catch (ApiException e) {
            assertEquals(RuntimeEnvironment.getApplication().getString(R.string.tacsdk_toast_error_unknown), e.getMessage());
        }

        // Code 90125 still has its data parsed, and the exception carries that data.
        reply("nature/get_user_info", "{\"code\":\"90125\",\"data\":{\"certType\":\"111\",\"ctId\":{\"name\":\"张三\",\"certNo\":\"1101\"}}}");
        TestObserver<Msg<NaturalUser>> t = await(RxUtil.getTacSdkService().natureGetInfo("x").compose(RxUtil.netTransformer()));
        t.assertError(NeedCompeleteCertInfoException.class);
        assertEquals("张三", ((NeedCompeleteCertInfoException) t.errors().get(0)).getData().getCtId().getName());
    }

    /** The natural person's fields arrive SM4-encrypted and are decrypted once, however often decrypte is called. */
    @Test
    public void naturalUserFieldsAreDecryptedOnce() throws Exception {
        // The name fields are encrypted here with the same SM4 key the client uses; mobile is left
        // out on purpose.
        reply("nature/get_user_info", "{\"code\":\"0\",\"data\":{\"account\":{\"loginNo\":\"" + sm4(Cipher.ENCRYPT_MODE, "zhang01")
                + "\",\"name\":\"" + sm4(Cipher.ENCRYPT_MODE, "张三") + "\",\"autonym\":\"4\"},\"extInfo\":{}}}");
        NaturalUser user = await(RxUtil.getTacSdkService().natureGetInfo("x").compose(RxUtil.netTransformer()))
                .values().get(0).getData();
        user.decrypte();
        // The second call must leave the already decrypted values as they are.
        user.decrypte();
        assertEquals("zhang01", user.getAccount().getLoginNo());
        assertEquals("张三", user.getAccount().getName());
        // An absent field reads back as an empty string, not null.
        assertEquals("", user.getAccount().getMobile());
    }

    /** A request bound to an activity is dropped when the activity is destroyed (RxLifecycle from TacSdk.init). */
    @Test
    public void activityBoundStreamEndsOnDestroy() {
        ActivityController<Activity> c = Robolectric.buildActivity(Activity.class).setup();
        // never() would never end by itself, so completion can only come from the destroy binding.
        TestObserver<Object> t = Observable.never()
                .compose(RxLifecycle.with(c.get()).bindOnDestroy()).test();
        t.assertNotComplete();
        c.pause().stop().destroy();
        t.assertComplete();
    }

    /** A transaction handed on in fragment arguments keeps every field through a parcel. */
    @Test
    public void transactionKeepsItsFieldsThroughAParcel() {
        Transaction tx = Transaction.newInstance(UserType.CORPORATION, Transaction.TYPE_FORGET_PASSWORD);
        tx.setNatureIdcardNumberSec("1101**********447X");
        tx.setIdCardNumber("11010119900307447X");
        Parcel p = Parcel.obtain();
        tx.writeToParcel(p, 0);
        // Rewinding to position 0 lets createFromParcel read from the start of what was written.
        p.setDataPosition(0);
        Transaction back = Transaction.CREATOR.createFromParcel(p);
        assertEquals("1101**********447X", back.getNatureIdcardNumberSec());
        assertEquals("11010119900307447X", back.getIdCardNumber());
        // A field that was never set stays null after the round trip.
        assertNull(back.getCertType());
    }

    private static Msg<Void> msg(String code, String text) {
        Msg<Void> m = new Msg<>();
        m.setCode(code);
        m.setMsg(text);
        return m;
    }

    /**
     * Replaces any earlier queue for the path; the replies are served in the order given.
     */
    private void reply(String path, String... json) {
        replies.put(path, new ArrayDeque<>(Arrays.asList(json)));
    }

    private String paths() {
        StringBuilder sb = new StringBuilder("[");
        for (Req r : requests) {
            // A length above 1 means an entry already follows "[", so a separator is needed.
            sb.append(sb.length() > 1 ? ", " : "").append(r.path);
        }
        return sb.append(']').toString();
    }

    /**
     * Polls for up to 10 s of wall time, idling the main looper so results posted to the main
     * thread get delivered. It stops at the first value or error, and the final idle flushes
     * anything posted after the loop ended.
     */
    private static <T> TestObserver<T> await(Observable<T> observable) {
        TestObserver<T> t = observable.test();
        long end = System.currentTimeMillis() + 10_000;
        while (t.valueCount() == 0 && t.errorCount() == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no reply", t.valueCount() + t.errorCount() > 0);
        return t;
    }

    private static String sm4(int mode, String text) throws Exception {
        // ECB with PKCS7 padding, keyed by the UTF-8 bytes of SEC; ciphertext travels as standard
        // Base64.
        Cipher c = Cipher.getInstance("SM4/ECB/PKCS7Padding", new BouncyCastleProvider());
        c.init(mode, new SecretKeySpec(SEC.getBytes(StandardCharsets.UTF_8), "SM4"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(c.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    /**
     * Null or empty input leaves the map untouched. Each pair is split at its first '=' and both
     * sides are URL-decoded, and a repeated name keeps its last value. Every pair must contain
     * '=', otherwise indexOf returns -1 and substring throws.
     */
    private static void parse(String encoded, Map<String, String> into) throws java.io.UnsupportedEncodingException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int i = pair.indexOf('=');
            into.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read stops returning bytes, which happens at end of stream.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
