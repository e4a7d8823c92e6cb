/*
 * Holds four account values given at construction: an enabled flag, a bound flag, a
 * supported-types int and an email string. The class has only getters. The three private fields
 * therefore stay fixed, while MFAEmail is package-visible and can be reassigned by classes in this
 * package.
 */
package com.jaltatia.ipc.bean;

public class MFAInfoBean {
    private boolean isEnable;
    private boolean isBound;
    private int supportMFATypes;
    String MFAEmail;

    public MFAInfoBean(boolean isEnable, boolean isBound, int supportMFATypes, String MFAEmail) {
        this.isEnable = isEnable;
        this.isBound = isBound;
        this.supportMFATypes = supportMFATypes;
        this.MFAEmail = MFAEmail;
    }

    public String getMFAEmail() {
        return MFAEmail;
    }

    public int getSupportMFATypes() {
        return supportMFATypes;
    }

    public boolean isBound() {
        return isBound;
    }

    public boolean isEnable() {
        return isEnable;
    }
}
