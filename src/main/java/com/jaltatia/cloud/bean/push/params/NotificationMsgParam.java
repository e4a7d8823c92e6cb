/*
 * Parameter bean for querying notification messages. It carries filters by message type, category,
 * brand and device, paging by index, index time and limit, a sort direction, a locale and a token.
 * The direction is a plain string that defaults to ascending, and the nested MessageQueryDirection
 * annotation holds its two allowed values.
 */
package com.jaltatia.cloud.bean.push.params;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Message query parameter model
 */
public class NotificationMsgParam {
    private List<String> msgTypes;

    private List<String> msgCategories;

    private String msgBrand;

    private String deviceId;

    /**
     * A String rather than EnumNotificationDirection, and setDirection accepts any value; nothing
     * here restricts it to "asc" or "desc".
     */
    private String direction = MessageQueryDirection.ASC;

    private String locale;

    private String token;

    /**
     * Starts at 0. The limit has no initializer, so it stays 0 unless it is set.
     */
    private int index = 0;

    /**
     * Boxed, so it can stay null when no time is given, unlike the primitive index.
     */
    private Long indexTime;

    private int limit;

    /**
     * Source-retention annotation used only as a holder for the two string constants; their values
     * equal EnumNotificationDirection's serialized names.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageQueryDirection {
        String ASC = "asc";
        String DESC = "desc";
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDirection() {
        return direction;
    }

    public int getIndex() {
        return index;
    }

    public Long getIndexTime() {
        return indexTime;
    }

    public int getLimit() {
        return limit;
    }

    public String getLocale() {
        return locale;
    }

    public String getMsgBrand() {
        return msgBrand;
    }

    public List<String> getMsgCategories() {
        return msgCategories;
    }

    public List<String> getMsgTypes() {
        return msgTypes;
    }

    public String getToken() {
        return token;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setIndexTime(Long indexTime) {
        this.indexTime = indexTime;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setMsgBrand(String msgBrand) {
        this.msgBrand = msgBrand;
    }

    public void setMsgCategories(List<String> msgCategories) {
        this.msgCategories = msgCategories;
    }

    public void setMsgTypes(List<String> msgTypes) {
        this.msgTypes = msgTypes;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
