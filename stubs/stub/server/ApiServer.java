// Stand-in for the app's API server (not available): serves every app.api.ApiService call from
// memory on the JDK's HttpServer. Links, gold amounts and the update record come from
// server.properties beside this class; SMS codes are printed instead of sent; /download/ serves
// the files of the folder that its download_dir setting names.
package stub.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;

public class ApiServer {
    public static final int DEFAULT_PORT = 18080;
    static final int OK = 200;
    static final int FAILED = 400;
    static final int SESSION_INVALID = 401;
    /** checkUpdate's answer when the sent version_code is not older than the update record. */
    static final int UP_TO_DATE = 304;
    static final int SERVER_ERROR = 500;
    private static final String[] LINKS = {"user_agreement_url", "private_agreement_url",
            "agreement_url", "about_us_url", "bbs_across_url", "follow_wechat_url", "home_ad_url",
            "integral_shop_url", "user_homepage_url"};
    /** The calls that act on the user that their user_id names. */
    private static final List<String> ACCOUNT_CALLS = Arrays.asList("/userInfo", "/sign",
            "/shareSuccess", "/syncAccount", "/uploadDeviceInfo");
    private static final String DOWNLOAD = "/download/";

    private final HttpServer server;
    private final Properties settings = new Properties();
    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Account> users = new HashMap<>();
    private final Map<String, String> userIdByMobile = new HashMap<>();
    private final Map<String, String> userIdByToken = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();

    /** One user; signDay is the last day (ISO date) gold was awarded for signing in. */
    private static class Account {
        String id;
        String mobile;
        int gold;
        int followWechat;
        String signDay;
        String regdate = LocalDate.now().toString();
        long lastActivityTime;
        String osVersion;
        int platform;
        String deviceUuid;
    }

    public static ApiServer start(int port) throws IOException {
        ApiServer apiServer = new ApiServer(port);
        apiServer.server.start();
        return apiServer;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("[ApiServer] listening on http://localhost:" + port + "/");
    }

