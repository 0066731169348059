// Replacement of the wallpaper server: serves the data files under stubs/server over HTTP on 127.0.0.1:18765.
package local.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WallpaperServer {
    public static final int PORT = 18765;
    /**
     * Every request as "http://" + Host header + path + "?" + query, in arrival order. Copy-on-write,
     * so a test iterates a snapshot while the server's threads add to it.
     */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Path ROOT = Paths.get("stubs", "server");
    private static HttpServer server;

    private WallpaperServer() {
    }

    /**
     * Starts once; later calls do nothing. All its threads are daemons, so it never keeps the JVM alive.
     */
    public static synchronized void start() {
        if (server != null) return;
        ExecutorService executor = Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "WallpaperServer");
            thread.setDaemon(true);
            return thread;
        });
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), PORT), 0);
            server.setExecutor(executor);
            server.createContext("/", WallpaperServer::handle);
            // Started from a daemon thread, so the dispatcher thread it makes is a daemon too.
            executor.submit(server::start).get();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Requests come origin-form, or absolute-form through the proxy setting; either way the file
     * is found by the URI's path, and the query is only recorded.
     */
    private static void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        REQUESTS.add("http://" + exchange.getRequestHeaders().getFirst("Host") + uri.getRawPath()
                + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
        Path file = ROOT.resolve(uri.getPath().substring(1));
        if (!Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The config files have no extension, and the .html and .php lists hold JSON.
     */
    private static String contentType(String name) {
        switch (name.substring(name.lastIndexOf('.') + 1)) {
            case "jpg": return "image/jpeg";
            case "png": return "image/png";
            case "txt": return "text/plain; charset=utf-8";
            default: return "application/json; charset=utf-8";
        }
    }
}
