/*
 * Edits the alias of one share friend and hands the new name back to the screen that opened it. A
 * static starter builds the intent with the contact and a new-friend flag, then launches it for
 * request 820. onCreate builds the form in code and registers the event handler, which onDestroy
 * drops again. Save calls friendReqModifyAlias and keeps the returned request ID, and the handler
 * waits for the event with that ID. On success the activity returns RESULT_SAVED with a new
 * contact that carries the trimmed name, and ShareFriendDetailActivity reads it under the same
 * extra key.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * The name a friend goes by: Save sends it as the friend's alias and returns result 1 (request
 * 820), as a friend just added from a QR code or a friend's detail expect.
 */
public class ShareEditFriendNameActivity extends BaseActivity {
    public static final int REQUEST_CODE_EDIT_FRIEND_NAME = 820;
    public static final int RESULT_SAVED = 1;
    private static final String EXTRA_CONTACT = "extra_share_contact";
    private static final String EXTRA_NEW_FRIEND = "extra_new_friend";

    private ShareContactsBean contact;
    private EditText nameInput;
    /**
     * Holds the ID returned by the last Save, so the handler reacts only to the reply to its own
     * request.
     */
    private int modifyRequestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != modifyRequestId) {
                return;
            }
            dismissLoadingDialog();
            // param0 0 means the alias change went through; otherwise param1 carries the error
            // code that is shown as a toast.
            if (event.param0 == 0) {
                // The name is read from the field again when the reply arrives and is trimmed. The
                // returned contact keeps the original ID and always has TYPE_MAIL.
                setResult(RESULT_SAVED, new Intent().putExtra(EXTRA_CONTACT,
                        new ShareContactsBean(nameInput.getText().toString().trim(), contact.getTPLinkID(), ShareContactsBean.TYPE_MAIL)));
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void startFromFragment(Fragment fragment, ShareContactsBean contact, boolean isNewFriend) {
        fragment.startActivityForResult(intent(fragment.requireContext(), contact, isNewFriend), REQUEST_CODE_EDIT_FRIEND_NAME);
    }

    public static void startForResult(BaseActivity activity, ShareContactsBean contact) {
        activity.startActivityForResult(intent(activity, contact, false), REQUEST_CODE_EDIT_FRIEND_NAME);
    }

    /**
     * Both starters share this builder; the contact travels as a Parcelable under EXTRA_CONTACT.
     */
    private static Intent intent(android.content.Context context, ShareContactsBean contact, boolean isNewFriend) {
        return new Intent(context, ShareEditFriendNameActivity.class)
                .putExtra(EXTRA_CONTACT, contact)
                .putExtra(EXTRA_NEW_FRIEND, isNewFriend);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        nameInput = new EditText(this);
        nameInput.setId(R.id.share_friend_name_tv);
        // The ID is used as the hint, so an empty field still shows whose alias is being edited.
        nameInput.setHint(contact.getTPLinkID());
        nameInput.setText(contact.getContactName());
        root.addView(nameInput);
        Button save = new Button(this);
        save.setText(R.string.share_common_save);
        save.setOnClickListener(v -> save());
        root.addView(save);
        setContentView(root);
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void save() {
        modifyRequestId = appContext.friendReqModifyAlias(contact.getTPLinkID(), nameInput.getText().toString().trim());
        // A positive ID means the request was queued and a reply event will follow; zero or below
        // is an error code passed straight to getErrorMessage.
        if (modifyRequestId > 0) {
            showLoading(null);
        } else {
            showToast(appContext.getErrorMessage(modifyRequestId));
        }
    }
}
