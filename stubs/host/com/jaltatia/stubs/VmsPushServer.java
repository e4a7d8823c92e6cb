package com.jaltatia.stubs;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.function.Supplier;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stand-in for a VMS's status socket (host glue, not the app's code): a websocket server on this
 * machine (okhttp's MockWebServer over TLS, with a certificate made here that this JVM is set to
 * trust) at {@code wss://ADDRESS:PORT/api/app/vms/VMS_ID/ws/status}. It takes only the VMS
 * session's cookie, answers "connect" (the session's csrf token) and "subscribe" (the VMS's
 * device-message topic) with errorCode 0, or -1 when they don't match; once subscribed it sends
 * the device messages that the stand-in hands it (as JSON text) on the main looper; it answers a
 * close with a close.
 */
final class VmsPushServer {
    private static final String TRUST_PASSWORD = "stand-in";
    private static HeldCertificate certificate;
    private static File trustStore;

    private final MockWebServer server = new MockWebServer();

    /** Listens at the address (port 0: a free one); {@code newMessages} gives the JSON to send after a subscription, or null. */
    static VmsPushServer start(String address, int port, String vmsId, String session, String token,
                               Supplier<String> newMessages) throws IOException {
        VmsPushServer push = new VmsPushServer();
        push.server.useHttps(new HandshakeCertificates.Builder().heldCertificate(trustHere()).build().sslSocketFactory(), false);
        push.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!("/api/app/vms/" + vmsId + "/ws/status").equals(request.getPath())) {
                    return new MockResponse().setResponseCode(404);
                }
                if (!session.equals(request.getHeader("Cookie"))) {
                    return new MockResponse().setResponseCode(401);
                }
                return new MockResponse().withWebSocketUpgrade(new Session(vmsId, token, newMessages));
            }
        });
        push.server.start(InetAddress.getByName(address), port);
        return push;
    }

    int port() {
        return server.getPort();
    }

    void stop() {
        try {
            server.shutdown();
        } catch (IOException ignored) {
            // already closed
        }
    }

    /** One phone's socket: connect, then subscribe, then the pushes. */
    private static final class Session extends WebSocketListener {
        private final String vmsId;
        private final String token;
        private final Supplier<String> newMessages;
        private boolean connected;

        Session(String vmsId, String token, Supplier<String> newMessages) {
            this.vmsId = vmsId;
            this.token = token;
            this.newMessages = newMessages;
        }

        /** Answers the phone's close with its own, as a websocket server does. */
        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(code, null);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JsonObject request = JsonParser.parseString(text).getAsJsonObject();
            String method = request.has("method") ? request.get("method").getAsString() : "";
            boolean ok;
            if ("connect".equals(method)) {
                JsonObject data = request.has("data") ? request.getAsJsonObject("data") : new JsonObject();
                ok = data.has("csrfToken") && token.equals(data.get("csrfToken").getAsString());
                connected = ok;
            } else {
                ok = connected && "subscribe".equals(method) && request.has("topic")
                        && ("/v2user/queue/vms/" + vmsId + "/device-message-inform").equals(request.get("topic").getAsString());
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("errorCode", ok ? 0 : -1);
            reply.addProperty("method", method);
            webSocket.send(reply.toString());
            if (ok && "subscribe".equals(method)) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    String messages = newMessages.get();
                    if (messages != null) {
                        webSocket.send(messages);
                    }
                });
            }
        }
    }

    /** The certificate of the stand-in VMSs (for 127.0.0.1 and localhost), made once and set as what this JVM trusts. */
    private static synchronized HeldCertificate trustHere() throws IOException {
        if (certificate == null) {
            certificate = new HeldCertificate.Builder()
                    .addSubjectAlternativeName("127.0.0.1")
                    .addSubjectAlternativeName("localhost")
                    .build();
            try {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry("stand-in-vms", certificate.certificate());
                trustStore = File.createTempFile("stand-in-vms", ".p12");
                trustStore.deleteOnExit();
                try (OutputStream out = new FileOutputStream(trustStore)) {
                    store.store(out, TRUST_PASSWORD.toCharArray());
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        // set on each start: another Robolectric sandbox of this JVM may have set its own
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", TRUST_PASSWORD);
        return certificate;
    }
}
