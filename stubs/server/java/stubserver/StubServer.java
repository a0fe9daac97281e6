// Stands in for the app's backend server (URL.HOST, by default http://203.0.113.10:8009/, which nothing may call):
// a small JDK HttpServer on 127.0.0.1 that answers every call the app makes - the 18 endpoints of NetServerApi,
// the APK download, the feedback upload, the document pages and PDFs, and the web pages WebActivity opens -
// computed from the request and the made-up data files in stubs/server/data/ (on the class path under /stubserver/).
// Replies are JSON under the field names of the app's data/*.java, always HTTP 200 with the status in "result".
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * serve routes each request by method and path, in this order: the feedback upload, document pages
 * and PDFs, the APK, plain web pages, then the /YcAppPro/ call table in api. Its handlers read
 * query and urlencoded form fields merged into one map and answer through reply. Account edits and
 * stored reports stay in memory for the life of the server. Account reads and writes lock on
 * accounts, and the report lists are synchronized. Unknown paths get 404, and any RuntimeException
 * gets a JSON reply with result 500.
 */
public class StubServer {
    static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

    private final HttpServer server;
    private final Weather weather = new Weather();
    private final JsonObject accounts = load("users.json").getAsJsonObject(); // nickname/password changes are kept here
    private final JsonObject version = load("misc.json").getAsJsonObject().getAsJsonObject("version");
    private final byte[] pdf = readAll(stream("doc.pdf"));
    /** Home weather reports (feedback endpoint) and feedback uploads received, oldest first. */
    public final List<Map<String, Object>> homeReports = Collections.synchronizedList(new ArrayList<Map<String, Object>>());
    public final List<Map<String, Object>> uploads = Collections.synchronizedList(new ArrayList<Map<String, Object>>());

