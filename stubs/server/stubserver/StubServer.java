// Stand-in for the app's backend, which can't be had here: one small working server for every endpoint the
// app calls. It listens on <ip>:80 (http) and <ip>:443 (https, certificate made by scripts/stub-prepare.sh);
// the app's JVM reaches it under the host names the code uses through a hosts file.
// Run: java -cp <classes>:<gson> stubserver.StubServer <ip> <data dir> <server.p12> [lifetime seconds]
// Each area of the app has one module class (XxxApi) with a static register(StubServer) that adds its routes.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {
    /** A route answers a request with a String (JSON text, or HTML when it starts with '<'), byte[] (a file), or any other object (sent as JSON). */
    public interface Route {
        Object handle(Req req) throws Exception;
    }

    static final String[] MODULES = {"CoreApi", "OnlineTestApi", "MockBookApi", "VideoApi", "CurrentApi", "PracticeApi"};
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Route> routes = new HashMap<>();
    private static Path www;

    /** Adds a route for a path, e.g. "/api/secure/pagebanners"; the host name is not part of it. A path that
     *  ends in "/" also answers every path below it (the longest such prefix wins). */
    public void add(String path, Route route) {
        routes.put(path, route);
    }

    public static void main(String[] a) throws Exception {
        String ip = a[0];
        Data.dir = Path.of(a[1]);
        www = Data.dir.resolve("www");
        StubServer s = new StubServer();
        for (String m : MODULES) {
            try {
                Class.forName("stubserver." + m).getMethod("register", StubServer.class).invoke(null, s);
            } catch (ClassNotFoundException e) {
                System.out.println("stub server: no module " + m);
            }
        }
        char[] pw = "changeit".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(a[2])) {
            ks.load(in, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(ip, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ctx));
        HttpServer http = HttpServer.create(new InetSocketAddress(ip, 80), 50);
        for (HttpServer h : new HttpServer[]{http, https}) {
            h.createContext("/", s::serve);
            h.setExecutor(Executors.newFixedThreadPool(8));
            h.start();
        }
        System.out.println("stub server: " + ip + ":80 and :443, " + s.routes.size() + " routes");
        long life = a.length > 3 ? Long.parseLong(a[3]) : 3000;   // stops by itself
        Thread.sleep(life * 1000);
        System.exit(0);
    }

    private void serve(HttpExchange ex) {
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            Req req = new Req(ex);
            Route r = routes.get(req.path);
            if (r == null) r = routes.get(longestPrefix(req.path));
            Object res;
            if (r != null) {
                res = r.handle(req);
            } else {
                Path f = www.resolve(req.path.substring(1)).normalize();
                res = f.startsWith(www) && Files.isRegularFile(f) ? Files.readAllBytes(f) : null;
                if (res != null) type = contentType(f.toString());
            }
            if (res == null) {
                code = 404;
                out = "{\"success\":\"0\",\"message\":\"no such path\"}".getBytes(StandardCharsets.UTF_8);
            } else if (res instanceof byte[]) {
                out = (byte[]) res;
                if (r != null) type = contentType(req.path);
                String range = ex.getRequestHeaders().getFirst("Range");   // "bytes=N-": the rest of a file, to resume
                if (range != null && range.matches("bytes=\\d+-")) {
                    int from = Integer.parseInt(range.substring(6, range.length() - 1));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (out.length - 1) + "/" + out.length);
                    out = Arrays.copyOfRange(out, from, out.length);
                    code = 206;
                }
            } else if (res instanceof String) {
                out = ((String) res).getBytes(StandardCharsets.UTF_8);
                if (((String) res).startsWith("<")) type = "text/html; charset=utf-8";
            } else {
                out = GSON.toJson(res instanceof JsonElement ? res : GSON.toJsonTree(res)).getBytes(StandardCharsets.UTF_8);
            }
            System.out.println("stub server: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = ("{\"success\":\"0\",\"message\":\"" + e + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, out.length);
            try (OutputStream o = ex.getResponseBody()) {
                o.write(out);
            }
        } catch (Exception ignored) {
        }
    }

    private String longestPrefix(String path) {
        String best = "";
        for (String p : routes.keySet()) {
            if (p.endsWith("/") && path.startsWith(p) && p.length() > best.length()) best = p;
        }
        return best;
    }

    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }
}
