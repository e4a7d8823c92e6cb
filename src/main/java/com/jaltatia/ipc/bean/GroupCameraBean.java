/*
 * Describes one camera channel shown in a group: its cloud device id, channel number, alias, cover
 * image URI and online state. It also holds alarm and privacy-mask support and states, sharing
 * details and a group id. Both public constructors store their arguments and then evict the cover
 * URI from Universal Image Loader's memory cache, so the next display of that cover is loaded
 * afresh. writeToParcel and the Parcel constructor, reached through CREATOR, move all fifteen
 * fields in one shared order, and that path skips the cache eviction. The group id, share flag and
 * share info are set only through setters or a parcel.
 */
package com.jaltatia.ipc.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

public class GroupCameraBean implements Parcelable {
    private String mCloudDeviceID;
    private int mChannelId;

    private String mName;   // Device Alias

    private String mCoverUri;

    private boolean mIsOnline;

    private String mGroupId;

    //ipc设备是否支持报警推送开关
    private boolean mSupportAlarmPush = false;
    //ipc设备报警推送是否打开过
    private boolean mIsAlarmPush = false;
    //ipc设备是否支持报警开关
    private boolean mSupportAlarm = false;
    //ipc设备报警是否打开过
    private boolean mIsAlarm = false;
    //ipc设备（通道）是否支持隐私遮蔽开关
    private boolean mSupportLenMask = false;
    //ipc设备（通道）隐私遮蔽是否打开过
    private boolean mIsLenMask = false;

    //是否是分享的设备
    private boolean mIsShareCamera = false;
    /**
     * Null until setShareInfo is called or a parcel supplies it, because neither public
     * constructor sets it.
     */
    private String mShareInfo;

    /**
     * Written first among the parcel's flag bytes, directly after the cover URI string.
     */
    private boolean mIsCoverFitCenter;

    /**
     * Leaves all alarm, lens-mask and share flags at false. mCoverUri must be assigned before
     * removeMemoryCache runs, because that call reads it through getCoverUri.
     */
    public GroupCameraBean(String cloudDeviceID, int channelId, String name, String coverUri, boolean isOnline, boolean isCoverFitCenter) {
        mCloudDeviceID = cloudDeviceID;
        mChannelId = channelId;
        mName = name;
        mCoverUri = coverUri;
        mIsOnline = isOnline;
        mIsCoverFitCenter = isCoverFitCenter;

        removeMemoryCache();
    }

    /**
     * Full form that also sets alarm-push, alarm and lens-mask support and state. The share fields
     * and the group id still keep their defaults.
     */
    public GroupCameraBean(String cloudDeviceID, int channelId, String name, String coverUri, boolean isOnline,
            boolean supportAlarmPush, boolean isAlarmPush, boolean supportAlarm, boolean isAlarm,
            boolean supportLenMask, boolean isLenMask, boolean isCoverFitCenter) {
        mCloudDeviceID = cloudDeviceID;
        mChannelId = channelId;
        mName = name;
        mCoverUri = coverUri;
        mIsOnline = isOnline;
        mSupportAlarmPush = supportAlarmPush;
        mIsAlarmPush = isAlarmPush;
        mSupportAlarm = supportAlarm;
        mIsAlarm = isAlarm;
        mSupportLenMask = supportLenMask;
        mIsLenMask = isLenMask;
        mIsCoverFitCenter = isCoverFitCenter;

        removeMemoryCache();
    }

    /*
     * 从图片加载器的内存缓存中移除封面
     * */
    private void removeMemoryCache(){
        // Evicts the bitmaps cached for the current cover URI from the memory cache of the shared
        // ImageLoader singleton. This makes the class depend on that singleton whenever a bean is
        // built through a public constructor.
        MemoryCacheUtils.removeFromCache(getCoverUri(), ImageLoader.getInstance().getMemoryCache());
    }


    public int getChannelId() {
        return mChannelId;
    }

    public String getCloudDeviceId() {
        return mCloudDeviceID;
    }

