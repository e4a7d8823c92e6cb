/*
 * Plain holder for main and minor font-size numbers, each paired with a list of size strings. The
 * lists are kept by reference, so later edits by whoever passed them in show up here as well.
 */
package com.jaltatia.ipc.bean;

import java.util.ArrayList;

public class OSDCurFontSize {
    private int mainFontSizeNum;
    private int minorFontSizeNum;
    private ArrayList<String> mainFontSizeTypeList;
    private ArrayList<String> minorFontSizeTypeList;

    /**
     * Both numbers come before both lists in the argument order. Only the main number and the main
     * list can be replaced later through setters.
     */
    public OSDCurFontSize(int mainFontSizeNum,int minorFontSizeNum,ArrayList<String> mainFontSizeTypeList,ArrayList<String> minorFontSizeTypeList) {
        this.mainFontSizeTypeList = mainFontSizeTypeList;
        this.mainFontSizeNum = mainFontSizeNum;
        this.minorFontSizeTypeList = minorFontSizeTypeList;
        this.minorFontSizeNum = minorFontSizeNum;
    }

    public int getMainFontSizeNum() {
        return mainFontSizeNum;
    }

    public ArrayList<String> getMainFontSizeTypeList() {
        return mainFontSizeTypeList;
    }

    public int getMinorFontSizeNum() {
        return minorFontSizeNum;
    }

    public ArrayList<String> getMinorFontSizeTypeList() {
        return minorFontSizeTypeList;
    }

    public void setMainFontSizeNum(int mainFontSizeNum) {
        this.mainFontSizeNum = mainFontSizeNum;
    }

    public void setMainFontSizeTypeList(ArrayList<String> mainFontSizeTypeList) {
        this.mainFontSizeTypeList = mainFontSizeTypeList;
    }
}
