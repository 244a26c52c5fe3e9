/*
 * Stand-in for the Gallevo SDK's licence server (the key check at <server>/v1/authenticate),
 * which can't be reached here. It listens on this machine and refuses every key with 401, so the
 * SDK's key check stays in force: GallevoBase.setup reports INVALID_SDK_KEY as the code does. The
 * SDK reaches it through the "gallevo.server.url" setting (see GallevoUtil.getRegionUrl); tests
 * and the start command start it. Each request body is kept for inspection.
 */
package standin.gallevo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LicenceServer {
    private final HttpServer server;
    /** The bodies of the authentication requests received, oldest first. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private LicenceServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free local port and points the SDK's setting at it. */
    public static LicenceServer start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LicenceServer standIn = new LicenceServer(server);
        server.createContext("/", standIn::handle);
        server.start();
        System.setProperty("gallevo.server.url", standIn.url());
        System.setProperty("gallevo.server.url.eu", standIn.url());
        return standIn;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            requests.add(new String(okio.Okio.buffer(okio.Okio.source(in)).readByteArray(), StandardCharsets.UTF_8));
        }
        byte[] body = "{\"error\":\"invalid sdk key\"}".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(401, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
