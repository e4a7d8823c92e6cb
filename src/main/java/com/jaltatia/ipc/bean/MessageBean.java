/*
 * Holds one alarm message, built either from a local device record or from a site-based record. It
 * can be serialized through Serializable, and through Gson using the annotated field names. The
 * first constructor turns 0/1 ints into booleans, copies the lists and derives the disk label with
 * generateDiskName. The second fills the site fields and then calls buildMsgExtraData, which
 * derives messageType, messageSubType and messageID from messageTypeCode and vmsMessageId. Setting
 * diskType or diskNum reruns generateDiskName so that disk matches them. Other public fields can
 * change without any derived value being refreshed.
 */
package com.jaltatia.ipc.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageBean implements Serializable {
    public long messageSourceId;
    public String messageSourceName;
    public int channelNum;
    public int messageType;
    public int[] messageSubType;
    public String messageTypeName;
    public int messageTypeCode;
    public int sourceType;
    public long rootSiteId;
    public String parentName;
    public int[] subTypeList;
    public int subTypeNum;
    public int[] targetTypeList;
    public int targetTypeNum;
    /**
     * Gson maps the JSON key "id" onto this field; the other annotated fields likewise take the
     * key named in their annotation.
     */
    @SerializedName("id")
    public long vmsMessageId;
    @SerializedName("siteId")
    public long siteId;
    @SerializedName("sitePath")
    public String sitePath;
    @SerializedName("fileKey")
    public String fileKey;
    public String messageID;
    @SerializedName("resources")
    public List<String> resources;
    @SerializedName("time")
    public long devTime;

    /**
     * List-state flags, false unless a constructor or setter changes them.
     */
    public long messageIndex = 0;
    public boolean read = false;
    public boolean select = false;
    public boolean showDate = false;
    public int diskType;
    public String diskNum;
    /**
     * Derived label such as "USB-1", including the surrounding double quotes, or an empty string
     * for an unknown diskType; only generateDiskName keeps it current.
     */
    public String disk;
    public String localTime;
    public int mFaceCategory;
    public String mFaceComment;
    public boolean supportCloudStorage;
    public int mVisitorCategory;
    public List<String> mVisitorComment;
    public String append;
    public String alarmInputName;
    public String pcResourcePath;

    /**
     * Disk codes that diskType may hold, paired with the labels generateDiskName writes for them.
     */
    private static final int DISK_TYPE_SATA = 1;
    private static final int DISK_TYPE_USB = 2;
    private static final int DISK_TYPE_ESATA = 3;
    private static final int DISK_TYPE_SDCARD = 4;
    private static final String DISK_TYPE_SATA_STR = "SATA";
    private static final String DISK_TYPE_USB_STR = "USB";
    private static final String DISK_TYPE_ESATA_STR = "eSATA";
    private static final String DISK_TYPE_SDCARD_STR = "SDCard";

    /**
     * Builds disk from diskType and diskNum. For example, diskType 2 with diskNum "1" gives USB-1
     * wrapped in double quotes, while diskType 0 gives an empty string. A null diskNum is appended
     * by StringBuilder as the text null.
     */
    private void generateDiskName() {
        StringBuilder builder = new StringBuilder("\"");
        switch (diskType) {
            case DISK_TYPE_SATA:
                builder.append(DISK_TYPE_SATA_STR);
                break;
            case DISK_TYPE_USB:
                builder.append(DISK_TYPE_USB_STR);
                break;
            case DISK_TYPE_ESATA:
                builder.append(DISK_TYPE_ESATA_STR);
                break;
            case DISK_TYPE_SDCARD:
                builder.append(DISK_TYPE_SDCARD_STR);
                break;
            // Returns early so that unknown codes get no dash, number or quotes.
            default:
                disk = "";
                return;
        }
        builder.append("-").append(diskNum).append("\"");
        disk = builder.toString();
    }

    /**
     * Device-record form. The flags read, select, showDate and supportCloudStorage become true
     * only when the int is exactly 1, so 2 or -1 become false.
     */
    public MessageBean(long messageIndex, long time, int messageType,
                       int[] messageSubType, int read, int select, int showDate,
                       ArrayList<String> resources, int diskType, String diskNum, int mFaceCategory,
                       String faceComment, int supportCloudStorage, int mVisitorCategory,
                       ArrayList<String> visitorComment, String local, String append, String alarmInputName, String pcResourcePath, String messageID) {
        super();
        this.messageIndex = messageIndex;
        this.devTime = time;
        this.messageType = messageType;
        this.messageSubType = messageSubType;
        this.read = (read == 1);
        this.select = (select == 1);
        this.showDate = (showDate == 1);

        // Copies the items into a fresh list so that later changes to the caller's list don't
        // reach this bean; a null argument makes addAll throw NullPointerException.
        this.resources = new ArrayList<>();
        this.resources.addAll(resources);

        this.diskType = diskType;
        this.diskNum = diskNum;
        // Must run after diskType and diskNum are assigned, because it reads both.
        generateDiskName();

        this.mFaceCategory = mFaceCategory;
        this.mFaceComment = faceComment;
        this.supportCloudStorage = (supportCloudStorage == 1);
        this.mVisitorCategory = mVisitorCategory;
        this.mVisitorComment = new ArrayList<>();
        this.mVisitorComment.addAll(visitorComment);
        this.localTime = local;
        this.append = append;
        this.alarmInputName = alarmInputName;
        this.pcResourcePath = pcResourcePath;
        this.messageID = messageID;
    }

    /**
     * Site-record form. subTypeList and targetTypeList must be non-null here, because their
     * lengths are read before buildMsgExtraData runs.
     */
    public MessageBean(long vmsMessageId, long siteId, String sitePath, String messageTypeName, int sourceType, long devTime,
                       long messageSourceId, String messageSourceName, boolean read, int channelNum,
                       int messageTypeCode, String pcResourcePath, ArrayList<String> resources,
                       long rootSiteId, String parentName, int[] subTypeList, int[] targetTypeList) {
        super();
        this.vmsMessageId = vmsMessageId;
        this.siteId = siteId;
        this.sitePath = sitePath;
        this.messageTypeName = messageTypeName;
        this.sourceType = sourceType;
        this.devTime = devTime;
        this.messageSourceId = messageSourceId;
        this.messageSourceName = messageSourceName;
        this.read = read;
        this.channelNum = channelNum;
        // A bean built this way always starts unselected, whatever the record says.
        this.select = false;
        this.messageTypeCode = messageTypeCode;
        this.pcResourcePath = pcResourcePath;
        this.resources = new ArrayList<>();
        this.resources.addAll(resources);
        this.rootSiteId = rootSiteId;
        this.parentName = parentName;
        this.subTypeList = subTypeList;
        this.subTypeNum = subTypeList.length;
        this.targetTypeList = targetTypeList;
        this.targetTypeNum = targetTypeList.length;
        // Runs last because it reads messageTypeCode, vmsMessageId, resources and the two type
        // lists assigned above.
        buildMsgExtraData();
    }

    /**
     * Splits messageTypeCode: the hundreds part plus one becomes messageType, and the last two
     * digits become the single subtype. For example, 112 gives type 2 and subtype 12; 205 gives 3,
     * which is remapped to 7, with subtype 5. messageID becomes the decimal text of vmsMessageId.
     * Null lists are replaced with empty ones and their counts set to 0. Calling it again
     * overwrites any messageType or messageSubType set since.
     */
    public void buildMsgExtraData() {
        messageType = messageTypeCode / 100 + 1;
        if (messageType == 3) {
            messageType = 7;
        }
        messageSubType = new int[1];
        messageSubType[0] = messageTypeCode % 100;
        messageID = String.valueOf(vmsMessageId);
        if (resources == null) {
            resources = new ArrayList<>();
        }
        if (subTypeList == null) {
            subTypeList = new int[0];
            subTypeNum = 0;
        }
        if (targetTypeList == null) {
            targetTypeList = new int[0];
            targetTypeNum = 0;
        }
    }

    public String getAlarmInputName() {
        return alarmInputName;
    }

    public String getAppend() {
        return append;
    }

    public long getDevTime() {
        return devTime;
    }

    public String getDisk() {
        return disk;
    }

    public String getFaceComment() {
        return mFaceComment;
    }

    public String getLocalTime() {
        return localTime;
    }

    public String getMessageID() {
        return messageID;
    }

    public long getMessageIndex() {
        return messageIndex;
    }

    public int[] getMessageSubType() {
        return messageSubType;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getPcResourcePath() {
        return pcResourcePath;
    }

    public List<String> getResources() {
        return resources;
    }

    public boolean isRead() {
        return read;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isShowDate() {
        return showDate;
    }

    public void setDevTime(long devTime) {
        this.devTime = devTime;
    }

    /**
     * Both disk setters regenerate disk so that the label matches the new value.
     */
    public void setDiskNum(String diskNum) {
        this.diskNum = diskNum;
        generateDiskName();
    }

    public void setDiskType(int diskType) {
        this.diskType = diskType;
        generateDiskName();
    }

    public void setLocalTime(String localTime) {
        this.localTime = localTime;
    }

    public void setMessageIndex(long messageIndex) {
        this.messageIndex = messageIndex;
    }

    public void setMessageSubType(int[] messageSubType) {
        this.messageSubType = messageSubType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Appends to the existing list instead of replacing it, so passing the same list twice
     * duplicates its entries.
     */
    public void setResource(List<String> resources) {
        this.resources.addAll(resources);
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * For example, index 4 with resources a and b gives "messageIndex = 4; resources[0] = a;
     * resources[1] = b".
     */
    public String toResourcesString() {
        String res = "messageIndex = " + messageIndex;
        for (int i = 0; i < resources.size(); i++)
            res += "; resources[" + i + "] = " + resources.get(i);
        return res;
    }

    /**
     * Leaves out the site, source and type-code fields that the second constructor sets.
     */
    @Override
    public String toString() {
        return "MessageBean{" +
                "messageIndex=" + messageIndex +
                ", devTime=" + devTime +
                ", messageType=" + messageType +
                ", messageSubType=" + Arrays.toString(messageSubType) +
                ", read=" + read +
                ", select=" + select +
                ", showDate=" + showDate +
                ", resources=" + resources +
                ", diskType=" + diskType +
                ", diskNum='" + diskNum + '\'' +
                ", disk='" + disk + '\'' +
                ", mFaceCategory=" + mFaceCategory +
                ", mFaceComment='" + mFaceComment + '\'' +
                ", supportCloudStorage=" + supportCloudStorage +
                ", mVisitorCategory=" + mVisitorCategory +
                ", mVisitorComment=" + mVisitorComment +
                ", localTime=" + localTime +
                '}';
    }
}
