/*
 * Holds one camera preset: its name, numeric id, display mode and native display parameters, plus
 * list selection state and a sequence number. getFileUrl asks the application context for the
 * preset's file URL, passing this preset's id along with the caller's device, channel and type.
 */
package com.jaltatia.ipc.bean;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.ipc.app.IPCApplication;

public class PresetBean {
    private String mName;
    private int mPresetID;
    private int mDisplayMode;
    private TPByteArrayJNI mDisplayParams;

    /**
     * Starts false in both constructors and changes only through setSelect.
     */
    private boolean isSelect;
    private int seq;

    public PresetBean(String name, int presetID, int displayMode, TPByteArrayJNI displayParams) {
        this.isSelect = false;
        this.mName = name;
        this.mPresetID = presetID;
        this.mDisplayMode = displayMode;
        this.mDisplayParams = displayParams;
    }

    /**
     * Leaves display mode at 0 and display parameters null, for presets known only by name and id.
     */
    public PresetBean(String name, int presetID) {
        this.isSelect = false;
        this.mName = name;
        this.mPresetID = presetID;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getPresetID() {
        return mPresetID;
    }

    public int getmDisplayMode() {
        return mDisplayMode;
    }

    public void setmDisplayMode(int mDisplayMode) {
        this.mDisplayMode = mDisplayMode;
    }

    public TPByteArrayJNI getmDisplayParams() {
        return mDisplayParams;
    }

    public void setmDisplayParams(TPByteArrayJNI mDisplayParams) {
        this.mDisplayParams = mDisplayParams;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public String toString() {
        // Omits seq; display parameters print through TPByteArrayJNI's own toString.
        return "PresetBean{" +
                "mName='" + mName + '\'' +
                ", mPresetID=" + mPresetID +
                ", mDisplayMode=" + mDisplayMode +
                ", mDisplayParams=" + mDisplayParams +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * Reaches the context through IPCApplication.instance, which must already be set when this
     * runs.
     */
    public String getFileUrl(long devID, int channelID, int type) {
        return IPCApplication.instance.getAppContext().devGetPresetFileUrl(devID, channelID, mPresetID, type);
    }
}
