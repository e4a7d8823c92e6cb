/*
 * Shows the candidate terminals that the app context returns after two-factor sign-in is turned
 * on, lets the user toggle which of them to trust, and sends the checked terminals' UUIDs in one
 * cloud request. An event handler is registered in onCreate and removed in onDestroy. Each reply
 * is matched to the request by its stored id, and a success reply ends the screen with RESULT_OK.
 * Skip, the close icon and back also end with RESULT_OK and an intent naming the account safety
 * screen.
 */
package com.jaltatia.ipc.ui.mine;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.CandidateTerminalInfoBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class MineAccountManageTrustedDevicesAfterOpen2FAActivity extends BaseActivity {
    public static final String TAG = "MineAccountManageTrustedDevicesAfterOpen2FAActivity";

    private List<CandidateTerminalInfoBean> candidateTerminals = new ArrayList<>();
    private RecyclerView deviceListView;
    private ManageDeviceAdapter deviceAdapter;
    private Button closeButton;
    /**
     * Set after the first toggle, so the delete-trust hint dialog appears at most once for each
     * instance of this activity.
     */
    private boolean deleteTipShown = false;
    /**
     * Id of the last trust request, which onAppEvent uses to ignore unrelated events; it stays 0
     * until a request has been sent.
     */
    private int requestId;

    private IPCAppEvent.AppEventHandler eventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            onAppEvent(appEvent);
        }
    };

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.common_menu_bg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_account_manage_truste_devices_after_open2_faactivity);
        // Registered before any request can be sent, so no reply is missed; the matching
        // unregister in onDestroy keeps the finished activity from receiving events.
        IPCApplication.instance.getAppContext().registerEventListener(eventHandler);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        if (eventHandler != null) {
            IPCApplication.instance.getAppContext().unregisterEventListener(eventHandler);
        }
        super.onDestroy();
    }

    private void initData() {

    }

    private void initViews() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.manage_device_title);
        // The back arrow is hidden, so the screen can only be left through the close icon, skip,
        // submit or the system back action.
        titleBar.getLeftIv().setVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.account_verify_code_title));
        titleBar.setBarBackgroundColor(getResources().getColor(R.color.common_menu_bg))
                .setDividerVisibility(View.GONE).setRightImage(R.drawable.ic_close_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        closeButton = (Button) findViewById(R.id.trusted_device_list_close_btn);
        closeButton.setOnClickListener(this::onSubmitClicked);

        deviceListView = (RecyclerView) findViewById(R.id.trusted_device_list_rv);
        deviceListView.setLayoutManager(new LinearLayoutManager(MineAccountManageTrustedDevicesAfterOpen2FAActivity.this));

        initDeviceList();

        ((TextView) findViewById(R.id.skip_choose_tv)).setOnClickListener(this::onSkipClicked);
    }

    private void onSkipClicked(View v) {
        onBackPressed();
    }

    private void initDeviceList() {
        // The adapter and submitTrustedDevices both index this same list, so entry i of the
        // adapter's checked states belongs to candidateTerminals.get(i).
        candidateTerminals = IPCApplication.instance.getAppContext().cloud2GetCandidateTerminalInfoList();
        deviceAdapter = new ManageDeviceAdapter(this, candidateTerminals);
        deviceListView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new ManageDeviceAdapter.OnDeviceItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }

            @Override
            public void onItemCheckChanged(View view, int position, List<Boolean> checkedStates) {
                // The hint is shown first. Then the adapter's own checked-state list is flipped in
                // place and only that row is redrawn; for example, position 2 going from false to
                // true.
                showDeleteTip();
                checkedStates.set(position, !checkedStates.get(position));
                deviceAdapter.notifyItemChanged(position);
            }
        });
    }

    // 首次改变勾选状态时提示一次
    private void showDeleteTip() {
        if (!deleteTipShown) {
            TipsDialog.newInstance(getString(R.string.account_manage_trusted_device_login_delete_trust_device_hint), "",
                    true, true).setButtonText(2, getResources().getString(R.string.common_ok))
                    .setButtonClickListener((which, dialog) -> onDeleteTipResult(which, dialog))
                    .show(getSupportFragmentManager(), TAG);
        }
        // Set outside the if, so later toggles skip the dialog even though it was shown only once.
        deleteTipShown = true;
    }

    private static void onDeleteTipResult(int which, TipsDialog dialog) {
        // Index 2 is the OK button labelled in showDeleteTip, and only that button dismisses the
        // dialog.
        if (which == 2) {
            dialog.dismiss();
        }
    }

    private void onSubmitClicked(View v) {
        submitTrustedDevices();
    }

    private void submitTrustedDevices() {
        ArrayList<String> trustedUUIDs = new ArrayList<>();
        ArrayList<Boolean> checkedStates = deviceAdapter.getCheckedStates();
        // The loop is bounded by candidateTerminals, so the adapter's checked states must hold at
        // least that many entries.
        for (int i = 0; i < candidateTerminals.size(); i++) {
            if (checkedStates.get(i)) {
                trustedUUIDs.add(candidateTerminals.get(i).getmTerminalUUID());
            }
        }

        // If nothing is checked, no request is sent and the screen closes through onBackPressed,
        // which still returns RESULT_OK.
        if (trustedUUIDs.size() != 0) {
            String[] trusted_uuid_list_array = new String[trustedUUIDs.size()];
            for (int i = 0; i < trustedUUIDs.size(); i++) {
                trusted_uuid_list_array[i] = trustedUUIDs.get(i);
            }
            requestId = IPCApplication.instance.getAppContext().cloud2trustCandidateTerminalList(trusted_uuid_list_array);
            // A negative id means the request was not issued. Its error message is shown, no
            // loading dialog opens, and the user stays on the list.
            if (requestId < 0) {
                showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(requestId));
                return;
            }
            showLoadingDialog(null);
        } else {
            onBackPressed();
        }
    }

    private void onAppEvent(IPCAppEvent appEvent) {
        if (appEvent.id == requestId) {
            dismissLoadingDialog();
            // A param0 of 0 means success. Any other value only closes the loading dialog and
            // leaves the screen open with no message.
            if (appEvent.param0 == 0) {
                finishToSafety();
            }
        }
    }

    private void finishToSafety() {
        Intent intent = new Intent(this, MineAccountSafetyActivity.class);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives it.
        Intent intent = new Intent(this, MineAccountSafetyActivity.class);
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }
}
