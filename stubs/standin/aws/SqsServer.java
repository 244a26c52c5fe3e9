/*
 * Stand-in for Amazon SQS, which can't be reached here. It listens on this machine and accepts the
 * SendMessage action of the SQS query API (form-encoded POST, as the served AWS Android SDK sends
 * it), keeps every message body, and answers with the XML the SDK parses, including the MD5 of the
 * body that the SDK checks. The SDK's uploader reaches it through the "gallevo.sqs.url" setting
 * (see app.sensor.SqsUploader); tests and the start command start it.
 */
package standin.aws;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SqsServer {
    public static final String QUEUE_PATH = "/000000000000/gallevo-trips";

    private final HttpServer server;
    /** The message bodies received, oldest first. */
    public final List<String> messages = new CopyOnWriteArrayList<>();

    private SqsServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free local port and points the uploader's setting at its queue. */
    public static SqsServer start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        SqsServer standIn = new SqsServer(server);
        server.createContext("/", standIn::handle);
        server.start();
        System.setProperty("gallevo.sqs.url", standIn.queueUrl());
        return standIn;
    }

    public String queueUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + QUEUE_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String form;
        try (InputStream in = exchange.getRequestBody()) {
            form = new String(okio.Okio.buffer(okio.Okio.source(in)).readByteArray(), StandardCharsets.UTF_8);
        }
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = parse(query == null ? form : query + "&" + form);
        String action = params.get("Action");
        if (!"SendMessage".equals(action) || params.get("MessageBody") == null) {
            send(exchange, 400, "<ErrorResponse><Error><Type>Sender</Type>"
                    + "<Code>InvalidAction</Code><Message>Only SendMessage is served here</Message>"
                    + "</Error><RequestId>" + UUID.randomUUID() + "</RequestId></ErrorResponse>");
            return;
        }
        String body = params.get("MessageBody");
        messages.add(body);
        send(exchange, 200, "<SendMessageResponse><SendMessageResult>"
                + "<MD5OfMessageBody>" + md5(body) + "</MD5OfMessageBody>"
                + "<MessageId>" + UUID.randomUUID() + "</MessageId>"
                + "</SendMessageResult><ResponseMetadata><RequestId>" + UUID.randomUUID()
                + "</RequestId></ResponseMetadata></SendMessageResponse>");
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, int status, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/xml");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
