/*
 * Mutable holder for an on-screen label's enabled flag and its x and y coordinates, set together
 * by the constructor and changed one at a time by the setters.
 */
package com.jaltatia.ipc.bean;

public class OSDLabelCoorInfo {

    public OSDLabelCoorInfo(boolean enabled, int xCoor, int yCoor) {
        this.bEnabled = enabled;
        this.iXCoor = xCoor;
        this.iYCoor = yCoor;
    }

    private boolean bEnabled;

    private int iXCoor;

    private int iYCoor;

    public int getXCoor() {
        return iXCoor;
    }

    public int getYCoor() {
        return iYCoor;
    }

    public boolean isEnabled() {
        return bEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.bEnabled = enabled;
    }

    public void setXCoor(int XCoor) {
        this.iXCoor = XCoor;
    }

    public void setYCoor(int YCoor) {
        this.iYCoor = YCoor;
    }
}
