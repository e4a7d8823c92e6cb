/*
 * Serializable push record that travels between components as the "push_bean" intent extra and
 * carries device, channel, time and message-type data.
 */
package com.jaltatia.ipc.service;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable is needed for putExtra and getSerializableExtra; every field, including the int
 * array, must stay serializable.
 */
public class PushMsgBean implements Serializable {

    public String mIconUrl;
    public String mWebPageUrl;
    public int mPushType;     //推送类型
    public String mDeviceID;  //设备ID
    public String mPushMsg;   //推送内容
    public int mShareStatus;
    public int mPushID;       //推送ID
    public long mPushTime;    //推送时间
    public String mPushTitle; //推送标题
    public int mChannelID;
    public boolean mIsNeedPopup;    //是否需要气泡

    public int deviceMsgType;
    public int[] messageSubType;

    public String mSnapshotUrl;
    public String mDeviceType;
    public String mMessageId;
    public String code;

    public String mActionType;
    public long mLeftRingTime;
    public String parentName;
    /**
     * Not set by either constructor, so it is true unless changed later.
     */
    public boolean mIsShowAnimation = true;

    public PushMsgBean() {

    }

    /**
     * The argument order differs from the field order: channelId comes before pushTitle, and
     * webPageUrl before iconUrl. Swapping same-typed arguments compiles but stores values in the
     * wrong fields.
     */
    public PushMsgBean(int pushType, String deviceID, String pushMsg, int shareStatus, int pushID, long pushTime,
                       int channelId, String pushTitle, String webPageUrl, String iconUrl, String actionType,
                       boolean isNeedPopup, int deviceMsgType, int[] messageSubType, String snapshotUrl, String deviceType, String messageId, String code) {
        this.mPushType = pushType;
        this.mDeviceID = deviceID;
        this.mPushMsg = pushMsg;
        this.mShareStatus = shareStatus;
        this.mPushID = pushID;
        this.mPushTime = pushTime;
        this.mPushTitle = pushTitle;
        this.mChannelID = channelId;
        this.mIsNeedPopup = isNeedPopup;
        this.mWebPageUrl = webPageUrl;
        this.mIconUrl = iconUrl;
        this.mActionType = actionType;
        this.deviceMsgType = deviceMsgType;
        this.messageSubType = messageSubType;
        this.mSnapshotUrl = snapshotUrl;
        this.mDeviceType = deviceType;
        this.mMessageId = messageId;
        this.code = code;
    }

    /**
     * mPushTime is in milliseconds since the epoch, so a failed time parse that left 0 formats as
     * the epoch start.
     */
    public String getPushTime() {
        return DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(mPushTime));
    }
}
