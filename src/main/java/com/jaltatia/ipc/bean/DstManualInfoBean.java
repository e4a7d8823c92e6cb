/*
 * Holds a manual daylight-saving setting: an enable flag, a saving amount, start and end points
 * each given as month, week, day and hour, and three status flags. The constructor sets every
 * field, and all fields except isNewVersion have a getter and a setter. isNewVersion is read only
 * by isDstConfigurable and toString. isDstConfigurable combines the failed, synced and version
 * flags into a single answer.
 */
package com.jaltatia.ipc.bean;

public class DstManualInfoBean {

    private boolean enable;
    private int dstSaving;
    private boolean synced;
    private boolean isFailed;
    /**
     * The start and end parts carry no range checks. The constructor and the setters keep any int
     * exactly as given.
     */
    private int startMonth;
    private int startWeek;
    private int startDay;
    private int startHour;
    private int endMonth;
    private int endWeek;
    private int endDay;
    private int endHour;
    /**
     * Set only by the constructor. No getter or setter exists, so its value is fixed for the life
     * of the object.
     */
    private boolean isNewVersion;

    public DstManualInfoBean(boolean enable, int dstSaving, boolean synced, boolean isFailed, int startMonth, int startWeek, int startDay, int startHour, int endMonth, int endWeek, int endDay, int endHour, boolean isNewVersion) {
        this.enable = enable;
        this.dstSaving = dstSaving;
        this.synced = synced;
        this.isFailed = isFailed;
        this.startMonth = startMonth;
        this.startWeek = startWeek;
        this.startDay = startDay;
        this.startHour = startHour;
        this.endMonth = endMonth;
        this.endWeek = endWeek;
        this.endDay = endDay;
        this.endHour = endHour;
        this.isNewVersion = isNewVersion;
    }

    public int getDstSaving() {
        return dstSaving;
    }

    public int getEndDay() {
        return endDay;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMonth() {
        return endMonth;
    }

    public int getEndWeek() {
        return endWeek;
    }

    public int getStartDay() {
        return startDay;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMonth() {
        return startMonth;
    }

    public int getStartWeek() {
        return startWeek;
    }

    /**
     * && binds tighter than ||, so this reads as (not failed and not synced) or isNewVersion. With
     * isNewVersion true the result is always true; otherwise failed and synced must both be false.
     * For example, failed=false, synced=true and isNewVersion=false gives false.
     */
    public boolean isDstConfigurable() {
        return !isFailed() && !isSynced() || (isNewVersion);
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isFailed() {
        return isFailed;
    }

    public boolean isSynced() {
        return synced;
    }

    public void setDstSaving(int dstSaving) {
        this.dstSaving = dstSaving;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setEndDay(int endDay) {
        this.endDay = endDay;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMonth(int endMonth) {
        this.endMonth = endMonth;
    }

    public void setEndWeek(int endWeek) {
        this.endWeek = endWeek;
    }

    /**
     * Changing failed or synced changes what isDstConfigurable returns, unless isNewVersion is
     * true.
     */
    public void setFailed(boolean failed) {
        isFailed = failed;
    }

    public void setStartDay(int startDay) {
        this.startDay = startDay;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMonth(int startMonth) {
        this.startMonth = startMonth;
    }

    public void setStartWeek(int startWeek) {
        this.startWeek = startWeek;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    /**
     * Unlike the getters, this prints isNewVersion too, so it shows every field the class holds.
     */
    @Override
    public String toString() {
        return "DstManualInfoBean{" +
                "enable=" + enable +
                ", dstSaving=" + dstSaving +
                ", synced=" + synced +
                ", isFailed=" + isFailed +
                ", startMonth=" + startMonth +
                ", startWeek=" + startWeek +
                ", startDay=" + startDay +
                ", startHour=" + startHour +
                ", endMonth=" + endMonth +
                ", endWeek=" + endWeek +
                ", endDay=" + endDay +
                ", endHour=" + endHour +
                ", isNewVersion=" + isNewVersion +
                '}';
    }
}
