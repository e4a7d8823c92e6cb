/*
 * Holds current on-screen display settings: blink, font colour and size, week and date positions,
 * and custom label positions and texts. The constructor stores the raw week and date flags and
 * coordinates. It also wraps each of those two trios in an OSDLabelCoorInfo, which the getters
 * return. The label lists are kept by reference, so changes to them by other holders show here.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

public class OSDInfoBean {
    private boolean blink;
    private int fontColorType;
    private int fontSize;
    private boolean weekEnabled;
    private int weekXCoor;
    private int weekYCoor;
    private boolean dateEnabled;
    private int dateXCoor;
    private int dateYCoor;
    private int labelInfoNum;
    private int fontColor;
    private ArrayList<OSDLabelCoorInfo> lableInfoCoors;
    private ArrayList<String> lableInfoTexts;
    /**
     * Both are built from the raw week and date fields at construction. setWeekCoor and
     * setDateCoor replace these objects without touching weekEnabled, dateEnabled or the raw
     * coordinates, so isWeekEnabled and isDateEnabled keep returning the constructor values.
     */
    private OSDLabelCoorInfo weekCoor, dateCoor;

    /**
     * fontColorType comes before fontColor in the argument list, unlike the field order.
     * labelInfoNum is stored as given, and nothing checks it against the sizes of the two label
     * lists.
     */
    public OSDInfoBean(boolean blink, int fontColorType, int fontColor, int fontSize,
                       boolean weekEnabled, int weekXCoor, int weekYCoor, boolean dateEnabled,
                       int dateXCoor, int dateYCoor, int labelInfoNum,
                       ArrayList<OSDLabelCoorInfo> lableInfoCoors, ArrayList<String> lableInfoTexts) {
        this.blink = blink;
        this.fontColorType = fontColorType;
        this.fontColor = fontColor;
        this.fontSize = fontSize;
        this.weekEnabled = weekEnabled;
        this.weekXCoor = weekXCoor;
        this.weekYCoor = weekYCoor;
        this.dateEnabled = dateEnabled;
        this.dateXCoor = dateXCoor;
        this.dateYCoor = dateYCoor;
        this.labelInfoNum = labelInfoNum;
        this.lableInfoCoors = lableInfoCoors;
        this.lableInfoTexts = lableInfoTexts;
        weekCoor = new OSDLabelCoorInfo(weekEnabled,weekXCoor,weekYCoor);
        dateCoor = new OSDLabelCoorInfo(dateEnabled,dateXCoor,dateYCoor);
    }

    public OSDLabelCoorInfo getDateCoor() {
        return dateCoor;
    }

    public int getFontColor() {
        return fontColor;
    }

    public int getFontColorType() {
        return fontColorType;
    }

    public int getFontSize() {
        return fontSize;
    }

    public int getLabelInfoNum() {
        return labelInfoNum;
    }

    public ArrayList<OSDLabelCoorInfo> getLableInfoCoors() {
        return lableInfoCoors;
    }

    public ArrayList<String> getLableInfoTexts() {
        return lableInfoTexts;
    }

    public OSDLabelCoorInfo getWeekCoor() {
        return weekCoor;
    }

    public boolean isBlink() {
        return blink;
    }

    public boolean isDateEnabled() {
        return dateEnabled;
    }

    public boolean isWeekEnabled() {
        return weekEnabled;
    }

    public void setBlink(boolean blink) {
        this.blink = blink;
    }

    public void setDateCoor(OSDLabelCoorInfo dateCoor) {
        this.dateCoor = dateCoor;
    }

    public void setFontColor(int fontColor) {
        this.fontColor = fontColor;
    }

    public void setFontColorType(int fontColorType) {
        this.fontColorType = fontColorType;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public void setLabelInfoNum(int labelInfoNum) {
        this.labelInfoNum = labelInfoNum;
    }

    public void setLableInfoCoors(ArrayList<OSDLabelCoorInfo> lableInfoCoors) {
        this.lableInfoCoors = lableInfoCoors;
    }

    public void setLableInfoTexts(ArrayList<String> lableInfoTexts) {
        this.lableInfoTexts = lableInfoTexts;
    }

    public void setWeekCoor(OSDLabelCoorInfo weekCoor) {
        this.weekCoor = weekCoor;
    }
}
