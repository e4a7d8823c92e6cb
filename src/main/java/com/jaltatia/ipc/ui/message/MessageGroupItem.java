/*
 * Base for the message list groups: each subclass supplies a key and an unread count, and the
 * group type defaults to 0.
 */
package com.jaltatia.ipc.ui.message;

import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;

public abstract class MessageGroupItem implements ExpandableRecyclerViewAdapter.ExpandableItem {

    public abstract String getKey();

    public abstract int getUnreadCount();

    @Override
    public int getGroupType() {
        return 0;
    }
}
