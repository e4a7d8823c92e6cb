/*
 * The group arrives as a parcelable extra together with the total number of groups; without a
 * group the screen closes at once. A rename goes through GroupNameActivity and comes back in
 * onActivityResult. That updates the shown name and the result but keeps the screen open. A delete
 * sends a cloud request, and its reply, matched by deleteRequestId, closes the screen. After a
 * successful rename, groupName holds the new name, so a later delete or rename uses it.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Settings of one device group: rename it (GroupNameActivity) or delete it. The only group cannot
 * be deleted. Any change is returned with result 1 and setting_need_refresh, which makes the
 * device list reload.
 */
public class GroupSettingActivity extends BaseActivity {
    public static final int REQUEST_CODE_GROUP_SETTING = 503;
    private static final String EXTRA_GROUP = "extra_group";
    private static final String EXTRA_GROUP_COUNT = "extra_group_count";

    private GroupBean group;
    private String groupName;
    private TextView nameTextView;
    private int deleteRequestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != deleteRequestId) {
                return;
            }
            // The id is reset before the reply is handled, so a failed delete can be retried.
            deleteRequestId = 0;
            dismissLoadingDialog();
            if (event.param0 == 0) {
                finishWithRefresh();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void startFromFragment(Fragment fragment, GroupBean group, int groupCount) {
        Intent intent = new Intent(fragment.requireContext(), GroupSettingActivity.class);
        intent.putExtra(EXTRA_GROUP, group);
        intent.putExtra(EXTRA_GROUP_COUNT, groupCount);
        fragment.startActivityForResult(intent, REQUEST_CODE_GROUP_SETTING);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_setting);
        initTitleBarWithResId(R.string.ui2_group_setting_title);
        group = getIntent().getParcelableExtra(EXTRA_GROUP);
        if (group == null) {
            finish();
            return;
        }
        groupName = group.getName();
        nameTextView = findViewById(R.id.group_setting_name_tv);
        nameTextView.setText(groupName);
        // The lambda reads groupName when tapped, so a second rename starts from the name the
        // first one returned.
        nameTextView.setOnClickListener(v -> GroupNameActivity.startRenameForResult(this, groupName));
        findViewById(R.id.group_setting_delete_tv).setOnClickListener(v -> deleteGroup());
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GroupNameActivity.REQUEST_CODE_RENAME_GROUP && resultCode == Activity.RESULT_OK && data != null) {
            // GroupNameActivity writes this key through its private EXTRA_GROUP_NAME constant, so
            // the literal has to stay equal to it.
            groupName = data.getStringExtra("extra_group_name");
            nameTextView.setText(groupName);
            // The result is set without finishing, so leaving the screen later still reports the
            // rename to the caller.
            setResult(1, new Intent().putExtra("setting_need_refresh", true));
        }
    }

    private void deleteGroup() {
        // A missing count reads as 1, so the delete is refused just as it is for the last
        // remaining group.
        if (getIntent().getIntExtra(EXTRA_GROUP_COUNT, 1) <= 1) {
            showToast(getString(R.string.ui2_group_delete_last));
            return;
        }
        // Taps while a delete is pending are ignored.
        if (deleteRequestId > 0) {
            return;
        }
        deleteRequestId = appContext.cloudReqDeleteDeviceGroup(groupName);
        if (deleteRequestId < 0) {
            showToast(appContext.getErrorMessage(deleteRequestId));
            deleteRequestId = 0;
        } else {
            showLoading(null);
        }
    }

    private void finishWithRefresh() {
        setResult(1, new Intent().putExtra("setting_need_refresh", true));
        finish();
    }
}
