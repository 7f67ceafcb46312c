/*
 * Stand-in for every server the app reaches over HTTP: the app's own API on its placeholder hosts
 * (api.backend.example, api.server.example, celeb-api.example, api-server.example,
 * api.celebapp.example, api.example, api.videotoken.example, backend.example, calls.example; see
 * Api), the Firebase Realtime Database REST API (<path>.json on the database hosts, over the one
 * com.google.firebase.database.Tree) and the FCM legacy send endpoint
 * (https://fcm.googleapis.com/fcm/send, handed to FirebaseMessagingService.deliver).
 * One in-JVM server, http on port 80 and https on 443; stubs/backend/hosts points the names here.
 */
package backend;

import com.google.firebase.database.Tree;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Start with {@link #start()}. System properties: backend.httpPort (80), backend.httpsPort (443),
 * backend.keystore (target/backend/server.p12, PKCS12, password changeit, alias backend),
 * backend.seed (stubs/backend/seed.json). Uploaded files go to a temp folder and are served back
 * under https://api-server.example/uploads/.
 */
public final class Backend {
    static final Gson GSON = new Gson();
    static final String MEDIA_URL = "https://api-server.example/uploads/";
    private static final Set<String> DATABASE_HOSTS = new HashSet<>(Arrays.asList(
            "chat-app.firebaseio.example", "chat-backend.example", "chat-db.example", "firebase-db.example",
            "profiles-db.example", "realtime-db.example", "your-project-id.firebaseio.com"));
    static Path mediaDir;
    private static boolean started;
    /** Only tests set this: the billing stand-in's payers then pay; otherwise it answers unpaid. */
    public static volatile boolean billingPays;
    private static long messageId;
    /** Every push sent, by device token, delivered or not: the FCM service's log. */
    private static final Map<String, List<Map<String, String>>> pushes = new LinkedHashMap<>();

    private Backend() {
    }

    /** Starts both servers once; later calls do nothing. */
    public static synchronized void start() {
        if (started) return;
        try {
            mediaDir = Files.createTempDirectory("backend-media");
            try (Reader seed = new InputStreamReader(new FileInputStream(
                    System.getProperty("backend.seed", "stubs/backend/seed.json")), StandardCharsets.UTF_8)) {
                Api.load(JsonParser.parseReader(seed).getAsJsonObject());
            }
            ExecutorService pool = Executors.newFixedThreadPool(4, r -> {
                Thread t = new Thread(r, "backend");
                t.setDaemon(true);
                return t;
            });
            InetAddress loopback = InetAddress.getLoopbackAddress();
            HttpServer http = HttpServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.httpPort", 80)), 50);
            HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, Integer.getInteger("backend.httpsPort", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(tls()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", Backend::handle);
                server.setExecutor(pool);
                server.start();
            }
            started = true;
        } catch (Exception e) {
            throw new IllegalStateException("backend: cannot start", e);
        }
    }

    /** The last OTP sent to this phone number and not yet used, or null. For tests. */
    public static String lastOtp(String number) {
        synchronized (Api.class) {
            return Api.otps.get(number);
        }
    }

    /** The last FCM data message sent to this device token, delivered or not, or null. For tests. */
    public static Map<String, String> lastPush(String token) {
        List<Map<String, String>> sent = pushes(token);
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    /** The fan or celebrity account with this mail, as the API shows it, or null. For tests. */
    public static JsonObject account(String mail) {
        synchronized (Api.class) {
            return Api.account(mail);
        }
    }

    /** The pushes sent to this device token so far, oldest first. For tests. */
    public static synchronized List<Map<String, String>> pushes(String token) {
        List<Map<String, String>> sent = pushes.get(token);
        return sent == null ? new ArrayList<Map<String, String>>() : new ArrayList<>(sent);
    }

    /** The contact-us requests received, oldest first, as the API stored them. For tests. */
    public static List<JsonObject> contacts() {
        synchronized (Api.class) {
            return new ArrayList<>(Api.contacts);
        }
    }

    /**
     * Adds an active celebrity, given as the seed file lists one (celeb_name, celeb_mail,
     * celeb_number, celeb_pass, password_resetted ...), and returns it as the API shows it. For tests
     * that need a celebrity of their own.
     */
    public static JsonObject addCelebrity(JsonObject celeb) {
        synchronized (Api.class) {
            return Api.addCeleb(celeb.deepCopy());
        }
    }

    private static SSLContext tls() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("backend.keystore", "target/backend/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) {
        try {
            Reply reply;
            try {
                reply = route(new Req(exchange));
            } catch (JsonParseException | IllegalStateException e) {
                reply = Reply.json(400, Api.fail("Bad request: " + e.getMessage()));
            } catch (Exception e) {
                reply = Reply.json(500, Api.fail(String.valueOf(e)));
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.getResponseHeaders().set("Cache-Control", "no-cache");
            exchange.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (IOException ignored) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    private static Reply route(Req r) throws IOException {
        if (DATABASE_HOSTS.contains(r.host)) return database(r);
        if ("fcm.googleapis.com".equals(r.host)) return fcm(r);
        if (r.path.startsWith("/uploads/") && "GET".equals(r.method)) return file(r.path.substring(9));
        synchronized (Api.class) {
            Object out = Api.call(r);
            return out instanceof Reply ? (Reply) out : Reply.json(200, (JsonElement) out);
        }
    }

    /** Firebase REST: GET/PUT/PATCH/POST/DELETE on <path>.json. */
    private static Reply database(Req r) {
        // Query parameters such as auth, orderBy, limitToFirst or shallow are never read here, so
        // a GET always returns the whole subtree and a write is never checked against any rules,
        // unlike the Firebase Realtime Database REST API, which honours these parameters.
        if (!r.path.endsWith(".json")) return Reply.json(404, Api.fail("Not a database path"));
        String path = r.path.substring(0, r.path.length() - 5);
        String text = new String(r.raw, StandardCharsets.UTF_8).trim();
        Object value = text.isEmpty() ? null : plain(JsonParser.parseString(text));
        switch (r.method) {
            case "GET":
                return Reply.json(200, GSON.toJsonTree(Tree.get(path)));
            case "PUT":
                Tree.set(path, value);
                return Reply.json(200, GSON.toJsonTree(value));
            case "PATCH":
                @SuppressWarnings("unchecked") Map<String, Object> children = (Map<String, Object>) value;
                Tree.update(path, children);
                return Reply.json(200, GSON.toJsonTree(value));
            case "POST":
                JsonObject name = new JsonObject();
                name.addProperty("name", Tree.push(path, value));
                return Reply.json(200, name);
            case "DELETE":
                Tree.set(path, null);
                return Reply.json(200, com.google.gson.JsonNull.INSTANCE);
            default:
                return Reply.json(405, Api.fail("Method not allowed"));
        }
    }

    /** JSON as the Tree holds it: Map, String, Long, Double, Boolean; arrays become index-keyed maps. */
    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject() || e.isJsonArray()) {
            Map<String, Object> map = new LinkedHashMap<>();
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet()) map.put(c.getKey(), plain(c.getValue()));
            } else {
                JsonArray a = e.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) map.put(String.valueOf(i), plain(a.get(i)));
            }
            return map;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isBoolean()) return p.getAsBoolean();
        if (p.isNumber()) {
            String n = p.getAsString();
            try {
                if (!n.contains(".") && !n.contains("e") && !n.contains("E")) return Long.parseLong(n);
            } catch (NumberFormatException ignored) {
                // too large for a long
            }
            return p.getAsDouble();
        }
        return p.getAsString();
    }

    /** FCM legacy send: {"to": token, "data": {...}} reaches the device whose token it is. */
    private static Reply fcm(Req r) {
        // Only the to and data fields are read: no Authorization header is required, and
        // registration_ids, notification and the other send options are ignored, whereas the
        // legacy FCM endpoint rejects a request without a valid server key with 401, sends to each
        // entry of registration_ids and displays notification payloads.
        if (!"/fcm/send".equals(r.path)) return Reply.json(404, Api.fail("Not found"));
        Map<String, String> data = new LinkedHashMap<>();
        JsonElement d = r.in.get("data");
        if (d != null && d.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : d.getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    data.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        }
        boolean delivered = deliver(r.s("to"), data);
        JsonObject result = new JsonObject();
        synchronized (Backend.class) {
            // The message_id is "0:" plus a running counter, and multicast_id reuses that counter,
            // where the real endpoint returns opaque server-generated ids. Any undelivered
            // message, including one with an empty or absent token, is reported as NotRegistered,
            // whereas the legacy endpoint reports distinct errors such as MissingRegistration or
            // InvalidRegistration.
            if (delivered) result.addProperty("message_id", "0:" + (++messageId));
            else result.addProperty("error", "NotRegistered");
            JsonObject out = new JsonObject();
            out.addProperty("multicast_id", messageId);
            out.addProperty("success", delivered ? 1 : 0);
            out.addProperty("failure", delivered ? 0 : 1);
            out.addProperty("canonical_ids", 0);
            JsonArray results = new JsonArray();
            results.add(result);
            out.add("results", results);
            return Reply.json(200, out);
        }
    }

    /** Hands an FCM data message to the device with this token; false when no such device. */
    static boolean deliver(String token, Map<String, String> data) {
        if (token == null || token.isEmpty()) return false;
        synchronized (Backend.class) {
            if (!pushes.containsKey(token)) pushes.put(token, new ArrayList<Map<String, String>>());
            pushes.get(token).add(new LinkedHashMap<>(data));
        }
        try {
            return FirebaseMessagingService.deliver(token, data);
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Keeps an uploaded file and returns the URL it is served back at. */
    static String store(Part part) throws IOException {
        String ext = "";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0 && part.filename.length() - dot <= 6) ext = part.filename.substring(dot).toLowerCase(Locale.ROOT);
        else if (part.type.startsWith("image/")) ext = ".jpg";
        else if (part.type.startsWith("video/")) ext = ".mp4";
        String name = Api.newId() + ext;
        Files.write(mediaDir.resolve(name), part.data);
        return MEDIA_URL + name;
    }

    static void delete(String url) {
        if (url == null || !url.startsWith(MEDIA_URL)) return;
        try {
            Files.deleteIfExists(mediaDir.resolve(Paths.get(url.substring(MEDIA_URL.length())).getFileName()));
        } catch (IOException ignored) {
            // already gone
        }
    }

    private static Reply file(String name) throws IOException {
        Path p = mediaDir.resolve(name).normalize();
        if (!p.startsWith(mediaDir) || !Files.isRegularFile(p)) return Reply.json(404, Api.fail("No such file"));
        String type = Files.probeContentType(p);
        return new Reply(200, type != null ? type : "application/octet-stream", Files.readAllBytes(p));
    }

    /** One request: method, host (no port), path (no trailing slash), fields and uploaded files. */
    static final class Req {
        final String method, host, path;
        final String[] seg;
        final byte[] raw;
        final JsonObject in = new JsonObject();
        final List<Part> files = new ArrayList<>();
        private final HttpExchange exchange;
        boolean multipart;

        Req(HttpExchange ex) throws IOException {
            exchange = ex;
            String override = ex.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = (override != null ? override : ex.getRequestMethod()).toUpperCase(Locale.ROOT);
            String h = ex.getRequestHeaders().getFirst("Host");
            host = h == null ? "" : h.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            path = ex.getRequestURI().getPath().trim().replaceAll("/+$", "");
            seg = path.replaceAll("^/+", "").split("/+");
            raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
            if (type != null && type.startsWith("multipart/") && boundary.find()) {
                multipart = true;
                parts(boundary.group(1));
            } else {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                if (text.startsWith("{")) {
                    JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                    // a JSONObject serialized with Gson keeps its fields under "nameValuePairs"
                    if (o.size() == 1 && o.has("nameValuePairs") && o.get("nameValuePairs").isJsonObject()) {
                        o = o.getAsJsonObject("nameValuePairs");
                    }
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) in.add(e.getKey(), e.getValue());
                } else if (!text.isEmpty() && !text.startsWith("[") && !text.startsWith("\"")) {
                    form(text);
                }
            }
            form(ex.getRequestURI().getRawQuery());
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The field as a string, or null when absent or JSON null. */
        String s(String key) {
            return Api.str(in, key);
        }

        private void form(String text) {
            if (text == null) return;
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                try {
                    String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                    if (!in.has(k)) in.addProperty(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                } catch (Exception ignored) {
                    // not form data
                }
            }
        }

        private void parts(String boundary) {
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(raw, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
                start += 2;
                int next = indexOf(raw, delimiter, start);
                int headersEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = new String(raw, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(raw, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String name = match(headers, ";\\s*name=\"([^\"]*)\""), filename = match(headers, "filename=\"([^\"]*)\"");
                if (filename == null) in.addProperty(name, new String(data, StandardCharsets.UTF_8));
                else files.add(new Part(name, filename, String.valueOf(match(headers, "(?i)content-type:\\s*(\\S+)")), data));
                at = next;
            }
        }

        private static String match(String headers, String regex) {
            Matcher m = Pattern.compile(regex).matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] b, byte[] what, int from) {
            outer:
            for (int i = from; i <= b.length - what.length; i++) {
                for (int j = 0; j < what.length; j++) if (b[i + j] != what[j]) continue outer;
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** An uploaded file of a multipart request. */
    static final class Part {
        final String name, filename, type;
        final byte[] data;

        Part(String name, String filename, String type, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /** A response other than a JSON 200. */
    static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Reply json(int code, JsonElement body) {
            return new Reply(code, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String body) {
            return new Reply(200, "text/plain; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