    private ApiServer(int port) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream("server.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        if (path.startsWith(DOWNLOAD)) {
            // update_url points here: the update package, a file of the download folder.
            File file = new File(settings.getProperty("download_dir"), new File(path).getName());
            if (file.isFile()) {
                send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file.toPath()));
                return;
            }
        }
        String body;
        if (path.startsWith("/page/")) {
            // The start-up links point here: a plain page named after the link.
            type = "text/html; charset=utf-8";
            body = "<html><body><h3>" + path.substring(6) + "</h3></body></html>";
        } else {
            Map<String, Object> reply;
            try {
                reply = reply(path, readForm(exchange));
            } catch (RuntimeException e) {
                reply = result(SERVER_ERROR, String.valueOf(e), null);
            }
            if (reply == null) {
                status = 404;
                reply = result(404, "no such call: " + path, null);
            }
            body = gson.toJson(reply);
        }
        send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The fields of the form body and of the query string. */
    private static Map<String, String> readForm(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] bytes = new byte[4096];
        int read;
        try (InputStream in = exchange.getRequestBody()) {
            while ((read = in.read(bytes)) != -1) {
                buffer.write(bytes, 0, read);
            }
        }
        String query = exchange.getRequestURI().getRawQuery();
        String text = buffer.toString("UTF-8") + (query == null ? "" : "&" + query);
        Map<String, String> form = new HashMap<>();
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private Map<String, Object> reply(String path, Map<String, String> form) {
        switch (path) {
            case "/appStart":
                Map<String, Object> links = new LinkedHashMap<>();
                for (String key : LINKS) {
                    links.put(key, settings.getProperty(key));
                }
                return result(OK, "ok", links);
            case "/sendSmsCode":
                return sendSmsCode(form.get("mobile"));
            case "/loginBySms":
                return loginBySms(form.get("mobile"), form.get("code"));
            case "/loginByToken":
                return loginByToken(form.get("token"));
            case "/checkUpdate":
                return checkUpdate(Integer.parseInt(form.get("version_code")));
            default:
                break;
        }
        // Any other path, a missing download among them, is no call: 404.
        if (!ACCOUNT_CALLS.contains(path)) {
            return null;
        }
        Account account = users.get(form.get("user_id"));
        if (account == null) {
            return result(SESSION_INVALID, "请先登录", null);
        }
        switch (path) {
            case "/userInfo":
                return result(OK, "ok", user(account));
            case "/sign":
                return sign(account);
            case "/shareSuccess":
                account.gold += intSetting("share_gold");
                return result(OK, "分享成功", user(account));
            case "/syncAccount":
                account.lastActivityTime = System.currentTimeMillis() / 1000;
                return result(OK, "ok", account.id);
            case "/uploadDeviceInfo":
                account.osVersion = form.get("os_version");
                account.platform = Integer.parseInt(form.get("platform"));
                account.deviceUuid = form.get("device_uuid");
                return result(OK, "ok", account.id);
            default:
                return null;
        }
    }

    private Map<String, Object> sendSmsCode(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return result(FAILED, "请输入手机号", null);
        }
        String code = String.format("%04d", random.nextInt(10000));
        smsCodes.put(mobile, code);
        System.out.println("[ApiServer] SMS code for " + mobile + ": " + code);
        Map<String, Object> sent = new LinkedHashMap<>();
        sent.put("mobile", mobile);
        return result(OK, "验证码已发送", sent);
    }

    private Map<String, Object> loginBySms(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return result(FAILED, "验证码错误", null);
        }
        smsCodes.remove(mobile);
        String id = userIdByMobile.computeIfAbsent(mobile, m -> newAccount(m).id);
        return result(OK, "登录成功", user(users.get(id)));
    }

    private Map<String, Object> loginByToken(String token) {
        if (token == null || token.isEmpty()) {
            return result(FAILED, "登录失败", null);
        }
        String id = userIdByToken.computeIfAbsent(token, t -> newAccount(null).id);
        return result(OK, "登录成功", user(users.get(id)));
    }

    /** Gold once a day; a second sign-in the same day is code 400. */
    private Map<String, Object> sign(Account account) {
        String today = LocalDate.now().toString();
        if (today.equals(account.signDay)) {
            return result(FAILED, "今天已经签到过了", null);
        }
        account.signDay = today;
        account.gold += intSetting("sign_gold");
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("signGold", intSetting("sign_gold"));
        sign.put("tomorrowSignGold", intSetting("sign_gold"));
        return result(OK, "签到成功", sign);
    }

    private Map<String, Object> checkUpdate(int versionCode) {
        if (intSetting("update_version") <= versionCode) {
            return result(UP_TO_DATE, "已是最新版本", null);
        }
        Map<String, Object> update = new LinkedHashMap<>();
        for (String key : new String[]{"update_version", "update_type", "change_package"}) {
            update.put(key, intSetting(key));
        }
        for (String key : new String[]{"update_name", "update_desc", "update_url"}) {
            update.put(key, settings.getProperty(key));
        }
        return result(OK, "发现新版本", update);
    }

    private Account newAccount(String mobile) {
        Account account = new Account();
        account.id = String.valueOf(10000 + users.size() + 1);
        account.mobile = mobile;
        users.put(account.id, account);
        return account;
    }

    private Map<String, Object> user(Account account) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("user_id", account.id);
        user.put("username", "用户" + account.id);
        user.put("mobile", account.mobile);
        user.put("gold", account.gold);
        user.put("signGold", intSetting("sign_gold"));
        user.put("shareGold", intSetting("share_gold"));
        user.put("isSign", LocalDate.now().toString().equals(account.signDay) ? 1 : 0);
        user.put("follow_wechat", account.followWechat);
        user.put("regdate", account.regdate);
        user.put("last_activity_time", account.lastActivityTime);
        user.put("os_version", account.osVersion);
        user.put("platform", account.platform);
        user.put("device_uuid", account.deviceUuid);
        return user;
    }

    /** An int setting (gold amounts and the update record's numbers). */
    private int intSetting(String key) {
        return Integer.parseInt(settings.getProperty(key));
    }

    private static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("code", code);
        result.put("message", message);
        result.put("data", data);
        return result;
    }
}
