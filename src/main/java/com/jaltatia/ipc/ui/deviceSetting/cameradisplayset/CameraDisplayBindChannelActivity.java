/*
 * Lets a logged-in user bind one channel of a known device to their account. The device id, list
 * type and channel id arrive as intent extras, and `initData` resolves the `DeviceBean` from them.
 * The actual bind is delegated to `AddChannelPresenter`, which reports back through the view
 * contract: `showAdding` for progress, `showError` for failures and `showResult` on success. An
 * account error opens the password entry screen, and the password that comes back is passed into
 * `presenter.startAdd` again. Separately, an app event handler is registered in `initData` and
 * removed in `onDestroy`; events whose id equals `pendingRequestId` close the loading dialog and
 * go to `handleBindResult`.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.onboarding.BindChannelEnterPwdActivity;
import com.jaltatia.ipc.ui.onboarding.success.AddChannelPresenter;
import com.jaltatia.ipc.ui.onboarding.success.OnboardingSuccessContract;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class CameraDisplayBindChannelActivity extends BaseActivity implements OnboardingSuccessContract.View, CompoundButton.OnCheckedChangeListener {
    private TitleBar

            titleBar;
    private LinearLayout

            bindSuccessLayout;
    private OnboardingSuccessContract.Presenter presenter;
    private long deviceId;
    private int listType;
    private int channelId;
    private DeviceBean device;
    private ConstraintLayout

            bindToDeviceLayout;
    /**
     * `bindSucceeded` and `hasPendingBind` decide in `handleBindResult` whether to leave or show
     * the success layout. `shouldReturnResult` decides whether leaving reports result 1.
     */
    private boolean bindSucceeded, shouldReturnResult, hasPendingBind;
    private int pendingRequestId;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void setLoading(boolean show) {
        // Only hiding is handled here; the loading dialog is shown through `showAdding`.
        if (show) {

        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // `initData` must run before `setContentView` and `initViews`, because `initViews` reads
        // `appContext`, `device` and `channelId`.
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.activity_camera_display_bind_channel);
        initViews();
    }

    /**
     * Starts this screen from a fragment for a result with request code 1802, so the fragment's
     * `onActivityResult` sees the code 1 set in `onBackPressed` after a successful bind.
     */
    public static void start(BaseFragment fragment, long deviceId, int listType, int channelId) {
        Intent intent = new Intent(fragment.getActivity(), CameraDisplayBindChannelActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, 1802);
    }

    @Override
    public void showError(int errorCode, IPCAppEvent.AppEvent event) {
        // An account error sends the user to the password screen for this device's HTTPS version.
        // Any other error is shown as a toast with the message for `errorCode`.
        if (IpcCommonUtils.isAccountErrorEvent(event)) {
            BindChannelEnterPwdActivity.start(this, device.getHttpsVersion());
        } else {
            showWarningToast(appContext.getErrorMessage(errorCode));
        }
    }


    @Override
    public void showAdding() {
        showLoadingDialog(getString(R.string.camera_display_binding));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a reply to request 510 with result code 1 retries the bind, this time with the
        // password the user entered.
        if (requestCode == 510 && resultCode == 1) {
            presenter.startAdd(data.getStringExtra("extra_dev_password_input"));
        }
    }

    @Override
    public void onBackPressed() {
        // `shouldReturnResult` becomes true only in `showResult`, so cancelling before a
        // successful bind finishes without setting a result.
        if (shouldReturnResult) {
            setResult(1);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                onBackPressed();
                break;
            case R.id.bind_channel_btn: {
                // The first attempt sends an empty password. If the device answers with an account
                // error, the retry with a real password comes through `onActivityResult`.
                presenter.startAdd("");
                break;
            }
            case R.id.right_finish_btn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void showResult(IPCAppEvent event) {
        shouldReturnResult = true;
        // channelId is a channel id, not a list index; the -1 default from the intent finds no
        // channel.
        long linkedDeviceId = device.getChannelBeanByID(channelId).getDeviceIdUnderChannel();
        // Looks that device up with list type 0, the same list `refreshBindButtons` checks, before
        // the screen closes.
        appContext.devGetDeviceBeanById(linkedDeviceId, 0);
        onBackPressed();
    }

    /**
     * The success view is prepared here but left hidden until `showBindResultOrExit` reveals it.
     */
    private void initViews() {
        initTitleBar();
        refreshBindButtons();
        showBindSuccessView();
    }

    private void initData() {
        appContext = IPCApplication.instance.getAppContext();
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        channelId = getIntent().getIntExtra("extra_channel_id", -1);
        device = appContext.devGetDeviceBeanById(deviceId, listType);


        // The presenter holds this activity as its view and is detached in `onDestroy`.
        presenter = new AddChannelPresenter(this, deviceId, listType, channelId);
        bindSucceeded = false;
        hasPendingBind = false;
        shouldReturnResult = false;

        appContext.registerEventListener(appEventHandler);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftText(getString(R.string.common_cancel), this);
        titleBar.setCenterTitle(getString(R.string.camera_display_bind_channel));
        titleBar.setLeftImage(0, null);
    }

    private void refreshBindButtons() {
        bindToDeviceLayout = findViewById(R.id.bind_channel_to_dev_layout);
        // The bind layout appears only when the user is logged in and the lookup of the device
        // under the channel returns a bean with device id -1. Click listeners for the bind and
        // finish buttons are attached only in this branch.
        if (appContext.appIsLogin() && appContext.devGetDeviceBeanById(
                device.getChannelBeanByID(channelId).getDeviceIdUnderChannel(), 0).getDeviceID() == -1) {
            bindToDeviceLayout.setVisibility(View.VISIBLE);
            TextView tip = findViewById(R.id.bind_channel_tv);
            tip.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            TextView bindTv = findViewById(R.id.bind_channel_account_info_tv);
            bindTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            bindTv.setText(appContext.getUsername());
            ViewUtils.setOnClickListeners(this, findViewById(R.id.bind_channel_btn), findViewById(R.id.right_finish_btn));
            return;
        }
        // In every other case the bind section stays hidden, and the screen only offers cancel.
        bindToDeviceLayout.setVisibility(View.GONE);
    }

    /**
     * Sets up the children of the success layout (account name, icon, finish button), then hides
     * the layout itself at the end.
     */
    private void showBindSuccessView() {
        bindSuccessLayout = findViewById(R.id.bind_channel_success_activity);
        findViewById(R.id.cloud_service_line).setVisibility(View.VISIBLE);
        findViewById(R.id.bind_channel_iv).setVisibility(View.VISIBLE);
        TextView bindAcoountTv = bindSuccessLayout.findViewById(R.id.bind_channel_account_info_tv);
        bindAcoountTv.setVisibility(View.VISIBLE);
        bindAcoountTv.setText(appContext.getUsername());
        bindSuccessLayout.findViewById(R.id.bind_channel_tv).setVisibility(View.VISIBLE);
        findViewById(R.id.device_add_finish_btn).setVisibility(View.GONE);
        findViewById(R.id.right_finish_btn).setVisibility(View.VISIBLE);
        ViewUtils.setOnClickListeners(this, findViewById(R.id.right_finish_btn));
        hideFinishedViews();
        bindSuccessLayout.setVisibility(View.GONE);
    }

    private void hideFinishedViews() {

    }

    /**
     * Leaves at once when the bind succeeded with nothing pending; otherwise
     * `showBindResultOrExit` chooses.
     */
    private void handleBindResult(IPCAppEvent.AppEvent event) {
        if (shouldExitAfterBind()) {
            dismissLoadingDialog();
            onBackPressed();
            return;
        } else {
            showBindResultOrExit();
        }
    }

    private void resetBindView() {
    }

    /**
     * On success it swaps the title bar and bind section for the success layout. Otherwise it
     * leaves through `onBackPressed`.
     */
    private void showBindResultOrExit() {
        if (bindSucceeded) {
            bindSuccessLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.GONE);
            bindToDeviceLayout.setVisibility(View.GONE);
        } else {
            onBackPressed();
            return;
        }
    }

    private boolean shouldExitAfterBind() {
        // For example, `bindSucceeded` true and `hasPendingBind` false gives true and an immediate
        // exit, while true and true shows the success layout.
        return bindSucceeded && !hasPendingBind;
    }

    /**
     * Receives every app event on the main thread; only the one matching `pendingRequestId` is
     * handled.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == pendingRequestId) {
                dismissLoadingDialog();

                handleBindResult(event);
            }
        }
    };
}
