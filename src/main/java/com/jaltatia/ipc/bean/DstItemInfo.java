/*
 * Pairs a time text with a selected flag. Both are plain mutable fields that start as null and
 * false.
 */
package com.jaltatia.ipc.bean;

public class DstItemInfo {

    private String time;
    private boolean isSelected;

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(String time) {
        this.time = time;
    }

}
