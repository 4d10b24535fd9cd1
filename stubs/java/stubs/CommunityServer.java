/*
 * Reads the data file again for every request to /layouts or any path under it, whatever the
 * method, so edits to the file show at once. It listens on the loopback address only.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

/**
 * Stand-in for the community layouts server, which can't be had here: an HTTP server on this
 * machine that answers GET /layouts with the layouts held in a data file (a JSON array of layouts
 * as layouts.LayoutSerializer writes them).
 * Start: java -cp target/test-classes stubs.CommunityServer PORT [FILE]
 */
public final class CommunityServer {
    public static final String DATA = "stubs/community-layouts.json";

    /** Serves the file's layouts on the port (0: a free one) of this machine. */
    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/layouts", exchange -> {
            byte[] body = Files.readAllBytes(data);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    /** The address that the app's setting "community_server" takes. */
    public static String address(HttpServer server) {
        return "http://localhost:" + server.getAddress().getPort();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : DATA));
        System.out.println("community layouts at " + address(server) + "/layouts");
    }
}
