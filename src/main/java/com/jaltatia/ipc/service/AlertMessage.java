/*
 * Holds one alert message as mapped by Gson, mostly as strings that come straight from the JSON
 * keys named in @SerializedName. Numeric views of some of those strings (times, cloud-storage
 * status) are derived on demand through two lenient parse helpers that turn null or bad input into
 * zero. The attachment view is not read from JSON: a MessageTypeBean must first be stored with
 * setAttachmentData, and only then do getAttachmentCount and getAttachmentIdArray return anything
 * but zero and an empty array.
 */
package com.jaltatia.ipc.service;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlertMessage {
    @SerializedName("id")
    public long messageId;

    @SerializedName("type")
    public String type;

    @SerializedName("typeCode")
    public int typeCode;

    @SerializedName("code")
    private String code;

    @SerializedName("msgType")
    private String msgType;

    @SerializedName("userName")
    private String userName;

    @Expose(serialize = false, deserialize = false)
    private List<String> labels = new ArrayList<>();

    @Expose(serialize = false, deserialize = false)
    private List<String> fileNames = new ArrayList<>();

    @Expose(serialize = false, deserialize = false)
    public List<Integer> faceIds = new ArrayList<>();


    @Expose(serialize = false, deserialize = false)
    public List<Integer> personIds = new ArrayList<>();

    @SerializedName("sourceType")
    public int sourceType;

    @SerializedName("sourceId")
    public long sourceId;

    @SerializedName("sourceName")
    public String sourceName;

    @SerializedName("rootSiteId")
    public long rootSiteId;

    @SerializedName("siteId")
    public long siteId;

    @SerializedName("sitePath")
    public String sitePath;

    @SerializedName("parentName")
    public String parentName;

    @SerializedName("fileKey")
    public String fileKey;

    @SerializedName("localTime")
    private String localTime;

    @SerializedName("time")
    private String time;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("alias")
    private String alias;

    @SerializedName("createTime")
    private String createTime;

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("cloudStorageStatus")
    private String cloudStorageStatus;

    @SerializedName("deviceType")
    private String deviceType;

    /**
     * Gson fills this from either "originMsgId" or "uniqueMsgId" when reading, but always writes
     * it back under "originMsgId".
     */
    @SerializedName(alternate = "uniqueMsgId", value = "originMsgId")
    private String originMsgId;

    @SerializedName("attachments")
    private String attachments;

    /**
     * Set only through setAttachmentData; it is the sole input for getAttachmentCount and
     * getAttachmentIdArray, and while it is null they return 0 and an empty array.
     */
    @Expose(serialize = false, deserialize = false)
    private MessageTypeBean attachmentData;

    @SerializedName("channelNum")
    private String channelNum;

    @SerializedName("diskName")
    private String diskName;

    @SerializedName("diskType")
    private String diskType;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("faceComment")
    private String faceComment;

    @SerializedName("faceCategory")
    private String faceCategory;

    @SerializedName("visitorCategory")
    private String visitorCategory;

    @SerializedName("append")
    private String append;

    @SerializedName("alarmInputName")
    private String alarmInputName;

    private final SimpleDateFormat dateFormat = DateFormatUtils.createDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Null gives 0 without logging; any other text Integer.parseInt rejects, such as "", "1.5" or
     * a value beyond int range like "3000000000", prints a stack trace and also gives 0, so
     * callers cannot tell zero from failure.
     */
    private int parseIntOrZero(String s) {
        if (s == null) {
            return 0;
        }
        int num = 0;
        try {
            num = Integer.parseInt(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    /**
     * Same rules as parseIntOrZero but for long: "1500" gives 1500, while null, "" or "abc" give
     * 0.
     */
    private long parseLongOrZero(String s) {
        if (s == null) {
            return 0;
        }
        long num = 0;
        try {
            num = Long.parseLong(s);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return num;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public String getCode() {
        return code;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers show up in this message.
     */
    public List<String> getLabels() {
        return labels;
    }

    public List<Integer> getFaceIds() {
        return faceIds;
    }

    /**
     * Unboxes each element in order, so a null entry in faceIds throws NullPointerException; an
     * empty list yields a zero-length array.
     */
    public int[] getFaceIdArray() {
        int[] faceIdArray = new int[faceIds.size()];

        for (int i = 0; i < faceIds.size(); i++) {
            faceIdArray[i] = faceIds.get(i);
        }

        return faceIdArray;
    }

    public List<Integer> getPersonIds() {
        return personIds;
    }

    /**
     * Same copy as getFaceIdArray, with the same null-element rule.
     */
    public int[] getPersonIdArray() {
        int[] personIdArray = new int[personIds.size()];

        for (int i = 0; i < personIds.size(); i++) {
            personIdArray[i] = personIds.get(i);
        }

        return personIdArray;
    }

    public String getTime() {
        return time;
    }

    /**
     * Reads time as a decimal count, for example "1500" gives 1500; a missing or non-numeric value
     * gives 0 through parseLongOrZero.
     */
    public long getTimeMillis() {
        return parseLongOrZero(time);
    }

    public String getTitle() {
        return title;
    }

    public String getVisitorCategory() {
        return visitorCategory;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * A siteId of zero or below, including the default when JSON has no "siteId", counts as
     * absent.
     */
    public boolean hasSiteId() {
        return siteId > 0;
    }

    public String getAlarmInputName() {
        return alarmInputName;
    }

    public void setAlarmInputName(String alarmInputName) {
        this.alarmInputName = alarmInputName;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAppend() {
        return append;
    }

    public void setAppend(String append) {
        this.append = append;
    }

    public void setAttachmentData(MessageTypeBean messageTypeBean) {
        this.attachmentData = messageTypeBean;
    }

    public MessageTypeBean getAttachmentData() {
        return attachmentData;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(String attachments) {
        this.attachments = attachments;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(String channelNum) {
        this.channelNum = channelNum;
    }

    /**
     * Returns the same field as getChannelNum.
     */
    public String getChannelNumber() {
        return channelNum;
    }

    public String getCloudStorageStatus() {
        return cloudStorageStatus;
    }

    public void setCloudStorageStatus(String cloudStorageStatus) {
        this.cloudStorageStatus = cloudStorageStatus;
    }

    /**
     * Parses the status string leniently, so "2" gives 2 and null or "on" gives 0.
     */
    public int getCloudStorageStatusInt() {
        return parseIntOrZero(cloudStorageStatus);
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getContent() {
        return content;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Parsed like getTimeMillis, so an absent or non-numeric createTime gives 0.
     */
    public long getCreateTimeMillis() {
        return parseLongOrZero(createTime);
    }

    public void setVisitorCategory(String visitorCategory) {
        this.visitorCategory = visitorCategory;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAlias() {
        return alias;
    }

    public String getDiskName() {
        return diskName;
    }

    public void setDiskName(String diskName) {
        this.diskName = diskName;
    }

    public String getDiskType() {
        return diskType;
    }

    public void setDiskType(String diskType) {
        this.diskType = diskType;
    }

    public String getFaceCategory() {
        return faceCategory;
    }

    public void setFaceCategory(String faceCategory) {
        this.faceCategory = faceCategory;
    }

    public String getFaceComment() {
        return faceComment;
    }

    public void setFaceComment(String faceComment) {
        this.faceComment = faceComment;
    }

    public String getLocalTime() {
        return localTime;
    }

    /**
     * Turns both null and "" into null, while getLocalTime returns "" unchanged.
     */
    public String getLocalTimeOrNull() {
        return !TextUtils.isEmpty(localTime) ?  localTime : null;
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public String getOriginMsgId() {
        return originMsgId;
    }

    public void setOriginMsgId(String originMsgId) {
        this.originMsgId = originMsgId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    /**
     * Copies msgSubTypes in order only when msgType is positive and the list is non-empty; for
     * example msgType 2 with subtypes [7, 9] gives {7, 9}, while msgType 0 with the same subtypes
     * gives an empty array.
     */
    public int[] getAttachmentIdArray() {
        if (attachmentData != null) {
            if (attachmentData.getMsgType() > 0 && attachmentData.getMsgSubTypes() != null && !attachmentData.getMsgSubTypes().isEmpty()) {
                int[] attachmentId = new int[attachmentData.getMsgSubTypes().size()];

                for (int i = 0; i < attachmentId.length; i++) {
                    attachmentId[i] = attachmentData.getMsgSubTypes().get(i);
                }
                return attachmentId;
            }
        }

        return new int[]{

        };
    }

    /**
     * Returns msgType itself, not the size of msgSubTypes; a msgType of 0 or below, or a missing
     * bean, gives 0.
     */
    public int getAttachmentCount() {
        if (attachmentData != null) {
            if (attachmentData.getMsgType() > 0) {
                return attachmentData.getMsgType();
            }
        }

        return 0;
    }
}
