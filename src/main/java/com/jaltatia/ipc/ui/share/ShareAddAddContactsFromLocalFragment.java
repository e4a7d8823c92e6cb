/*
 * Supplies the shared contact list fragment with contacts read through
 * ContactsUtils.getShareContacts for the host activity. The two hook overrides pass each call
 * unchanged to the base class.
 */
package com.jaltatia.ipc.ui.share;

import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.util.ContactsUtils;

import java.util.ArrayList;

public class ShareAddAddContactsFromLocalFragment extends ShareAddContactsListBaseFragment {
    @Override
    protected void onAddFriendRequest(ShareContactsBean contact) {
        super.onAddFriendRequest(contact);
    }

    @Override
    protected void onContactLocked(ShareContactsBean contact) {
        super.onContactLocked(contact);
    }

    @Override
    protected ArrayList<ShareContactsBean> loadContacts() {
        // activity is assigned in the base class's onAttach, and the base calls this from
        // onCreateView and refreshContacts, so it always runs after attach.
        return ContactsUtils.getShareContacts(activity);
    }
}
