/*
 * Holds one preset row in a patrol-building list: its list position, preset id and name, how long
 * the patrol stays there, an optional status text for that stay time, and whether the row is
 * selected. Every field is a plain value with a getter and setter and no checks.
 */
package com.jaltatia.ipc.bean;

public class PtzAddPatrolPresetBean {

    private boolean isSelected;
    private int listPosition;
    private int presetID;
    private String presetName;
    private long stayTime;
    private String stayTimeStatus;

    /**
     * Leaves stayTimeStatus null; selection starts false in both constructors.
     */
    public PtzAddPatrolPresetBean(int listPosition, int presetID, String presetName, long stayTime) {
        this.isSelected = false;
        this.listPosition = listPosition;
        this.presetID = presetID;
        this.presetName = presetName;
        this.stayTime = stayTime;
    }

    public PtzAddPatrolPresetBean(int listPosition, int presetID, String presetName, long stayTime, String stayTimeStatus) {
        this.isSelected = false;
        this.listPosition = listPosition;
        this.presetID = presetID;
        this.presetName = presetName;
        this.stayTime = stayTime;
        this.stayTimeStatus = stayTimeStatus;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getListPosition() {
        return listPosition;
    }

    /**
     * Only stores the number; nothing here keeps positions unique or in step with a list.
     */
    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public int getPresetID() {
        return presetID;
    }

    public void setPresetID(int presetID) {
        this.presetID = presetID;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        this.presetName = presetName;
    }

    public long getStayTime() {
        return stayTime;
    }

    /**
     * Stored as given, with no range check, and stayTimeStatus is not updated to match.
     */
    public void setStayTime(long stayTime) {
        this.stayTime = stayTime;
    }

    public String getStayTimeStatus() {
        return stayTimeStatus;
    }

    public void setStayTimeStatus(String stayTimeStatus) {
        this.stayTimeStatus = stayTimeStatus;
    }

}
