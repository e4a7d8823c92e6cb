/*
 * Camera QR scanning screen for adding a device. The native app context sorts each decoded payload
 * into one of two device code kinds or a reset-password payload. Each result then leads to a
 * device-status query, a reset-password request or the NVR local tip screen. Requests go through
 * the presenter, whose callbacks come back to this fragment's View methods to show loading,
 * dialogs or toasts and to resume scanning with scheduleRestartPreview. Successful status results
 * are written into the shared BaseAddDeviceProducer bean before the host activity's
 * startOnboarding runs. initData runs in onCreate and initView in onCreateView; the network
 * receiver is registered in onStart and unregistered in onStop.
 */
package com.jaltatia.ipc.ui.onboarding.querystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPScanQRCodeFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.wired.DeviceAddNVRLocalTipActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;
import app.tracking.TrackerRegistry;
import com.jaltatia.zxing.view.ViewfinderView;

import java.util.Locale;

public class DeviceAddByQRCodeFragment extends TPScanQRCodeFragment implements View.OnClickListener,
                                                                               DeviceAddContract.View {
    public static final String TAG = "DeviceAddByQRCodeFragment";

    /**
     * Add method read from the host activity. Value 1 allows the NVR local tip route for type-1
     * devices; value 0 sends second-kind codes straight to a status query.
     */
    private int listType;

    private DeviceAddContract.Presenter presenter;
    private IPCAppContext appContext;

    protected ImmersionBar immersionBar;
    private ImageView backButtonIv;
    private TextView rightTitleTv;
    private TextView checkAppPermissionTv;
    private RelativeLayout deviceAddLayout;
    private ImageView torchIv;
    private TextView scanHintTv;

    private RelativeLayout titleBarLayout;
    private LinearLayout scanFailMaskLayout;

    private String deviceId; // checkDeviceId后获取到的deviceId
    private String connectedSsid;
    /**
     * Created in initData and registered for connectivity changes only between onStart and onStop;
     * each broadcast shows or hides the disconnected dialog.
     */
    private BroadcastReceiver networkReceiver;
    private TipsDialog tipsDialog;
    /**
     * Held so that only one disconnected dialog is shown at a time; set back to null whenever it
     * is dismissed.
     */
    private TipsDialog networkDisconnectedDialog;

    /**
     * Uses dismissAllowingStateLoss so it can run from onDestroy or a broadcast after state is
     * saved, and nulls the field so the next disconnect builds a fresh dialog.
     */
    private void dismissNetworkDisconnectedDialog() {
        if (networkDisconnectedDialog != null) {
            networkDisconnectedDialog.dismissAllowingStateLoss();
            networkDisconnectedDialog = null;
        }
    }

    /**
     * Makes the status bar transparent with light icons and pushes the title bar down by the
     * status bar height so it is not drawn under it; it reads titleBarLayout, so initView calls it
     * last.
     */
    private void initImmersionBar() {
        immersionBar = ImmersionBar.with(getActivity());
        if (DeviceUtils.isEmuiVersionAtMost31()) {
            immersionBar.fullScreen(true);
        }
        immersionBar.transparentStatusBar()
                     .keyboardEnable(false, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
                     .statusBarDarkFont(false)
                     .init();

        // titleBar layout顶部margin设为状态栏高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        int statusBarHeightId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimen is not found, and the title bar margin is
        // then left as laid out.
        if (statusBarHeightId > 0) {
            params.setMargins(0, getResources().getDimensionPixelOffset(statusBarHeightId), 0, 0);
        }
    }

    private void dismissTipsDialog() {
        if (tipsDialog != null) {
            tipsDialog.dismissAllowingStateLoss();
            tipsDialog = null;
        }
    }

    /**
     * Handles a payload shaped fai:randomKey:serial. The shape and the Base64 key are checked
     * first, then the check digit of fai, and only then is a reset-password request sent with the
     * default locale string as the third argument.
     */
    private void handleQrContent(String qrContent) {
        if (QrCodeValidator.isValidQrPayload(qrContent)) {
            String[] splitData = qrContent.split(":");
            String randomKey = splitData[1];
            String locale = LocaleUtils.getLocaleString(Locale.getDefault());
            String fai = splitData[0];
            if (QrCodeValidator.isValidDeviceId(fai)) {
                // Stored before the request so onResetPwdRequired can put it into the dialog text.
                deviceId = splitData[2];
                presenter.requestResetPwd(fai, randomKey, locale);
            } else {
                showScanErrorDialog();
            }
        } else {
            showScanErrorDialog();
        }
    }

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.device_add_by_qr_code_pick_from_album_tv).setOnClickListener(this);
        rootView.findViewById(R.id.device_add_by_qr_code_device_id_tv).setOnClickListener(this);
    }

    public static DeviceAddByQRCodeFragment newInstance() {
        Bundle args = new Bundle();
        DeviceAddByQRCodeFragment fragment = new DeviceAddByQRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 扫码二维码时，如果检测到网络断开，弹出提示弹窗
     */
    private void showNetworkDisconnectedDialog() {
        // The null check keeps repeated disconnect broadcasts from stacking dialogs.
        if (networkDisconnectedDialog == null) {
            networkDisconnectedDialog = TipsDialog
                    .newInstance(getActivity().getResources().getString(R.string.device_pwd_title_disconnected),
                            getActivity().getResources().getString(R.string.device_pwd_tip_disconnected_new),
                            false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_settings))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int button, TipsDialog dialog) {
                            // Button 2, the settings button, opens system settings; any button
                            // then dismisses the dialog and clears the field.
                            if (button == 2) {
                                Intent intentSetting = new Intent(Settings.ACTION_SETTINGS);
                                startActivity(intentSetting);
                            }
                            dismissNetworkDisconnectedDialog();
                        }
                    });
            networkDisconnectedDialog.show(requireFragmentManager(), TAG);
        }
        // Any open tips dialog is closed so the disconnected dialog is the one left showing.
        dismissTipsDialog();
    }

    private void showNetworkWeakDialog() {
        TipsDialog.newInstance(
                getString(R.string.scan_qrcode_error_title),
                getString(R.string.scan_qrcode_network_weak),
                false, false)
                  .setButtonText(2, getString(R.string.common_known))
                  .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        dialog.dismiss();
                        scheduleRestartPreview();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    /**
     * Builds a new, untracked dialog on each call; pressing its button restarts the camera preview
     * so scanning continues after an invalid code.
     */
    private void showScanErrorDialog() {
        TipsDialog.newInstance(
                        getString(R.string.scan_qrcode_error_title),
                        getString(R.string.scan_qrcode_error_content),
                        false, false)
                  .setButtonText(2, getString(R.string.common_known))
                  .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                      @Override
                      public void onButtonClickListener(int button, TipsDialog dialog) {
                          dialog.dismiss();
                          scheduleRestartPreview();
                      }
                  }).show(requireFragmentManager(), TAG);
    }

    private void handleDeviceQrCode(String scanData) {
        // A return of 0 from onboardSetQRCode is treated as success by both checks below.
        int setQrCodeResult = appContext.onboardSetQRCode(scanData, false);
        int deviceType = appContext.onboardGetDeviceTypeByQRCode();
        // A type-1 device under add method 1 goes to the NVR local tip screen without the
        // supported-type check.
        if (setQrCodeResult == 0 && deviceType == 1 && listType == 1) {
            DeviceAddNVRLocalTipActivity.launch(getActivity());
            return;
        }
        // Otherwise the type must be one the producer supports; for example result 0 with an
        // unsupported type still ends in the error dialog.
        if (setQrCodeResult == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(deviceType)) {
            presenter.requestDeviceStatus();
        } else {
            showScanErrorDialog();
        }
    }

    @Override
    protected ViewfinderView findViewfinderView(View rootView) {
        viewfinderView = rootView.findViewById(R.id.viewfinder_view);
        return viewfinderView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_device_add_scanqrcode, container, false);
    }

    @Override
    protected void onQrCodeResult(String scanData) {
        Logger.debug(TAG, "qrcode " + scanData);

        // A payload containing this fixed scanner link is rejected before any native check.
        if (scanData.contains("www.vendor.example/app/qrcode/?app=scanner")) {
            showScanErrorDialog();
            return;
        }

        // Kept in the inherited scanResult field because onDeviceStatusResult reads it after the
        // status answer arrives.
        scanResult = scanData;
        int qrCodeType = appContext.onboardCheckQRCode(scanData);
        switch (qrCodeType) {
            // Any type other than 1 or 2 is tried as a reset-password payload.
            default:
                handleQrContent(scanData);
                break;
            case 1:
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(scanData, false, listType);
                handleDeviceQrCode(scanData);
                break;
            case 2:
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(scanData, false, listType);
                // For the second type, add method 0 queries device status, while any other add
                // method opens the NVR local tip screen.
                if (listType == 0) {
                    presenter.requestDeviceStatus();
                } else {
                    DeviceAddNVRLocalTipActivity.launch(getActivity());
                } break;
        }
    }

    @Override
    protected void onScanFailed() {
        // Only a toast is shown here; no dialog and no preview restart.
        showToast(getString(R.string.tpwcommcloud2msg4ipc_errorcode_20530));
    }

    /**
     * Requires the host to be DeviceAddByQrcodeActivity, since the cast throws a
     * ClassCastException otherwise.
     */
    @Override
    public void goToNextStep() {
        ((DeviceAddByQrcodeActivity) getActivity()).startOnboarding();
    }

    @Override
    public void onResetPwdRequired() {
        // No click listener is set and the preview is not restarted here; the text includes the
        // serial stored by handleQrContent.
        TipsDialog.newInstance(getActivity().getResources().getString(R.string.device_pwd_title_reset_pwd),
                DateFormatUtils.formatContextString(getActivity(), R.string.device_pwd_tip_reset_pwd, deviceId), false, false)
                .setButtonText(2, getString(R.string.common_known))
                .show(requireFragmentManager(), TAG);
    }

    /**
     * The parameter shadows the scanResult field. True shows the failure mask and hides the scan
     * controls; false restores the controls and hides the mask.
     */
    @Override
    protected void setScanningEnabled(boolean scanResult) {
        if (scanResult) {
            scanFailMaskLayout.setVisibility(View.VISIBLE);
            deviceAddLayout.setVisibility(View.GONE);
            scanHintTv.setVisibility(View.GONE);
            torchIv.setVisibility(View.GONE);

        } else {
            deviceAddLayout.setVisibility(View.VISIBLE);
            // The torch icon and hint are shown only on devices with a camera flash; otherwise
            // they keep their current visibility.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)){
                scanHintTv.setVisibility(View.VISIBLE);
                torchIv.setVisibility(View.VISIBLE);
            }
            scanFailMaskLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs from onCreate, before any view exists. The presenter registers its event listener in
     * its constructor, so onDestroy must release it.
     */
    public void initData() {
        listType = ((DeviceAddByQrcodeActivity) getActivity()).getAddMethod();
        presenter = new DeviceAddPresenter(this, listType);
        appContext = IPCApplication.instance.getAppContext();
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Connectivity is checked again on each broadcast rather than read from the
                // intent.
                if (!DeviceUtils.isNetworkConnected(getActivity())) {
                    showNetworkDisconnectedDialog();
                } else {
                    dismissNetworkDisconnectedDialog();
                }
            }
        };
    }

    /**
     * Uses the rootView field after super.onCreateView; initImmersionBar comes last because it
     * reads titleBarLayout.
     */
    @Override
    public void initView(View rootView) {
        bindClickListeners(rootView);
        titleBarLayout = rootView.findViewById(R.id.qrcode_title_bar_layout);
        backButtonIv = rootView.findViewById(R.id.qrcode_title_bar_left_back_iv);
        backButtonIv.setOnClickListener(this);
        rightTitleTv = rootView.findViewById(R.id.qrcode_title_bar_right_tv);
        rightTitleTv.setOnClickListener(this);
        scanFailMaskLayout = rootView.findViewById(R.id.device_add_scan_fail_mask_layout);
        checkAppPermissionTv = rootView.findViewById(R.id.check_app_permission);
        checkAppPermissionTv.setOnClickListener(this);
        deviceAddLayout = rootView.findViewById(R.id.device_add_layout);
        torchIv = rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv);
        scanHintTv = rootView.findViewById(R.id.device_add_scan_hint_tv);
        initImmersionBar();
    }

    @Override
    public void onLoadingStart() {
        showLoading(getString(R.string.scan_qrcode_loading));
    }

    @Override
    public void onDeviceStatusResult(int errorCode, int finalCode) {
        // A finalCode of -2 is handled as a network disconnect: a toast, then scanning resumes.
        if (finalCode == -2) {
            showToast(getString(R.string.device_pwd_tip_disconnected_new));
            scheduleRestartPreview();
        } else {
            // For any other code, a scan result that IpcCommonUtils accepts as a device id still
            // proceeds. The bean gets offline state, HTTPS version 1 and port 443, and onboarding
            // starts. This also covers the presenter's immediate failure call, which passes
            // finalCode 0.
            if (!TextUtils.isEmpty(scanResult) && IpcCommonUtils.isValidDeviceId(scanResult)) {
                int deviceType = IpcCommonUtils.parseDeviceTypeCode(scanResult);
                int onboardingState = IpcCommonUtils.getDeviceDigitFromId(scanResult);
                BaseAddDeviceProducer.getInstance().setDeviceType(deviceType);
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = 0;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState = onboardingState;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = deviceType;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devHttpsVersion = 1;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort = 443;
                ((DeviceAddByQrcodeActivity) getActivity()).startOnboarding();
            } else {
                // Otherwise the native error text for errorCode is shown and scanning resumes.
                showToast(appContext.getErrorMessage(errorCode));
                scheduleRestartPreview();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The superclass handler runs before the ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qrcode_title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            // The title-bar right text and the device-id text do the same thing: report the
            // tracker and open ID input with the current add method.
            case R.id.qrcode_title_bar_right_tv:
                TrackerRegistry.getAddTracker(listType).report();
                DeviceAddByIDInputActivity.start(getActivity(), listType);
                break;
            case R.id.device_add_by_qr_code_pick_from_album_tv:
                openImagePicker();
                break;
            case R.id.device_add_by_qr_code_device_id_tv:
                TrackerRegistry.getAddTracker(listType).report();
                DeviceAddByIDInputActivity.start(getActivity(), listType);
                break;
            case R.id.check_app_permission:
                DeviceUtils.openAppSettings(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Unregisters the presenter's event listener before the dialogs are closed.
        presenter.release();
        dismissNetworkDisconnectedDialog();
        dismissTipsDialog();
        super.onDestroy();
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        TrackerRegistry.stepName = "QRCode";
    }

    @Override
    public void onStart() {
        super.onStart();
        // The tips dialog is closed when Wi-Fi is not ready or the current SSID differs from
        // connectedSsid.
        if (!DeviceUtils.isWifiReady(getActivity()) ||
            !TextUtils.equals(DeviceUtils.getWifiSsid(getActivity()), connectedSsid)) {
            dismissTipsDialog();
        }
        // 监听网络变化
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with the unregister in onStop, so broadcasts arrive only while the fragment is
        // started.
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onLoadingEnd() {
        dismissLoading();
    }

    @Override
    public void onResetPwdFailed(int errorCode) {
        // The same timeout message is shown for every error code; the code itself is only logged.
        showToast(getString(R.string.ipc_em_finish_reason_request_timeout));
        Logger.error(TAG, "onGetResetDeviceLocalPwdFailed errorCode:" + errorCode);
    }
}
