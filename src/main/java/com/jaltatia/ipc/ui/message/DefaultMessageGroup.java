/*
 * A fixed message group keyed "0" that cannot expand, holds no children and always reports zero
 * unread messages.
 */
package com.jaltatia.ipc.ui.message;

public class DefaultMessageGroup extends MessageGroupItem {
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
