/*
 * Holds one page of a paged message query: page number, page size, first and last flags, total
 * counts and the messages on that page. The counts and flags are fixed by the constructor, and the
 * message list starts empty and can only be replaced as a whole.
 */
package com.jaltatia.ipc.feature.message.model;

import com.jaltatia.ipc.bean.MessageBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VMSPageMessageBean implements Serializable {
    /**
     * Page index as given, since nothing here fixes whether it starts at zero or one.
     */
    private int number;
    private int size;
    private boolean first;
    private boolean last;
    private int totalElements;//总消息数
    private int totalPages;//总页数
    private List<MessageBean> vmsMessages;//当前页消息数组

    public VMSPageMessageBean(int number, int size, boolean first, boolean last, int totalElements, int totalPages) {
        this.number = number;
        this.size = size;
        this.first = first;
        this.last = last;
        this.totalElements = totalElements;
        this.totalPages = totalPages;
        // Starts as an empty list, so getVmsMessages returns a list, not null, unless a caller
        // sets null.
        vmsMessages = new ArrayList<>();
    }

    public int getNumber() {
        return number;
    }

    public int getSize() {
        return size;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public List<MessageBean> getVmsMessages() {
        return vmsMessages;
    }

    public boolean isFirst() {
        return first;
    }

    public boolean isLast() {
        return last;
    }

    public void setVmsMessages(List<MessageBean> vmsMessages) {
        this.vmsMessages = vmsMessages;
    }
}
