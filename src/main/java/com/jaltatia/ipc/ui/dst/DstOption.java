/*
 * Pairs a value string used in DST settings with the string resource that labels it on screen;
 * DstOptions builds the lists of these and the text lookups search them by value.
 */
package com.jaltatia.ipc.ui.dst;

import androidx.annotation.StringRes;

public class DstOption {
    private @StringRes int stringRes;
    private String value;

    public DstOption(String value,@StringRes int stringRes){
       this.value =value;
       this.stringRes =stringRes;
    }

    public int getStringRes() {
        return stringRes;
    }

    public String getValue() {
        return value;
    }

    public void setStringRes(@StringRes int stringRes) {
        this.stringRes = stringRes;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
