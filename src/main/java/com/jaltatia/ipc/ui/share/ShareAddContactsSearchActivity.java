/*
 * Searches locally read contacts by name or ID and lets the user start adding a match.
 * registerAppEvents loads the contacts and marks each 8 if its ID is among
 * appContext.shareGetSharedIDs, otherwise 16. Each query filters that full list and passes the
 * result and keyword to a search-mode adapter. Tapping a status-16 row sends an account-status
 * request, and onAppEvent handles the reply much as the base fragment does. A friend-request reply
 * ends the activity, setting result 1 on success for the caller that used start.
 */
package com.jaltatia.ipc.ui.share;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseSearchActivity;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.ContactsUtils;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class ShareAddContactsSearchActivity extends BaseSearchActivity implements ShareAddContactsListAdapter.ContactClickListener {
    private static final String TAG = "ShareAddContactsSearchActivity";

    /**
     * The full loaded list; filtering never changes it, though the beans are shared with each
     * filtered list.
     */
    private ArrayList<ShareContactsBean> allContacts;
    /**
     * Starts as the same list object as allContacts and is replaced by a new list on each query.
     */
    private ArrayList<ShareContactsBean> displayedContacts;
    private ShareAddContactsListAdapter adapter;
    private SparseArray<ShareContactsBean> pendingRequests;
    /**
     * Only the most recent friend request is tracked; onAppEvent finishes the activity when its
     * reply arrives.
     */
    private int pendingRequestId;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // The adapter receives whatever displayedContacts holds at this moment; that field is
        // assigned in registerAppEvents.
        adapter = new ShareAddContactsListAdapter(LayoutInflater.from(this), displayedContacts);
        adapter.setSearchMode(true);
        adapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_search_empty_common_view, parent, false);
                // Both dimensions are MATCH_PARENT, so the empty view fills the list area.
                view.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
                return new DefaultEmptyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder) {

            }
        });
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    protected void registerAppEvents() {
        super.registerAppEvents();
        pendingRequests = new SparseArray<>();
        allContacts = ContactsUtils.getShareContacts(this);
        ArrayList<ShareContactsBean> sharedIDs = appContext.shareGetSharedIDs();
        // A null result is treated as no shared IDs, which leaves every contact at 16.
        if (sharedIDs == null) {
            sharedIDs = new ArrayList<>();
        }
        for (ShareContactsBean contact : allContacts) {
            contact.setAddStatus(16);
            for (ShareContactsBean acceptedContact : sharedIDs) {
                if (contact.getTPLinkID().equals(acceptedContact.getTPLinkID())) {
                    contact.setAddStatus(8);
                }
            }
        }
        displayedContacts = allContacts;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // The friend-request reply always closes the screen; only success sets result 1 for the
        // caller.
        if (event.id == pendingRequestId) {
            dismissLoadingDialog();
            if (event.param0 == 0) {
                showWarningToast(getString(R.string.share_contacts_adding_tplink_id_success));
                setResult(1);
            } else {
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
            finish();
        } else {
            // Account-status replies are removed from the map before they are handled. Result 0
            // shows the invitation dialog, 1 continues to requestAddFriend with the loading dialog
            // still up, and 2 shows the locked-account message. Unlike the base fragment, no
            // contact status is changed here.
            ShareContactsBean contact = pendingRequests.get(event.id);
            if (contact != null) {
                pendingRequests.remove(event.id);
                if (event.param0 == 0) {
                    switch (event.param1) {
                        case 0:
                            dismissLoadingDialog();
                            showInvitationDialog();
                            break;
                        case 1:
                            requestAddFriend(contact);
                            break;
                        case 2:
                            dismissLoadingDialog();
                            showWarningToast(getString(R.string.share_import_tplinkid_account_lock));
                            break;
                        default:
                            break;
                    }
                } else {
                    dismissLoadingDialog();
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    }

    @Override
    protected void onSearchTextChanged(String query) {
        displayedContacts = filterContacts(query);
        // The query doubles as the highlight keyword, so the rows show what matched.
        adapter.replaceContactsWithKeyword(displayedContacts, query);
    }

    /**
     * Keeps list order and returns a new list each time; a contact matches if either its name or
     * its ID contains the keyword, as decided by StringUtils.containsKeyword.
     */
    private ArrayList<ShareContactsBean> filterContacts(String keyword) {
        ArrayList<ShareContactsBean> displayedContacts = new ArrayList<>();
        for (ShareContactsBean contact : allContacts) {
            if (StringUtils.containsKeyword(contact.getNameString(), keyword)
                    || StringUtils.containsKeyword(contact.getTPLinkID(), keyword)) {
                displayedContacts.add(contact);
            }
        }
        return displayedContacts;
    }

    public static void start(Activity activity) {
        // The result set in onAppEvent reaches the calling activity's onActivityResult with this
        // request code.
        activity.startActivityForResult(new Intent(activity, ShareAddContactsSearchActivity.class), 824);
    }

    @Override
    public void onAddContactClick(ShareContactsBean contact) {
        // Only status-16 rows act, so status-8 rows cannot be removed from this screen. A
        // non-positive request id is shown as an error message.
        if (contact.getAddStatus() == 16) {
            String tplinkID = contact.getTPLinkID();
            int id = appContext.cloudReqGetAccountStatus(tplinkID);
            if (id > 0) {
                showLoadingDialog(getString(R.string.share_import_adding_tplink_id));
                pendingRequests.put(id, contact);
            } else {
                showWarningToast(appContext.getErrorMessage(id));
            }
        }
    }

    private void showInvitationDialog() {
        final TipsDialog tipsDialog = TipsDialog.newInstance(
                getString(R.string.share_tips_dialog_invitation),
                null, true, false);
        tipsDialog.setButtonText(1, getString(R.string.common_cancel));
        tipsDialog.setButtonText(2, getString(R.string.share_tips_dialog_go_invitation));
        tipsDialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnType, TipsDialog dialog) {
                switch (btnType) {
                    case 1:
                        tipsDialog.dismiss();
                        break;
                    case 2:
                        tipsDialog.dismiss();
                        break;
                    default:
                        tipsDialog.dismiss();
                        break;
                }
            }
        });
        tipsDialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Mirrors the base fragment's onAddFriendRequest. A request id of 0 or less is treated as
     * failure, and onAppEvent matches the reply through pendingRequestId.
     */
    protected void requestAddFriend(ShareContactsBean contact) {
        int reqID = appContext.friendReqAddFriend(contact.getTPLinkID(), contact.getContactName());
        pendingRequestId = reqID;
        if (reqID <= 0) {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(reqID));
        }
    }
}
