/*
 * A placeholder group keyed "0" with no children, no unread messages and no way to expand.
 */
package com.jaltatia.ipc.ui.message;

public class EmptyMessageGroup extends MessageGroupItem {
    @Override
    public String getKey() {
        return "0";
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getUnreadCount() {
        return 0;
    }

    @Override
    public int getChildCount() {
        return 0;
    }
}
