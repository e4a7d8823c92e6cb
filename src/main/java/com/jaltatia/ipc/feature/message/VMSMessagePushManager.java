/*
 * Keeps a WebSocket open to the VMS server to receive device messages. After the socket opens, the
 * client sends a connect request carrying the CSRF token. A successful reply moves the state to
 * subscribing and sends a subscribe request for the VMS topic, and the next successful reply makes
 * it subscribed. After that, each message's msgList becomes system notifications and is passed to
 * the registered listeners. Socket callbacks are posted to a main-thread handler, so state and
 * listeners are only touched on the main thread. A failure or a non-zero reply schedules a
 * reconnect 5 seconds later, up to 10 times, and a network change also reconnects.
 */
package com.jaltatia.ipc.feature.message;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.message.model.VMSPushResponse;
import com.jaltatia.ipc.service.PushMsgBean;
import com.jaltatia.ipc.util.DateUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.network.websocket.WebSocketClient;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import app.marker.NetworkChangedEvent;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

public class VMSMessagePushManager {
    private static final String TAG = "VMSMessagePushManager";
    /**
     * WebSocket close code 1000, normal closure, used when reconnecting.
     */
    private static final int CLOSE_NORMAL = 1000;
    /**
     * WebSocket close code 1001, going away, used when disconnecting.
     */
    private static final int CLOSE_GOING_AWAY = 1001;
    public static final int RETRY_DELAY_MS = 5000;
    public static final int MAX_RETRY_COUNT = 10;
    /**
     * Counts scheduled retries since the last connect request. Only sendConnectRequest resets it.
     */
    private int retryCount;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Advanced numerically by handleResponse, so the PushState values must stay consecutive in
     * this order.
     */
    private int state = VMSMessagePushManager.PushState.STATE_IDLE;
    private WebSocketClient socket;
    private List<MessageListener> listeners = new ArrayList<>();
    /**
     * A single stored Runnable, so removeCallbacks can find and cancel the pending reconnect.
     */
    private Runnable reconnectRunnable = this::reconnectTask;
    private WebSocketListener socketListener = new WebSocketListener() {

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);

