/*
 * Holds at most one websocket. connect cancels any socket still held and builds a request carrying
 * the cookie set beforehand. It then opens a new socket whose events go to the listener set
 * beforehand. send and close act on that socket, and close forgets it, so a later send returns
 * false. The shared OkHttpClient pings every thirty seconds to keep idle connections alive.
 */
package com.jaltatia.network.websocket;

import androidx.annotation.Nullable;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * One websocket on OkHttp: connect opens it with the session cookie, events go to the listener,
 * close ends it; a new connect first closes the one before.
 */
public class WebSocketClient {
    private static final long PING_INTERVAL_SECONDS = 30;
    private final OkHttpClient httpClient = new OkHttpClient.Builder()
            .pingInterval(PING_INTERVAL_SECONDS, TimeUnit.SECONDS)
            .build();
    @Nullable
    private String cookie;
    @Nullable
    private WebSocketListener listener;
    @Nullable
    private WebSocket webSocket;

    public void setCookie(@Nullable String cookie) {
        this.cookie = cookie;
    }

    public void setListener(@Nullable WebSocketListener listener) {
        this.listener = listener;
    }

    public void connect(String url) {
        if (webSocket != null) {
            // cancel drops the old socket at once without a close handshake, so only one socket
            // stays live.
            webSocket.cancel();
        }
        Request.Builder request = new Request.Builder().url(url);
        if (cookie != null) {
            request.header("Cookie", cookie);
        }
        webSocket = httpClient.newWebSocket(request.build(),
                listener != null ? listener : new WebSocketListener() {
                });
    }

    /** False when not connected or the message could not be queued. */
    public boolean send(String text) {
        return webSocket != null && webSocket.send(text);
    }

    public void close(int code, @Nullable String reason) {
        if (webSocket != null) {
            webSocket.close(code, reason);
            webSocket = null;
        }
    }
}