    private StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts a server on 127.0.0.1; port 0 takes a free port. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8009);
        System.out.println(stubServer.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean get = "GET".equals(ex.getRequestMethod());
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = host == null ? baseUrl() : "http://" + host + "/";
        Map<String, String> p = new HashMap<>();
        try {
            form(ex.getRequestURI().getRawQuery(), p);
            if (type.contains("x-www-form-urlencoded")) {
                // Body fields are added after the query fields, so a field present in both takes
                // the body's value.
                form(new String(body, UTF_8), p);
            }
            if (!get && path.equals("/api/rest/index/comment")) {
                json(ex, upload(type, body));
            } else if (get && path.startsWith("/YcAppPro/doc/")) {
                String file = path.substring("/YcAppPro/doc/".length());
                boolean isPdf = file.endsWith(".pdf");
                String name = weather.docName(file.replaceAll("\\.(pdf|html)$", ""), isPdf);
                if (name == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                } else if (isPdf) {
                    send(ex, 200, "application/pdf", pdf);
                } else {
                    send(ex, 200, "text/html; charset=utf-8", page(name));
                }
            } else if (get && path.equals("/YcAppPro/apk/" + apkName())) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (get && (path.startsWith("/YcAppWep/") || path.startsWith("/AppWeb/")
                    || path.startsWith("/app/") || path.startsWith("/YcAppPro/f/"))) {
                send(ex, 200, "text/html; charset=utf-8", page(path));
            } else {
                Object reply = path.startsWith("/YcAppPro/")
                        ? api((get ? "GET " : "POST ") + path.substring("/YcAppPro/".length()), p, base) : null;
                if (reply == null) {
                    send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                } else {
                    json(ex, reply);
                }
            }
        } catch (RuntimeException e) {
            json(ex, reply(500, "服务器内部错误: " + e, null, null));
        }
    }

    private Object api(String call, Map<String, String> p, String base) {
        switch (call) {
            case "GET api/rest/index/getAwsRegion":
                return reply(200, "返回成功", "data", weather.regions());
            case "POST api/rest/index/getIndexLiveByObtid":
                return reply(200, "返回成功", "data", weather.live(p.get("obtid")));
            case "POST api/rest/index/getIndexLiveByLonLat":
                return reply(200, "返回成功", "data", weather.nearest(number(p.get("lon")), number(p.get("lat"))));
            case "GET api/rest/index/waterLevel":
                return reply(200, "返回成功", "data", weather.waterLevels(null));
            case "POST api/rest/index/feedback":
                return homeFeedback(p);
            case "POST api/rest/getOtherCity3Days/getCitys":
                return reply(200, "返回成功", "data", weather.otherCities(p.get("areaids")));
            case "POST api/rest/weatherForecast/getSevenDayForcastArrByObtid":
                return reply(200, "返回成功", "data", weather.week(p.get("obtid")));
            case "POST api/rest/weatherForecast/getSpcc":
                return reply(200, "返回成功", "data", weather.refine(p.get("type"), p.get("stationNo")));
            case "POST api/rest/product/doc":
                return reply(200, "返回成功", "data", weather.docs(p.get("title"), base));
            case "POST api/rest/product/threshold":
                return reply(200, "返回成功", "data", weather.reminders((int) number(p.get("PageNum"))));
            case "GET api/rest/product/seaFlsh":
                return reply(200, "返回成功", "data", weather.sea());
            case "POST api/rest/index/forecast24Hour":
                return reply(200, "返回成功", "data", weather.hours24(p.get("obtid")));
            case "POST api/rest/weatherForecast/getNewCityInit":
                return reply(200, "返回成功", "data", weather.shortForecast(p.get("obtid")));
            case "POST api/rest/weatherForecast/getNewZqybInit":
                return reply(200, "返回成功", "data", weather.shortTime(p.get("type")));
            case "GET v1/rest/setting/version":
                Map<String, Object> data = Weather.copy(version);
                data.put("downurl", base + "YcAppPro/apk/" + apkName());
                return reply(200, "返回成功", "data", data);
            case "POST api/rest/login":
                return login(p.get("telNo"), p.get("password"));
            case "POST api/rest/login/updateNick":
                return updateNick(p.get("telNo"), p.get("newNick"));
            case "POST api/rest/login/modify":
                return modify(p.get("telNo"), p.get("oldPwd"), p.get("newPwd"));
            default:
                return null;
        }
    }

    static Map<String, Object> reply(int result, String message, String key, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("result", result);
        m.put("message", message);
        if (key != null) {
            m.put(key, data);
        }
        return m;
    }

    /** 200 with the user, role and its menus; 401 (wrong or empty phone/password) with the guest menu. */
    private Map<String, Object> login(String phone, String password) {
        synchronized (accounts) {
            JsonObject user = user(phone);
            // An empty password never matches, even when the stored one is empty.
            boolean ok = user != null && !empty(password) && password.equals(user.get("password").getAsString());
            String role = ok ? user.get("role").getAsString() : accounts.get("guestRole").getAsString();
            Map<String, Object> r = reply(ok ? 200 : 401, ok ? "登录成功" : empty(phone) ? "游客" : "用户名或密码错误",
                    "role", Collections.singletonMap("roleName", role));
            if (ok) {
                Map<String, Object> u = Weather.copy(user);
                u.remove("role");
                r.put("user", u);
            }
            r.put("menuList", Collections.singletonList(accounts.getAsJsonObject("menus").get(role)));
            return r;
        }
    }

    private Map<String, Object> updateNick(String phone, String nick) {
        synchronized (accounts) {
            JsonObject user = user(phone);
            if (user == null || empty(nick)) {
                return reply(user == null ? 401 : 400, user == null ? "用户不存在" : "昵称不能为空", null, null);
            }
            user.addProperty("nickname", nick);
            return reply(200, "修改成功", null, null);
        }
    }

    private Map<String, Object> modify(String phone, String oldPwd, String newPwd) {
        synchronized (accounts) {
            JsonObject user = user(phone);
            if (user == null || !user.get("password").getAsString().equals(oldPwd)) {
                return reply(401, user == null ? "用户不存在" : "原密码错误", null, null);
            }
            if (empty(newPwd)) {
                return reply(400, "新密码不能为空", null, null);
            }
            user.addProperty("password", newPwd);
            return reply(200, "修改成功", null, null);
        }
    }

    private JsonObject user(String phone) {
        for (JsonElement e : accounts.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Stores a home weather report (lon, lat, weather, tel); the weather word is required. */
    private Map<String, Object> homeFeedback(Map<String, String> p) {
        if (empty(p.get("weather"))) {
            return reply(400, "请选择天气", null, null);
        }
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("lon", number(p.get("lon")));
        report.put("lat", number(p.get("lat")));
        report.put("weather", p.get("weather"));
        report.put("tel", p.get("tel") == null ? "" : p.get("tel"));
        homeReports.add(report);
        // The data is the number of reports so far, for example "3" after the third.
        return reply(200, "反馈成功", "data", String.valueOf(homeReports.size()));
    }

    /** Stores a multipart feedback upload: text parts as strings, the file part as its size in bytes. */
    private Map<String, Object> upload(String type, byte[] body) {
        Map<String, Object> parts = new LinkedHashMap<>();
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            String all = new String(body, LATIN_1);
            // Splits on "--" plus the boundary taken from Content-Type, with quotes removed. The
            // body is decoded as Latin-1, so each byte maps to one char and file sizes stay byte
            // counts; text parts are then re-read as UTF-8.
            for (String part : all.split(Pattern.quote("--" + type.substring(b + 9).replace("\"", "")))) {
                int end = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(end < 0 ? "" : part.substring(0, end));
                if (name.find()) {
                    // Drops the CRLF that comes before the next boundary; Math.max keeps a short
                    // part from giving an end before its start.
                    String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                    parts.put(name.group(1), part.substring(0, end).contains("filename=")
                            ? content.length() : new String(content.getBytes(LATIN_1), UTF_8));
                }
            }
        }
        if (empty((String) parts.get("des")) || !(parts.get("file") instanceof Integer)) {
            return reply(400, "缺少描述或图片", null, null);
        }
        uploads.add(parts);
        return reply(200, "上传成功", "data", String.valueOf(uploads.size()));
    }

    private String apkName() {
        return version.get("version").getAsString() + "YanChengWeather.apk";
    }

    /** A small zip made on the fly; any bytes do, the app only saves it. */
    private byte[] apk() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(out);
        zip.putNextEntry(new ZipEntry("assets/version.txt"));
        zip.write(("盐城气象 " + version.get("version").getAsString()).getBytes(UTF_8));
        zip.close();
        return out.toByteArray();
    }

    private static byte[] page(String text) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>盐城气象</title></head><body><p>"
                + text.replace("&", "&amp;").replace("<", "&lt;") + "</p></body></html>").getBytes(UTF_8);
    }

    private static void json(HttpExchange ex, Object reply) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(UTF_8));
    }

    /** Sends Content-Length, or for the query "chunked" a chunked reply with no length, as some servers answer. */
    private static void send(HttpExchange ex, int status, String contentType, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        boolean chunked = "chunked".equals(ex.getRequestURI().getQuery());
        // HttpServer treats 0 as a chunked reply and -1 as a reply with no body, which is used
        // when the reply is empty.
        ex.sendResponseHeaders(status, chunked ? 0 : bytes.length == 0 ? -1 : bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static void form(String text, Map<String, String> into) throws IOException {
        if (empty(text)) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static double number(String s) {
        return empty(s) ? 0 : Double.parseDouble(s);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonElement load(String name) {
        return JsonParser.parseReader(new InputStreamReader(stream(name), UTF_8));
    }

    private static InputStream stream(String name) {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/" + name);
        if (in == null) {
            throw new IllegalStateException("data file /stubserver/" + name + " is not on the class path");
        }
        return in;
    }

    private static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
