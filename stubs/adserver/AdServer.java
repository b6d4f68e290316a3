package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the ad server: serves the files of a folder over HTTP on this machine's loopback,
 * on a port chosen at start. 404 for a missing file, 500 for one that cannot be read.
 */
public final class AdServer implements AutoCloseable {

    private final HttpServer server;

    public AdServer(File folder) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> serve(exchange, new File(folder, exchange.getRequestURI().getPath())));
        server.start();
    }

    private static void serve(HttpExchange exchange, File file) throws IOException {
        byte[] body;
        int status = 200;
        try {
            body = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            body = e.toString().getBytes();
            status = file.exists() ? 500 : 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public String getUrl() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
