// Stand-in for the app's PHP backend, which cannot be had: it answers every host the app names
// (stubs/hosts points them at this machine) on http://127.0.0.1:80 and https://127.0.0.1:443,
// dispatches on the r= route, and keeps its state in memory (Store). Each area of the app has
// its routes in one class (AccountApi, ExploreApi, ...).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {
    static final Map<String, Route> routes = new HashMap<>();
    /** How many requests have been answered, so a test can wait for an answer that changes nothing. */
    public static final java.util.concurrent.atomic.AtomicInteger answered = new java.util.concurrent.atomic.AtomicInteger();
    private static HttpServer http;
    private static HttpsServer https;

    static {
        AccountApi.register();
        HomeApi.register();
        ExploreApi.register();
        HammerApi.register();
        PayApi.register();
        PartsApi.register();
        EquipmentApi.register();
        JobApi.register();
        ExpertApi.register();
        PersonalApi.register();
        MoneyApi.register();
        ForumApi.register();
    }

    public static void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Starts both listeners once per process; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        http.createContext("/", Server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/server.p12")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(ks, "changeit".toCharArray());
        // The JDK's TLS sets itself up on its first engine; under Robolectric, Conscrypt is the
        // first security provider and that set-up fails, so it is made without it.
        java.security.Provider conscrypt = java.security.Security.getProvider("Conscrypt");
        java.security.Security.removeProvider("Conscrypt");
        SSLContext ctx = SSLContext.getInstance("TLS", "SunJSSE");
        try {
            ctx.init(kmf.getKeyManagers(), null, null);
            ctx.createSSLEngine();
        } finally {
            if (conscrypt != null) {
                java.security.Security.insertProviderAt(conscrypt, 1);
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        https.createContext("/", Server::handle);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        log("listening on http://127.0.0.1:80 and https://127.0.0.1:443");
    }

    public static void log(String line) {
        System.out.println("[backend] " + line);
    }

    static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/uploads/")) {
                Store.Upload file = Store.file(path.substring(1));
                if (file == null) {
                    send(ex, 404, "text/plain", new byte[0]);
                } else {
                    send(ex, 200, "application/octet-stream", file.bytes);
                }
                return;
            }
            Map<String, String> query = form(ex.getRequestURI().getRawQuery());
            if (path.equals("/article.php") || path.equals("/video.php")) {
                send(ex, 200, "text/html; charset=utf-8", articlePage(query.get("aid")).getBytes(StandardCharsets.UTF_8));
                return;
            }
            String route = query.getOrDefault("r", "");
            Store.Session session = Store.session(cookie(ex.getRequestHeaders().getFirst("Cookie")));
            Req req = new Req(route, new LinkedHashMap<>(), session);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type.substring(type.indexOf("boundary=") + 9), req);
            } else {
                req.params.putAll(form(new String(body, StandardCharsets.UTF_8)));
            }
            send(ex, 200, "application/json; charset=utf-8", answer(req).getBytes(StandardCharsets.UTF_8));
            answered.incrementAndGet();
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The JSON envelope for a request: {error_code, error_message, session_id, page, total_page, data}. */
    static String answer(Req req) {
        Rec env = Rec.of("error_code", 200, "error_message", "", "session_id", req.session.id, "page", 1, "total_page", 1);
        Route route = routes.get(req.route);
        try {
            if (route == null) {
                throw new Fail(400, "未知接口 " + req.route);
            }
            Object data;
            synchronized (Store.class) {
                data = route.handle(req);
            }
            if (data instanceof Page) {
                Page p = (Page) data;
                env.with("page", p.page, "total_page", p.totalPage);
                data = p.data;
            }
            env.put("data", data);
        } catch (Fail f) {
            env.with("error_code", f.code, "error_message", f.getMessage(), "data", f.data);
        }
        String json = Store.GSON.toJson(env);
        log(req.route + " " + req.params + (req.files.isEmpty() ? "" : " files=" + req.files.keySet()) + " -> " + json);
        return json;
    }

    /** The web page of an article or video of the explore tab, as the app's WebView opens it. */
    static String articlePage(String aid) {
        Rec a = Store.find("articles", "aid", aid);
        if (a == null) {
            return "<html><body><p>文章不存在</p></body></html>";
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body><h2>"
                + html(a.str("article_title")) + "</h2><p>" + html(a.str("author")) + " " + html(a.str("create_time"))
                + "</p><p>" + html(a.str("summary")) + "</p></body></html>";
    }

    static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String cookie(String header) {
        if (header != null) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith("PHPSESSID=")) {
                    return p.substring(10);
                }
            }
        }
        return null;
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new LinkedHashMap<>();
        if (text != null && !text.isEmpty()) {
            for (String pair : text.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the backend on its own: mvn test-compile, then java -cp ... backend.Server */
    public static void main(String[] args) throws Exception {
        start();
    }
}
