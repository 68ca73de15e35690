// Stand-in for the app's two servers, which can't be had here: the feed (the appAdsURL string,
// http://localhost/feed) and the ads list (http://ads.example/api/get_ads, mapped to this machine
// by stubs/hosts). Serves the files beside it on port 80 of the loopback address.
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class StubServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        // the feed is sent without a charset: the app repairs its text itself (Utils.fixEncodingUnicode)
        serve(server, "/feed", "feed.json", "application/json");
        serve(server, "/api/get_ads", "ads.json", "application/json; charset=utf-8");
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, String file, String type) {
        server.createContext(path, exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs", "server", file));
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