    public String getCoverUri() {
        return mCoverUri;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public String getName() {
        return mName;
    }

    public String getShareInfo() {
        return mShareInfo;
    }

    public boolean isAlarm() {
        return mIsAlarm;
    }

    public boolean isAlarmPush() {
        return mIsAlarmPush;
    }

    public boolean isCoverFitCenter() {
        return mIsCoverFitCenter;
    }

    public boolean isLenMask() {
        return mIsLenMask;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public boolean isShareCamera() {
        return mIsShareCamera;
    }

    public boolean isSupportAlarm() {
        return mSupportAlarm;
    }

    public boolean isSupportAlarmPush() {
        return mSupportAlarmPush;
    }

    public boolean isSupportLensMask() {
        return mSupportLenMask;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setCloudDeviceId(String deviceId) {
        this.mCloudDeviceID = deviceId;
    }

    /**
     * Unlike the constructors, this does not evict anything from the image cache.
     */
    public void setCoverUri(String coverUri) {
        mCoverUri = coverUri;
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    public void setIsAlarm(boolean isAlarm) {
        mIsAlarm = isAlarm;
    }

    public void setIsAlarmPush(boolean isAlarmPush) {
        mIsAlarmPush = isAlarmPush;
    }

    public void setIsCoverFitCenter(boolean isCoverFitCenter) {
        mIsCoverFitCenter = isCoverFitCenter;
    }

    public void setIsShareCamera(boolean isShareCamera) {
        mIsShareCamera = isShareCamera;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setShareInfo(String shareInfo) {
        mShareInfo = shareInfo;
    }

    public void setisLenMask(boolean isLenMask) {
        mIsLenMask = isLenMask;
    }

    public void setsOnline(boolean isOnline) {
        mIsOnline = isOnline;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mCloudDeviceID);
        dest.writeInt(this.mChannelId);
        dest.writeString(this.mName);
        dest.writeString(this.mCoverUri);
        // Each boolean is one byte, 1 or 0. The eight flag bytes here must keep the same order as
        // the eight reads in the Parcel constructor.
        dest.writeByte(this.mIsCoverFitCenter ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportAlarmPush ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarmPush ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsAlarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mSupportLenMask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsLenMask ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mIsShareCamera ? (byte) 1 : (byte) 0);
        dest.writeString(this.mShareInfo);
        // mIsOnline is written after the share fields, not next to the other constructor
        // arguments, and the reader mirrors this exact position.
        dest.writeByte(this.mIsOnline ? (byte) 1 : (byte) 0);
        dest.writeString(this.mGroupId);
    }

    /**
     * Reads in writeToParcel's order. It does not call removeMemoryCache, so unparcelling a bean
     * leaves the image cache untouched.
     */
    protected GroupCameraBean(Parcel in) {
        this.mCloudDeviceID = in.readString();
        this.mChannelId = in.readInt();
        this.mName = in.readString();
        this.mCoverUri = in.readString();
        this.mIsCoverFitCenter = in.readByte() != 0;
        this.mSupportAlarmPush = in.readByte() != 0;
        this.mIsAlarmPush = in.readByte() != 0;
        this.mSupportAlarm = in.readByte() != 0;
        this.mIsAlarm = in.readByte() != 0;
        this.mSupportLenMask = in.readByte() != 0;
        this.mIsLenMask = in.readByte() != 0;
        this.mIsShareCamera = in.readByte() != 0;
        this.mShareInfo = in.readString();
        this.mIsOnline = in.readByte() != 0;
        this.mGroupId = in.readString();
    }

    public static final Parcelable.Creator<GroupCameraBean> CREATOR = new Parcelable.Creator<GroupCameraBean>() {
        @Override
        public GroupCameraBean createFromParcel(Parcel source) {
            return new GroupCameraBean(source);
        }

        @Override
        public GroupCameraBean[] newArray(int size) {
            return new GroupCameraBean[size];
        }
    };
}