            Log.d(TAG, "connect closed:[code=" + code + " reason=" + reason + "]");
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
            Log.d(TAG, "connect closing:[code=" + code + " reason=" + reason + "]");
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            super.onFailure(webSocket, t, response);
            Log.d(TAG, "connect failure:" + t.toString());
            // A failure goes to the retry path on the main thread.
            handler.post(this::retryAfterFailure);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            Log.d(TAG, "receive msg state=" + state + " text=" + text);
            // JSON is parsed on the socket's callback thread, and only handling moves to the main
            // thread.
            VMSPushResponse response = new Gson().fromJson(text, VMSPushResponse.class);
            handler.post(() -> handleResponse(response));
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
            Log.d(TAG, "receive msg bytes");
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            Log.d(TAG, "socket connect open");
            handler.post(this::startConnect);
        }

        private void retryAfterFailure() {
            scheduleRetry();
        }

        // For example, in CONNECTING (1) a reply with code 0 moves the state to 2 and sends the
        // subscribe request. The next code-0 reply moves it to 3, and later replies only dispatch
        // msgList. Before the subscribed state, a non-zero code schedules a retry and leaves the
        // state unchanged.
        private void handleResponse(VMSPushResponse response) {
            if (state == PushState.STATE_SUBSCRIBED) {
                List<MessageBean> msgList = response.msgList;
                if (msgList != null) {
                    dispatchMessages(msgList);
                }
                return;
            }

            if (response.code != 0) {
                scheduleRetry();
                return;
            }
            state++;
            if (state == PushState.STATE_SUBSCRIBING) {
                sendSubscribeRequest();
            }
        }

        // Runs on each open and sets the state to CONNECTING, which restarts the handshake from
        // the first step.
        private void startConnect() {
            state = PushState.STATE_CONNECTING;
            sendConnectRequest();
        }
    };

    private void sendConnectRequest() {
        // A fresh handshake restarts the retry budget at zero.
        resetRetryCount();
        Log.d(TAG, "vms connect start");
        JsonObject send = new JsonObject();
        send.addProperty("method", "connect");
        JsonObject data = new JsonObject();
        data.addProperty("csrfToken", AppLoginInfo.getInstance().getToken());
        send.add("data", data);
        sendMessage(send.toString());
    }

    private void sendSubscribeRequest() {
        Log.d(TAG, "vms subscribe start");
        JsonObject subscribe = new JsonObject();
        subscribe.addProperty("method", "subscribe");
        subscribe.addProperty("topic", getTopic());
        sendMessage(subscribe.toString());
    }

    /**
     * Must stay on the main thread, because it walks the listener list that addListener and
     * removeListener change there.
     */
    @MainThread
    private void dispatchMessages(@NonNull List<MessageBean> messages) {
        for (MessageBean msgItem : messages) {
            msgItem.buildMsgExtraData();

            PushMsgBean pushBean = new PushMsgBean();
            pushBean.mPushType = 100;
            // Uses the first subtype only, so messageSubType must have at least one element.
            pushBean.mPushTitle = IpcCommonUtils.getMessageTypeText(msgItem.messageType, msgItem.messageSubType[0], IPCApplication.instance, false);
            pushBean.deviceMsgType = msgItem.messageType;
            pushBean.messageSubType = msgItem.messageSubType;
            pushBean.parentName = msgItem.parentName;
            // Decrements channelNum on the shared bean, so listeners see the lowered value. A
            // channel of 3 becomes 2 and is shown as "Ch 3". A channel of 0 becomes -1 and takes
            // the else branch.
            msgItem.channelNum--;
            if (msgItem.channelNum != -1 && msgItem.sourceType == 1) {
                pushBean.mPushMsg = String.format("\" %s - %s %s %s-%s\" %s \"%s\"", msgItem.sitePath, msgItem.parentName, "Ch", String.valueOf(msgItem.channelNum + 1),
                        msgItem.messageSourceName, pushBean.mPushTitle, DateUtils.formatTime(msgItem.devTime));
            } else {
                // Overwrites parentName on the bean with the source name, which listeners also
                // receive.
                msgItem.parentName = msgItem.messageSourceName;
                pushBean.mPushMsg = String.format("\" %s - %s\" %s \"%s\"", msgItem.sitePath, msgItem.parentName, pushBean.mPushTitle, DateUtils.formatTime(msgItem.devTime));
            }
            IPCApplication.instance.getIpcService().handlePushMsg(pushBean);
        }
        // Listeners receive the whole batch after every notification for it has been handed over.
        for (MessageListener listener : listeners) {
            listener.onMessagesReceived(messages);
        }
    }

    private void scheduleRetry() {
        Log.d(TAG, "failure state=" + state + "  retryCount=" + retryCount);
        // The tenth scheduled retry raises the count to 10, and every failure after that returns
        // here until a connect request resets the count.
        if (retryCount >= MAX_RETRY_COUNT) {
            return;
        }
        retryCount++;
        // Cancels any pending reconnect, so at most one is waiting at a time.
        handler.removeCallbacks(reconnectRunnable);
        handler.postDelayed(reconnectRunnable, RETRY_DELAY_MS);
    }

    public static VMSMessagePushManager getInstance() {
        return VMSMessagePushManager.SingletonHolder.instance;
    }

    private VMSMessagePushManager() {
        // Subscribed when the singleton is created, and kept for the singleton's lifetime.
        RxBus.get().toObservable(NetworkChangedEvent.class).subscribe(this::onNetworkChanged);
    }

    private void resetRetryCount() {
        retryCount = 0;
    }

    private void reconnectTask() {
        reconnect();
    }

    private void onNetworkChanged(NetworkChangedEvent event) throws Exception {
        reconnect();
    }

    /**
     * Needs a network connection, both login flags and an existing socket. It closes the current
     * socket with 1000 and connects the same client to a freshly built URL. Before connect() has
     * created a socket, it does nothing.
     */
    private void reconnect() {
        if (!DeviceUtils.isNetworkConnected(IPCApplication.instance)) {
            return;
        }
        boolean loggedIn = AppLoginInfo.getInstance().isLoggedIn() && AppLoginInfo.getInstance().isVmsLoggedIn();
        if (!loggedIn) {
            return;
        }
        Log.d(TAG, "reconnect state=" + state);
        if (socket != null) {
            socket.close(CLOSE_NORMAL, "reconnect");
            socket.connect(getSocketUrl());
        }
    }

    private void connect() {
        // Cancels pending retries and closes any old socket before a new client is created. A new
        // client is made only when the VMS login flag is set.
        disconnect();
        if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
            String sessionId = AppLoginInfo.getInstance().getSessionId();
            socket = new WebSocketClient();
            socket.setCookie(sessionId);
            socket.setListener(socketListener);
            socket.connect(getSocketUrl());
            Log.d(TAG, "socket connect start");
        }
    }

    private void disconnect() {
        handler.removeCallbacks(reconnectRunnable);
        if (socket != null) {
            socket.close(CLOSE_GOING_AWAY, "app close");
            Log.d(TAG, "socket connect stop");
        }
    }

    private String getTopic() {
        String vmsId = AppLoginInfo.getInstance().getVmsId();
        // For a VMS id "abc", this gives "/v2user/queue/vms/abc/device-message-inform".
        return new StringBuffer().append("/v2user/queue/vms/").append(vmsId).append("/device-message-inform").toString();
    }

    private String getSocketUrl() {
        String host = AppLoginInfo.getInstance().getVmsLocalIp();
        int port = AppLoginInfo.getInstance().getVmsLocalPort();
        if (port == 0) {
            // A stored port of 0 falls back to 8081.
            port = 8081;
        }
        String vmsId = AppLoginInfo.getInstance().getVmsId();
        return new StringBuffer().append("wss://").append(host).append(":").append(port).append("/api/app/vms/").append(vmsId).append("/ws/status").toString();
    }

    public List<MessageListener> getListeners() {
        // Returns the live list itself, so changes made through it affect dispatch.
        return listeners;
    }

    @MainThread
    public void updateConnection() {
        // Only the general login flag is checked here, and connect() then also requires the VMS
        // login.
        if (AppLoginInfo.getInstance().isLoggedIn()) {
            connect();
        } else {
            disconnect();
        }
    }

    @MainThread
    public void addListener(@NonNull MessageListener listener) {
        listeners.add(listener);
    }

    public void sendMessage(String msg) {
        // Without a socket, the message is dropped with no error.
        if (socket != null) {
            socket.send(msg);
        }
    }

    @MainThread
    public void removeListener(@NonNull MessageListener listener) {
        listeners.remove(listener);
    }

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({PushState.STATE_IDLE, PushState.STATE_CONNECTING, PushState.STATE_SUBSCRIBING, PushState.STATE_SUBSCRIBED})
    public @interface PushState {
        int STATE_IDLE = 0;
        int STATE_CONNECTING = 1;
        int STATE_SUBSCRIBING = 2;
        int STATE_SUBSCRIBED = 3;
    }

    private static class SingletonHolder {
        private static final VMSMessagePushManager instance = new VMSMessagePushManager();
    }
}
