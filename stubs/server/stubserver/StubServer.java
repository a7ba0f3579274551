// Stands in for the app's backend: a small HTTP server (JDK com.sun.net.httpserver, Gson) that
// answers every path of Retrofit/ApiInterface from the data in stubs/server/data and from what it
// is sent. State lives in memory; a fresh server starts empty (no users, coupons, keys or
// purchases). Tests call the public methods below to read OTPs or to add what a shop would sell.
package stubserver;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    final Path data;
    final Accounts accounts = new Accounts(this);
    final Exams exams;
    final Shop shop;
    final Map<String, JsonArray> records = new HashMap<>();
    final Map<String, byte[]> staticData = new HashMap<>();
    final Map<String, Integer> failing = new HashMap<>();
    private final Map<String, Long> delays = new java.util.concurrent.ConcurrentHashMap<>();
    private final int port;
    private HttpServer http;
    private ExecutorService pool;

    public StubServer(int port) {
        this.port = port;
        Path p = Paths.get(System.getProperty("stubserver.data", "stubs/server/data"));
        data = Files.isDirectory(p) ? p : Paths.get("data");
        exams = new Exams(this, read("catalogue.json").getAsJsonObject(), read("tests.json").getAsJsonObject());
        shop = new Shop(this);
    }

    public static void main(String[] args) throws IOException {
        new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
    }

    public StubServer start() throws IOException {
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4);
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
        log("listening on http://localhost:" + port);
        return this;
    }

    public void stop() {
        if (http != null) http.stop(1); // lets exchanges under way finish
        if (pool != null) pool.shutdownNow();
    }

    // ---- what a test may call ----

    /** The last OTP the server sent to this phone number, or null. */
    public String otpFor(String phone) { synchronized (this) { return accounts.otps.get(phone); } }

    /** Adds a verified user, as if they had signed up. */
    public synchronized void addUser(String name, String email, String phone, String password) { accounts.add(name, email, phone, password); }

    /** A coupon worth discount rupees on any package (packId 0) or on one package, which it is then offered on. */
    public synchronized void addCoupon(String code, int discount) { addCoupon(code, discount, 0); }

    public synchronized void addCoupon(String code, int discount, int packId) { shop.coupons.put(code, new int[]{discount, packId}); }

    /** A one-use activation key that unlocks any one of the given packages. */
    public synchronized void addActivationKey(String key, int... packIds) { shop.keys.put(key, packIds); }

    /** Serves this JSON text at a /static/ path in place of its data file, as an updated data file would. */
    public synchronized void putStatic(String path, String json) { staticData.put(path, json.getBytes(StandardCharsets.UTF_8)); }

    /** Answers this path with the HTTP error code from now on, as a failing backend would. */
    public synchronized void failWith(String path, int code) { failing.put(path, code); }

    /** Answers paths that start with prefix ms milliseconds late, as a slow network would. */
    public void delay(String prefix, long ms) { delays.put(prefix, ms); }

    /** Stops offering a course (an L1 exam id) as an interest, as a catalogue change would; saved profiles keep its name. */
    public synchronized void retireInterest(int id) { exams.retired.add(id); }

    /** Records that the user (email or phone) bought the package. */
    public synchronized void addPurchase(String login, int packId) { accounts.find(login).packs.add(packId); }

    /** Makes a gateway order (its txnid / order id) count as paid, as the gateway's own callback would. */
    public synchronized void markPaid(String orderId) { shop.paid.add(orderId); }

    /** What the server stored for a user: profile fields and bought packages, or null. */
    public synchronized JsonObject user(String login) { Accounts.User u = accounts.find(login); return u == null ? null : u.json(); }

    /** Stored records by kind: attempts, feedback, question_reports, ratings, orders. */
    public synchronized JsonArray records(String kind) { return records.computeIfAbsent(kind, k -> new JsonArray()).deepCopy(); }

    // ---- plumbing ----

    static final class Req {
        String method, path, type = "";
        Map<String, String> q = new HashMap<>(), form = new HashMap<>(), heads = new HashMap<>();
        Map<String, byte[]> files = new HashMap<>();
        JsonObject json = new JsonObject();
        Accounts.User user;

        String h(String name) { return heads.getOrDefault(name.toLowerCase(Locale.ROOT), ""); }
    }

    static final class Res {
        final byte[] body;
        final String type;
        final Map<String, String> heads = new LinkedHashMap<>();
        int code = 200;

        Res(String body) { this(body.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8"); }

        Res(byte[] body, String type) { this.body = body; this.type = type; }

        Res head(String k, String v) { heads.put(k, v); return this; }
    }

    /** The envelope every enveloped answer uses: all four keys, and result.user always present. */
    static Res env(boolean status, String msg, int code, Object data) {
        JsonObject result = new JsonObject();
        result.add("data", j(data));
        result.add("user", JsonNull.INSTANCE);
        return new Res(GSON.toJson(obj("status", status, "msg", msg, "code", code, "result", result)));
    }

    static Res ok(Object data) { return env(true, "success", 200, data); }

    static Res fail(String msg, Object data) { return env(false, msg, 400, data); }

    static JsonElement j(Object o) {
        if (o == null) return JsonNull.INSTANCE;
        if (o instanceof JsonElement) return (JsonElement) o;
        if (o instanceof Boolean) return new JsonPrimitive((Boolean) o);
        if (o instanceof Number) return new JsonPrimitive((Number) o);
        if (o instanceof Collection) { JsonArray a = new JsonArray(); for (Object x : (Collection<?>) o) a.add(j(x)); return a; }
        return new JsonPrimitive(o.toString());
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], j(kv[i + 1]));
        return o;
    }

    static JsonArray arr(Object... items) { return (JsonArray) j(Arrays.asList(items)); }

    /** The first of the keys present in o, as text ("" if none): callers' model classes name keys either way. */
    static String s(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o == null ? null : o.get(k);
            if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        return "";
    }

    static JsonArray a(JsonObject o, String... keys) {
        for (String k : keys) if (o != null && o.get(k) != null && o.get(k).isJsonArray()) return o.getAsJsonArray(k);
        return new JsonArray();
    }

    static int num(String s) { try { return (int) Double.parseDouble(s.trim()); } catch (Exception e) { return 0; } }

    void log(String line) { System.out.println("[stub-server] " + line); }

    void record(String kind, JsonObject o) { records.computeIfAbsent(kind, k -> new JsonArray()).add(o); }

    JsonElement read(String name) {
        try { return JsonParser.parseString(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8)); }
        catch (IOException e) { throw new IllegalStateException("stub server data missing: " + data.resolve(name), e); }
    }

    private void serve(HttpExchange x) throws IOException {
        Res res;
        try {
            Req r = parse(x);
            for (Map.Entry<String, Long> d : delays.entrySet()) if (r.path.startsWith(d.getKey())) Thread.sleep(d.getValue());
            synchronized (this) {
                r.user = accounts.session(r.h("X-Device-Logged-In-Auth"));
                res = route(r);
            }
            log(r.method + " " + x.getRequestURI() + " -> " + (res.code != 200 ? res.code : res.type.matches("image/(png|jpeg)")
                    ? res.type + ", " + res.body.length + " bytes" : new String(res.body, 0, Math.min(res.body.length, 160), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            res = fail("Server error: " + e, null);
        }
        res.heads.forEach((k, v) -> x.getResponseHeaders().set(k, v));
        x.getResponseHeaders().set("Content-Type", res.type);
        x.getResponseHeaders().set("Cache-Control", "no-cache");
        x.sendResponseHeaders(res.code, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = x.getResponseBody()) { out.write(res.body); }
    }

    private Res route(Req r) {
        String p = r.path;
        if (failing.containsKey(p)) { Res f = fail("Server error", null); f.code = failing.get(p); return f; }
        if (p.startsWith("/static/")) return statics(p);
        switch (p) {
            case "/api/v1/android/app_feature_status": return ok(exams.cat.get("features"));
            case "/api/v1/auth/login": return accounts.login(r);
            case "/logout": return accounts.logout(r);
            case "/api/v1/mytests/profilecard": return accounts.profileCard(r);
            case "/api/v2/auth/signup/st1": return accounts.signUp(r);
            case "/api/v1/auth/signup/st2": return accounts.verifySignUp(r);
            case "/api/v1/auth/signup/resendotp": return accounts.resend(r);
            case "/api/v1/auth/forgotpasswordst1": return accounts.forgot(r);
            case "/api/v2/auth/forgotpasswordst2": return accounts.forgot2(r);
            case "/api/v1/profile/passwordupdate": return accounts.changePassword(r);
            case "/api/v1/profile/profileupdate": return accounts.updateProfile(r);
            case "/api/v1/auth/signup/getL1": return ok(exams.interests());
            case "/api/v1/social_signin_credentials":
            case "/api/v1/auth/loginsignup/fb/go/st2":
            case "/api/v1/auth/loginsignup/fb/go/st3": return fail("Social sign-in is not available, please use your phone number", "0");
            case "/api/v1/userfeedback": return accounts.feedback(r);
            case "/api/v1/ecatalog/L0": return exams.l0(r);
            case "/api/v2/live_stats": return exams.popular();
            case "/api/v2/offers": return shop.offers(r);
            case "/api/v1/ecatalog/examajaxsearch": return exams.search(r);
            case "/api/v1/classroomAssistance": return exams.schedules(r);
            case "/api/v1/mytests/attempted": return exams.attempted(r);
            case "/api/v1/testapp/teststart": return exams.start(r);
            case "/api/v1/testapp/testsubmit": return exams.submit(r);
            case "/api/v1/testapp/questionerrorreport": return exams.reportQuestion(r);
            case "/api/v1/mytests/submitdata": return exams.answers(r);
            case "/api/v1/mytests/submit_review_data": return exams.rate(r);
            case "/api/v1/couponApplyAjax": return shop.applyCoupon(r);
            case "/payment": return shop.pay(r);
            case "/payment/gateways/offline_mode": return shop.cod(r);
            case "/api/v1/packageActivationCodeAjax": return shop.applyKey(r);
            case "/api/v1/activation/packages": return shop.keyPackages(r);
            default:
        }
        int id = num(p.substring(p.lastIndexOf('/') + 1));
        String dir = p.substring(0, p.lastIndexOf('/') + 1);
        switch (dir) {
            case "/api/v1/ecatalog/L1/": return exams.l1(id);
            case "/api/v1/ecatalog/L2/": return exams.l2(id);
            case "/api/v1/ecatalog/L3/": return exams.l3(id);
            case "/api/v1/ecatalog/L4/": return exams.l4(r, id);
            case "/api/v1/testapp/testget/": return exams.get(r, id);
            case "/api/v1/testapp/testreport/": return exams.report(r, id);
            case "/api/v1/ecatalog/unlock/": return shop.plans(r, id);
            case "/api/v1/cart/exam_package/": return shop.cart(r, id);
            case "/payment/gateways/": return shop.confirm(r, p.substring(dir.length()));
            default: Res nf = fail("Not found: " + p, null); nf.code = 404; return nf;
        }
    }

    private Res statics(String p) {
        byte[] pic = accounts.pictures.get(p);
        if (pic != null) return new Res(pic, "image/jpeg");
        if (staticData.containsKey(p)) return new Res(staticData.get(p), "application/json; charset=utf-8");
        Path f = data.resolve(p.substring(1)).normalize();
        try {
            if (f.startsWith(data) && Files.isRegularFile(f)) {
                String t = p.endsWith(".json") ? "application/json; charset=utf-8" : p.endsWith(".svg") ? "image/svg+xml" : p.endsWith(".png") ? "image/png"
                        : p.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
                return new Res(Files.readAllBytes(f), t);
            }
        } catch (IOException ignored) { }
        Res nf = new Res(new byte[0], "text/plain");
        nf.code = 404;
        return nf;
    }

    private static Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        r.method = x.getRequestMethod();
        r.path = x.getRequestURI().getPath();
        if (!r.path.startsWith("/")) r.path = "/" + r.path;
        decodeForm(x.getRequestURI().getRawQuery(), r.q);
        x.getRequestHeaders().forEach((k, v) -> r.heads.put(k.toLowerCase(Locale.ROOT), v.isEmpty() ? "" : v.get(0)));
        r.type = r.h("Content-Type");
        byte[] body = readAll(x.getRequestBody());
        String text = new String(body, StandardCharsets.UTF_8);
        if (r.type.startsWith("multipart/")) multipart(body, r);
        else if (r.type.startsWith("application/x-www-form-urlencoded")) decodeForm(text, r.form);
        else if (text.trim().startsWith("{")) r.json = JsonParser.parseString(text).getAsJsonObject();
        return r;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void decodeForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body: text parts go to form, parts with a filename to files. */
    private static void multipart(byte[] body, Req r) {
        String boundary = "--" + r.type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String heads = part.substring(0, split);
            String value = part.substring(split + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            String name = heads.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            if (heads.contains("filename=")) r.files.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
            else r.form.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
