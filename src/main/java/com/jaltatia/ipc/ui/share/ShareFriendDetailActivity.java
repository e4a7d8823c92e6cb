/*
 * Shows one share friend and lets the user rename or delete them. onCreate reads the contact from
 * the intent and finishes at once if it is absent. Otherwise it wires the title bar and the delete
 * button, registers the event handler and fills the three text views through bindContact. A rename
 * goes through ShareEditFriendNameActivity and comes back in onActivityResult, which rebuilds the
 * contact and binds the views again. A delete opens a TipsDialog whose Delete button sends
 * shareReqDeleteFriendAndShareList and keeps the request ID for the handler. Both paths set
 * RESULT_OK for the caller.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

/**
 * Shows one share friend: the display name, the account ID and how many devices are shared with
 * them. The title bar renames the friend (ShareEditFriendNameActivity); Delete drops the friend
 * with every share to them. Either change sets RESULT_OK, so the friends list reloads.
 */
public class ShareFriendDetailActivity extends BaseActivity {
    private static final String EXTRA_CONTACT = "extra_share_contact";
    private static final String TAG_DELETE_FRIEND = "delete_friend";
    public static final int REQUEST_CODE_FRIEND_DETAIL = 602;

    private ShareContactsBean contact;
    /**
     * ID of the pending delete request; the handler ignores events that carry any other ID.
     */
    private int deleteRequestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != deleteRequestId) {
                return;
            }
            dismissLoadingDialog();
            if (event.param0 == 0) {
                setResult(RESULT_OK);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void startForResult(BaseActivity activity, ShareContactsBean contact) {
        Intent intent = new Intent(activity, ShareFriendDetailActivity.class);
        intent.putExtra(EXTRA_CONTACT, contact);
        activity.startActivityForResult(intent, REQUEST_CODE_FRIEND_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend_detail);
        contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        // Without a contact there is nothing to show, so the screen closes before the handler is
        // registered.
        if (contact == null) {
            finish();
            return;
        }
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(v -> finish());
        titleBar.setCenterTitle(getString(R.string.words_friend_details));
        titleBar.setRightText(getString(R.string.share_friend_edit_name), v -> ShareEditFriendNameActivity.startForResult(this, contact));
        findViewById(R.id.popup_window_delete_friend).setOnClickListener(v -> showDeleteDialog());
        appContext.registerEventListener(eventHandler);
        bindContact();
    }

    @Override
    protected void onDestroy() {
        // The handler is registered only when a contact was present, so it is unregistered under
        // the same condition.
        if (contact != null) {
            appContext.unregisterEventListener(eventHandler);
        }
        super.onDestroy();
    }

    private void bindContact() {
        ((TextView) findViewById(R.id.share_friend_name_tv)).setText(contact.getNameString());
        ((TextView) findViewById(R.id.share_friend_name_sub_tv)).setText(contact.getContentForDisplay());
        ((TextView) findViewById(R.id.share_select_friend_shared_tv)).setText(
                getString(R.string.share_friends_share_device_count, String.valueOf(contact.getShareDeviceCount())));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ShareEditFriendNameActivity.REQUEST_CODE_EDIT_FRIEND_NAME
                && resultCode == ShareEditFriendNameActivity.RESULT_SAVED && data != null) {
            // The key is the same string that ShareEditFriendNameActivity writes as its
            // EXTRA_CONTACT.
            ShareContactsBean renamed = data.getParcelableExtra("extra_share_contact");
            // Only the new name is taken from the reply. The ID and the shared device count are
            // kept from the current contact, so the count line stays correct after bindContact.
            contact = new ShareContactsBean(renamed.getContactName(), contact.getTPLinkID(), ShareContactsBean.TYPE_MAIL,
                    contact.getShareDeviceCount());
            bindContact();
            // The rename has already gone through, so the caller is told to reload even if the
            // user then leaves with back.
            setResult(RESULT_OK);
        }
    }

    private void showDeleteDialog() {
        TipsDialog.newInstance(getString(R.string.share_friends_delete_friend_tips), null, true, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonTextColor(2, getString(R.string.common_delete), R.color.share_delete_btn_enable)
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    // Button 2 is the Delete button set above; button 1, Cancel, only dismisses
                    // the dialog.
                    if (which == 2) {
                        deleteRequestId = appContext.shareReqDeleteFriendAndShareList(contact.getTPLinkID());
                        // A positive ID shows the loading dialog until the matching event arrives;
                        // anything else is an error code shown as a toast.
                        if (deleteRequestId > 0) {
                            showLoading(null);
                        } else {
                            showToast(appContext.getErrorMessage(deleteRequestId));
                        }
                    }
                })
                .show(getSupportFragmentManager(), TAG_DELETE_FRIEND);
    }
}
