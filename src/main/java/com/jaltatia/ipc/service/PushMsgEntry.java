/*
 * Push record built from an incoming message; it adds a type field and a notification id to
 * PushMsgBean.
 */
package com.jaltatia.ipc.service;

public class PushMsgEntry extends PushMsgBean {

    public int type;
    /** Id of the system notification posted for this push. */
    public int mNotificationId;

    public PushMsgEntry(int type, String deviceId, String msg, long pushTime, int channelId, String title, int deviceMsgType, int[] messageSubType, String deviceType, String messageId, String code) {
        // Fixes share status and push id at 0, the URLs, action and snapshot at "", and popup at
        // true. The type argument is stored in mPushType, not in the type field.
        super(type, deviceId, msg, 0, 0, pushTime, channelId, title, "", "", "", true, deviceMsgType, messageSubType, "", deviceType, messageId, code);
    }
}
