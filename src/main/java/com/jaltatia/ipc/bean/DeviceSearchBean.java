/*
 * Wraps one search result as a device, a channel or a group, with a Type tag that says which
 * reference applies, plus a flag for whether its list row shows a title. Each constructor sets
 * only the reference for its kind and leaves the others null. The setters can change the tag or
 * any reference on its own, so nothing keeps the tag and the references in step.
 */
package com.jaltatia.ipc.bean;

/**
 * <p>搜索结果的实体类</p>
 */
public class DeviceSearchBean {

    private Type mType;
    private DeviceBean mDeviceBean;
    private ChannelBean mChannelBean;
    private boolean mIsShowTitle;
    private GroupBean mGroupBean;

    public enum Type {
        IPC, CHANNEL, GROUP,NVRONLY
    }

    /**
     * The caller supplies the type, so both IPC and NVRONLY results go through this constructor.
     */
    public DeviceSearchBean(DeviceBean deviceBean, Type type) {
        this.mType = type;
        this.mDeviceBean = deviceBean;
    }

    public DeviceSearchBean(ChannelBean channelBean) {
        this.mType = Type.CHANNEL;
        this.mChannelBean = channelBean;
    }

    public DeviceSearchBean(GroupBean groupBean) {
        this.mType = Type.GROUP;
        this.mGroupBean = groupBean;
    }

    public GroupBean getGroupBean() {
        return mGroupBean;
    }

    public void setGroupBean(GroupBean mGroupBean) {
        this.mGroupBean = mGroupBean;
    }

    public ChannelBean getChannelBean() {
        return mChannelBean;
    }

    public void setChannelBean(ChannelBean mChannelBean) {
        this.mChannelBean = mChannelBean;
    }

    public DeviceBean getDeviceBean() {
        return mDeviceBean;
    }

    public void setDeviceBean(DeviceBean mDeviceBean) {
        this.mDeviceBean = mDeviceBean;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type mType) {
        this.mType = mType;
    }

    public boolean isShowTitle() {
        return mIsShowTitle;
    }

    public void setIsShowTitle(boolean mIsShowTitle) {
        this.mIsShowTitle = mIsShowTitle;
    }


    /**
     * Delegates to the device for IPC and to the channel for CHANNEL. GROUP, NVRONLY, a null type
     * or a missing reference all give 0.
     */
    public int getListType() {
        if (Type.IPC == mType){
            return mDeviceBean != null ? mDeviceBean.getListType() : 0;
        }else if (Type.CHANNEL == mType){
            return mChannelBean != null ? mChannelBean.getListType() : 0;
        }
        return 0;
    }
}
