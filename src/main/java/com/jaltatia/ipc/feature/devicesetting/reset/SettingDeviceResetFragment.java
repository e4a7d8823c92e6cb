/*
 * Shows the reset tip list and a reset button. A confirmation dialog leads to devReqReset. Its
 * reply event, matched by the stored request id, either reopens the setting screen with the reset
 * tips and finishes this activity, or shows the error text. The listener is registered in onCreate
 * and removed in onDestroy. loadTips is the hook a subclass overrides to pick its tip set.
 */
package com.jaltatia.ipc.feature.devicesetting.reset;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.feature.devicesetting.reset.adapter.SettingDeviceResetTipsAdapter;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.entrance.DeviceSettingActivity;
import com.jaltatia.vigi.R;

/**
 * Lists what a reset restores and, after a confirmation, resets the device to factory settings
 * (devReqReset). On success the settings page reopens with the "reset done" tip.
 */
public class SettingDeviceResetFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Protected so that a subclass's loadTips can fill it. It exists only after onCreateView.
     */
    protected SettingDeviceResetTipsAdapter tipsAdapter;
    /**
     * 0 until a reset is sent. A failed send leaves the returned id here.
     */
    private int resetRequestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            onResetResult(event);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext.registerEventListener(appEventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui1_fragment_setting_device_reset, container, false);
        RecyclerView tipsView = root.findViewById(R.id.common_recyclerView);
        tipsAdapter = new SettingDeviceResetTipsAdapter();
        // Tips are loaded into the adapter before it is attached, so the first layout already
        // shows them.
        loadTips();
        tipsView.setLayoutManager(new LinearLayoutManager(getContext()));
        tipsView.setAdapter(tipsAdapter);
        root.findViewById(R.id.ui1_device_reset_btn).setOnClickListener(v -> showResetConfirm());
        return root;
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.ui1_setting_device_reset));
    }

    protected void loadTips() {
        tipsAdapter.loadDeviceTips(deviceBean.isNVR());
    }

    private void showResetConfirm() {
        TipsDialog.newInstance(getString(R.string.ui1_setting_device_reset_confirm), "", false, false)
                .setButtonText(1, getString(R.string.common_cancel))
                .setButtonText(2, getString(R.string.common_confirm))
                .setButtonClickListener((which, dialog) -> {
                    dialog.dismiss();
                    // Button 2 is the confirm button set above. Cancel only closes the dialog.
                    if (which == 2) {
                        requestReset();
                    }
                }).show(requireFragmentManager(), className);
    }

    private void requestReset() {
        resetRequestId = appContext.devReqReset(deviceBean.getDeviceID(), channelId);
        // Only a positive id means the request went out. Zero or a negative id shows the error
        // text for that id.
        if (resetRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(resetRequestId));
        }
    }

    private void onResetResult(IPCAppEvent.AppEvent event) {
        // Every app event reaches this handler, and only the one carrying the reset's id is taken.
        if (event.id != resetRequestId) {
            return;
        }
        dismissLoading();
        // param0 of 0 is success. Otherwise param1 carries the error code for the message.
        if (event.param0 == 0) {
            // The setting screen is started before this activity finishes, so the user lands on it
            // and it shows the reset tip.
            DeviceSettingActivity.startWithRefreshAndResetTips(activity, true);
            activity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }
}
