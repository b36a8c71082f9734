/*
 * Stand-in for the app's back end: the market API (api/v1/...) that the code calls on its *.example
 * hosts, the image CDN, the APK downloads and the h5 pages. The tests map every host to 127.0.0.1
 * (stubs/hosts, -Djdk.net.hosts.file) and start this server on 127.0.0.1:80 and :443. Answers are
 * computed from the JSON data in resources/backend/ and the request (ids, paging, keyword search,
 * sign-in against the user data with the MD5 the app sends); sign-ups, profile edits and counters
 * change the data in memory. Images are generated placeholder PNGs, APKs zip files sent at a phone
 * network's pace (a game's apkSize makes its APK that much bigger). The pay
 * order always answers unpaid.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BackendServer {

    /**
     * System property set while a server runs and SMS codes sent (backend.sms.PHONE): the system
     * properties are shared by the whole JVM, so there is one server even when Robolectric loads
     * this class in several sandboxes. Only strings go there.
     */
    private static final String RUNNING = "backend.server";
    private static final String SMS = "backend.sms.";
    /** While this system property is set, APK answers stop halfway (a slow download, to pause one). */
    public static final String HOLD_APKS = "backend.hold.apks";
    private static final char[] STORE_PASS = "backend".toCharArray();
    private static final int PAGE_SIZE = 10;
    private static final int APK_CHUNK = 32 * 1024;
    private static final int APK_CHUNK_MS = 20;

    /** Answers one API request; null means not found. */
    private interface Handler {
        JsonElement handle(Request q) throws Exception;
    }

    private static final class Request {
        String path;
        List<String> args = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        byte[] body;
        String contentType;

        String arg(int i) {
            return args.get(i);
        }

        String param(String... names) {
            for (String n : names) {
                if (params.get(n) != null) return params.get(n);
            }
            return null;
        }
    }

    /** An answer: status, content type and body. */
    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonArray games = data("games.json").getAsJsonArray();
    private final JsonArray movies = data("movies.json").getAsJsonArray();
    private final JsonArray users = data("users.json").getAsJsonArray();
    private final JsonArray circle = data("circle.json").getAsJsonArray();
    private final JsonObject categories = data("categories.json").getAsJsonObject();
    private final JsonObject ads = data("ads.json").getAsJsonObject();
    private final JsonObject dicts = data("dicts.json").getAsJsonObject();
    private final JsonObject pages = data("pages.json").getAsJsonObject();
    private final JsonObject nav = data("nav.json").getAsJsonObject();
    private final JsonObject version = data("version.json").getAsJsonObject();
    private final JsonObject shop = data("shop.json").getAsJsonObject();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, byte[]> apks = new HashMap<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private final List<JsonObject> postsInReview = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Handler> routes = new java.util.LinkedHashMap<>();
    /** The servers started through this copy of the class. */
    private static HttpServer[] servers;

    private BackendServer() {
        for (JsonElement u : users) {
            String token = str(u.getAsJsonObject(), "accessToken");
            if (token != null) sessions.put(token, u.getAsJsonObject());
        }
        // Patterns are matched in this order; "*" takes one path segment.
        on("ads/*/*", q -> ads.has(q.arg(0)) ? ads.get(q.arg(0)) : null);
        on("app/version/latest", q -> {
            JsonObject o = new JsonObject();
            o.add("m0", withFileSize(version.deepCopy(), "downUrl"));
            return o;
        });
        on("dict/*", q -> dicts.has(q.arg(0)) ? m0(dicts.getAsJsonArray(q.arg(0))) : null);
        on("nav/home", q -> nav);
        on("home/*", q -> page("home/" + q.arg(0)));
        on("app/home/*", q -> page("app/home/" + q.arg(0)));
        on("movie/home/*", q -> page("movie/home/" + q.arg(0)));
        on("category/*", q -> categories.has(q.arg(0)) ? m0(categories.getAsJsonArray(q.arg(0))) : null);
        on("app/list/*", q -> gameList(query(q.arg(0))));
        on("app/*/hot", q -> gameList(query("rankType", 5, "platform", q.arg(0))));
        on("app/*/rank/*", q -> gameList(query("rankType", q.arg(1), "platform", q.arg(0))));
        on("app/down/*", q -> count(games, "appId", q.arg(0), "downSize"));
        on("app/*", q -> gameDetail(q.arg(0)));
        on("movie/list/*", q -> movieList(query(q.arg(0))));
        on("movie/category/*", q -> movieCategory(num(q.arg(0))));
        on("movie/play/*", q -> count(movies, "movieId", q.arg(0), "playSize"));
        on("movie/*", q -> movieDetail(q.arg(0)));
        on("sms/*", q -> sendSms(q.arg(0)));
        on("user/login/*/*", q -> login(q.arg(0), q.arg(1)));
        on("user/isregister/*", q -> find(users, "phone", q.arg(0)) == null
                ? operate("1", "该手机号可以注册", null) : operate("0", "该手机号已注册", null));
        on("user/register/*", q -> register(query(q.arg(0))));
        on("user/forgotpwd/*", q -> forgotPassword(query(q.arg(0))));
        on("user/resetpwd/*/*/*", q -> resetPassword(q.arg(0), q.arg(1), q.arg(2)));
        on("user/update/*/*", q -> updateUser(q.arg(0), query(q.arg(1))));
        on("user/head/*", q -> uploadHead(q.arg(0), q));
        on("user/bind/*/*", q -> bindPhone(withQuery(q, q.arg(0), q.arg(1))));
        on("user/bind", this::bindPhone);
        on("user/*", q -> queryUser(q.arg(0)));
        on("feedback/*", q -> saveFeedback(q.arg(0), q));
        on("pay/yiList", q -> m0(dicts.getAsJsonArray("PAY_YI_LIST")));
        on("pay/unifiedOrder", q -> result(0, "支付暂不可用，订单未支付"));
        on("pay/unifiedOrder/*/*", q -> payOrder(q.arg(0), query(q.arg(1))));
        on("circle/list", q -> m0(page(list(circle), num(q.param("pageNo")))));
        on("circle/list/*", q -> m0(page(list(circle), circlePage(q.arg(0)))));
        on("circle/like", q -> count(circle, "circleId", q.param("circleId", "id"), "likeCount"));
        on("circle/like/*", q -> count(circle, "circleId", q.arg(0), "likeCount"));
        on("circle/report", q -> count(circle, "circleId", q.param("circleId", "id"), "reportCount"));
        on("circle/report/*", q -> count(circle, "circleId", q.arg(0), "reportCount"));
        on("circle/*", q -> uploadPost(q.arg(0), q));
        // the older generation's API (game.php?action=getlist ...): lists paged by previous and next
        on("game.php?getlist", q -> oldPage(oldGames(null), q));
        on("game.php?search", q -> oldPage(oldGames(q.param("keyword")), q));
        on("game.php?download", q -> oldCount(q, "downSize"));
        on("game.php?comment", q -> userOf(q.param("token")) == null
                ? oldReply(0, new com.google.gson.JsonPrimitive("请先登录")) : oldCount(q, "commentCount"));
        on("movie.php?getlist", q -> oldPage(oldMovies(false, null), q));
        on("movie.php?search", q -> oldPage(oldMovies(false, q.param("keyword")), q));
        on("movie.php?getcommon", q -> oldReply(1, toArray(oldMovies(false, null))));
        on("video.php?getlist", q -> oldPage(oldMovies(true, null), q));
        on("video.php?search", q -> oldPage(oldMovies(true, q.param("keyword")), q));
        // its users (the username is the phone), feedback and shop: users, codes and orders are kept
        on("sms.php?auth", q -> oldMessage(sendSms(String.valueOf(q.param("mobile")))));
        on("user.php?login", q -> oldLogin(login(q.param("username"), q.param("pwd"))));
        on("user.php?register", q -> {
            JsonObject r = register(query("phone", q.param("username"), "passwd", q.param("pwd"), "code", q.param("auth")));
            return "1".equals(str(r, "resultCode")) ? oldLogin(login(q.param("username"), q.param("pwd"))) : oldMessage(r);
        });
        on("user.php?resetpwd", q -> {
            for (JsonObject u : list(users)) {
                if (codeOk(str(u, "phone"), q.param("auth"))) {
                    return oldMessage(forgotPassword(query("phone", str(u, "phone"), "code", q.param("auth"), "passwd", q.param("pwd"))));
                }
            }
            return oldReply(0, "验证码错误");
        });
        on("user.php?modifypwd", q -> oldModify(q, "passwd", "pwd"));
        on("user.php?modifynickname", q -> oldModify(q, "nickName", "nickname"));
        on("user.php?modifysignature", q -> oldModify(q, "signature", "signature"));
        on("user.php?modifycontact", q -> oldModify(q, "name", "name", "contactPhone", "phone", "addr", "addr"));
        on("user.php?logout", q -> sessions.remove(String.valueOf(q.param("token"))) == null
                ? oldReply(0, "登录已失效，请重新登录")
                : oldReply(1, "已退出登录"));
        on("feedback.php?feedback", q -> {
            if (q.param("question") == null || q.param("question").trim().isEmpty()) {
                return oldReply(0, "请输入您的反馈信息");
            }
            feedback.add(query("contact", q.param("contact"), "question", q.param("question")));
            return oldReply(1, "感谢您的反馈");
        });
        on("goods.php?getgoods", q -> oldReply(1, shop.get("goods")));
        on("goods.php?querycoupon", q -> {
            JsonObject c = find(shop.getAsJsonArray("coupons"), "id", q.param("coupon"));
            return c == null ? oldReply(0, "优惠券无效") : oldReply(1, c);
        });
        on("goods.php?submitorder", this::submitOrder);
        on("goods.php?modifyorder", this::payWay);
        on("goods.php?getorders", q -> oldPage(ordersOf(userOf(q.param("token")), null), q));
        on("goods.php?getorder", q -> {
            List<JsonObject> l = ordersOf(userOf(q.param("token")), q.param("orderid"));
            return l.isEmpty() ? oldReply(0, "没有这个订单") : oldReply(1, l.get(0));
        });
    }

    // ------------------------------------------------------------------ start / stop

    /** Starts the server on 127.0.0.1:80 (http) and :443 (https) unless it already runs in this JVM. */
    public static void start() throws IOException {
        start(80, 443);
    }

    /** As {@link #start()} on the given ports; a negative https port leaves https off. */
    public static void start(int httpPort, int httpsPort) throws IOException {
        synchronized (System.getProperties()) {
            if (System.getProperty(RUNNING) != null) return;
            BackendServer backend = new BackendServer();
            InetAddress loopback = InetAddress.getByName("127.0.0.1");
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
            HttpsServer https = null;
            if (httpsPort >= 0) {
                https = HttpsServer.create(new InetSocketAddress(loopback, httpsPort), 0);
                https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            }
            servers = new HttpServer[]{http, https};
            for (HttpServer s : servers) {
                if (s == null) continue;
                s.createContext("/", backend::serve);
                s.setExecutor(Executors.newCachedThreadPool(r -> {
                    Thread t = new Thread(r, "backend-server");
                    t.setDaemon(true);
                    return t;
                }));
                s.start();
            }
            System.setProperty(RUNNING, "http:" + httpPort + ",https:" + httpsPort);
        }
    }

    /** Stops the server if it was started through this class (in this class loader). */
    public static void stop() {
        synchronized (System.getProperties()) {
            if (servers == null) return;
            for (HttpServer s : servers) {
                if (s != null) s.stop(0);
            }
            servers = null;
            System.clearProperty(RUNNING);
        }
    }

    /** The code last sent by the SMS endpoint to this phone (what the user would read on the phone). */
    public static String smsCode(String phone) {
        return System.getProperty(SMS + phone);
    }

    /** Runs the server until the JVM is stopped. Arguments: [httpPort [httpsPort]]. */
    public static void main(String[] args) throws Exception {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
        System.out.println("backend server running");
        new CountDownLatch(1).await();
    }

    /** Key store: system property backend.keystore, else resource /backend/backend-keystore.p12 (made by the build). */
    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("backend.keystore");
        try (InputStream in = path != null ? new FileInputStream(path)
                : BackendServer.class.getResourceAsStream("/backend/backend-keystore.p12")) {
            if (in == null) throw new IOException("no key store: build the stubs module or set -Dbackend.keystore");
            KeyStore ks = KeyStore.getInstance("PKCS12");
            ks.load(in, STORE_PASS);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
            kmf.init(ks, STORE_PASS);
            SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
            ssl.init(kmf.getKeyManagers(), null, null);
            return ssl;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void on(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request q = new Request();
            q.path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceAll("^/|/$", "");
            q.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            q.body = readAll(ex.getRequestBody());
            parseForm(ex.getRequestURI().getRawQuery(), q.params);
            parseBody(q);
            synchronized (this) {
                reply = answer(q);
            }
        } catch (Exception e) {
            reply = json(500, result(0, "服务器错误：" + e));
        }
        String range = ex.getRequestHeaders().getFirst("Range");
        byte[] body = reply.body;
        int status = reply.status;
        if (range != null && status == 200 && range.matches("bytes=\\d+-\\d*")) {
            int from = Integer.parseInt(range.substring(6, range.indexOf('-')));
            if (from < body.length) {
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
                body = java.util.Arrays.copyOfRange(body, from, body.length);
                status = 206;
            }
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(status, head ? -1 : body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            // APKs come at a phone network's pace, so a download can be paused and resumed midway;
            // while HOLD_APKS is set, an APK stops halfway (a test pauses a download so)
            boolean apk = reply.type.endsWith("package-archive");
            int half = apk && System.getProperty(HOLD_APKS) != null ? body.length / 2 : -1;
            for (int off = 0; !head && off < body.length; ) {
                if (off == half) {
                    out.flush();
                    while (System.getProperty(HOLD_APKS) != null) pause(20);
                }
                int end = Math.min(off + APK_CHUNK, body.length);
                if (off < half && end > half) end = half;
                out.write(body, off, end - off);
                off = end;
                if (apk) pause(APK_CHUNK_MS);
            }
        }
    }

    private Reply answer(Request q) throws Exception {
        if (q.path.endsWith(".php")) {
            Handler old = routes.get(q.path + "?" + q.param("action"));
            return json(200, old == null ? oldReply(0, new com.google.gson.JsonPrimitive("未找到：" + q.path)) : old.handle(q));
        }
        String p = q.path.replaceFirst("^(api/)?v1/", "");
        if (p.length() < q.path.length()) {
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                if (match(route.getKey(), p, q.args)) {
                    JsonElement o = route.getValue().handle(q);
                    return o == null ? json(404, result(0, "未找到：" + q.path)) : json(200, o);
                }
            }
            return json(404, result(0, "未找到：" + q.path));
        }
        String lower = q.path.toLowerCase();
        if (uploads.containsKey(q.path)) return new Reply(200, "image/jpeg", uploads.get(q.path));
        // Every image name answers 200 with a generated single-colour PNG, always sent as
        // image/png even when the path ends in .jpg, .gif, .webp or .bmp, so no image is ever
        // missing. A real image host sends the stored file in its own format, or 404 when there is
        // none.
        if (lower.matches(".*\\.(png|jpg|jpeg|gif|webp|bmp)")) return new Reply(200, "image/png", png(q.path));
        if (lower.endsWith(".apk")) return new Reply(200, "application/vnd.android.package-archive", apk(q.path));
        if (lower.startsWith("h5/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + q.path + "</title></head>"
                    + "<body><h1>" + q.path + "</h1></body></html>";
            return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
        }
        return json(404, result(0, "未找到：" + q.path));
    }

    private static boolean match(String pattern, String path, List<String> args) {
        String[] ps = pattern.split("/");
        String[] xs = path.split("/");
        if (ps.length != xs.length) return false;
        args.clear();
        for (int i = 0; i < ps.length; i++) {
            if (ps[i].equals("*")) args.add(xs[i]);
            else if (!ps[i].equals(xs[i])) return false;
        }
        return true;
    }

    private Reply json(int status, JsonElement e) {
        return new Reply(status, "application/json;charset=UTF-8", gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Form and JSON bodies add to the parameters; other bodies (images, multipart) stay raw. */
    private void parseBody(Request q) throws IOException {
        String type = q.contentType == null ? "" : q.contentType.toLowerCase();
        String text = new String(q.body, StandardCharsets.UTF_8).trim();
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, q.params);
        } else if (text.startsWith("{") && (type.isEmpty() || type.contains("json") || type.startsWith("text/"))) {
            for (Map.Entry<String, JsonElement> e : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                if (e.getValue().isJsonPrimitive()) q.params.put(e.getKey(), e.getValue().getAsString());
            }
        }
    }

    private static void pause(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ data helpers

    private JsonElement data(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/backend/" + name)) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(name, e);
        }
    }

    /** A path parameter: Base64 of a JSON object, with '/' sent as '-'. */
    private static JsonObject query(String b64) {
        String json = new String(Base64.getMimeDecoder().decode(b64.replace('-', '/')), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject();
    }

    private static JsonObject query(Object... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            Object v = keyValues[i + 1];
            if (v instanceof JsonElement) v = ((JsonElement) v).getAsString();
            if (v != null) o.addProperty((String) keyValues[i], v.toString());
        }
        return o;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static double dbl(JsonObject o, String key) {
        String s = str(o, key);
        return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
    }

    private static int num(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<JsonObject> list(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        for (JsonElement e : a) {
            if (value != null && value.equals(str(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        }
        return null;
    }

    private static boolean contains(JsonObject o, String word, String... keys) {
        for (String k : keys) {
            String v = str(o, k);
            if (v != null && v.toLowerCase().contains(word.toLowerCase())) return true;
        }
        return false;
    }

    /** Page n (from 1) of the list, PAGE_SIZE entries each; past the end it is empty. */
    private static JsonArray page(List<JsonObject> l, int n) {
        JsonArray a = new JsonArray();
        int from = (Math.max(n, 1) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, l.size()); i++) a.add(l.get(i));
        return a;
    }

    private static JsonObject m0(JsonElement item) {
        JsonObject m0 = new JsonObject();
        m0.addProperty("type", "list");
        m0.add("item", item);
        JsonObject o = new JsonObject();
        o.add("m0", m0);
        return o;
    }

    private static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        return o;
    }

    /** The answer shape of login, register and the SMS code: resultCode as text. */
    private static JsonObject operate(String code, String msg, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        if (token != null) o.addProperty("accessToken", token);
        return o;
    }

    private JsonObject count(JsonArray a, String key, String id, String counter) {
        JsonObject o = find(a, key, id);
        if (o == null) return result(0, id == null ? "缺少" + key : "未找到：" + id);
        o.addProperty(counter, (int) dbl(o, counter) + 1);
        return result(1, "成功");
    }

    // ------------------------------------------------------------------ games and movies

    /** fileSize of an entry is the size of the APK this server sends for its URL. */
    private JsonObject withFileSize(JsonObject o, String urlKey) {
        String url = str(o, urlKey);
        o.addProperty("fileSize", url == null ? 0 : apk(url.replaceFirst("^\\w+://[^/]+/", "")).length);
        return o;
    }

    private JsonObject game(JsonObject g) {
        JsonObject o = withFileSize(g.deepCopy(), "downloadUrl");
        o.remove("screenshots");
        o.remove("apkSize");
        return o;
    }

    /**
     * Games filtered by platform, category and name (appName, also matched against tags and
     * category), ordered by rankType (1 and 4 most downloaded, 2 newest, 3 best rated, 5 only the
     * recommended ones) and cut to page pageNo.
     */
    private List<JsonObject> games(JsonObject p) {
        String word = str(p, "appName");
        int platform = num(str(p, "platform"));
        int category = num(str(p, "category"));
        int rank = num(str(p, "rankType"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list(games)) {
            if (platform > 0 && platform != num(str(g, "platform"))) continue;
            if (category > 0 && category != num(str(g, "categoryId"))) continue;
            if (word != null && !word.isEmpty() && !contains(g, word, "appName", "tag", "categoryName")) continue;
            if (rank == 5 && num(str(g, "recommend")) == 0) continue;
            l.add(game(g));
        }
        Comparator<JsonObject> order = null;
        if (rank == 1 || rank == 4) order = Comparator.comparingDouble(g -> -dbl(g, "downSize"));
        if (rank == 2) order = (a, b) -> str(b, "onlineTime").compareTo(str(a, "onlineTime"));
        if (rank == 3) order = Comparator.comparingDouble(g -> -dbl(g, "rating"));
        if (order != null) Collections.sort(l, order);
        return l;
    }

    private JsonObject gameList(JsonObject p) {
        return m0(page(games(p), num(str(p, "pageNo"))));
    }

    private JsonObject gameDetail(String appId) {
        JsonObject g = find(games, "appId", appId);
        if (g == null) return null;
        JsonArray shots = new JsonArray();
        for (JsonElement url : g.getAsJsonArray("screenshots")) {
            JsonObject s = new JsonObject();
            s.add("imgUrl", url);
            shots.add(s);
        }
        JsonObject o = m0(game(g));
        o.add("m1", m0(shots).get("m0"));
        return o;
    }

    /** Movies whose title or tags contain the title or theme word, in category if given, page pageNo. */
    private JsonObject movieList(JsonObject p) {
        String title = str(p, "title");
        String theme = str(p, "theme");
        int category = num(str(p, "category"));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : list(movies)) {
            if (category > 0 && category != num(str(m, "categoryId"))) continue;
            boolean any = (title == null || title.isEmpty()) && (theme == null || theme.isEmpty());
            if (any || (title != null && !title.isEmpty() && contains(m, title, "title", "tag"))
                    || (theme != null && !theme.isEmpty() && contains(m, theme, "tag", "title"))) l.add(m);
        }
        return m0(page(l, num(str(p, "pageNo"))));
    }

    private JsonObject movieDetail(String movieId) {
        JsonObject m = find(movies, "movieId", movieId);
        return m == null ? null : m0(m);
    }

    private List<JsonObject> moviesOf(int category) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : list(movies)) {
            if (category <= 0 || category == num(str(m, "categoryId"))) l.add(m);
        }
        return l;
    }

    /**
     * A movie category page: m0 the recommended movie (a thumbna_block_view), m1 the newest and
     * m2 the most played (block_views). A category without movies gives an empty object.
     */
    private JsonObject movieCategory(int category) {
        List<JsonObject> l = moviesOf(category);
        JsonObject o = new JsonObject();
        if (l.isEmpty()) return o;
        o.add("m0", block("thumbna_block_view", null, l.get(0)));
        List<JsonObject> newest = new ArrayList<>(l);
        Collections.sort(newest, (a, b) -> str(b, "pubDate").compareTo(str(a, "pubDate")));
        o.add("m1", block("block_view", "最新", page(newest, 1)));
        List<JsonObject> hottest = new ArrayList<>(l);
        Collections.sort(hottest, Comparator.comparingDouble(m -> -dbl(m, "playSize")));
        o.add("m2", block("block_view", "最热", page(hottest, 1)));
        return o;
    }

    private static JsonObject block(String type, String name, JsonElement item) {
        JsonObject b = new JsonObject();
        b.addProperty("type", type);
        if (name != null) b.addProperty("name", name);
        b.add("item", item);
        return b;
    }

    /**
     * A home page from pages.json: its blocks in order under keys m0, m1, ..., each with the items
     * its type takes (ads, categories, games or movies of a category).
     */
    private JsonObject page(String name) {
        if (!pages.has(name)) return null;
        JsonObject out = new JsonObject();
        int i = 0;
        for (JsonElement e : pages.getAsJsonArray(name)) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            String type = str(b, "type");
            JsonElement limit = b.remove("limit");
            JsonElement rankType = b.remove("rankType");
            JsonElement adsKey = b.remove("ads");
            JsonElement categoryKey = b.remove("categories");
            List<JsonObject> items = new ArrayList<>();
            if ("banner_view".equals(type)) items = list(ads.getAsJsonArray(adsKey.getAsString()));
            if ("category_block_view".equals(type)) items = list(categories.getAsJsonArray(categoryKey.getAsString()));
            if ("block_view".equals(type)) items = games(query("category", str(b, "category"), "rankType", rankType));
            if ("movie_block_view".equals(type)) items = moviesOf(num(str(b, "category")));
            JsonArray a = new JsonArray();
            for (int k = 0; k < items.size() && (limit == null || k < limit.getAsInt()); k++) a.add(items.get(k));
            b.add("item", a);
            out.add("m" + i++, b);
        }
        return out;
    }

    private int circlePage(String arg) {
        if (arg.matches("\\d+")) return Integer.parseInt(arg);
        try {
            return num(str(query(arg), "pageNo"));
        } catch (RuntimeException e) {
            return 1;
        }
    }

    // ------------------------------------------------------------------ the older generation's API

    /** The reply shape of the *.php API: result (1 success, 0 failure) and content (data or message). */
    private static JsonObject oldReply(int result, JsonElement content) {
        JsonObject o = new JsonObject();
        o.addProperty("result", result);
        o.add("content", content);
        return o;
    }

    private static JsonObject oldReply(int result, String message) {
        return oldReply(result, new com.google.gson.JsonPrimitive(message));
    }

    private static JsonArray toArray(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject o : l) a.add(o);
        return a;
    }

    /**
     * Items previous to next (counted from 1, both included; without them all), with count the
     * number of items in all.
     */
    private static JsonObject oldPage(List<JsonObject> l, Request q) {
        int from = Math.max(1, q.param("previous") == null ? 1 : num(q.param("previous")));
        int to = Math.min(l.size(), q.param("next") == null ? l.size() : num(q.param("next")));
        int first = Math.min(from - 1, l.size());
        JsonObject o = oldReply(1, toArray(l.subList(first, Math.max(first, to))));
        o.addProperty("previous", from);
        o.addProperty("next", to);
        o.addProperty("count", l.size());
        return o;
    }

    /** An answer of the newer API (resultCode, resultMsg) in the older reply shape. */
    private static JsonObject oldMessage(JsonObject r) {
        return oldReply("1".equals(str(r, "resultCode")) ? 1 : 0, r.get("resultMsg"));
    }

    /** The older generation's UserBean: the account (phone), its token, profile and contact. */
    private static JsonObject oldUser(JsonObject u, String token) {
        JsonObject o = new JsonObject();
        String[] keys = {"username", "phone", "token", null, "nickname", "nickName", "signature", "signature",
                "name", "name", "phone", "contactPhone", "addr", "addr"};
        for (int i = 0; i < keys.length; i += 2) {
            String v = keys[i + 1] == null ? token : str(u, keys[i + 1]);
            o.addProperty(keys[i], v == null ? "" : v);
        }
        return o;
    }

    /** A login answer of the newer API as the older one: the signed-in user. */
    private JsonObject oldLogin(JsonObject r) {
        String token = str(r, "accessToken");
        return token == null ? oldMessage(r) : oldReply(1, oldUser(sessions.get(token), token));
    }

    /** Changes the signed-in user's fields (field, parameter, ...); the answer is the user. */
    private JsonObject oldModify(Request q, String... fieldParam) {
        JsonObject u = userOf(q.param("token"));
        if (u == null) return oldReply(0, "登录已失效，请重新登录");
        for (int i = 0; i < fieldParam.length; i += 2) u.addProperty(fieldParam[i], q.param(fieldParam[i + 1]));
        return oldReply(1, oldUser(u, q.param("token")));
    }

    /** The orders of the user (all, or the one with this id), newest first. */
    private List<JsonObject> ordersOf(JsonObject u, String id) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : list(shop.getAsJsonArray("orders"))) {
            if (u != null && str(o, "owner").equals(str(u, "phone")) && (id == null || id.equals(str(o, "id")))) l.add(0, o);
        }
        return l;
    }

    /** A new unpaid order of count pieces of the commodity goodsid, to the address given. */
    private JsonObject submitOrder(Request q) {
        JsonObject u = userOf(q.param("token"));
        JsonObject c = find(shop.getAsJsonObject("goods").getAsJsonArray("commodities"), "id", q.param("goodsid"));
        int count = num(q.param("count"));
        if (u == null) return oldReply(0, "登录已失效，请重新登录");
        if (c == null || count < 1) return oldReply(0, "没有这件商品");
        JsonObject goods = c.deepCopy();
        goods.remove("description");
        goods.remove("banner");
        JsonObject order = new JsonObject();
        order.addProperty("owner", str(u, "phone"));
        order.addProperty("id", String.valueOf(20160001 + shop.getAsJsonArray("orders").size()));
        order.add("goods", goods);
        order.addProperty("count", count);
        order.addProperty("prices", dbl(c, "price") * count);
        order.addProperty("freight", 0);
        order.add("coupon", query("id", "", "amount", 0));
        order.add("address", query("name", q.param("name"), "phone", q.param("phone"), "province", q.param("province"),
                "city", q.param("city"), "district", q.param("district"), "address", q.param("addr"),
                "remarks", q.param("remark"), "deliveryTime", "0"));
        order.addProperty("orderState", "未支付");
        order.addProperty("payMode", 0);
        shop.getAsJsonArray("orders").add(order);
        return oldReply(1, order);
    }

    /**
     * The way an order is to be paid (howtopay: 1 Alipay, 2 WeChat) and its coupon: the order
     * stays unpaid, no payment ever reaches this server.
     */
    private JsonObject payWay(Request q) {
        List<JsonObject> l = ordersOf(userOf(q.param("token")), q.param("orderno"));
        String code = q.param("coupon");
        JsonObject coupon = code == null || code.isEmpty() ? null : find(shop.getAsJsonArray("coupons"), "id", code);
        if (l.isEmpty()) return oldReply(0, "没有这个订单");
        if (code != null && !code.isEmpty() && coupon == null) return oldReply(0, "优惠券无效");
        l.get(0).addProperty("payMode", num(q.param("howtopay")));
        if (coupon != null) l.get(0).add("coupon", coupon);
        return oldReply(1, l.get(0));
    }

    /** One more download or rating (game.php?action=download|comment&gameid=...) of a game. */
    private JsonObject oldCount(Request q, String counter) {
        JsonObject r = count(games, "appId", q.param("gameid"), counter);
        return oldReply(num(str(r, "resultCode")), r.get("resultMsg"));
    }

    /** The games as the older generation's GameBean, with the keyword in the name, tags, category or introduction. */
    private List<JsonObject> oldGames(String keyword) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : list(games)) {
            if (keyword != null && !contains(g, keyword, "appName", "tag", "categoryName", "introduce")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(g, "appId"));
            o.addProperty("name", str(g, "appName"));
            o.addProperty("icon", str(g, "iconUrl"));
            o.addProperty("date", str(g, "onlineTime"));
            o.addProperty("type", str(g, "categoryName"));
            // the data holds no versions: each game is at its first
            o.addProperty("verName", "1.0");
            o.addProperty("verCode", "1");
            o.addProperty("min_ver", "1");
            o.addProperty("evaluate", dbl(g, "rating"));
            o.addProperty("url", str(g, "downloadUrl"));
            o.addProperty("apk", str(g, "apkName"));
            o.addProperty("isHot", num(str(g, "recommend")) == 1);
            o.addProperty("banner", str(g, "thumbUrl"));
            o.addProperty("intro", str(g, "introduce"));
            o.addProperty("updateDes", str(g, "updateTime") + " 更新");
            o.addProperty("cpName", str(g, "developers"));
            o.addProperty("summary", str(g, "outline"));
            o.addProperty("count", str(g, "downSize"));
            o.addProperty("commentCount", (int) dbl(g, "commentCount"));
            o.add("size", withFileSize(g.deepCopy(), "downloadUrl").get("fileSize"));
            JsonArray images = new JsonArray();
            for (JsonElement url : g.getAsJsonArray("screenshots")) {
                JsonObject image = new JsonObject();
                image.add("minImgUrl", url);
                image.add("maxImgUrl", url);
                images.add(image);
            }
            o.add("images", images);
            l.add(o);
        }
        return l;
    }

    /**
     * The VR videos (categories below 30) as VideoBean, or the online movies (the others) as
     * MovieBean, with the keyword in the title or tags.
     */
    private List<JsonObject> oldMovies(boolean videos, String keyword) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject m : list(movies)) {
            if ((num(str(m, "categoryId")) < 30) != videos) continue;
            if (keyword != null && !contains(m, keyword, "title", "tag")) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", str(m, "movieId"));
            o.addProperty("name", str(m, "title"));
            o.addProperty("intro", str(m, "introduce"));
            o.addProperty("url", str(m, "playUrl"));
            if (videos) {
                o.addProperty("icon", str(m, "thumbUrl"));
                o.addProperty("duration", str(m, "duration"));
                o.addProperty("date", str(m, "pubDate"));
            } else {
                o.addProperty("icon", str(m, "imgUrl"));
                o.addProperty("actor", str(m, "act"));
            }
            l.add(o);
        }
        return l;
    }

    // ------------------------------------------------------------------ users

    private JsonObject userOf(String token) {
        return token == null ? null : sessions.get(token);
    }

    private JsonObject sendSms(String phone) {
        if (!phone.matches("1\\d{10}")) return operate("0", "手机号码格式错误", null);
        String code = String.format("%06d", random.nextInt(1000000));
        System.setProperty(SMS + phone, code);
        return operate("1", "验证码已发送", null);
    }

    private boolean codeOk(String phone, String code) {
        return code != null && code.equals(smsCode(phone));
    }

    private JsonObject login(String account, String md5) {
        JsonObject u = find(users, "phone", account);
        if (u == null || str(u, "passwd").isEmpty() || !str(u, "passwd").equalsIgnoreCase(md5)) {
            return operate("0", "用户名或密码错误", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return operate("1", "登录成功", token);
    }

    private JsonObject register(JsonObject p) {
        String phone = str(p, "phone");
        if (phone == null || find(users, "phone", phone) != null) return operate("0", "该手机号已注册", null);
        if (!codeOk(phone, str(p, "code"))) return operate("0", "验证码错误", null);
        JsonObject u = new JsonObject();
        u.addProperty("phone", phone);
        u.addProperty("passwd", str(p, "passwd"));
        u.addProperty("nickName", "");
        u.addProperty("sex", 0);
        u.addProperty("birthDate", "");
        u.addProperty("gold", "0");
        u.addProperty("headImg", "http://cdn.example/img/head/" + phone + ".png");
        users.add(u);
        System.clearProperty(SMS + phone);
        return operate("1", "注册成功", null);
    }

    private JsonObject forgotPassword(JsonObject p) {
        String phone = str(p, "phone");
        JsonObject u = find(users, "phone", phone);
        if (u == null) return operate("0", "该手机号未注册", null);
        if (!codeOk(phone, str(p, "code"))) return operate("0", "验证码错误", null);
        u.addProperty("passwd", str(p, "passwd"));
        System.clearProperty(SMS + phone);
        return operate("1", "密码已重置", null);
    }

    private JsonObject resetPassword(String token, String old, String changed) {
        JsonObject u = userOf(token);
        if (u == null) return operate("0", "登录已失效，请重新登录", null);
        if (!str(u, "passwd").equalsIgnoreCase(old)) return operate("0", "原密码错误", null);
        u.addProperty("passwd", changed);
        return operate("1", "密码修改成功", null);
    }

    private JsonObject queryUser(String token) {
        JsonObject u = userOf(token);
        if (u == null) return result(0, "登录已失效，请重新登录");
        JsonObject r = new JsonObject();
        for (String k : new String[]{"phone", "nickName", "gold", "headImg", "birthDate", "sex"}) r.add(k, u.get(k));
        JsonObject o = result(1, "成功");
        o.add("result", r);
        return o;
    }

    private JsonObject updateUser(String token, JsonObject changes) {
        JsonObject u = userOf(token);
        if (u == null) return result(0, "登录已失效，请重新登录");
        for (String k : new String[]{"nickName", "sex", "birthDate", "province", "city", "district"}) {
            if (changes.has(k) && !changes.get(k).isJsonNull()) u.add(k, changes.get(k));
        }
        return result(1, "修改成功");
    }

    /** Stores the uploaded image (raw, or the first part of a multipart body) as the user's head image. */
    private JsonObject uploadHead(String token, Request q) {
        JsonObject u = userOf(token);
        if (u == null) return result(0, "登录已失效，请重新登录");
        Map<String, byte[]> parts = parts(q);
        byte[] image = parts.isEmpty() ? q.body : parts.values().iterator().next();
        u.addProperty("headImg", keep("img/head/upload_", ".jpg", image));
        return result(1, "头像上传成功");
    }

    /** Keeps an uploaded file under a new path of the image CDN; its URL. */
    private String keep(String prefix, String suffix, byte[] data) {
        String path = prefix + UUID.randomUUID().toString().replace("-", "") + suffix;
        uploads.put(path, data);
        return "http://cdn.example/" + path;
    }

    /** The parts of a multipart body by name (in order), or none for another body. */
    private static Map<String, byte[]> parts(Request q) {
        Map<String, byte[]> parts = new java.util.LinkedHashMap<>();
        String type = q.contentType == null ? "" : q.contentType;
        int b = type.indexOf("boundary=");
        if (b < 0) return parts;
        String text = new String(q.body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + type.substring(b + 9).split(";")[0].replace("\"", "").trim();
        for (int at = text.indexOf(delimiter); at >= 0; ) {
            int start = text.indexOf("\r\n\r\n", at) + 4;
            int end = text.indexOf("\r\n" + delimiter, start);
            if (start < 4 || end < 0) break;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(text.substring(at, start));
            parts.put(name.find() ? name.group(1) : "", java.util.Arrays.copyOfRange(q.body, start, end));
            at = end + 2;
        }
        return parts;
    }

    /**
     * A video posted to the community (multipart video, image and title): kept with its
     * thumbnail, waiting for review before it shows in the list. Refused (not found) without a
     * signed-in user or a video.
     */
    private JsonObject uploadPost(String token, Request q) {
        JsonObject u = userOf(token);
        Map<String, byte[]> parts = parts(q);
        if (u == null || !parts.containsKey("video") || parts.get("video").length == 0) return null;
        JsonObject post = new JsonObject();
        post.addProperty("circleId", String.valueOf(301 + circle.size() + postsInReview.size()));
        post.add("nickName", u.get("nickName"));
        post.add("headImg", u.get("headImg"));
        post.addProperty("title", parts.containsKey("title")
                ? new String(parts.get("title"), StandardCharsets.UTF_8) : q.param("title"));
        post.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        post.addProperty("likeCount", 0);
        if (parts.containsKey("image")) post.addProperty("contentImg", keep("img/circle/upload_", ".jpg", parts.get("image")));
        post.addProperty("contentUrl", keep("video/circle/upload_", ".mp4", parts.get("video")));
        post.addProperty("movieMode", "NORMAL");
        postsInReview.add(post);
        return result(1, "上传成功，等待审核");
    }

    /**
     * Phone binding. Parameters phone, code, passwd (MD5, optional) and accessToken, from the query
     * or a form or JSON body. 1 bound; 2 the account has no password yet and none was sent; 0 failed.
     */
    private JsonObject bindPhone(Request q) {
        JsonObject u = userOf(q.param("accessToken", "token"));
        String phone = q.param("phone");
        String pwd = q.param("passwd", "password", "pwd");
        if (u == null) return result(0, "登录已失效，请重新登录");
        if (phone == null || !codeOk(phone, q.param("code"))) return result(0, "验证码错误");
        JsonObject owner = find(users, "phone", phone);
        if (owner != null && owner != u) return result(0, "该手机号已绑定其他账号");
        boolean noPassword = str(u, "passwd") == null || str(u, "passwd").isEmpty();
        if (noPassword && (pwd == null || pwd.isEmpty())) return result(2, "请设置登录密码");
        if (pwd != null && !pwd.isEmpty()) u.addProperty("passwd", pwd);
        u.addProperty("phone", phone);
        System.clearProperty(SMS + phone);
        return result(1, "绑定成功");
    }

    /** The request with the Base64 JSON path parameter and the token added to its parameters. */
    private static Request withQuery(Request q, String token, String b64) {
        for (Map.Entry<String, JsonElement> e : query(b64).entrySet()) {
            if (!e.getValue().isJsonNull()) q.params.put(e.getKey(), e.getValue().getAsString());
        }
        q.params.put("accessToken", token);
        return q;
    }

    /**
     * A WeChat prepay order for a recharge option (productNo = its itemId), kept unpaid: no
     * payment ever reaches this server, so no coins are ever added.
     */
    private JsonObject payOrder(String token, JsonObject p) {
        JsonObject u = userOf(token);
        if (u == null) return result(0, "登录已失效，请重新登录");
        if (find(dicts.getAsJsonArray("PAY_YI_LIST"), "itemId", str(p, "productNo")) == null) return result(0, "没有这个充值项");
        JsonObject order = new JsonObject();
        order.addProperty("appid", "wxmarketexample");
        order.addProperty("partnerid", "1000000001");
        order.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
        order.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        order.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is a random hex string that is not computed from the other fields. WeChat Pay
        // derives it from the order parameters and a key, so a client that checks it against those
        // fields would reject this order.
        order.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        JsonObject kept = order.deepCopy();
        kept.addProperty("productNo", str(p, "productNo"));
        kept.addProperty("phone", str(u, "phone"));
        kept.addProperty("paid", false);
        orders.add(kept);
        return order;
    }

    private JsonObject saveFeedback(String token, Request q) {
        if (userOf(token) == null) return result(0, "登录已失效，请重新登录");
        JsonObject f = new JsonObject();
        for (Map.Entry<String, String> e : q.params.entrySet()) f.addProperty(e.getKey(), e.getValue());
        if (q.params.isEmpty()) f.addProperty("content", new String(q.body, StandardCharsets.UTF_8));
        feedback.add(f);
        return result(1, "感谢您的反馈");
    }

    // ------------------------------------------------------------------ files

    /**
     * A small zip standing in for the APK at this path (same bytes for the same path); a game with
     * an apkSize gets that many more bytes of game data.
     */
    private byte[] apk(String path) {
        return apks.computeIfAbsent(path, k -> {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                    ZipEntry entry = new ZipEntry("AndroidManifest.xml");
                    entry.setTime(1496275200000L);
                    zip.putNextEntry(entry);
                    // The manifest here is plain XML text in an unsigned zip, unlike a real APK,
                    // whose AndroidManifest.xml is binary XML and which must be signed. Android's
                    // package manager cannot parse or install this file; only its bytes and length
                    // are meaningful.
                    zip.write(("<manifest package=\"" + k + "\"/>").getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                    for (JsonObject game : list(games)) {
                        if (!game.has("apkSize") || !str(game, "downloadUrl").endsWith("/" + k)) continue;
                        byte[] data = new byte[game.get("apkSize").getAsInt()];
                        new java.util.Random(k.hashCode()).nextBytes(data);
                        ZipEntry dat = new ZipEntry("assets/game.dat");
                        dat.setTime(1496275200000L);
                        zip.putNextEntry(dat);
                        zip.write(data);
                        zip.closeEntry();
                    }
                }
                return bytes.toByteArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** A 64x64 PNG of one colour taken from the path. */
    private static byte[] png(String path) throws IOException {
        int size = 64;
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        byte[] raw = new byte[size * (1 + 3 * size)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int i = y * (1 + 3 * size) + 1 + 3 * x;
                raw[i] = (byte) (rgb >> 16);
                raw[i + 1] = (byte) (rgb >> 8);
                raw[i + 2] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        int n = data.length;
        out.write(new byte[]{(byte) (n >>> 24), (byte) (n >>> 16), (byte) (n >>> 8), (byte) n});
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        long c = crc.getValue();
        out.write(new byte[]{(byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c});
    }
}
