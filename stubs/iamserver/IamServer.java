/*
 * Stand-in for the identity (IAM) server that the identity SDK (gov.valbenix.iam.tacsdk, module_govlogin)
 * calls at <base>/tacs-app/ (the app's TacSdk.init URL, system property iam.base.url). A plain sign-in
 * service on 127.0.0.1 that lets the SDK's code run: it maps the KV wire names back, checks the signature
 * headers (SignUtil over dataStamp, nonce, accessId and every query and form parameter, keyed with the
 * Access key), SM4-decrypts the [ENC] fields and SM4-encrypts the natural-person fields the client
 * decrypts (SM4Utils with Access.sec), keeps accounts, tokens, SMS codes, service numbers and
 * authorisations in memory and answers Msg{code,msg,data}. The seed accounts come from iam-seed.json.
 * Codes: 0 ok, 80011 token expired (the client then calls base/delay_token), 80012 unknown token,
 * 90079 account not activated, 90012 account exists, 90125 certificate validity to complete (natural login),
 * 700 face check failed, 90001 wrong input,
 * 90002 wrong user name or password, 90003 bad signature, 90004 not found.
 * SMS codes are not sent anywhere: they are printed and readable through smsCode(mobile).
 */
package iamserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import gov.valbenix.iam.tacsdk.rpc.transport.KV;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.Access;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.SM4Utils;
import gov.valbenix.iam.tacsdk.rpc.transport.sec.SignUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class IamServer {

    static final String OK = "0", EXPIRED = "80011", UNKNOWN_TOKEN = "80012", NOT_ACTIVE = "90079",
            EXISTS = "90012", FACE_FAILED = "700", BAD_INPUT = "90001", BAD_LOGIN = "90002", BAD_SIGN = "90003",
            NOT_FOUND = "90004", NEED_CERT_INFO = "90125";
    private static final long STAMP_WINDOW_MS = 5 * 60 * 1000L;
    private static final long SMS_TTL_MS = 5 * 60 * 1000L;

    /** Plain parameter and header names whose wire names KV gives. */
    private static final String[] NAMES = {"acctNo", "acctNoKey", "acctPwd", "agentCert", "agentCertBeginDate",
            "agentCertEndDate", "agentEffDate", "agentExpDate", "agentMobile", "agentName", "aliPayTicket",
            "aliPayToken", "bind", "businessType", "certificateKey", "certificateSNO", "certificateSno", "code",
            "corpName", "corpNo", "corpType", "deviceCode", "dn", "effDate", "endTime", "expDate",
            "idCardControlsVersion", "idNumber", "loginNO", "loginNo", "loginPwd", "mobile", "name", "oldPassword",
            "option", "participation", "password", "photoBase64", "pictureControlsVersion", "qrId", "qrid",
            "result", "security", "serviceSn", "sign", "signOrigin", "streamNumber", "tokenSNO", "type",
            "userName", "userNo", "validateBeginTime", "validateEndTime", "verifyCode", "weiXinTicket",
            "weiXinToken", "dataStamp", "nonce", "accessId", "dataSign", "deviceNo", "ticketSNO", "trustAcctNo"};
    private static final Map<String, String> PLAIN = new HashMap<>();

    static {
        for (String n : NAMES) {
            PLAIN.put(KV.k(n), n);
        }
    }

    private final Gson gson = new Gson();
    private final SM4Utils sm4 = new SM4Utils();
    private final SecureRandom random = new SecureRandom();
    private final Access access;
    private final long tokenTtlMs = Long.getLong("iam.token.ttl.ms", 30 * 60 * 1000L);
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();

    private final Seed seed;
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, String[]> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, ServiceSn> serviceSns = new ConcurrentHashMap<>();
    private final Set<String> nonces = ConcurrentHashMap.newKeySet();

    // ---- accounts (field names as in the seed file) ----

    static final class Seed {
        List<Staff> staff = new ArrayList<>();
        List<Natural> naturals = new ArrayList<>();
        List<Corp> corps = new ArrayList<>();
        List<CorpKind> corpTypes = new ArrayList<>();
        List<JsonObject> certTypes = new ArrayList<>();
    }

    static final class Staff {
        String loginNo, password;
        JsonObject staff;
    }

    static final class Natural {
        String userId, loginNo, password, mobile, name, cert, certType, certNation, certFromDate, certToDate,
                certKey, autonym, sscNo, gongTag, gongEndDate;
        boolean active, hoofoo, hoofooProtect, realName;
    }

    static final class Corp {
        String certificateKey, loginNo, password, corpName, creditNo, corpType, legalName, legalCert,
                legalCertType, legalMobile, legalCertBeginDate, legalCertEndDate;
        boolean active;
        List<Agent> agents = new ArrayList<>();
    }

    static final class Agent {
        String accountId, loginNo, password, name, cert, mobile, certFromDate, certToDate, fromDate, toDate,
                isBindFlag;
    }

    static final class CorpKind {
        String code, name;
        List<String> certTypes = new ArrayList<>();
    }

    static final class Session {
        String tokenSNO, refreshToken, ticket, subjectType, accountType;
        long fromTime, toTime;
        Staff staff;
        Natural natural;
        Corp corp;
        Agent agent;
    }

    static final class ServiceSn {
        Corp corp;
        String mobile;
        boolean verified;
    }

    static final class Fail extends RuntimeException {
        final String code;
        JsonElement data = JsonNull.INSTANCE;

        Fail(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Api {
        Object call(Req r);
    }

    /** One request with its parameter names mapped back to the plain names. */
    final class Req {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, String> headers = new HashMap<>();

        String s(String name) {
            return params.get(name);
        }

        String need(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                throw new Fail(BAD_INPUT, "缺少参数 " + name);
            }
            return v;
        }

        /** An [ENC] field, SM4-decrypted. */
        String enc(String name) {
            String v = params.get(name);
            if (v == null || v.isEmpty()) {
                return v;
            }
            try {
                return sm4.decryptData_ECB(v, access.sec);
            } catch (RuntimeException e) {
                throw new Fail(BAD_INPUT, "参数 " + name + " 解密失败");
            }
        }

        String needEnc(String name) {
            need(name);
            return enc(name);
        }

        String token() {
            String t = params.get("tokenSNO");
            return t == null || t.isEmpty() ? headers.get("tokenSNO") : t;
        }

        /** The session of the token sent: 80012 for an unknown one, 80011 for an expired one. */
        Session session() {
            Session s = known(token());
            if (System.currentTimeMillis() > s.toTime) {
                throw new Fail(EXPIRED, "登录已过期");
            }
            return s;
        }

        Natural natural() {
            Session s = session();
            if (s.natural == null) {
                throw new Fail(UNKNOWN_TOKEN, "非自然人登录");
            }
            return s.natural;
        }

        Corp corp() {
            Session s = session();
            if (s.corp == null) {
                throw new Fail(UNKNOWN_TOKEN, "非法人登录");
            }
            return s.corp;
        }

        String photo() {
            String p = need("photoBase64").replaceAll("\\s", "");
            try {
                // Any photo passes here if, once whitespace is removed, it decodes as Base64 to at
                // least one byte, so only bad Base64 or an empty decode gives 700. No face is
                // compared with the account's person, unlike a face-verification service, which
                // rejects a photo of someone else.
                if (Base64.getDecoder().decode(p).length > 0) {
                    return p;
                }
            } catch (IllegalArgumentException ignored) {
            }
            throw new Fail(FACE_FAILED, "人脸比对失败");
        }
    }

    private IamServer(int port) throws IOException {
        access = Access.hostEnv("127.0.0.1");
        try (InputStream in = IamServer.class.getResourceAsStream("iam-seed.json")) {
            seed = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        }
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/tacs-app/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** Starts a server on 127.0.0.1 at port (0: any free port). */
    public static IamServer start(int port) throws IOException {
        return new IamServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The URL to hand to TacSdk.init (system property iam.base.url). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code issued to mobile, or null. */
    public String smsCode(String mobile) {
        String[] c = smsCodes.get(mobile);
        return c == null ? null : c[0];
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        IamServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8050);
        System.out.println("IAM stand-in at " + s.baseUrl() + "tacs-app/");
    }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        JsonObject reply = new JsonObject();
        try {
            String path = ex.getRequestURI().getRawPath().substring("/tacs-app/".length());
            Api api = routes.get(ex.getRequestMethod() + " " + path);
            if (api == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Req r = read(ex);
            Object data = api.call(r);
            reply.addProperty("code", OK);
            reply.addProperty("msg", "成功");
            reply.add("data", data == null ? JsonNull.INSTANCE
                    : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        } catch (Fail f) {
            reply.addProperty("code", f.code);
            reply.addProperty("msg", f.getMessage());
            reply.add("data", f.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("code", "500");
            reply.addProperty("msg", "服务器内部错误");
            reply.add("data", JsonNull.INSTANCE);
        }
        byte[] out = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Reads query and form, checks the signature and maps the names back. */
    private Req read(HttpExchange ex) throws IOException {
        Map<String, String> signMap = new HashMap<>();
        Req r = new Req();
        parse(ex.getRequestURI().getRawQuery(), signMap);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            parse(body.toString("UTF-8"), signMap);
        }
        for (Map.Entry<String, String> e : signMap.entrySet()) {
            r.params.put(PLAIN.getOrDefault(e.getKey(), e.getKey()), e.getValue());
        }
        for (String n : new String[]{"dataStamp", "nonce", "accessId", "dataSign", "tokenSNO", "deviceCode",
                "signOrigin", "sign"}) {
            String v = ex.getRequestHeaders().getFirst(KV.k(n));
            if (v != null) {
                r.headers.put(n, v);
            }
        }
        String stamp = r.headers.get("dataStamp"), nonce = r.headers.get("nonce"), id = r.headers.get("accessId");
        String sign = r.headers.get("dataSign");
        if (stamp == null || nonce == null || sign == null || !access.id.equals(id)) {
            throw new Fail(BAD_SIGN, "签名信息不全");
        }
        signMap.put(KV.k("dataStamp"), stamp);
        signMap.put(KV.k("nonce"), nonce);
        signMap.put(KV.k("accessId"), id);
        if (!SignUtil.signMap(signMap, access.key).equals(sign)) {
            throw new Fail(BAD_SIGN, "签名校验失败");
        }
        try {
            if (Math.abs(System.currentTimeMillis() - Long.parseLong(stamp)) > STAMP_WINDOW_MS) {
                throw new Fail(BAD_SIGN, "请求已过期");
            }
        } catch (NumberFormatException e) {
            throw new Fail(BAD_SIGN, "时间戳无效");
        }
        if (!nonces.add(nonce)) {
            throw new Fail(BAD_SIGN, "重复请求");
        }
        return r;
    }

    private static void parse(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    // ---- sessions and tokens ----

    private Session known(String tokenSNO) {
        Session s = tokenSNO == null ? null : sessions.get(tokenSNO);
        if (s == null) {
            throw new Fail(UNKNOWN_TOKEN, "登录已失效，请重新登录");
        }
        return s;
    }

    private Session open(String subjectType, String accountType) {
        Session s = new Session();
        s.subjectType = subjectType;
        s.accountType = accountType;
        renew(s);
        return s;
    }

    private void renew(Session s) {
        s.tokenSNO = UUID.randomUUID().toString().replace("-", "");
        s.refreshToken = UUID.randomUUID().toString().replace("-", "");
        s.fromTime = System.currentTimeMillis();
        s.toTime = s.fromTime + tokenTtlMs;
        sessions.put(s.tokenSNO, s);
    }

    private JsonObject token(Session s) {
        JsonObject t = new JsonObject();
        t.addProperty("tokenSNO", s.tokenSNO);
        t.addProperty("termType", "APP");
        t.addProperty("fromTime", s.fromTime);
        t.addProperty("toTime", s.toTime);
        t.addProperty("refreshToken", s.refreshToken);
        t.addProperty("accountType", s.accountType);
        t.addProperty("loginType", "AU01");
        t.addProperty("subjectType", s.subjectType);
        return t;
    }

    private JsonObject loginUser(Session s, JsonObject user) {
        JsonObject o = new JsonObject();
        o.add("user", user);
        o.add("token", token(s));
        return o;
    }

    private void dropSessions(Object who) {
        sessions.values().removeIf(s -> s.natural == who || s.corp == who || s.staff == who);
    }

    // ---- SMS codes ----

    private void sendSms(String mobile) {
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new Fail(BAD_INPUT, "手机号码格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + SMS_TTL_MS)});
        System.out.println("IAM stand-in SMS to " + mobile + ": " + code);
    }

    private void checkSms(String mobile, String code) {
        String[] c = mobile == null ? null : smsCodes.get(mobile);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1])) {
            throw new Fail(BAD_INPUT, "短信验证码错误或已过期");
        }
    }

    // ---- look-ups ----

    private Natural naturalBy(String id) {
        for (Natural n : seed.naturals) {
            if (id != null && (id.equals(n.loginNo) || id.equals(n.mobile) || id.equals(n.cert))) {
                return n;
            }
        }
        return null;
    }

    private Natural naturalByCert(String cert) {
        for (Natural n : seed.naturals) {
            if (cert != null && cert.equalsIgnoreCase(n.cert)) {
                return n;
            }
        }
        return null;
    }

    private Natural needNaturalByCert(String cert) {
        Natural n = naturalByCert(cert);
        if (n == null) {
            throw new Fail(NOT_FOUND, "用户不存在");
        }
        return n;
    }

    private Corp corpByCredit(String creditNo) {
        for (Corp c : seed.corps) {
            if (creditNo != null && creditNo.equalsIgnoreCase(c.creditNo)) {
                return c;
            }
        }
        throw new Fail(NOT_FOUND, "法人不存在");
    }

    private Corp corpByKey(String key) {
        for (Corp c : seed.corps) {
            if (c.certificateKey.equals(key)) {
                return c;
            }
        }
        throw new Fail(NOT_FOUND, "法人不存在");
    }

    private Agent agentByKey(Corp c, String key) {
        for (Agent a : c.agents) {
            if (a.accountId.equals(key)) {
                return a;
            }
        }
        throw new Fail(NOT_FOUND, "经办人不存在");
    }

    /** The ID number of the person behind a session. */
    private static String personCert(Session s) {
        if (s.natural != null) {
            return s.natural.cert;
        }
        if (s.agent != null) {
            return s.agent.cert;
        }
        return s.corp == null ? null : s.corp.legalCert;
    }

    /** GB 11643 check of an 18-character resident ID number; other certificate types need only a value. */
    private static void checkId(String certType, String idNumber, String name) {
        if (idNumber == null || idNumber.isEmpty() || name == null || name.isEmpty()) {
            throw new Fail(BAD_INPUT, "证件号码或姓名为空");
        }
        if (certType != null && !"111".equals(certType)) {
            return;
        }
        String id = idNumber.toUpperCase();
        if (!id.matches("\\d{17}[\\dX]")) {
            throw new Fail(BAD_INPUT, "身份证号码格式不正确");
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        if ("10X98765432".charAt(sum % 11) != id.charAt(17)) {
            throw new Fail(BAD_INPUT, "身份证号码校验失败");
        }
    }

    private static void checkPassword(String password) {
        if (password == null || password.length() < 8) {
            throw new Fail(BAD_INPUT, "密码至少 8 位");
        }
    }

    private static String mask(String v) {
        if (v == null || v.length() < 2) {
            return v;
        }
        if (v.length() <= 3) {
            return v.charAt(0) + "*" + v.substring(2);
        }
        int keep = v.length() / 4;
        StringBuilder b = new StringBuilder(v.substring(0, keep));
        for (int i = keep; i < v.length() - keep; i++) {
            b.append('*');
        }
        return b.append(v.substring(v.length() - keep)).toString();
    }

    private String encrypt(String v) {
        return v == null || v.isEmpty() ? v : sm4.encryptData_ECB(v, access.sec);
    }

    // ---- replies ----

    private JsonObject naturalUser(Natural n) {
        JsonObject a = new JsonObject();
        a.addProperty("loginNo", encrypt(n.loginNo));
        a.addProperty("loginNoSec", mask(n.loginNo));
        a.addProperty("mobile", encrypt(n.mobile));
        a.addProperty("mobileSec", mask(n.mobile));
        a.addProperty("name", encrypt(n.name));
        a.addProperty("nameSec", mask(n.name));
        a.addProperty("cert", encrypt(n.cert));
        a.addProperty("certSec", mask(n.cert));
        a.addProperty("certKey", n.certKey);
        a.addProperty("certType", n.certType);
        a.addProperty("certNation", n.certNation);
        a.addProperty("certFromDate", n.certFromDate);
        a.addProperty("certToDate", n.certToDate);
        a.addProperty("autonym", n.autonym);
        a.addProperty("hoofoo", n.hoofoo);
        a.addProperty("hoofooProtect", n.hoofooProtect);
        a.addProperty("realName", n.realName);
        JsonObject i = new JsonObject();
        i.addProperty("userId", n.userId);
        i.addProperty("gongTag", n.gongTag);
        i.addProperty("gongEndDate", n.gongEndDate);
        i.addProperty("sscNo", encrypt(n.sscNo));
        i.addProperty("sscNoSec", encrypt(mask(n.sscNo)));
        JsonObject u = new JsonObject();
        u.add("account", a);
        u.add("extInfo", i);
        return u;
    }

    private JsonObject corpUser(Corp c, Agent agent) {
        JsonObject a = new JsonObject();
        a.addProperty("loginNo", c.loginNo);
        a.addProperty("loginNoSec", mask(c.loginNo));
        a.addProperty("name", c.corpName);
        a.addProperty("creditNo", c.creditNo);
        a.addProperty("type", c.corpType);
        a.addProperty("legalName", c.legalName);
        a.addProperty("legalNameSec", mask(c.legalName));
        a.addProperty("legalMobileSec", mask(c.legalMobile));
        a.addProperty("legalCertNoSec", mask(c.legalCert));
        JsonObject u = new JsonObject();
        u.add("account", a);
        u.add("agenter", agent == null ? JsonNull.INSTANCE : agenter(agent));
        return u;
    }

    private String bindFlag(Agent a) {
        return naturalByCert(a.cert) == null ? "0" : a.isBindFlag;
    }

    private JsonObject agenter(Agent a) {
        JsonObject o = new JsonObject();
        o.addProperty("accountId", a.accountId);
        o.addProperty("loginNo", a.loginNo);
        o.addProperty("loginNoSec", mask(a.loginNo));
        o.addProperty("loginNoKey", a.accountId);
        o.addProperty("cert", a.cert);
        o.addProperty("certSec", mask(a.cert));
        o.addProperty("certFromDate", a.certFromDate);
        o.addProperty("certToDate", a.certToDate);
        o.addProperty("fromDate", a.fromDate);
        o.addProperty("toDate", a.toDate);
        o.addProperty("mobile", a.mobile);
        o.addProperty("mobileSec", mask(a.mobile));
        o.addProperty("name", a.name);
        o.addProperty("nameSec", mask(a.name));
        o.addProperty("isBindFlag", bindFlag(a));
        return o;
    }

    private JsonObject myCorp(Corp c) {
        JsonObject o = new JsonObject();
        o.addProperty("certificateSno", c.creditNo);
        o.addProperty("certificateKey", c.certificateKey);
        o.addProperty("corpName", c.corpName);
        o.addProperty("corpType", c.corpType);
        o.addProperty("legalUserMobile", mask(c.legalMobile));
        o.addProperty("legalUserName", c.legalName);
        o.addProperty("legalUserCert", mask(c.legalCert));
        o.addProperty("legalCertBeginDate", c.legalCertBeginDate);
        o.addProperty("legalCertEndDate", c.legalCertEndDate);
        return o;
    }

    private JsonArray certTypes(List<String> codes) {
        JsonArray a = new JsonArray();
        for (JsonObject t : seed.certTypes) {
            if (codes == null || codes.contains(t.get("codeId").getAsString())) {
                a.add(t);
            }
        }
        return a;
    }

    private Object naturalLogin(Natural n) {
        if (!n.active) {
            throw new Fail(NOT_ACTIVE, "账号未激活");
        }
        if (n.certFromDate == null || n.certFromDate.isEmpty() || n.certToDate == null || n.certToDate.isEmpty()) {
            // the certificate's validity is missing: the client completes it (supplyInformation) and logs in again
            Fail f = new Fail(NEED_CERT_INFO, "请完善证件信息");
            JsonObject person = new JsonObject();
            person.addProperty("name", n.name);
            person.addProperty("certNo", n.cert);
            JsonObject d = new JsonObject();
            d.addProperty("certType", n.certType);
            d.add("111".equals(n.certType) ? "ctId" : "ctOther", person);
            f.data = d;
            throw f;
        }
        Session s = open("NATURE", null);
        s.natural = n;
        return loginUser(s, naturalUser(n));
    }

    private Object corpLogin(Corp c, Agent a) {
        Session s = open("CORPORATION", a == null ? "2001" : "2004");
        s.corp = c;
        s.agent = a;
        return loginUser(s, corpUser(c, a));
    }

    // ---- endpoints ----

    private void on(String verbAndPath, Api api) {
        routes.put(verbAndPath, api);
    }

    private void routes() {
        // staff (module_govlogin) and the session calls of the app's start path
        on("POST staff/login", r -> {
            String loginNo = r.needEnc("loginNo"), pwd = r.needEnc("loginPwd");
            for (Staff st : seed.staff) {
                if (st.loginNo.equals(loginNo) && st.password.equals(pwd)) {
                    Session s = open("GOVERNMENT", null);
                    s.staff = st;
                    JsonObject u = new JsonObject();
                    u.add("staff", st.staff);
                    return loginUser(s, u);
                }
            }
            throw new Fail(BAD_LOGIN, "用户名或密码错误");
        });
        on("POST staff/get_user_info", r -> {
            Session s = r.session();
            if (s.staff == null) {
                throw new Fail(UNKNOWN_TOKEN, "非政务人员登录");
            }
            JsonObject u = new JsonObject();
            u.add("staff", s.staff.staff);
            return u;
        });
        on("POST staff/logout", this::logout);
        on("POST base/logout", this::logout);
        on("POST base/get_ticket", r -> {
            Session s = r.session();
            s.ticket = "ST-" + UUID.randomUUID();
            return s.ticket;
        });
        on("POST base/get_token", r -> token(r.session()));
        on("POST base/delay_token", r -> {
            Session s = known(r.token());
            sessions.remove(s.tokenSNO);
            renew(s);
            return token(s);
        });

        // base
        on("GET base/get_service_sn", r -> newServiceSn());
        on("POST base/get_stream_number", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("streamNumber", UUID.randomUUID().toString().replace("-", ""));
            byte[] challenge = new byte[16];
            random.nextBytes(challenge);
            o.addProperty("randomData", Base64.getEncoder().encodeToString(challenge));
            return o;
        });
        on("POST base/send_mobile_verify_code", r -> {
            r.need("type");
            sendSms(r.needEnc("mobile"));
            return null;
        });
        on("POST base/check_mobile_verify_code", r -> {
            checkSms(r.needEnc("mobile"), r.need("verifyCode"));
            return null;
        });
        on("POST base/real_name_authorization", r -> {
            // Any name comes back with the fixed level "3" as long as the ID number's check digit
            // is right. The name is never matched against the ID number, as it would be in a
            // real-name check against a registry.
            checkId("111", r.needEnc("idNumber"), r.need("name"));
            return "3";
        });

        // natural persons: registration and activation
        on("POST nature/check_account_exist", r -> {
            if (naturalBy(r.needEnc("userNo")) != null) {
                throw new Fail(EXISTS, "账号已存在");
            }
            return null;
        });
        on("POST nature/register", r -> {
            String mobile = r.needEnc("mobile"), id = r.needEnc("idNumber"), userName = r.enc("userName");
            String password = r.needEnc("password");
            checkSms(mobile, r.need("verifyCode"));
            checkId(r.s("certType"), id, r.need("name"));
            checkPassword(password);
            if (naturalBy(userName) != null || naturalBy(mobile) != null || naturalByCert(id) != null) {
                throw new Fail(EXISTS, "账号已存在");
            }
            Natural n = newNatural(id, r.s("name"), r.s("certType"), r.s("certNation"), r.s("validateBeginTime"),
                    r.s("validateEndTime"), r.s("userRealLvl"));
            if (userName != null && !userName.isEmpty()) {
                n.loginNo = userName;
            }
            n.mobile = mobile;
            n.password = password;
            return null;
        });
        on("POST nature/register/registerWithCardInfo", r -> {
            String id = r.needEnc("idNumber");
            checkId("111", id, r.need("name"));
            r.photo();
            return register(id, r.s("name"), null, null, "4");
        });
        on("POST nature/register/registerWithFour", r -> {
            String id = r.needEnc("idNumber");
            checkId("111", id, r.need("name"));
            return register(id, r.s("name"), r.need("validateBeginTime"), r.need("validateEndTime"), "3");
        });
        on("POST nature/register/supplyAccount", r -> {
            String mobile = r.needEnc("mobile"), password = r.needEnc("password");
            checkSms(mobile, r.need("verifyCode"));
            checkPassword(password);
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            if (!n.name.equals(r.s("name"))) {
                throw new Fail(BAD_INPUT, "姓名与证件不符");
            }
            n.mobile = mobile;
            n.password = password;
            n.certFromDate = r.s("validateBeginTime");
            n.certToDate = r.s("validateEndTime");
            return n.loginNo;
        });
        on("POST nature/register/active", r -> {
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            String mobile = r.needEnc("mobile"), password = r.needEnc("password");
            checkSms(mobile, r.need("verifyCode"));
            checkPassword(password);
            n.mobile = mobile;
            n.password = password;
            n.active = true;
            return null;
        });
        on("PUT nature/register/activeByFace", r -> {
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            r.photo();
            String password = r.needEnc("password");
            checkPassword(password);
            n.password = password;
            n.active = true;
            return naturalLogin(n);
        });
        on("PUT nature/register/supplyInformation", r -> {
            String id = r.needEnc("idNumber");
            Natural n = needNaturalByCert(id);
            checkId(r.s("certType"), id, r.need("name"));
            r.need("validateBeginTime");
            r.need("validateEndTime");
            n.name = r.s("name");
            n.certType = r.s("certType");
            n.certNation = r.s("certNation");
            n.certFromDate = r.s("validateBeginTime");
            n.certToDate = r.s("validateEndTime");
            return n.loginNo;
        });
        on("PUT nature/register/cancelAccount", r -> {
            Natural n = r.natural();
            r.photo();
            seed.naturals.remove(n);
            dropSessions(n);
            return n.userId;
        });
        on("GET nature/get_naturetype_list", r -> certTypes(null));

        // natural persons: login and session
        on("POST nature/checkUserNo", r -> {
            Natural n = naturalBy(r.needEnc("loginNo"));
            if (n == null) {
                throw new Fail(NOT_FOUND, "用户不存在");
            }
            if (!n.active) {
                throw new Fail(NOT_ACTIVE, "账号未激活");
            }
            return null;
        });
        on("POST nature/login", r -> {
            Natural n = naturalBy(r.needEnc("userName"));
            if (n == null || n.password == null || !n.password.equals(r.needEnc("password"))) {
                throw new Fail(BAD_LOGIN, "用户名或密码错误");
            }
            return naturalLogin(n);
        });
        on("POST nature/face_login", r -> {
            Natural n = naturalBy(r.needEnc("userName"));
            if (n == null) {
                throw new Fail(BAD_LOGIN, "用户不存在");
            }
            r.photo();
            return naturalLogin(n);
        });
        on("GET nature/get_user_info", r -> naturalUser(r.natural()));
        on("POST nature/update_hf_status", r -> {
            r.natural().hoofoo = Boolean.parseBoolean(r.need("bind"));
            return null;
        });
        on("POST nature/bind_login_status", r -> {
            r.natural().hoofooProtect = Boolean.parseBoolean(r.need("bind"));
            return null;
        });
        on("PUT nature/update_user_info", r -> {
            Natural n = r.natural();
            n.gongTag = r.need("participation");
            n.gongEndDate = r.s("endTime");
            return null;
        });

        // natural persons: real-name level and second authentication
        on("POST nature/real_name_authorization", r -> realName(r, r.natural(), "3"));
        on("POST nature/check_real_man", r -> {
            r.photo();
            return raise(r.natural(), "4");
        });
        on("POST nature/check_real_dn", r -> {
            r.need("streamNumber");
            r.photo();
            return raise(r.natural(), "5");
        });
        on("POST nature/sec_auth/real_name_authorization", r -> {
            realName(r, r.natural(), null);
            return null;
        });
        on("POST nature/sec_auth/check_real_man", r -> {
            r.natural();
            r.photo();
            return null;
        });
        on("POST nature/sec_auth/check_real_dn", r -> {
            r.natural();
            r.need("streamNumber");
            r.photo();
            return null;
        });
        on("POST nature/sec_auth/password", r -> {
            Natural n = r.natural();
            if (n.password == null || !n.password.equals(r.needEnc("password"))) {
                throw new Fail(BAD_LOGIN, "密码错误");
            }
            return null;
        });

        // natural persons: passwords, phone, login name
        on("POST nature/check_user_exist", r -> {
            Natural n = naturalByCert(r.needEnc("idNumber"));
            if (n == null || !r.needEnc("mobile").equals(n.mobile)) {
                throw new Fail(NOT_FOUND, "证件号码与手机号码不匹配");
            }
            return null;
        });
        on("GET nature/getUserInfoByCert", r -> {
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            if (!n.active) {
                throw new Fail(NOT_ACTIVE, "账号未激活");
            }
            JsonObject o = new JsonObject();
            o.addProperty("certKey", n.certKey);
            o.addProperty("certNation", n.certNation);
            o.addProperty("certNo", n.cert);
            o.addProperty("certType", n.certType);
            o.addProperty("desensitizationCertNo", mask(n.cert));
            o.addProperty("desensitizationLoginNo", mask(n.loginNo));
            o.addProperty("desensitizationMobilePhone", mask(n.mobile));
            o.addProperty("desensitizationUserName", mask(n.name));
            o.addProperty("loginNo", n.loginNo);
            o.addProperty("mobilePhone", n.mobile);
            o.addProperty("userName", n.name);
            return o;
        });
        on("PUT nature/forgetPwdMobilePhone", r -> {
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            String mobile = r.needEnc("mobile"), password = r.needEnc("password");
            if (!mobile.equals(n.mobile) || !n.name.equals(r.need("name"))) {
                throw new Fail(BAD_INPUT, "信息不匹配");
            }
            checkSms(mobile, r.need("verifyCode"));
            checkPassword(password);
            n.password = password;
            return null;
        });
        on("PUT nature/retrieve_password_by_realman", r -> {
            Natural n = needNaturalByCert(r.needEnc("idNumber"));
            if (!n.name.equals(r.need("name"))) {
                throw new Fail(BAD_INPUT, "姓名与证件不符");
            }
            r.photo();
            String password = r.needEnc("password");
            checkPassword(password);
            n.password = password;
            return null;
        });
        on("PUT nature/setPassWordByToken", r -> {
            String password = r.needEnc("password");
            checkPassword(password);
            r.natural().password = password;
            return null;
        });
        // the password page asks this for a corporation's session too
        on("PUT nature/checkPasswordLoss", r -> {
            Session s = r.session();
            return (s.corp != null ? s.corp.password : r.natural().password) == null ? "0" : "1";
        });
        on("PUT nature/update_password", r -> {
            Natural n = r.natural();
            String old = r.enc("oldPassword"), password = r.needEnc("password");
            if (n.password != null && !n.password.equals(old)) {
                throw new Fail(BAD_LOGIN, "原密码错误");
            }
            checkPassword(password);
            n.password = password;
            return null;
        });
        on("PUT nature/update_phone", r -> {
            Natural n = r.natural();
            String mobile = r.needEnc("mobile");
            checkSms(mobile, r.need("verifyCode"));
            Natural other = naturalBy(mobile);
            if (other != null && other != n) {
                throw new Fail(EXISTS, "手机号码已被使用");
            }
            n.mobile = mobile;
            return null;
        });
        on("PUT nature/update_login_no", r -> {
            Natural n = r.natural();
            String loginNo = r.needEnc("loginNo");
            checkSms(n.mobile, r.need("verifyCode"));
            Natural other = naturalBy(loginNo);
            if (other != null && other != n) {
                throw new Fail(EXISTS, "登录名已被使用");
            }
            n.loginNo = loginNo;
            return null;
        });

        // natural persons: authorisations offered by corporations
        on("GET nature/get_auth_list", r -> {
            Natural n = r.natural();
            JsonArray a = new JsonArray();
            for (Corp c : seed.corps) {
                for (Agent ag : c.agents) {
                    if (ag.cert.equalsIgnoreCase(n.cert) && ("2".equals(ag.isBindFlag) || "3".equals(ag.isBindFlag))) {
                        JsonObject o = new JsonObject();
                        o.addProperty("certificateSno", c.creditNo);
                        o.addProperty("certificateKey", c.certificateKey);
                        o.addProperty("corpName", c.corpName);
                        o.addProperty("status", ag.isBindFlag);
                        a.add(o);
                    }
                }
            }
            return a;
        });
        on("POST nature/confirm_auth", r -> {
            Natural n = r.natural();
            Corp c = corpByKey(r.need("certificateKey"));
            boolean accept = "1".equals(r.need("option"));
            for (Agent ag : c.agents) {
                if (ag.cert.equalsIgnoreCase(n.cert) && "2".equals(ag.isBindFlag)) {
                    ag.isBindFlag = accept ? "3" : "1";
                    return null;
                }
            }
            throw new Fail(NOT_FOUND, "没有待确认的授权");
        });

        // QR code confirm
        on("POST proxy/login", r -> {
            // A QR confirmation only checks the natural person's session and that businessType and
            // qrId are present. No QR code is looked up or marked as confirmed, unlike a QR
            // sign-in, where confirming lets in the device that showed the code.
            r.natural();
            r.need("businessType");
            r.need("qrId");
            return null;
        });
        on("POST proxy/face", r -> {
            r.natural();
            r.need("businessType");
            r.need("qrId");
            r.photo();
            return null;
        });

        // corporations: types, registration, activation, login
        on("GET corp/get_corp_type_list", r -> {
            JsonArray a = new JsonArray();
            for (CorpKind k : seed.corpTypes) {
                JsonObject o = new JsonObject();
                o.addProperty("code", k.code);
                o.addProperty("name", k.name);
                a.add(o);
            }
            return a;
        });
        on("PUT corp/corpTypeRef", r -> {
            JsonArray a = new JsonArray();
            for (CorpKind k : seed.corpTypes) {
                JsonObject o = new JsonObject();
                o.addProperty("corpType", k.code);
                o.add("corpSub", certTypes(k.certTypes));
                a.add(o);
            }
            return a;
        });
        on("POST corp/check_corp_code_exist", r -> {
            String credit = r.need("certificateSNO");
            for (Corp c : seed.corps) {
                if (c.creditNo.equalsIgnoreCase(credit)) {
                    throw new Fail(EXISTS, "法人已注册");
                }
            }
            return null;
        });
        on("POST corp/register", r -> {
            String credit = r.need("certificateSNO"), id = r.needEnc("idNumber"), userName = r.needEnc("userName");
            String mobile = r.needEnc("mobile"), password = r.needEnc("password");
            checkId(r.s("certType"), id, r.need("name"));
            checkPassword(password);
            for (Corp c : seed.corps) {
                if (c.creditNo.equalsIgnoreCase(credit) || c.loginNo.equals(userName)) {
                    throw new Fail(EXISTS, "法人或登录名已注册");
                }
            }
            Corp c = new Corp();
            c.certificateKey = "corp-" + UUID.randomUUID();
            c.creditNo = credit;
            c.corpName = r.need("corpName");
            c.corpType = r.need("corpType");
            c.legalName = r.s("name");
            c.legalCert = id;
            c.legalCertType = r.s("certType");
            c.legalCertBeginDate = r.s("validateBeginTime");
            c.legalCertEndDate = r.s("validateEndTime");
            c.loginNo = userName;
            c.legalMobile = mobile;
            c.password = password;
            c.active = true;
            seed.corps.add(c);
            return null;
        });
        on("POST corp/activate", r -> {
            // cert is the corporation's credit code; loginNo the login name chosen for it
            Corp c = corpByCredit(r.need("cert"));
            String loginNo = r.needEnc("loginNo"), password = r.needEnc("password");
            if (c.active) {
                throw new Fail(EXISTS, "法人账号已激活");
            }
            for (Corp other : seed.corps) {
                if (other != c && loginNo.equals(other.loginNo)) {
                    throw new Fail(EXISTS, "登录名已被使用");
                }
            }
            checkPassword(password);
            c.loginNo = loginNo;
            c.password = password;
            c.active = true;
            return null;
        });
        on("POST corp/register/corp_active_get_serial_number", r -> {
            Corp c = corpByCredit(r.need("certificateSNO"));
            if (!c.corpName.equals(r.need("corpName")) || !c.corpType.equals(r.need("corpType"))
                    || !c.legalCert.equalsIgnoreCase(r.needEnc("idNumber")) || !c.legalName.equals(r.need("name"))) {
                throw new Fail(BAD_INPUT, "法人信息不匹配");
            }
            if (c.active) {
                throw new Fail(EXISTS, "法人账号已激活");
            }
            String sn = newServiceSn();
            serviceSns.get(sn).corp = c;
            return sn;
        });
        on("POST corp/register/corp_active_by_serial_number", r -> {
            // the serial number is the service number of the activation's checks
            ServiceSn sn = serviceSns.get(r.need("serialNumber"));
            if (sn == null || sn.corp == null || !sn.verified) {
                throw new Fail(NOT_FOUND, "流水号无效或手机号码未验证");
            }
            String mobile = r.needEnc("mobile"), password = r.needEnc("password");
            if (!mobile.equals(sn.mobile)) {
                throw new Fail(BAD_INPUT, "手机号码与验证的不一致");
            }
            checkPassword(password);
            serviceSns.remove(r.s("serialNumber"));
            Corp c = sn.corp;
            c.legalMobile = mobile;
            c.loginNo = r.needEnc("userName");
            c.password = password;
            c.active = true;
            return null;
        });
        on("POST corp/login", r -> {
            String userName = r.needEnc("userName"), password = r.needEnc("password");
            for (Corp c : seed.corps) {
                if (c.loginNo.equals(userName) && !c.active) {
                    throw new Fail(NOT_ACTIVE, "账号未激活");
                }
                if (c.loginNo.equals(userName) && password.equals(c.password)) {
                    return corpLogin(c, null);
                }
                for (Agent a : c.agents) {
                    if (a.loginNo.equals(userName) && password.equals(a.password)) {
                        return corpLogin(c, a);
                    }
                }
            }
            throw new Fail(BAD_LOGIN, "用户名或密码错误");
        });
        on("POST corp/nature_login", r -> {
            // a natural person's own credentials, at the corporation they represent or act for
            Natural n = naturalBy(r.needEnc("userName"));
            if (n == null || n.password == null || !n.password.equals(r.needEnc("password"))) {
                throw new Fail(BAD_LOGIN, "用户名或密码错误");
            }
            for (Corp c : seed.corps) {
                if (c.legalCert.equalsIgnoreCase(n.cert)) {
                    return corpLogin(c, null);
                }
                for (Agent a : c.agents) {
                    if (a.cert.equalsIgnoreCase(n.cert) && "3".equals(a.isBindFlag)) {
                        return corpLogin(c, a);
                    }
                }
            }
            throw new Fail(NOT_FOUND, "没有可登录的法人");
        });
        on("POST corp/change_login", r -> {
            Session s = r.session();
            Corp c = corpByCredit(r.need("certificateSNO"));
            String cert = personCert(s);
            if (c.legalCert.equalsIgnoreCase(cert)) {
                return corpLogin(c, null);
            }
            for (Agent a : c.agents) {
                if (a.cert.equalsIgnoreCase(cert) && "3".equals(a.isBindFlag)) {
                    return corpLogin(c, a);
                }
            }
            throw new Fail(NOT_FOUND, "没有该法人的授权");
        });
        on("GET corp/my_companies", r -> {
            String cert = personCert(r.session());
            JsonArray a = new JsonArray();
            for (Corp c : seed.corps) {
                if (c.legalCert.equalsIgnoreCase(cert)) {
                    a.add(myCorp(c));
                }
            }
            return a;
        });
        on("GET corp/my_agent_companies", r -> {
            String cert = personCert(r.session());
            JsonArray a = new JsonArray();
            for (Corp c : seed.corps) {
                for (Agent ag : c.agents) {
                    if (ag.cert.equalsIgnoreCase(cert) && "3".equals(ag.isBindFlag)) {
                        a.add(myCorp(c));
                    }
                }
            }
            return a;
        });
        on("GET corp/getCorpAccountInfomation", r -> {
            r.session();
            return corpUser(corpByKey(r.need("certificateKey")), null);
        });
        on("GET corp/get_corp", r -> {
            Session s = r.session();
            return corpUser(r.corp(), s.agent);
        });
        on("PUT corp/updateCorpPhone", r -> {
            Corp c = r.corp();
            String mobile = r.needEnc("mobile");
            checkSms(mobile, r.need("verifyCode"));
            c.legalMobile = mobile;
            return null;
        });
        on("PUT corp/update_password", r -> {
            Corp c = r.corp();
            if (c.password == null || !c.password.equals(r.needEnc("oldPassword"))) {
                throw new Fail(BAD_LOGIN, "原密码错误");
            }
            String password = r.needEnc("password");
            checkPassword(password);
            c.password = password;
            return null;
        });
        on("PUT corp/register/cancelAccount", r -> {
            Corp c = r.corp();
            r.photo();
            seed.corps.remove(c);
            dropSessions(c);
            return c.certificateKey;
        });

        // corporations: agents
        on("GET corp/agent/list", r -> {
            JsonArray a = new JsonArray();
            for (Agent ag : r.corp().agents) {
                a.add(agenter(ag));
            }
            return a;
        });
        on("POST corp/agent/create", r -> {
            Corp c = r.corp();
            Agent a = new Agent();
            a.accountId = "A" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            a.loginNo = r.need("acctNo");
            a.password = r.needEnc("acctPwd");
            a.mobile = r.needEnc("agentMobile");
            a.name = r.need("agentName");
            a.cert = r.needEnc("agentCert");
            checkId("111", a.cert, a.name);
            checkPassword(a.password);
            a.certFromDate = r.s("agentCertBeginDate");
            a.certToDate = r.s("agentCertEndDate");
            a.fromDate = r.s("agentEffDate");
            a.toDate = r.s("agentExpDate");
            a.isBindFlag = "1";
            for (Corp other : seed.corps) {
                for (Agent x : other.agents) {
                    if (x.loginNo.equals(a.loginNo)) {
                        throw new Fail(EXISTS, "经办人账号已存在");
                    }
                }
            }
            c.agents.add(a);
            return null;
        });
        on("POST corp/agent/bind", r -> {
            Agent a = agentByKey(r.corp(), r.need("acctNoKey"));
            if (!"1".equals(bindFlag(a))) {
                throw new Fail(BAD_INPUT, "该经办人不能授权");
            }
            a.isBindFlag = "2";
            return null;
        });
        on("POST corp/agent/unbind", r -> {
            agentByKey(r.corp(), r.need("acctNoKey")).isBindFlag = "1";
            return null;
        });
        on("POST corp/agent/delete", r -> {
            Corp c = r.corp();
            Agent a = agentByKey(c, r.need("acctNoKey"));
            c.agents.remove(a);
            sessions.values().removeIf(s -> s.agent == a);
            return null;
        });
        on("POST corp/upd_proxy_password", r -> {
            Agent a = agentByKey(r.corp(), r.need("acctNoKey"));
            String password = r.needEnc("acctPwd");
            checkPassword(password);
            a.password = password;
            return null;
        });
        on("POST corp/upd_proxy_exp_date", r -> {
            Agent a = agentByKey(r.corp(), r.need("acctNoKey"));
            a.fromDate = r.need("effDate");
            a.toDate = r.need("expDate");
            return null;
        });

        // corporations: password recovery and the activation checks, keyed by a service number
        on("GET corp/get_service_sn_retrieve_password_certificate_sno", r -> newServiceSn());
        on("POST corp/check_corp_login_tel", r -> {
            ServiceSn sn = serviceSn(r);
            String loginNo = r.needEnc("loginNO"), mobile = r.needEnc("mobile");
            for (Corp c : seed.corps) {
                if (c.loginNo.equals(loginNo) && mobile.equals(c.legalMobile)) {
                    sn.corp = c;
                    sn.mobile = mobile;
                    return null;
                }
            }
            throw new Fail(NOT_FOUND, "登录名与手机号码不匹配");
        });
        on("POST corp/check_corp_certificate_tel", r -> {
            ServiceSn sn = serviceSn(r);
            Corp c = corpByCredit(r.need("certificateSno"));
            String mobile = r.needEnc("mobile");
            if (!c.corpType.equals(r.need("corpType")) || !c.legalCert.equalsIgnoreCase(r.needEnc("idNumber"))
                    || (c.active && !mobile.equals(c.legalMobile)) || (sn.corp != null && sn.corp != c)) {
                throw new Fail(BAD_INPUT, "法人信息不匹配");
            }
            sn.corp = c;
            sn.mobile = mobile;
            return c.loginNo;
        });
        on("POST corp/send_mobile_verify_code", r -> {
            sendSms(boundServiceSn(r).mobile);
            return null;
        });
        on("POST corp/send_mobile_verify_code_2", r -> {
            sendSms(boundServiceSn(r).mobile);
            return null;
        });
        on("POST corp/retrieve_password_login_no_verify_code", this::verifyServiceSn);
        on("POST corp/retrieve_password_certificateSno_verify_code", this::verifyServiceSn);
        on("POST corp/retrieve_password_login_no", r -> {
            resetCorpPassword(r);
            return null;
        });
        on("POST corp/retrieve_password_certificate_sno", r -> {
            Corp c = boundServiceSn(r).corp;
            if (!c.legalCert.equalsIgnoreCase(r.needEnc("idNumber"))) {
                throw new Fail(BAD_INPUT, "法人信息不匹配");
            }
            String loginNo = r.enc("loginNo");
            for (Corp other : seed.corps) {
                if (other != c && other.loginNo.equals(loginNo)) {
                    throw new Fail(EXISTS, "登录名已被使用");
                }
            }
            resetCorpPassword(r);
            if (loginNo != null && !loginNo.isEmpty()) {
                c.loginNo = loginNo;
            }
            return null;
        });
        on("POST corp/getCorpInfoByDoubleCertNo", r -> {
            Corp c = corpByCredit(r.need("certificateSno"));
            if (!c.corpType.equals(r.need("corpType")) || !c.legalCert.equalsIgnoreCase(r.needEnc("idNumber"))) {
                throw new Fail(BAD_INPUT, "法人信息不匹配");
            }
            if (!c.active) {
                throw new Fail(NOT_ACTIVE, "账号未激活");
            }
            return c.loginNo;
        });
        on("POST corp/corpForgetPwdByFace", r -> {
            Corp c = corpByCredit(r.need("certificateSno"));
            if (!c.corpType.equals(r.need("corpType")) || !c.legalCert.equalsIgnoreCase(r.needEnc("idNumber"))) {
                throw new Fail(BAD_INPUT, "法人信息不匹配");
            }
            r.photo();
            String password = r.needEnc("password");
            checkPassword(password);
            c.password = password;
            return null;
        });
    }

    private Object logout(Req r) {
        Session s = known(r.token());
        sessions.remove(s.tokenSNO);
        return null;
    }

    private Natural newNatural(String id, String name, String certType, String nation, String from, String to,
                               String level) {
        Natural n = new Natural();
        n.userId = "N" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
        n.loginNo = id;
        n.cert = id;
        n.name = name;
        n.certType = certType == null ? "111" : certType;
        n.certNation = nation == null ? "CHN" : nation;
        n.certFromDate = from;
        n.certToDate = to;
        n.certKey = "nature-" + UUID.randomUUID();
        n.autonym = level == null ? "2" : level;
        n.active = true;
        seed.naturals.add(n);
        return n;
    }

    private Object register(String id, String name, String from, String to, String level) {
        if (naturalByCert(id) != null) {
            throw new Fail(EXISTS, "账号已存在");
        }
        return newNatural(id, name, "111", "CHN", from, to, level).loginNo;
    }

    private Object realName(Req r, Natural n, String raiseTo) {
        String id = r.needEnc("idNumber"), name = r.need("name");
        checkId(n.certType, id, name);
        if (!id.equalsIgnoreCase(n.cert) || (raiseTo == null && !name.equals(n.name))) {
            throw new Fail(BAD_INPUT, "姓名或证件号码与账号不符");
        }
        n.name = name;
        n.certFromDate = r.s("validateBeginTime");
        n.certToDate = r.s("validateEndTime");
        n.realName = false;
        return raiseTo == null ? null : raise(n, raiseTo);
    }

    private String raise(Natural n, String level) {
        if (n.autonym == null || n.autonym.compareTo(level) < 0) {
            n.autonym = level;
        }
        return n.autonym;
    }

    private String newServiceSn() {
        String sn = UUID.randomUUID().toString().replace("-", "");
        serviceSns.put(sn, new ServiceSn());
        return sn;
    }

    private ServiceSn serviceSn(Req r) {
        ServiceSn sn = serviceSns.get(r.need("serviceSn"));
        if (sn == null) {
            throw new Fail(NOT_FOUND, "业务流水号无效");
        }
        return sn;
    }

    private ServiceSn boundServiceSn(Req r) {
        ServiceSn sn = serviceSn(r);
        if (sn.corp == null) {
            throw new Fail(BAD_INPUT, "请先校验法人信息");
        }
        return sn;
    }

    private Object verifyServiceSn(Req r) {
        ServiceSn sn = boundServiceSn(r);
        checkSms(sn.mobile, r.need("verifyCode"));
        sn.verified = true;
        return null;
    }

    private void resetCorpPassword(Req r) {
        ServiceSn sn = boundServiceSn(r);
        if (!sn.verified) {
            throw new Fail(BAD_INPUT, "请先校验短信验证码");
        }
        String password = r.needEnc("password");
        checkPassword(password);
        sn.corp.password = password;
        serviceSns.remove(r.s("serviceSn"));
    }
}
