package stubs.portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the three outside servers the portal app talks to, which cannot be had here:
 * <ul>
 * <li>the portal server (https://app.portal.example/portal_server/): interfaces/version.do, interfaces/cates.do and
 * the portal-user calls of UserPresenter, interfaces/login.do, regist.do, updatepass.do (posted forms) and sendcode.do
 * with account, password, nickname, code and type (plus the APK download the version reply names);</li>
 * <li>the regulation server (http://regulation.example/hlwjgxtfw/): record/searchRecord.do and
 * record/getCompanyInfo.do;</li>
 * <li>the JS-SDK server (http://www.jssdk.example/open/): the ticket call (Constant.JSSDK_GET_TICKET,
 * interfaces/getticket.do).</li>
 * </ul>
 * One HTTP server on 127.0.0.1 serves all three under /portal_server/, /hlwjgxtfw/ and /open/. It works on the data
 * file portal-data.json beside this class (version, columns, seed users, companies and their records) and keeps the
 * portal users and the codes it sends in memory. The tokenuuid signatures are checked as the app computes them:
 * MD5(uniquecode + salt + uuid), salt "TOKEN_SALT_PLACEHOLDER" for the portal, "YOUR_TOKEN_SALT" for the ticket.
 */
public class PortalStubServer {

    static final String PORTAL_SALT = "TOKEN_SALT_PLACEHOLDER";
    static final String JSSDK_SALT = "YOUR_TOKEN_SALT";
    /** The portal-user calls that take their parameters (a password among them) as a posted form. */
    static final Set<String> POSTED = new HashSet<>(Arrays.asList("interfaces/login.do", "interfaces/regist.do",
            "interfaces/updatepass.do"));

    private final HttpServer server;
    private final JsonObject data;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    /** account -> user {account, password, nickname, type} */
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** account -> the last code sent and not yet used */
    private final Map<String, String> codes = new ConcurrentHashMap<>();

    private PortalStubServer(int port, Reader dataReader) throws IOException {
        data = JsonParser.parseReader(dataReader).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("account").getAsString(), u.getAsJsonObject().deepCopy());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/portal_server/", this::portal);
        server.createContext("/hlwjgxtfw/", this::regulation);
        server.createContext("/open/", this::jssdk);
        server.start();
    }

    /** Starts the server on 127.0.0.1 with the shipped data file; port 0 takes a free port. */
    public static PortalStubServer start(int port) throws IOException {
        try (Reader r = new InputStreamReader(PortalStubServer.class.getResourceAsStream("portal-data.json"),
                StandardCharsets.UTF_8)) {
            return new PortalStubServer(port, r);
        }
    }

    /** Starts the server on 127.0.0.1 with another data file of the same shape. */
    public static PortalStubServer start(int port, Reader data) throws IOException {
        return new PortalStubServer(port, data);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The code last sent to an account by sendcode.do (what the user would read in the mail or SMS), or null. */
    public String sentCode(String account) {
        return codes.get(account);
    }

    /** Points the app's settings at this server (to be called before the app's classes read them). */
    public void pointAppHere() {
        String base = "http://127.0.0.1:" + port() + "/";
        System.setProperty("portal.base.url", base + "portal_server/");
        System.setProperty("portal.web.url", base + "jmportal_server/");
        System.setProperty("regulation.base.url", base + "hlwjgxtfw/");
        System.setProperty("jssdk.base.url", base + "open/");
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        PortalStubServer s = args.length > 1
                ? start(port, Files.newBufferedReader(Paths.get(args[1]), StandardCharsets.UTF_8)) : start(port);
        String base = "http://127.0.0.1:" + s.port() + "/";
        System.out.println("portal stand-in listening: -Dportal.base.url=" + base + "portal_server/ -Dportal.web.url="
                + base + "jmportal_server/ -Dregulation.base.url=" + base + "hlwjgxtfw/ -Djssdk.base.url=" + base + "open/");
    }

    // ---- portal -------------------------------------------------------------------------------------------------

    private void portal(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/portal_server/".length());
        Map<String, String> q = query(ex);
        if (path.startsWith("download/")) {
            download(ex, path.substring("download/".length()));
            return;
        }
        if (POSTED.contains(path) && !"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, result(false, path + " takes a posted form"));
            return;
        }
        boolean signed = "interfaces/version.do".equals(path);
        // version.do always carries a signature; the other portal calls are checked when they carry one
        if ((signed || q.containsKey("tokenuuid")) && !signatureOk(q, "uuid", PORTAL_SALT)) {
            send(ex, 403, refusal());
            return;
        }
        switch (path) {
            case "interfaces/version.do":
                send(ex, 200, version(ex, q));
                break;
            case "interfaces/cates.do":
                send(ex, 200, cates(q));
                break;
            case "interfaces/sendcode.do":
                send(ex, 200, sendCode(q));
                break;
            case "interfaces/login.do":
                send(ex, 200, login(q));
                break;
            case "interfaces/regist.do":
                send(ex, 200, register(q));
                break;
            case "interfaces/updatepass.do":
                send(ex, 200, updatePass(q));
                break;
            default:
                send(ex, 404, result(false, "no such interface: " + path));
        }
    }

    private JsonObject version(HttpExchange ex, Map<String, String> q) {
        JsonObject v = data.getAsJsonObject("version");
        String client = q.getOrDefault("version", "");
        String hasnew = compareVersions(client, str(v, "current")) >= 0 ? "0"
                : compareVersions(client, str(v, "minimum")) < 0 ? "2" : "1";
        JsonObject out = new JsonObject();
        out.addProperty("hasnew", hasnew);
        out.addProperty("downloadurl", "0".equals(hasnew) ? "" : "http://" + ex.getRequestHeaders().getFirst("Host")
                + "/portal_server/download/" + str(v, "apk"));
        out.addProperty("html", str(v, "html"));
        JsonObject msg = new JsonObject();
        msg.addProperty("newversion", str(v, "current"));
        msg.addProperty("prompt", str(v, "prompt"));
        out.add("updatemsg", msg);
        return out;
    }

    /** Dotted numeric versions, part by part; a missing or non-numeric part counts as 0. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(num(x, i), num(y, i));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static int num(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The APK the version reply names: a package file carrying the current version. */
    private void download(HttpExchange ex, String name) throws IOException {
        JsonObject v = data.getAsJsonObject("version");
        if (!name.equals(str(v, "apk"))) {
            send(ex, 404, result(false, "no such file"));
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(str(v, "current").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = ex.getResponseBody()) {
            bytes.writeTo(os);
        }
    }

    /** The column rows of a channel with its cache flag; the whole list every time, since the app shows the reply. */
    private JsonObject cates(Map<String, String> q) {
        JsonObject channel = data.getAsJsonObject("channels").getAsJsonObject(q.getOrDefault("cateid", ""));
        JsonObject out = new JsonObject();
        out.addProperty("flag", channel == null ? "" : str(channel, "flag"));
        out.add("resource", channel == null ? new JsonArray() : channel.getAsJsonArray("resource").deepCopy());
        return out;
    }

    private JsonObject sendCode(Map<String, String> q) {
        String account = q.getOrDefault("account", "").trim();
        String type = q.getOrDefault("type", "");
        if (!accountValid(account, type)) {
            return result(false, "0".equals(type) ? "邮箱格式不正确" : "手机号格式不正确");
        }
        // the app's send-code call (UserPresenter) names no purpose: register and reset both take the code
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(account, code);
        System.out.println("[portal stand-in] code for " + account + ": " + code);
        return result(true, "0".equals(type) ? "验证码已发送到邮箱" : "验证码已发送到手机");
    }

    private JsonObject login(Map<String, String> q) {
        String account = q.getOrDefault("account", "").trim();
        String type = q.getOrDefault("type", "");
        if ("2".equals(type) || "3".equals(type) || "5".equals(type)) {
            // third-party login: the account is the platform's user id; the first login makes the user
            if (account.isEmpty()) {
                return result(false, "第三方账号为空");
            }
            JsonObject user = users.computeIfAbsent(type + ":" + account, k -> newUser(account, "",
                    q.getOrDefault("nickname", account), type));
            return userReply(user, "登录成功");
        }
        JsonObject user = users.get(account);
        if (user == null || !str(user, "type").equals(type) || !str(user, "password").equals(q.get("password"))) {
            return result(false, "账号或密码错误");
        }
        return userReply(user, "登录成功");
    }

    private JsonObject register(Map<String, String> q) {
        String account = q.getOrDefault("account", "").trim();
        String type = q.getOrDefault("type", "");
        String password = q.getOrDefault("password", "");
        if (!accountValid(account, type)) {
            return result(false, "0".equals(type) ? "邮箱格式不正确" : "手机号格式不正确");
        }
        if (password.isEmpty()) {
            return result(false, "密码不能为空");
        }
        if (users.containsKey(account)) {
            return result(false, "该账号已注册");
        }
        // the e-mail register screen has no code field: only a phone number is proven by the SMS code
        if ("1".equals(type) && !useCode(account, q.get("code"))) {
            return result(false, "验证码错误");
        }
        String nickname = q.getOrDefault("nickname", "");
        JsonObject user = newUser(account, password, nickname.isEmpty() ? account : nickname, type);
        users.put(account, user);
        return userReply(user, "注册成功");
    }

    private JsonObject updatePass(Map<String, String> q) {
        String account = q.getOrDefault("account", "").trim();
        String password = q.getOrDefault("password", "");
        JsonObject user = users.get(account);
        if (user == null) {
            return result(false, "该账号不存在");
        }
        if (password.isEmpty()) {
            return result(false, "密码不能为空");
        }
        if (!useCode(account, q.get("code"))) {
            return result(false, "验证码错误");
        }
        user.addProperty("password", password);
        return userReply(user, "密码修改成功");
    }

    /** A code is good once: the one last sent to that account. */
    private boolean useCode(String account, String code) {
        return code != null && codes.remove(account, code);
    }

    private static boolean accountValid(String account, String type) {
        if ("0".equals(type)) {
            return account.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
        }
        return "1".equals(type) && account.matches("1[3-9]\\d{9}");
    }

    private static JsonObject newUser(String account, String password, String nickname, String type) {
        JsonObject u = new JsonObject();
        u.addProperty("account", account);
        u.addProperty("password", password);
        u.addProperty("nickname", nickname);
        u.addProperty("type", type);
        return u;
    }

    private static JsonObject userReply(JsonObject user, String message) {
        JsonObject out = result(true, message);
        out.addProperty("loginid", str(user, "account"));
        out.addProperty("name", str(user, "nickname"));
        out.addProperty("type", str(user, "type"));
        return out;
    }

    // ---- regulation ---------------------------------------------------------------------------------------------

    private void regulation(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/hlwjgxtfw/".length());
        Map<String, String> q = query(ex);
        if ("record/searchRecord.do".equals(path)) {
            send(ex, 200, search(q));
        } else if ("record/getCompanyInfo.do".equals(path)) {
            send(ex, 200, companyInfo(q));
        } else {
            send(ex, 404, coded("404", "no such record call: " + path));
        }
    }

    /** Companies whose name, credit code or registration number contains the keyword, one page of them. */
    private JsonObject search(Map<String, String> q) {
        String keyword = q.getOrDefault("keyword", "").trim();
        int pageNum, pageSize;
        try {
            pageNum = Integer.parseInt(q.getOrDefault("pageNum", "1"));
            pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        } catch (NumberFormatException e) {
            return coded("400", "pageNum and pageSize must be numbers");
        }
        if (keyword.isEmpty()) {
            return coded("400", "keyword is empty");
        }
        if (pageNum < 1 || pageSize < 1) {
            return coded("400", "pageNum and pageSize start at 1");
        }
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "entname").contains(keyword) || str(c, "uniscid").contains(keyword)
                    || str(c, "regno").contains(keyword)) {
                hits.add(c);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < hits.size() && i < pageNum * pageSize; i++) {
            JsonObject row = new JsonObject();
            row.addProperty("uniscid", str(hits.get(i), "uniscid"));
            row.addProperty("regno", str(hits.get(i), "regno"));
            row.addProperty("entname", str(hits.get(i), "entname"));
            page.add(row);
        }
        JsonObject out = coded("200", null);
        out.add("MESSAGE", page);
        return out;
    }

    private JsonObject companyInfo(Map<String, String> q) {
        String uniscid = q.getOrDefault("uniscid", "");
        for (JsonElement e : data.getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "uniscid").equals(uniscid)) {
                JsonObject info = c.deepCopy();
                JsonObject message = new JsonObject();
                for (String section : new String[]{"checkAction", "punishAction", "forceAction", "otherAction"}) {
                    JsonElement records = info.remove(section);
                    message.add(section, records == null ? new JsonArray() : records);
                }
                JsonArray companyInfo = new JsonArray();
                companyInfo.add(info);
                message.add("companyInfo", companyInfo);
                JsonObject out = coded("200", null);
                out.add("MESSAGE", message);
                return out;
            }
        }
        return coded("404", "no company with uniscid " + uniscid);
    }

    // ---- JS-SDK -------------------------------------------------------------------------------------------------

    /** The ticket call (its path ends in a name holding "ticket"): signed with the device's udid. */
    private void jssdk(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        if (!last.toLowerCase().contains("ticket")) {
            send(ex, 404, result(false, "no such call: " + path));
            return;
        }
        Map<String, String> q = query(ex);
        if (!signatureOk(q, "udid", JSSDK_SALT)) {
            send(ex, 403, refusal());
            return;
        }
        String ticket = "ST-" + UUID.randomUUID().toString().replace("-", "");
        JsonObject out = result(true, "");
        out.addProperty("ticket", ticket);
        out.addProperty("udid", q.getOrDefault("udid", ""));
        if (q.containsKey("loginid")) {
            out.addProperty("loginid", q.get("loginid"));
        }
        send(ex, 200, out);
    }

    // ---- common -------------------------------------------------------------------------------------------------

    /**
     * tokenuuid = MD5(uniquecode + salt + id), hex in either case. The app concatenates a null id as "null", and its
     * request then carries no (or an empty) id, so an absent or empty id is checked in both spellings.
     */
    static boolean signatureOk(Map<String, String> q, String idName, String salt) {
        String uniquecode = q.get("uniquecode");
        String token = q.get("tokenuuid");
        if (uniquecode == null || token == null) {
            return false;
        }
        String id = q.getOrDefault(idName, "");
        if (token.equalsIgnoreCase(md5(uniquecode + salt + id))) {
            return true;
        }
        return id.isEmpty() && token.equalsIgnoreCase(md5(uniquecode + salt + "null"));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The query's parameters, and a posted form's. */
    private static Map<String, String> query(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawQuery();
        if ("POST".equals(ex.getRequestMethod())) {
            String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            raw = raw == null || raw.isEmpty() ? form : raw + "&" + form;
        }
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            q.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return q;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject result(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("result", String.valueOf(ok));
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject coded(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("CODE", code);
        if (message != null) {
            o.addProperty("MESSAGE", message);
        }
        return o;
    }

    private static JsonObject refusal() {
        return result(false, "tokenuuid 校验失败");
    }

    private void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
