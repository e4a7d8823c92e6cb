/*
 * Receives Firebase push messages and turns them into app alerts. onMessageReceived goes on only
 * when the saved login flag is set and a posted FCM token exists. parseRemoteData copies the data
 * map into a JSON object, maps it to AlertMessage with Gson and decodes three JSON-array strings
 * into label and id lists. parseMessage then either hands a MessageBean to in-app listeners on the
 * main thread (when a site id is present) or stores the message, and returns a PushMsgEntry. If
 * the IPC service's handlePushMessage emits false or null, the screen may be woken and a system
 * notification is shown.
 */
package com.jaltatia.ipc.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.feature.message.FirebaseMessageManager;
import com.jaltatia.ipc.feature.message.MessageListener;
import com.jaltatia.ipc.feature.message.VMSMessagePushManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IPCFirebaseMessagingService extends FirebaseMessagingService {

    private static final String LOG_TAG = "FirebaseMessage";

    /**
     * One shared instance, used here only through fromJson for the push payload and its
     * attachments.
     */
    private static Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    /**
     * Messages with a site id get the simple entry and a live listener broadcast. All others get
     * the full entry with attachment types and are saved through the IPC service.
     */
    public static PushMsgEntry parseMessage(@NonNull AlertMessage message) {
        PushMsgEntry pushMsgEntry;
        if (message.hasSiteId()) {
            pushMsgEntry = toSimplePushBean(message);
            dispatchMessageBean(message);
        } else {
            pushMsgEntry = toFullPushBean(message);
            saveMessage(message);
        }
        return pushMsgEntry;
    }

    /**
     * Every value is added as a string property, and Gson converts it to the field types of
     * AlertMessage. The attachments string is then parsed a second time into MessageTypeBean.
     */
    public static AlertMessage parseRemoteData(Map<String, String> data) {
        Iterator<Map.Entry<String, String>> iterator = data.entrySet().iterator();
        JsonObject jsonObject = new JsonObject();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            Logger.debug(LOG_TAG, entry.getKey() + " : " + entry.getValue());
            jsonObject.addProperty(entry.getKey(), entry.getValue());
        }

        Logger.info(LOG_TAG, "------------------------------\n");

        AlertMessage alertMessage = gson.fromJson(jsonObject, AlertMessage.class);
        alertMessage.setAttachmentData(gson.fromJson(alertMessage.getAttachments(), MessageTypeBean.class));

        // The "resources" value is itself a JSON array in a string; e.g. "[\"a\",\"b\"]" appends
        // "a" and "b" to the labels. getLabels must return a mutable list.
        if (jsonObject.has("resources")) {
            String resources = jsonObject.get("resources").getAsString();
            JsonArray resourcesArray = JsonParser.parseString(resources).getAsJsonArray();
            if (resourcesArray != null) {
                for (JsonElement resourceElement : resourcesArray) {
                    String resource = resourceElement.getAsString();
                    alertMessage.getLabels().add(resource);
                }
            }
        }

        // Same decoding for face ids: e.g. "[1,3]" appends 1 and 3. An element that is not a
        // number makes getAsInt throw.
        if (jsonObject.has("subTypeList")) {
            String faceIds = jsonObject.get("subTypeList").getAsString();
            JsonArray faceIdsArray = JsonParser.parseString(faceIds).getAsJsonArray();
            if (faceIdsArray != null) {
                for (JsonElement faceIdElement : faceIdsArray) {
                    int faceId = faceIdElement.getAsInt();
                    alertMessage.getFaceIds().add(faceId);
                }
            }
        }

        // Same decoding for "targetTypeList" into the person id list.
        if (jsonObject.has("targetTypeList")) {
            String personIds = jsonObject.get("targetTypeList").getAsString();
            JsonArray personIdsArray = JsonParser.parseString(personIds).getAsJsonArray();
            if (personIdsArray != null) {
                for (JsonElement personIdElement : personIdsArray) {
                    int personId = personIdElement.getAsInt();
                    alertMessage.getPersonIds().add(personId);
                }
            }
        }

        return alertMessage;
    }

    /**
     * The labels are copied into a new list, so the bean does not share the message's list. A
     * non-numeric channel string makes Integer.valueOf throw. buildMsgExtraData runs before
     * fileKey and parentName are set to "" when they are null.
     */
    private static MessageBean toMessageBean(AlertMessage message) {
        // The channel number is 1-based in the push, so subtracting 1 gives 0-based; for example
        // "3" becomes 2. A null value becomes -1.
        MessageBean messageBean = new MessageBean(message.messageId,
                message.siteId,
                message.sitePath,
                message.type,
                message.sourceType,
                message.getTimeMillis(),
                message.sourceId,
                message.sourceName,
                false,
                message.getChannelNum() == null ? -1 : Integer.valueOf(message.getChannelNum()) - 1,//消息推送数据channelId加上了1
                message.typeCode,
                "",
                new ArrayList<>(message.getLabels()),
                message.rootSiteId,
                message.parentName,
                message.getFaceIdArray(),
                message.getPersonIdArray());
        messageBean.buildMsgExtraData();
        messageBean.fileKey = message.fileKey == null ? "" : message.fileKey;
        messageBean.parentName = message.parentName != null ? message.parentName : "";
        return messageBean;
    }

    /**
     * Wraps the single bean in a list because listeners take a batch.
     */
    private static void dispatchMessageBean(AlertMessage message) {
        List<MessageBean> messages = new ArrayList<>();
        messages.add(toMessageBean(message));
        notifyMessageListeners(messages);
    }

    /**
     * Always type 0 with the message's own attachment count and ids. A time that will not parse
     * becomes 0, and channel "1" becomes 0.
     */
    private static PushMsgEntry toSimplePushBean(AlertMessage alertMessage) {
        long pushTime = parseLong(alertMessage.getTime());
        return new PushMsgEntry(
                0,
                alertMessage.getDeviceId(),
                alertMessage.getContent(),
                pushTime,
                alertMessage.getChannelNum() == null ? -1 : Integer.parseInt(alertMessage.getChannelNum()) - 1,//消息推送数据channelId加上了1
                alertMessage.getTitle(),
                alertMessage.getAttachmentCount(),
                alertMessage.getAttachmentIdArray(),
                alertMessage.getDeviceType(),
                alertMessage.getOriginMsgId(),
                alertMessage.getCode());
    }

    /**
     * Falls back to type 4 with message type 0 and an empty subtype array when the attachment data
     * is missing, its msgType is 0 or less, or it has no subtypes. Otherwise it uses type 0 and
     * copies the subtypes, e.g. [2, 5] becomes int[]{2, 5}.
     */
    private static PushMsgEntry toFullPushBean(AlertMessage pushMsg) {
        PushMsgEntry pushMsgEntry;
        long pushTime = parseLong(pushMsg.getTime());
        MessageTypeBean pushExtrData = pushMsg.getAttachmentData();
        int channelId = pushMsg.getChannelNum() == null ? -1 : Integer.parseInt(pushMsg.getChannelNum()) - 1;//消息推送数据channelId加上了1
        if (pushExtrData == null ||
                pushExtrData.getMsgType() <= 0 ||
                pushExtrData.getMsgSubTypes() == null ||
                pushExtrData.getMsgSubTypes().isEmpty()) {
            int size = 0;
            int[] subMsgTypeArray = new int[size];
            pushMsgEntry = new PushMsgEntry(
                    4,
                    pushMsg.getDeviceId(),
                    pushMsg.getContent(),
                    pushTime,
                    channelId,
                    pushMsg.getTitle(),
                    0,
                    subMsgTypeArray,
                    pushMsg.getDeviceType(),
                    pushMsg.getOriginMsgId(),
                    pushMsg.getCode());
        } else {
            int size = pushExtrData.getMsgSubTypes().size();
            int[] subMsgTypeArray = new int[size];
            for (int i = 0; i < size; i++) {
                subMsgTypeArray[i] = pushExtrData.getMsgSubTypes().get(i);
            }

            pushMsgEntry = new PushMsgEntry(
                    0,
                    pushMsg.getDeviceId(),
                    pushMsg.getContent(),
                    pushTime,
                    channelId,
                    pushMsg.getTitle(),
                    pushExtrData.getMsgType(),
                    subMsgTypeArray,
                    pushMsg.getDeviceType(),
                    pushMsg.getOriginMsgId(),
                    pushMsg.getCode());
        }
        return pushMsgEntry;
    }


    /**
     * Returns the default when the map is null or empty, the key is absent, or the stored value is
     * null.
     */
    private String getMapValue(Map<String, String> map, String key, String defaultValue) {
        String result = defaultValue;
        if (null != map && map.size() > 0 && map.containsKey(key)) {
            String value = map.get(key);
            result = value == null ? defaultValue : value;
        }
        return result;
    }

    /**
     * Any failure, including a null or non-numeric string, yields 0.
     */
    private int parseInt(String value) {
        try {
            return Integer.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Any failure yields 0, so a bad time string gives a push time at the epoch start.
     */
    private static long parseLong(String value) {
        try {
            return Long.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Subscribes with no callbacks, so the insert runs without the caller waiting for or seeing
     * its result.
     */
    private static void saveMessage(AlertMessage message) {
        IPCApplication.instance.getIpcService().insertMessage(message).subscribe();
    }

    private boolean isScreenOn(PowerManager pw) {
        boolean isIn = pw.isInteractive();

        return isIn;
    }

    /**
     * Posts to the main looper so every registered listener is called on the UI thread, after this
     * method has returned.
     */
    private static void notifyMessageListeners(final List<MessageBean> messages) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                VMSMessagePushManager manager = VMSMessagePushManager.getInstance();
                for (MessageListener messageListener : manager.getListeners()) {
                    messageListener.onMessagesReceived(messages);
                }
            }
        });
    }

    private void showNotification(PushMsgEntry pushMsgEntry) {
        NotificationUtils.showPushNotification(this, pushMsgEntry);
    }

    /**
     * Acts only when the screen is not interactive. ACQUIRE_CAUSES_WAKEUP turns the screen on when
     * the lock is acquired; the finally block releases it at once, so no lock is held afterwards.
     */
    private void wakeScreen(Context context) {
        if (null == context) {
            return;
        }
        PowerManager pw = (PowerManager) context.getSystemService(context.POWER_SERVICE);
        if (null == pw) {
            return;
        }
        boolean serviceRunningScreenOn = isScreenOn(pw);//后台时屏幕是否点亮

        if (!serviceRunningScreenOn) {
            PowerManager.WakeLock wl = pw.newWakeLock(
                    PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "app:wake_lock_tag");

            if (null == wl) {
                return;
            }

            try {
                wl.acquire();
            } finally {
                wl.release();
            }
        }
    }

    /**
     * Messages are dropped unless the user is logged in and a token was posted.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences mShareStatePreferences = getSharedPreferences("current_app_login_state_sp", 0);
        String lastPostToken = PreferenceUtils.getString(IPCApplication.instance, "last_post_fcm_token", null);
        if (PreferenceUtils.getBoolean(mShareStatePreferences, "current_app_login_state") && !TextUtils.isEmpty(lastPostToken)) {
            if (remoteMessage.getNotification() != null) {
                Logger.debug(LOG_TAG, "notification=" + remoteMessage.getNotification().getTitle() + " : " + remoteMessage.getNotification().getBody());
            }
            AlertMessage alertMessage = parseRemoteData(remoteMessage.getData());
            final PushMsgEntry pushMsgEntry = parseMessage(alertMessage);
            // The system notification appears only when the service reports false or null; the
            // screen is woken first, and only if the user setting allows it.
            IPCApplication.instance.getIpcService().handlePushMessage(pushMsgEntry).subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (null == aBoolean || !aBoolean) {
                        if (NotificationUtils.isWakeScreenEnabled(IPCFirebaseMessagingService.this)) {
                            wakeScreen(getApplicationContext());
                        }
                        showNotification(pushMsgEntry);
                    }
                }
            });
        }
    }

    /**
     * Each new token is forwarded to FirebaseMessageManager.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.d(LOG_TAG, "onNewToken=" + s);
        FirebaseMessageManager.getInstance().updateToken(s);
    }
}
