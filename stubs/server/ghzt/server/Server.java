package ghzt.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (api/ApiService): an HTTP server on 127.0.0.1 that answers every ApiService path
 * from in-memory data loaded at start from data.json (class path ghzt/server/data.json, or the file named by the
 * system property ghzt.server.data). Usage: {@code Server.start(0)} returns the base URL ("http://127.0.0.1:PORT")
 * to give the app as the system property ghzt.server; {@code Server.stop()}; or run main() with the port as argument
 * (or the system property ghzt.server.port, default 8080).
 */
public final class Server {

    private static HttpServer http;
    private static Api api;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Server() {
    }

    private static final java.util.concurrent.atomic.AtomicInteger inProgress = new java.util.concurrent.atomic.AtomicInteger();

    public static synchronized String start(int port) {
        if (http != null) return baseUrl();
        try {
            api = new Api(load());
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ghzt-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        log("listening on " + baseUrl());
        return baseUrl();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            log("stopped");
        }
        http = null;
        api = null;
    }

    public static synchronized String baseUrl() {
        return http == null ? null : "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS code last sent to this phone (the same value the log line shows), or null. */
    public static synchronized String smsCode(String mobile) {
        return api == null ? null : api.smsCode(mobile);
    }

    /** For tests: the version number that appVersionManages/getLastAppVersion answers from now on. */
    public static synchronized void setVersion(String versionNum) {
        api.version(versionNum);
    }

    /** For tests: a headline (macro news) published now, so the next load of the headlines brings it. */
    public static synchronized void publishNews(String title) {
        api.publishNews(title, true);
    }

    /** For tests: takes a headline that publishNews published back out. */
    public static synchronized void withdrawNews(String title) {
        api.publishNews(title, false);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("ghzt.server.port", 8080);
        start(port);
        Thread.currentThread().join();
    }

    static void log(String s) {
        System.out.println("[ghzt-server] " + s);
    }

    private static JsonObject load() throws IOException {
        String path = System.getProperty("ghzt.server.data");
        InputStream in = path != null ? Files.newInputStream(new File(path).toPath()) : Server.class.getResourceAsStream("data.json");
        if (in == null) throw new IOException("data.json not found on the class path (ghzt/server/data.json)");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** One request: path, merged parameters (query, form, JSON object body, multipart fields) and uploaded files. */
    static final class Req {
        String method, path, route, host, token, body = "", setCookie;
        String type = "application/json;charset=UTF-8";
        int status = 200;
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final Map<String, String> fileNames = new HashMap<>();

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(s(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    private static void handle(HttpExchange ex) {
        inProgress.incrementAndGet();
        try {
            answer(ex);
        } finally {
            inProgress.decrementAndGet();
        }
    }

    /** How many requests are being answered now (a host waits for them to settle). */
    public static int requestsInProgress() {
        return inProgress.get();
    }

    private static void answer(HttpExchange ex) {
        Req q = new Req();
        byte[] out;
        try {
            q.method = ex.getRequestMethod();
            q.path = ex.getRequestURI().getPath();
            // The app builds some addresses as "{url}" paths with their query inside; Retrofit sends that "?" as %3F.
            int inPath = q.path.indexOf('?');
            if (inPath >= 0) {
                form(q, q.path.substring(inPath + 1));
                q.path = q.path.substring(0, inPath);
            }
            q.host = ex.getRequestHeaders().getFirst("Host");
            String[] seg = q.path.split("/", 3);
            q.route = seg.length > 2 ? seg[2] : "";
            form(q, ex.getRequestURI().getRawQuery());
            String cookie = ex.getRequestHeaders().getFirst("Cookie");
            if (cookie != null) {
                for (String c : cookie.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals("JSESSIONID")) q.token = kv[1];
                }
            }
            byte[] raw = readAll(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase();
            if (ct.startsWith("multipart/")) {
                multipart(q, raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
            } else {
                q.body = new String(raw, StandardCharsets.UTF_8);
                if (ct.contains("x-www-form-urlencoded")) {
                    form(q, q.body);
                } else if (q.body.trim().startsWith("{")) {
                    for (Map.Entry<String, JsonElement> e : new JsonParser().parse(q.body).getAsJsonObject().entrySet()) {
                        if (e.getValue().isJsonPrimitive()) q.p.put(e.getKey(), e.getValue().getAsString());
                    }
                }
            }
            Object r;
            synchronized (Server.class) {
                r = api == null ? null : api.route(q);
            }
            if (r == null) {
                q.status = 404;
                r = Api.m("code", "404", "message", "no such path: " + q.path);
            }
            if (r instanceof byte[]) out = (byte[]) r;
            else if (r instanceof String) {
                q.type = "text/plain;charset=UTF-8";
                out = ((String) r).getBytes(StandardCharsets.UTF_8);
            } else out = GSON.toJson(r).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace(System.out);
            q.status = 500;
            q.type = "application/json;charset=UTF-8";
            out = GSON.toJson(Api.m("code", "500", "message", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", q.type);
            if (q.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", q.setCookie);
            ex.sendResponseHeaders(q.status, out.length == 0 ? -1 : out.length);
            try (OutputStream os = ex.getResponseBody()) {
                if (q.route.startsWith("download/")) {
                    // A package comes at a pace, in about two seconds: a host does not wait for it as for an answer.
                    inProgress.decrementAndGet();
                    try {
                        for (int at = 0; at < out.length; at += 32 * 1024) {
                            os.write(out, at, Math.min(32 * 1024, out.length - at));
                            os.flush();
                            Thread.sleep(250);
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    } finally {
                        inProgress.incrementAndGet();
                    }
                } else {
                    os.write(out);
                }
            }
            log(q.method + " " + ex.getRequestURI() + " " + q.p + " -> " + q.status + " " + out.length + "B");
        } catch (IOException e) {
            log("write failed: " + e);
        } finally {
            ex.close();
        }
    }

    private static void form(Req q, String s) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            q.p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static void multipart(Req q, byte[] raw, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headEnd < 0 || headEnd > next) break;
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(raw, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                q.files.put(name, data);
                q.fileNames.put(name, file);
            } else if (name != null) {
                q.p.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String a) {
        int i = head.indexOf(" " + a + "=\"");
        if (i < 0) i = head.indexOf(";" + a + "=\"");
        if (i < 0) return null;
        int s = i + a.length() + 3;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int r; (r = in.read(buf)) > 0; ) bo.write(buf, 0, r);
        return bo.toByteArray();
    }
}
