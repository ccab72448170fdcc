package servers;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for AWS AppSync's realtime endpoint, which can't be reached here: the websocket
 * (RFC 6455, subprotocol graphql-ws) that Amplify opens at wss://HOST/graphql/realtime, always on
 * port 443, for the DataStore's subscriptions. It listens with TLS on 127.0.0.1 with the
 * self-signed certificate for 127.0.0.1 in stubs/servers/localserver.p12 (password "localserver";
 * the app's JVM trusts it through javax.net.ssl.trustStore), and answers AppSync's handshake:
 * connection_init with connection_ack, start with start_ack, stop with complete; every minute it
 * sends each connection a keep-alive ("ka"). It sends no subscription data.
 */
final class AppSyncRealtime {

    private static final String KEYSTORE = "stubs/servers/localserver.p12";
    private static final char[] PASSWORD = "localserver".toCharArray();
    private static final String WEBSOCKET_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";
    private static final long KEEP_ALIVE_MS = 60_000;

    private final ServerSocket server;
    private final List<Socket> connections = new CopyOnWriteArrayList<>();
    private final Timer keepAlive = new Timer("appsync-realtime-ka", true);

    AppSyncRealtime(int port) throws IOException, GeneralSecurityException {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get(KEYSTORE))) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = tls.getServerSocketFactory().createServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        daemon(this::accept, "appsync-realtime");
        keepAlive.schedule(new TimerTask() {
            @Override
            public void run() {
                for (Socket connection : connections) {
                    send(connection, 1, "{\"type\":\"ka\"}".getBytes(StandardCharsets.UTF_8));
                }
            }
        }, KEEP_ALIVE_MS, KEEP_ALIVE_MS);
    }

    /** Stops listening and closes every open connection. */
    void close() {
        keepAlive.cancel();
        closeQuietly(server);
        for (Socket connection : connections) {
            closeQuietly(connection);
        }
    }

    private static void daemon(Runnable task, String name) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket connection = server.accept();
                daemon(() -> serve(connection), "appsync-realtime-connection");
            } catch (IOException closed) {
                // close() ends the loop
            }
        }
    }

    /** The HTTP upgrade, then AppSync's messages in text frames until a close frame or the end. */
    private void serve(Socket connection) {
        try (Socket open = connection) {
            InputStream in = new BufferedInputStream(open.getInputStream());
            String key = null;
            for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
                if (line.toLowerCase(Locale.ROOT).startsWith("sec-websocket-key:")) {
                    key = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            OutputStream out = open.getOutputStream();
            // Only the Sec-WebSocket-Key is read: the request path and the header and payload
            // query parameters that AppSync authorizes with are never checked.
            if (key == null) {
                out.write("HTTP/1.1 400 Bad Request\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + WEBSOCKET_GUID).getBytes(StandardCharsets.US_ASCII)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\nSec-WebSocket-Protocol: graphql-ws\r\n\r\n")
                    .getBytes(StandardCharsets.US_ASCII));
            out.flush();
            connections.add(open);
            DataInputStream frames = new DataInputStream(in);
            while (true) {
                // Each frame is taken alone, with FIN ignored, so a text message split over
                // continuation frames is lost; pings (opcode 9) get no pong, though RFC 6455 asks
                // a server to answer them.
                int opcode = frames.readUnsignedByte() & 0x0f;
                int second = frames.readUnsignedByte();
                long length = second & 0x7f;
                if (length == 126) {
                    length = frames.readUnsignedShort();
                } else if (length == 127) {
                    length = frames.readLong();
                }
                byte[] mask = new byte[4];
                if ((second & 0x80) != 0) {
                    frames.readFully(mask);
                }
                byte[] payload = new byte[(int) length];
                frames.readFully(payload);
                for (int i = 0; i < payload.length; i++) {
                    payload[i] ^= mask[i % 4];
                }
                if (opcode == 8) {
                    send(open, 8, payload);
                    return;
                }
                if (opcode == 1) {
                    answer(open, new JSONObject(new String(payload, StandardCharsets.UTF_8)));
                }
            }
        } catch (IOException | JSONException | GeneralSecurityException e) {
            // The client went away, the server was closed, or a message was not JSON.
        } finally {
            connections.remove(connection);
        }
    }

    private void answer(Socket connection, JSONObject message) throws JSONException {
        JSONObject reply;
        switch (message.optString("type")) {
            case "connection_init":
                reply = new JSONObject().put("type", "connection_ack")
                        .put("payload", new JSONObject().put("connectionTimeoutMs", 300000));
                break;
            case "start":
                // AppSync acknowledges a subscription once it has registered it, a moment later; Amplify
                // records the subscription only after sending start and fails on an earlier start_ack.
                sleep(50);
                reply = new JSONObject().put("type", "start_ack").put("id", message.getString("id"));
                break;
            case "stop":
                reply = new JSONObject().put("type", "complete").put("id", message.getString("id"));
                break;
            default:
                return;
        }
        send(connection, 1, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Writes one unmasked frame (1: text, 8: close); every message this server sends is shorter than
     * 126 bytes, so the length fits in the second byte. A connection that is gone is left to its reader.
     */
    private static void send(Socket connection, int opcode, byte[] payload) {
        ByteArrayOutputStream frame = new ByteArrayOutputStream();
        frame.write(0x80 | opcode);
        frame.write(payload.length);
        frame.write(payload, 0, payload.length);
        synchronized (connection) {
            try {
                connection.getOutputStream().write(frame.toByteArray());
                connection.getOutputStream().flush();
            } catch (IOException gone) {
                closeQuietly(connection);
            }
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                throw new IOException("connection closed in the request");
            }
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.US_ASCII);
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
