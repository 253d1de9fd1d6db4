// Stand-in for the news app's backend server, which can't be had: the HTTP server both programs
// talk to (through http.proxyHost/http.proxyPort), telling the hosts apart by the Host header.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Hosts: api.news-portal.example and forum.news-portal.example (legacy, key MAIN_KEY),
 * api.shop-portal.example (legacy, key SHOP_KEY), api.newsapp.example (5.0.3, POST /api/&lt;method&gt;).
 * GET /files/&lt;name&gt; on any host serves an uploaded file.
 */
public final class Server {
    static final String MAIN_KEY = "MAIN_KEY", SHOP_KEY = "SHOP_KEY";

    /** One multipart part: a form field (filename null) or a file. */
    record Part(String name, String filename, String contentType, byte[] data) {}

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private final Store store;
    private final Legacy legacy;
    private final V5 v5;
    private LiveSocket live;

    private Server(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
        Members members = new Members(store);
        this.legacy = new Legacy(store, members);
        this.v5 = new V5(store, members);
    }

    /** Starts on 127.0.0.1:port (0 = any free port) with the records of the data file. */
    public static Server start(int port, Path dataFile) throws IOException {
        Store store = Store.load(dataFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        Server s = new Server(http, store);
        s.live = LiveSocket.start();
        s.legacy.liveSocket = s.live;
        http.createContext("/", s::handle);
        http.setExecutor(s.pool);
        http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    /** The live rooms' socket port (the earlier program's -Ddaltaria.socket=127.0.0.1:port). */
    public int livePort() { return live.port(); }

    public void stop() {
        http.stop(0);
        live.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 2) {
            System.err.println("usage: backend.Server <port> <data.json>");
            System.exit(2);
        }
        Server s = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("backend stand-in listening on 127.0.0.1:" + s.port()
                + " (run the apps with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.port()
                + ", the earlier program with -Ddaltaria.socket=127.0.0.1:" + s.livePort() + ")");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            URI uri = ex.getRequestURI();
            String host = host(ex);
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if ("GET".equals(ex.getRequestMethod()) && path.startsWith("/files/")) {
                byte[] data;
                synchronized (store) { data = store.blob(path.substring(7)); }
                if (data == null) send(ex, 404, "application/octet-stream", new byte[0]);
                else send(ex, 200, "application/octet-stream", data);
                return;
            }
            if ("api.newsapp.example".equals(host) && "/api/uploadImage".equals(path)
                    && type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                JSONObject up;
                synchronized (store) { up = v5.uploadImage(multipart(type, body)); }
                send(ex, 200, "application/json;charset=utf-8", up.toJSONString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONObject answer;
            synchronized (store) {
                switch (host) {
                    case "api.news-portal.example", "forum.news-portal.example", "api.shop-portal.example" -> {
                        Map<String, String> params = query(uri.getRawQuery());
                        List<Part> parts = new ArrayList<>();
                        if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                            for (Part p : multipart(type, body)) {
                                if (p.filename() == null) params.putIfAbsent(p.name(), new String(p.data(), StandardCharsets.UTF_8));
                                else parts.add(p);
                            }
                        } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
                            query(new String(body, StandardCharsets.UTF_8)).forEach(params::putIfAbsent);
                        } else if (body.length > 0) {
                            parts.add(new Part("file", "upload", type, body));
                        }
                        String key = host.startsWith("api.shop-portal") ? SHOP_KEY : MAIN_KEY;
                        answer = legacy.handle(host, key, params, parts);
                    }
                    case "api.newsapp.example" -> answer = v5.handle(ex.getRequestMethod(), path, body,
                            String.join(";", ex.getRequestHeaders().getOrDefault("Cookie", List.of())), host);
                    default -> {
                        System.err.println("[backend] unknown host " + host + ": " + ex.getRequestMethod() + " " + uri);
                        answer = V5.fail("unknown host " + host);
                    }
                }
            }
            send(ex, 200, "application/json;charset=utf-8",
                    answer.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            System.err.println("[backend] error on " + ex.getRequestURI() + ": " + e);
            e.printStackTrace();
            send(ex, 500, "application/json;charset=utf-8", V5.fail("server error").toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String host(HttpExchange ex) {
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null || h.isBlank()) h = ex.getRequestURI().getHost();
        if (h == null) return "";
        int colon = h.indexOf(':');
        return (colon >= 0 ? h.substring(0, colon) : h).toLowerCase(Locale.ROOT);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return out;
    }

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(String contentType, byte[] body) {
        List<Part> parts = new ArrayList<>();
        int b = contentType.indexOf("boundary=");
        if (b < 0) return parts;
        String boundary = contentType.substring(b + 9).split(";")[0].trim().replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, start);
            if (headEnd < 0 || next < 0 || headEnd > next) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int end = next - 2; // the CRLF before the next delimiter
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, end));
            String name = null, filename = null, ctype = null;
            for (String line : head.split("\r\n")) {
                String lower = line.toLowerCase(Locale.ROOT);
                if (lower.startsWith("content-disposition:")) {
                    name = attr(line, "name");
                    filename = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    ctype = line.substring(13).trim();
                }
            }
            parts.add(new Part(name, filename, ctype, data));
            pos = next;
        }
        return parts;
    }

    private static String attr(String line, String attr) {
        for (String piece : line.split(";")) {
            String p = piece.trim();
            if (p.startsWith(attr + "=")) return p.substring(attr.length() + 1).replace("\"", "");
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }
}
