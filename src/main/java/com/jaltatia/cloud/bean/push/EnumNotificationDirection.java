/*
 * Gson maps the two constants to and from the lowercase strings "asc" and "desc".
 */
package com.jaltatia.cloud.bean.push;

import com.google.gson.annotations.SerializedName;

/**
 * Message query order
 */
public enum EnumNotificationDirection {
    @SerializedName("asc")
    ASC,

    @SerializedName("desc")
    DESC;
}
