/*
 * Gson result holding a list of firmware entries, read from the "fwList" JSON key or, when that is
 * absent, from "fwVersions".
 */
package com.jaltatia.cloud.bean.firmware.result;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FirmwareListResult {

    /**
     * Starts as an empty list, so a response with neither key leaves an empty list rather than
     * null.
     */
    @SerializedName(value = "fwList", alternate = {"fwVersions"})
    private List<FirmwareInfoResult> fwList = new ArrayList<>();

    public List<FirmwareInfoResult> getFwList() {
        return fwList;
    }

    public void setFwList(List<FirmwareInfoResult> fwList) {
        this.fwList = fwList;
    }
}
