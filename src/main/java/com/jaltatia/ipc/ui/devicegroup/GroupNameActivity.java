/*
 * Without a name extra the screen creates a group; with one it renames that group. originName
 * holds that extra and decides which cloud request save sends. The handler matches the reply by
 * requestId and resets it. On success it returns the trimmed field text under the same key the old
 * name arrived in.
 */
package com.jaltatia.ipc.ui.devicegroup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.vigi.R;

/**
 * Names a new device group, or renames one (the old name comes in extra_group_name). The cloud
 * request result closes the screen with RESULT_OK.
 */
public class GroupNameActivity extends BaseActivity {
    /**
     * These are the request codes callers compare in onActivityResult; GroupSettingActivity checks
     * REQUEST_CODE_RENAME_GROUP.
     */
    public static final int REQUEST_CODE_CREATE_GROUP = 501;
    public static final int REQUEST_CODE_RENAME_GROUP = 502;
    private static final String EXTRA_GROUP_NAME = "extra_group_name";

    private EditText nameEditText;
    private String originName;
    private int requestId;

    private final IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != requestId) {
                return;
            }
            // Clearing the id first lets save send again after a failure, since save refuses to
            // send while requestId is positive.
            requestId = 0;
            dismissLoadingDialog();
            if (event.param0 == 0) {
                Intent data = new Intent();
                // The name is read from the field again and trimmed as in save, so the caller gets
                // "Office" for "  Office ".
                data.putExtra(EXTRA_GROUP_NAME, nameEditText.getText().toString().trim());
                setResult(Activity.RESULT_OK, data);
                finish();
            } else {
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    };

    public static void startCreateFromFragment(Fragment fragment) {
        fragment.startActivityForResult(new Intent(fragment.requireContext(), GroupNameActivity.class), REQUEST_CODE_CREATE_GROUP);
    }

    public static void startRenameForResult(Activity activity, String groupName) {
        Intent intent = new Intent(activity, GroupNameActivity.class);
        intent.putExtra(EXTRA_GROUP_NAME, groupName);
        activity.startActivityForResult(intent, REQUEST_CODE_RENAME_GROUP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name);
        initTitleBarWithResId(R.string.ui2_group_name_title);
        originName = getIntent().getStringExtra(EXTRA_GROUP_NAME);
        nameEditText = findViewById(R.id.group_name_et);
        // The caret moves to the end of the prefilled name, so typing appends to it.
        if (originName != null) {
            nameEditText.setText(originName);
            nameEditText.setSelection(originName.length());
        }
        findViewById(R.id.group_name_save_btn).setOnClickListener(v -> save());
        appContext.registerEventListener(eventHandler);
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(eventHandler);
        super.onDestroy();
    }

    private void save() {
        String name = nameEditText.getText().toString().trim();
        // Nothing is sent for a blank name, for an unchanged one (" Home " equals an original
        // "Home" after trimming), or while a request is pending.
        if (TextUtils.isEmpty(name) || name.equals(originName) || requestId > 0) {
            return;
        }
        requestId = originName == null ? appContext.cloudReqAddDeviceGroup(name)
                : appContext.cloudReqSetDeviceGroupName(originName, name);
        // A negative id is an error code from the app context. It is reset to 0 so the next tap
        // can try again.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
            requestId = 0;
        } else {
            showLoading(null);
        }
    }
}
