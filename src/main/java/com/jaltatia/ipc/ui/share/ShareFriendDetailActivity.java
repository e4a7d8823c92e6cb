package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.jaltatia.ipc.bean.ShareContactsBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Shows one share friend: the display name, the account ID and how many devices are shared with
 * them.
 */
public class ShareFriendDetailActivity extends BaseActivity {
    private static final String EXTRA_CONTACT = "extra_share_contact";
    public static final int REQUEST_CODE_FRIEND_DETAIL = 602;

    public static void startForResult(BaseActivity activity, ShareContactsBean contact) {
        Intent intent = new Intent(activity, ShareFriendDetailActivity.class);
        intent.putExtra(EXTRA_CONTACT, contact);
        activity.startActivityForResult(intent, REQUEST_CODE_FRIEND_DETAIL);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_friend_detail);
        ShareContactsBean contact = getIntent().getParcelableExtra(EXTRA_CONTACT);
        if (contact == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.share_friend_name_tv)).setText(contact.getNameString());
        ((TextView) findViewById(R.id.share_friend_name_sub_tv)).setText(contact.getContentForDisplay());
        ((TextView) findViewById(R.id.share_select_friend_shared_tv)).setText(
                getString(R.string.share_friends_share_device_count, String.valueOf(contact.getShareDeviceCount())));
    }
}
