/*
 * Shows the screen reached after cameras are added to a recorder channel, and sends the user on to
 * NVROverviewActivity. onCreate runs readIntent first, which builds an AddChannelPresenter from
 * the device id, add method and channel id. It then inflates the layout, and only after that calls
 * playEntranceAnimations, whose view lookups need the layout in place. The bind button calls
 * presenter.startAdd. showAdding opens a loading dialog, setLoading closes it whatever its
 * argument, showError shows a toast, and showResult opens the overview as a new task. Both finish
 * buttons go straight to showResult(null).
 */
package com.jaltatia.ipc.ui.onboarding.success;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.unknown.NVROverviewActivity;
import com.jaltatia.vigi.R;

public class DeviceAddChannelSuccessActivity extends DeviceAddSuccessBaseActivity {

    private int channelId;
    private int addDeviceNum;

    /**
     * The two starters differ only in the count extra. A screen started here has no count, so
     * readIntent falls back to 0 and the success text is formatted with 0.
     */
    public static void startForChannel(Activity act, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(act, DeviceAddChannelSuccessActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        act.startActivity(intent);
    }

    public static void startForChannelWithCount(Activity act, long deviceId, int listType, int channelId, int addDeviceNum) {
        Intent intent = new Intent(act, DeviceAddChannelSuccessActivity.class);
        intent.putExtra("device_id", deviceId);
        intent.putExtra("list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_device_add_num", addDeviceNum);
        act.startActivity(intent);
    }

    /**
     * The argument is ignored, so a true value still closes the dialog. Only showAdding ever opens
     * it.
     */
    @Override
    public void setLoading(boolean isLoading) {
        dismissLoadingDialog();
    }

    @Override
    protected void setupFinishButtons() {
        super.setupFinishButtons();
        finishBtn.setVisibility(View.VISIBLE);
        finishBtn.setText(R.string.common_complete);
    }

    /**
     * super.readIntent() runs first so the presenter gets the deviceId and addMethod values left
     * by the base class. A missing channel extra becomes -1 and a missing count becomes 0.
     */
    @Override
    protected void readIntent() {
        super.readIntent();
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        addDeviceNum = getIntent().getIntExtra("extra_device_add_num", 0);
        presenter = new AddChannelPresenter(this, deviceId, addMethod, channelId);
    }

    @Override
    protected void hideRightFinish() {
        findViewById(R.id.right_finish_btn).setVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.right_finish_btn));
    }

    /**
     * Must run after setContentView, because the base animations and the lookups below need the
     * inflated views. The bind section is set up but hidden, the cloud service block is shown, the
     * bottom text is hidden, and the model text shows addDeviceNum.
     */
    @Override
    protected void playEntranceAnimations() {
        super.playEntranceAnimations();
        modelTv.setText(R.string.camera_display_add_channel);
        initBindViews();
        LinearLayout cloudServiceLayout = findViewById(R.id.device_add_cloud_service_success_layout);
        TextView deviceAddModelTv = findViewById(R.id.device_add_model_tv);
        cloudServiceLayout.setVisibility(View.VISIBLE);
        finishBottomTv.setVisibility(View.GONE);
        deviceAddModelTv.setText(getString(R.string.nvr_add_camera_success, addDeviceNum));
    }

    /**
     * The binding layout is hidden, but its texts are still filled with the current username and
     * its buttons still get click listeners. Showing the layout later needs no more setup.
     */
    private void initBindViews() {
        ConstraintLayout bindLayout = findViewById(R.id.bind_channel_to_dev_layout);
        TextView bindChannelTv = findViewById(R.id.bind_channel_tv);
        TextView bindChannelUsernameTv = findViewById(R.id.bind_channel_account_info_tv);
        bindLayout.setVisibility(View.GONE);
        bindChannelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bindChannelUsernameTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        bindChannelUsernameTv.setText(IPCApplication.instance.getAppContext().getUsername());
        ViewUtils.setOnClickListeners(this, findViewById(R.id.bind_channel_btn), findViewById(R.id.right_finish_btn));
    }

    @Override
    public void showResult(@Nullable IPCAppEvent event) {
        NVROverviewActivity.startAsNewTask(this, deviceId, addMethod, true);
    }

    @Override
    public void showError(int error, @Nullable IPCAppEvent.AppEvent event) {
        showWarningToast(IPCApplication.instance.getAppContext().getErrorMessage(error));
    }

    @Override
    public void showAdding() {
        showLoadingDialog(null);
    }

    /**
     * The bind button starts an add with an empty string. device_add_finish_btn and
     * right_finish_btn take the same exit path as a finished add.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_channel_btn:
                presenter.startAdd("");
                break;
            case R.id.device_add_finish_btn:
            case R.id.right_finish_btn:
                showResult(null);
                break;
            default:
                break;
        }
    }

    /**
     * readIntent comes before setContentView because it only reads extras and builds the
     * presenter. playEntranceAnimations must come after, since it calls findViewById.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        setContentView(R.layout.activity_device_add_channel_success);
        playEntranceAnimations();
    }
}
