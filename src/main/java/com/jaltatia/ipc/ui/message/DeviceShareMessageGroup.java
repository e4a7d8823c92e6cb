/*
 * A non-expanding message group keyed "1" that wraps a list of share messages supplied by the
 * caller. It counts messages whose isRead() is 0 as unread and collects their ids in list order.
 * It takes the owner name, tip text and time from the first message only. With an empty list the
 * name and tip are empty strings and the time is 0.
 */
package com.jaltatia.ipc.ui.message;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceShareMessageBean;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareMessageGroup extends MessageGroupItem {

    /**
     * The list is kept as passed in, so later changes the caller makes to it show up in every
     * count and getter here.
     */
    private final List<DeviceShareMessageBean> shareMessages;

    public DeviceShareMessageGroup(List<DeviceShareMessageBean> list) {
        shareMessages = list;
    }

    @Override
    public String getKey() {
        return "1";
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getUnreadCount() {
        int count = 0;
        for(DeviceShareMessageBean message : shareMessages) {
            if(message.isRead() == 0)
                count++;
        }
        return count;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public List<String> getMsgIds() {
        List<String> ids = new ArrayList<>();
        for(DeviceShareMessageBean message : shareMessages) {
            ids.add(message.getMsgId());
        }
        return ids;
    }

    public Boolean hasMessages() {
        return !shareMessages.isEmpty();
    }

    public String getOwnerDisplayName() {
        String displayName = "";
        if(shareMessages.size() > 0) {
            DeviceShareMessageBean bean = shareMessages.get(0);
            // The owner's nickname wins when it is non-empty; otherwise the owner name is used.
            displayName = bean.getOwnerNickName().isEmpty() ? bean.getOwnerName() : bean.getOwnerNickName();
        }
        return displayName;
    }

    public String getShareTip() {
        String shareTip = "";
        if(shareMessages.size() > 0) {
            DeviceShareMessageBean bean = shareMessages.get(0);
            // Sub type 3 picks the modify tip, 2 the remove tip, and any other value the
            // shared-with-you tip. Each tip is formatted with the owner display name.
            if(bean.getSubType() == 3) {
                shareTip = IPCApplication.INSTANCE.getString(R.string.device_share_share_device_modify_tip, getOwnerDisplayName());
            } else if(bean.getSubType() == 2) {
                shareTip = IPCApplication.INSTANCE.getString(R.string.device_share_share_device_remove_tip, getOwnerDisplayName());
            } else {
                shareTip = IPCApplication.INSTANCE.getString(R.string.device_share_share_device_with_you_tip, getOwnerDisplayName());
            }
        }
        return shareTip;
    }

    public long getLatestTime() {
        long time = 0;
        if(shareMessages.size() > 0) {
            time = shareMessages.get(0).getTime();
        }
        return time;
    }
}
