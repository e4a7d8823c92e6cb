/*
 * Turns capability bit masks for on-screen display settings into lists of choices: display mode
 * names, font colour names and font size indices. The constructor stores the raw masks and then
 * runs the three init methods. Those methods read the fields, so the assignments must come first.
 * Each list is built once at construction and returned directly by its getter.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

public class OSDCapabilityBean {
    /**
     * Each constant is a single bit, and a mask may combine several; bits not listed here are
     * ignored.
     */
    public static final int OSD_DISPLAY_TPYE_NOT_TRANSPARENT_NOT_BLINK = 0x0001;
    public static final int OSD_DISPLAY_TPYE_NOT_TRANSPARENT_BLINK = 0x0002;

    public static final int OSD_FONT_COLOR_BLACK = 0x0002;
    public static final int OSD_FONT_COLOR_WHITE = 0x0004;
    public static final int OSD_FONT_COLOR_ADAPT = 0x0008;
    public static final int OSD_FONT_COLOR_RED = 0x0010;
    public static final int OSD_FONT_COLOR_GREEN = 0x0020;
    public static final int OSD_FONT_COLOR_BLUE = 0x0040;
    /**
     * Auto is bit 0x0001 and is tested first, so each colour list keeps ascending bit order.
     */
    public static final int OSD_FONT_COLOR_AUTO = 0x0001;

    public static final int OSD_FONT_SIZE_AUTO = 0x0001;
    public static final int OSD_FONT_SIZE_16 = 0x0002;
    public static final int OSD_FONT_SIZE_32 = 0x0004;
    public static final int OSD_FONT_SIZE_48 = 0x0008;
    public static final int OSD_FONT_SIZE_64 = 0x0010;

    private int labelInfoNum;
    private int iDisplayMode;
    private int iFontSize;
    private int iFontColor;
    private ArrayList<String> displayModeTypeList;
    private ArrayList<Integer> fontSizeTypeList;
    private ArrayList<String> fontColorTypeList;

    public OSDCapabilityBean(int labelInfoNum, int iDisplayMode, int iFontSize,
                             int iFontColor) {
        this.labelInfoNum = labelInfoNum;
        this.iDisplayMode = iDisplayMode;
        this.iFontSize = iFontSize;
        this.iFontColor = iFontColor;
        initDisplayModeTypeList();
        initFontSizeTypeList();
        initFontColorTypeList();
    }

    /**
     * A mask of 0 gives an empty list, and 0x0003 gives [ntnb, ntb].
     */
    private void initDisplayModeTypeList() {
        displayModeTypeList = new ArrayList<>();
        if ((iDisplayMode & OSD_DISPLAY_TPYE_NOT_TRANSPARENT_NOT_BLINK) != 0) {
            displayModeTypeList.add("ntnb");
        }
        if ((iDisplayMode & OSD_DISPLAY_TPYE_NOT_TRANSPARENT_BLINK) != 0) {
            displayModeTypeList.add("ntb");
        }
    }

    /**
     * For example, an iFontColor of 0x0005 has AUTO (0x1) and WHITE (0x4) set, which gives [auto,
     * white].
     */
    private void initFontColorTypeList() {
        fontColorTypeList = new ArrayList<>();
        if ((iFontColor & OSD_FONT_COLOR_AUTO) != 0) {
            fontColorTypeList.add("auto");
        }
        if ((iFontColor & OSD_FONT_COLOR_BLACK) != 0) {
            fontColorTypeList.add("black");
        }
        if ((iFontColor & OSD_FONT_COLOR_WHITE) != 0) {
            fontColorTypeList.add("white");
        }
        if ((iFontColor & OSD_FONT_COLOR_ADAPT) != 0) {
            fontColorTypeList.add("adapt");
        }
        if ((iFontColor & OSD_FONT_COLOR_RED) != 0) {
            fontColorTypeList.add("red");
        }
        if ((iFontColor & OSD_FONT_COLOR_GREEN) != 0) {
            fontColorTypeList.add("green");
        }
        if ((iFontColor & OSD_FONT_COLOR_BLUE) != 0) {
            fontColorTypeList.add("blue");
        }
    }

    /**
     * Stores the indices 0 to 4 for auto, 16, 32, 48 and 64, not the sizes themselves. An
     * iFontSize of 0x000A sets the 16 and 48 bits and gives [1, 3].
     */
    private void initFontSizeTypeList() {
        fontSizeTypeList = new ArrayList<>();
        if ((iFontSize & OSD_FONT_SIZE_AUTO) != 0) {
            fontSizeTypeList.add(0);
        }
        if ((iFontSize & OSD_FONT_SIZE_16) != 0) {
            fontSizeTypeList.add(1);
        }
        if ((iFontSize & OSD_FONT_SIZE_32) != 0) {
            fontSizeTypeList.add(2);
        }
        if ((iFontSize & OSD_FONT_SIZE_48) != 0) {
            fontSizeTypeList.add(3);
        }
        if ((iFontSize & OSD_FONT_SIZE_64) != 0) {
            fontSizeTypeList.add(4);
        }
    }

    /**
     * Returns the internal list, so any change a caller makes alters this bean.
     */
    public ArrayList<String> getDisplayModeTypeList() {
        return displayModeTypeList;
    }

    public ArrayList<String> getFontColorTypeList() {
        return fontColorTypeList;
    }

    public ArrayList<Integer> getFontSizeTypeList() {
        return fontSizeTypeList;
    }

    public int getLabelInfoNum() {
        return labelInfoNum;
    }
}
