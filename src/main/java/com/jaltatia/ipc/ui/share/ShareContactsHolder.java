/*
 * Keeps one process-wide store of share contacts, the selected contacts, an insertion-ordered
 * selected set and a page type, so separate screens can hand selection state to each other. The
 * instance is created lazily on first getInstance call. Getters return the stored collections
 * themselves, so changes made by a caller are seen by every other caller.
 */
package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.bean.ShareContactsBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class ShareContactsHolder {

    /**
     * Volatile so that a thread reading a non-null instance outside the lock also sees its fully
     * constructed fields.
     */
    private static volatile ShareContactsHolder instance;

    private ArrayList<ShareContactsBean> shareContacts;
    private ArrayList<ShareContactsBean> selectedContacts;
    private Set<ShareContactsBean> selectedSet;
    private int pageType;

    private ShareContactsHolder() {
        this.shareContacts = new ArrayList<>();
        this.selectedContacts = new ArrayList<>();
        this.selectedSet = new LinkedHashSet<>();
    }

    /**
     * Double-checked locking: the second null check stops two threads that both passed the first
     * check from each creating an instance.
     */
    public static ShareContactsHolder getInstance() {
        if (null == instance) {
            synchronized (ShareContactsHolder.class) {
                if (null == instance) {
                    instance = new ShareContactsHolder();
                }
            }
        }

        return instance;
    }

    public Set<ShareContactsBean> getSelectedSet() { return selectedSet; }

    public ArrayList<ShareContactsBean> getShareContacts() {
        return shareContacts;
    }

    public ArrayList<ShareContactsBean> getSelectedContacts() {
        return selectedContacts;
    }

    public int getType() {
        return pageType;
    }

    /**
     * Copies the input into a new LinkedHashSet, keeping its iteration order; null or empty input
     * is ignored, so an empty set cannot clear an earlier selection.
     */
    public void setSelectedSet(Set<ShareContactsBean> selectedSet) {
        if (null != selectedSet && !selectedSet.isEmpty()) {
            this.selectedSet = new LinkedHashSet<>(selectedSet);
        }
    }

    /**
     * Stores the caller's list reference as is, with no copy and no null check.
     */
    public void setShareContacts(ArrayList<ShareContactsBean> shareContacts) {
        this.shareContacts = shareContacts;
    }

    public void setSelectedContacts(ArrayList<ShareContactsBean> selectedContacts) {
        this.selectedContacts = selectedContacts;
    }

    public void setType(int pageType) {
        this.pageType = pageType;
    }
}
