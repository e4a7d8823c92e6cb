/*
 * Holds a park setting as public fields with accessors: an enable flag, a park time, and an action
 * mode and action id.
 */
package com.jaltatia.ipc.bean;

public class IPCParkInfo {


    public int mParkTime ;

    public boolean mParkEnable ;

    public int mParkActionMode ;

    public int mParkActionId ;



    public IPCParkInfo(boolean parkEnable, int parkTime , int mParkActionMode , int mParkActionId) {
        this.mParkEnable = parkEnable;
        this.mParkTime = parkTime;
        this.mParkActionMode = mParkActionMode ;
        this.mParkActionId = mParkActionId ;
    }



    public int getParkTime() {
        return mParkTime;
    }

    public int getmParkActionId() {
        return mParkActionId;
    }

    public int getmParkActionMode() {
        return mParkActionMode;
    }

    /**
     * Counts a park time only when it is above zero. A time of 0 or any negative value reports
     * false even when mParkEnable is true.
     */
    public boolean isParkConfig(){
        return mParkTime >0;
    }

    public boolean isParkEnable() {
        return mParkEnable;
    }

    public void setParkEnable(boolean parkEnable) {
        mParkEnable = parkEnable;
    }

    public void setParkTime(int parkTime) {
        mParkTime = parkTime;
    }

}
