/*
 * A named message group that collects device beans in the order they are added. Its key is its
 * name, its child count is the number of devices, and its unread count is the sum of every
 * device's unread count. Whether it can expand is fixed when it is constructed.
 */
package com.jaltatia.ipc.ui.message;

import com.jaltatia.ipc.bean.DeviceBeanForMessageSelect;

import java.util.ArrayList;
import java.util.List;

public class DeviceMessageGroup extends MessageGroupItem {
    private final boolean expandable;
    private final String name;
    private final String description;
    private final List<DeviceBeanForMessageSelect> devices = new ArrayList<>();

    public DeviceMessageGroup(boolean isExpandable, String title, String des) {
        expandable = isExpandable;
        name = title;
        description = des;
    }

    public String getDescription() {
        return description;
    }

    public DeviceBeanForMessageSelect getDevice(int i) {
        return devices.get(i);
    }

    public String getName() {
        return name;
    }

    /**
     * Throws if no device has been added yet; getDevice likewise throws for an index outside 0 to
     * getChildCount() - 1.
     */
    public DeviceBeanForMessageSelect getFirstDevice() {
        return devices.get(0);
    }

    public void addDevice(DeviceBeanForMessageSelect bean) {
        devices.add(bean);
    }

    @Override
    public String getKey() {
        return getName();
    }

    @Override
    public int getChildCount() {
        return devices.size();
    }

    @Override
    public boolean isExpandable() {
        return expandable;
    }

    /**
     * For example, devices with 2, 0 and 5 unread messages give 7.
     */
    @Override
    public int getUnreadCount() {
        int count = 0;
        for(DeviceBeanForMessageSelect dev : devices) {
            count += dev.getUnreadCount();
        }
        return count;
    }
}
