/*
 * Scans a device QR code and routes the add-device flow by what the code holds. onQrCodeResult
 * filters out links, then has appContext classify the code. New-style codes are loaded into
 * BaseAddDeviceProducer and either start a status query in QueryStatusViewModel or open another
 * onboarding screen. Old-style codes ask the view model to reset the device's local password.
 * Results come back as three one-shot LiveData events observed with the view lifecycle, while a
 * connectivity receiver and a DeviceAddEvent bus subscription show network dialogs and rerun the
 * query.
 */
package com.jaltatia.ipc.ui.onboardingv2.querystatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import com.gyf.immersionbar.ImmersionBar;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.AppLoginInfo;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.common.TPScanQRCodeFragment;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.feature.onboarding.vmsCloudSite.ChooseSiteToAddDeviceActivity;
import com.jaltatia.ipc.ui.onboarding.querystatus.DeviceAddByIDInputActivity;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.onboardingv2.errorPage.PhoneHasNoNetworkActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.SelectAddingMethodActivity;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;
import com.jaltatia.zxing.view.ViewfinderView;

import rxevent.DeviceAddEvent;

import app.tracking.TrackerRegistry;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Locale;

/**
 * Needs a DeviceAddByQrcodeActivity host, because initData, navigateToAddDevice and
 * handleQueryError cast getActivity() to it. scanResult and viewfinderView are inherited fields.
 */
public class DeviceAddByQRCodeFragment extends TPScanQRCodeFragment implements View.OnClickListener {
    public static final String TAG = "DeviceAddByQRCodeFragment";

    /**
     * Created in onCreate and scoped to this fragment, so it outlives view recreation. Its
     * errorCode and lastStatus are read after a failed query.
     */
    private QueryStatusViewModel viewModel;
    protected ImmersionBar immersionBar;
    private BroadcastReceiver connectivityReceiver;
    private TipsDialog disconnectedDialog;
    private TipsDialog scanErrorDialog;

    private IPCAppContext appContext;
    /**
     * Add method read from the host in initData. The value 0 selects the logged-in path in
     * handleOnboardingQrCode and the solar check in onQrCodeResult. It is also passed to tracking
     * and to every screen this fragment launches.
     */
    private int listType;

    private RelativeLayout titleBarLayout;
    private ImageView backButton;
    private TextView rightText;
    private LinearLayout scanFailMaskLayout;
    private TextView checkPermissionText;
    private RelativeLayout addLayout;

    private TextView scanHintText;
    private ImageView torchView;

    private String wifiSsid;
    /**
     * Set from the third field of an old-style code just before the reset request, then shown in
     * the success dialog, so it describes the most recently submitted device.
     */
    private String deviceMac;

    /**
     * Holds the bus subscription made in initData; disposed in onDestroyView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    private void onDeviceAddResult(Event<Boolean> result) {
        // getContentIfNotHandled yields null once the event has been consumed, so a value
        // redelivered after the observer reattaches does nothing.
        Boolean canAdd = result.getContentIfNotHandled();
        if (canAdd == null) {
            return;
        }
        if (canAdd) {
            navigateToAddDevice();
        } else {
            // On false, the view model's stored codes choose between the no-network screen, a
            // fallback onboarding and an error toast.
            handleQueryError(viewModel.errorCode, viewModel.lastStatus);
        }
    }

    private void onResetPwdResult(Event<Boolean> result) {
        Boolean canAdd = result.getContentIfNotHandled();
        if (canAdd == null) {
            return;
        }
        if (canAdd) {
            showResetPwdSuccessDialog();
        } else {
            // When not logged in, failure gets a dedicated message instead of the generic timeout
            // toast and error-code logging.
            IPCAppContext appContext = IPCApplication.INSTANCE.getAppContext();
            if (appContext.appIsLogin()) {
                onResetPwdFailed(viewModel.errorCode);
            } else {
                showToast(getString(R.string.device_reset_pwd_via_email_fail_without_login));
            }
        }
    }

    public static DeviceAddByQRCodeFragment newInstance() {
        Bundle args = new Bundle();

        DeviceAddByQRCodeFragment fragment = new DeviceAddByQRCodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected ViewfinderView findViewfinderView(View root) {
        viewfinderView = root.findViewById(R.id.viewfinder_view);
        return viewfinderView;
    }

    @Override
    protected View inflateContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.fragment_device_add_scanqrcode, root, false);
    }

    private void showNetworkDisconnectedDialog() {
        // Built only while no dialog is held, so repeated connectivity broadcasts never stack
        // copies. dismissNetworkDisconnectedDialog clears the field, so a later loss of network
        // can show it again.
        if (disconnectedDialog == null) {
            disconnectedDialog = TipsDialog.newInstance(getActivity().getResources().getString(R.string.device_pwd_title_disconnected),
                    getActivity().getResources().getString(R.string.device_pwd_tip_disconnected_new), false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_settings))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            switch (id) {
                                // Button 2 is the settings button; every button, including cancel,
                                // ends by dismissing the dialog.
                                case 2:
                                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                                    startActivity(intent);
                                    break;
                                default:
                                    break;
                            }
                            dismissNetworkDisconnectedDialog();
                        }
                    });
            disconnectedDialog.show(getChildFragmentManager(), TAG);
        }
        // Closes any dialog held in scanErrorDialog so only the disconnected dialog remains.
        dismissTipsDialog();
    }

    /**
     * Like showScanErrorDialog, acknowledging it restarts the camera preview so scanning resumes.
     */
    private void showScanNetworkWeakDialog() {
        TipsDialog.newInstance(getString(R.string.scan_qrcode_error_title), getString(R.string.scan_qrcode_network_weak),
                false, false)
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        scheduleRestartPreview();
                    }
                })
                .show(requireFragmentManager(), DeviceAddByQRCodeFragment.TAG);
    }

    private void handleOnboardingQrCode(String qrCode) {
        // The code is handed to the onboarding context first; the two getters after it read values
        // derived from that call, so this order must stay.
        int setQrCodeResult = appContext.onboardSetQRCode(qrCode, false);
        int onboardingType = appContext.onboardGetDeviceTypeByQRCode(); // devTypeCode 用于判断设备兼不兼容
        int onboardingWay = appContext.onboardGetOnboardingTypeByQRCode();
        // Continues only on a zero result with a device type the producer supports; anything else
        // shows the generic scan error.
        if (setQrCodeResult == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(onboardingType)) {
            if (appContext.appIsLogin() && listType == 0) {
                if (AppLoginInfo.getInstance().isVmsLoggedIn()) {
                    // A VMS account with no site chosen must pick a site first. The flag tells the
                    // data manager that the flow began from a scan, and the method returns without
                    // querying status.
                    if (OnboardingDeviceDataManager.INSTANCE.getSiteID() == 0
                            && listType == 0) {
                        if (getContext() != null) {
                            // 先选择站点，选完之后再添加设备
                            ChooseSiteToAddDeviceActivity.Companion.start(getContext());
                            OnboardingDeviceDataManager.INSTANCE.setFromScanQRCode(true);
                        }
                        return;
                    }
                }
                viewModel.queryDeviceStatus();
            } else if (onboardingWay != 3 && onboardingWay != 5) {
                navigateToWiredOnboarding();
            } else {
                SelectAddingMethodActivity.launch(getActivity(), listType, true);
            }
        } else {
            showScanErrorDialog();
        }

    }

    private void observeViewModel() {
        // Uses the view lifecycle owner, so observers drop in onDestroyView and are re-added with
        // a new view, while the view model and its pending events persist.
        viewModel.requestSuccess.observe(getViewLifecycleOwner(), result -> onLoadingResult(result));
        viewModel.statusResult.observe(getViewLifecycleOwner(), result -> onDeviceAddResult(result));
        viewModel.resetPwdResult.observe(getViewLifecycleOwner(), result -> onResetPwdResult(result));
    }

    private void dismissNetworkDisconnectedDialog() {
        if (disconnectedDialog != null) {
            // dismissAllowingStateLoss lets this run from onDestroyView or from a broadcast after
            // state has been saved without throwing.
            disconnectedDialog.dismissAllowingStateLoss();
            disconnectedDialog = null;
        }
    }

    private void setupStatusBar() {
        immersionBar = ImmersionBar.with(getActivity());
        // Older EMUI builds are switched to full screen before the transparent status bar is
        // applied.
        if (DeviceUtils.isEmuiVersionAtMost31()) {
            immersionBar.fullScreen(true);
        }
        immersionBar.transparentStatusBar().keyboardEnable(false,
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE).statusBarDarkFont(false).init();
        // Pushes the title bar down by the system status bar height so it is not drawn under the
        // transparent bar. If the platform dimension is not found (id 0), the margin is left
        // unchanged.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
        /*获取status_bar_height资源的ID*/
        int statusBarHeightResourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarHeightResourceId > 0) {
            //根据资源ID获取响应的尺寸值
            int dimensionPixelSize = getResources().getDimensionPixelOffset(statusBarHeightResourceId);
            params.setMargins(0, dimensionPixelSize, 0, 0);
        }
    }

    private void dismissTipsDialog() {
        if (scanErrorDialog != null) {
            scanErrorDialog.dismissAllowingStateLoss();
            scanErrorDialog = null;
        }
    }

    private void navigateToEntrance() {
        if (DeviceAddEntranceActivity.instance != null) {
            DeviceAddEntranceActivity.instance.finish();
        }
        DeviceAddEntranceActivity.startForWiredFailed(getActivity(), scanResult, false, listType);
    }

    private void navigateToWiredOnboarding() {
        WiredOnboardingActivity.startWithListType(getActivity(), listType);
    }

    /**
     * Hands off to the host activity, which runs the onboarding sequence.
     */
    public void navigateToAddDevice() {
        DeviceAddByQrcodeActivity activity = (DeviceAddByQrcodeActivity) getActivity();
        activity.startOnboarding();
    }


    private void handleDeviceIdQrCode(String result) {
        // Old-style codes are expected as id:password:mac. Indexes 0 to 2 are read directly, so
        // the payload check must ensure at least three fields. For "A:B:C", ipcId is A, realPwd is
        // B and mac is C.
        if (QrCodeUtils.isValidQrPayload(result)) {
            String[] split = result.split(":");
            String ipcId = split[0];
            String realPwd = split[1];
            String mac = split[2];
            // The phone's current language code is sent along with the reset request.
            String lang = LocaleUtils.getLanguageCode(Locale.getDefault());
            // The id's checksum is verified before the MAC is stored or any request is sent, so a
            // bad id leaves deviceMac unchanged.
            if (QrCodeUtils.isValidChecksum(ipcId)) {
                deviceMac = mac;
                viewModel.resetDeviceLocalPassword(ipcId, realPwd, lang);
            } else {
                showScanErrorDialog();
            }

        } else {
            showScanErrorDialog();
        }
    }

    private void setClickListeners(View root) {
        root.findViewById(R.id.device_add_by_qr_code_pick_from_album_tv).setOnClickListener(this);
        root.findViewById(R.id.device_add_by_qr_code_device_id_tv).setOnClickListener(this);
        root.findViewById(R.id.noQrcode).setOnClickListener(this);
    }

    /**
     * Any DeviceAddEvent on the bus reruns the status query for the code already loaded, whatever
     * the event contains.
     */
    private void onRxBusEvent(DeviceAddEvent event) throws Exception {
        viewModel.queryDeviceStatus();
    }

    private void onLoadingResult(Event<Boolean> result) {
        Boolean showLoading = result.getContentIfNotHandled();
        if (showLoading == null) {
            return;
        }
        // True shows the blocking loading dialog and false hides it; each event is acted on once.
        if (showLoading) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    /**
     * Also called by the host activity from onUnhandledState. Acknowledging it restarts the
     * preview so another code can be scanned.
     */
    public void showScanErrorDialog() {
        TipsDialog.newInstance(getString(R.string.scan_qrcode_error_title), getString(R.string.scan_qrcode_error_content),
                false, false)
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        scheduleRestartPreview();
                    }
                })
                .show(requireFragmentManager(), DeviceAddByQRCodeFragment.TAG);
    }

    /**
     * Shown instead of any status query when a VMS user in list 0 scans a code with that suffix.
     * Acknowledging it resumes scanning.
     */
    public void showSolarHintDialog() {
        TipsDialog.newInstance(getString(R.string.scan_qrcode_error_title), getString(R.string.onboarding_vms_add_solar_hint),
                false, false)
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int id, TipsDialog dialog) {
                        dialog.dismiss();
                        scheduleRestartPreview();
                    }
                })
                .show(requireFragmentManager(), DeviceAddByQRCodeFragment.TAG);
    }

    @Override
    protected void onQrCodeResult(String rawResult) {
        Logger.debug(TAG, "qrcode " + rawResult);
        // Tested before the http prefix check below, so a code containing this marker gets the
        // error dialog instead of opening as a web page.
        if (rawResult.contains("www.vendor.example/app/qrcode/?app=camera")) {
            showScanErrorDialog();
            return;
        }
        // Other links open in the in-app browser and are never stored in scanResult.
        if (rawResult.startsWith("http")) {
            AboutWebActivity.startFromFragment(this,"",rawResult);
            return;
        }
        // Stored before classification so that handleQueryError can later fall back to treating it
        // as a device ID.
        scanResult = rawResult;
        if (AppLoginInfo.getInstance().isVmsLoggedIn() && listType == 0 && rawResult.endsWith("2050")) {
            // 不支持VMS太阳能设备
            showSolarHintDialog();
            return;
        }
        int qrCodeType = appContext.onboardCheckQRCode(rawResult); // 0为老二维码 1为新二维码 2为不合法二维码
        switch (qrCodeType) {
            case 2:
                showScanErrorDialog();
                break;
            case 1:
                Log.d(TAG, "new qrcode");
                // The producer's device bean is filled from the raw code first, because the later
                // status query and onboarding read from it.
                BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(rawResult, false, listType);
                handleOnboardingQrCode(rawResult);
                break;
            case 0:
            // Old-style codes and any unexpected type value both take the device-ID and
            // password-reset path.
            default:
                handleDeviceIdQrCode(rawResult);
        }
    }

    @Override
    protected void setScanningEnabled(boolean isScanFailed) {
        // True means scanning failed: the fail mask replaces the add controls, the hint and the
        // torch.
        if (isScanFailed) {
            scanFailMaskLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            scanHintText.setVisibility(View.GONE);
            torchView.setVisibility(View.GONE);
        } else {
            addLayout.setVisibility(View.VISIBLE);
            // The hint and torch become visible only on devices with a camera flash; otherwise
            // they keep their current visibility.
            if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                scanHintText.setVisibility(View.VISIBLE);
                torchView.setVisibility(View.VISIBLE);
            }
            scanFailMaskLayout.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onScanFailed() {
        // Shows one fixed cloud error message rather than a cause-specific one.
        showToast(getString(R.string.tpwcommcloud2msg4ipc_errorcode_20530));
    }

    public void showResetPwdSuccessDialog() {
        TipsDialog.newInstance(getActivity().getResources().getString(R.string.device_pwd_title_reset_pwd),
                DateFormatUtils.formatContextString(getActivity(),R.string.device_pwd_tip_reset_pwd, deviceMac), false, false)
                .setButtonText(2, getString(R.string.common_known))
                .show(requireFragmentManager(), TAG);
    }

    /**
     * Runs from onCreate before any view exists, so it touches only non-view state. The host cast
     * throws if the fragment is placed in another activity.
     */
    public void initData() {
        DeviceAddByQrcodeActivity activity = (DeviceAddByQrcodeActivity) getActivity();
        listType = activity.getAddMethod();
        // Gives the view model the same list type, so its requests match this screen's add method.
        viewModel.deviceIndex = listType;
        appContext = IPCApplication.INSTANCE.getAppContext();
        // The receiver is only created here; onStart registers it and onStop unregisters it.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Checks live connectivity on every broadcast instead of reading the intent, so
                // the dialog follows the current state.
                if (!DeviceUtils.isNetworkConnected(getActivity())) {
                    showNetworkDisconnectedDialog();
                } else {
                    dismissNetworkDisconnectedDialog();
                }
            }
        };
        // Subscribed once per fragment instance, in onCreate, and disposed in onDestroyView.
        disposables.add(RxBus.get().toObservable(DeviceAddEvent.class).subscribe(resultEvent -> onRxBusEvent(resultEvent)));

    }

    @Override
    public void initView(View root) {
        setClickListeners(root);
        titleBarLayout = root.findViewById(R.id.qrcode_title_bar_layout);
        backButton = root.findViewById(R.id.qrcode_title_bar_left_back_iv);
        backButton.setOnClickListener(this);
        rightText = root.findViewById(R.id.qrcode_title_bar_right_tv);
        rightText.setOnClickListener(this);
        scanFailMaskLayout = root.findViewById(R.id.device_add_scan_fail_mask_layout);
        checkPermissionText = root.findViewById(R.id.check_app_permission);
        checkPermissionText.setOnClickListener(this);
        addLayout = root.findViewById(R.id.device_add_layout);
        torchView = root.findViewById(R.id.onboard_scan_qrcode_torch_iv);
        scanHintText = root.findViewById(R.id.device_add_scan_hint_tv);
        setupStatusBar();
    }

    public void showLoadingDialog() {
        showLoading(getString(R.string.scan_qrcode_loading));
    }

    public void hideLoadingDialog() {
        dismissLoading();
    }

    public void onResetPwdFailed(int errorCode) {
        // Every failure shows the same timeout message; the actual code goes only to the log.
        showToast(getString(R.string.ipc_em_finish_reason_request_timeout));
        Logger.error(TAG, "onGetResetDeviceLocalPwdFailed errorCode:" + errorCode);
    }

    public void handleQueryError(int errorCode, int rspCode) {
        // Response codes -2 and -15 send the user to the no-network screen; all others try the
        // fallback below.
        if (rspCode != -2 && rspCode != -15) {
            // 这里特判如果拿到的错误码不是-2、-15，并且条码已解析为有效ID，那么直接用id继续进行设备添加
            if (!TextUtils.isEmpty(scanResult) && IpcCommonUtils.isValidDeviceId(scanResult)) {
                int devTypeCode = IpcCommonUtils.parseDeviceTypeCode(scanResult);
                int devTypeIndex = IpcCommonUtils.getDeviceDigitFromId(scanResult);
                BaseAddDeviceProducer.getInstance().setDeviceType(devTypeCode);
                // The device bean gets fixed defaults of offline state, HTTPS version 1 and port
                // 443. onboardingState takes the device digit read from the ID, and devType takes
                // the parsed type code.
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState = 0;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState = devTypeIndex;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devType = devTypeCode;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devHttpsVersion = 1;
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().devPort = 443;
                DeviceAddByQrcodeActivity activity = (DeviceAddByQrcodeActivity) getActivity();
                activity.startOnboarding();
                return;
            }
            // Neither path applied, so the message for errorCode is shown and scanning resumes.
            showToast(appContext.getErrorMessage(errorCode));
            scheduleRestartPreview();
        } else {
            PhoneHasNoNetworkActivity.start(getActivity());
        }
    }

    @Override
    public void onClick(View v) {
        // The base class sees the click first; ids not listed here fall to default and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.qrcode_title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
            // The title-bar action and the device-ID text do the same thing: report the add
            // tracker and open manual ID entry.
            case R.id.qrcode_title_bar_right_tv:
                TrackerRegistry.getAddTracker(listType).report();
                DeviceAddByIDInputActivity.start(getActivity(), listType);
                break;
            case R.id.device_add_by_qr_code_device_id_tv:
                TrackerRegistry.getAddTracker(listType).report();
                DeviceAddByIDInputActivity.start(getActivity(), listType);
                break;
            case R.id.device_add_by_qr_code_pick_from_album_tv:
                openImagePicker();
                break;
            case R.id.noQrcode:
                SelectAddingMethodActivity.launch(getActivity(), listType, false);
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
        // Obtained before initData, which writes deviceIndex on it.
        viewModel = new ViewModelProvider(this).get(QueryStatusViewModel.class);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The result of super is ignored in favour of rootView, which initView then wires up.
        super.onCreateView(inflater, container, savedInstanceState);
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The event handler, the bus subscription and both dialogs are released before super, so
        // none of them outlives the view.
        viewModel.unregisterEventHandler();
        disposables.dispose();
        dismissNetworkDisconnectedDialog();
        dismissTipsDialog();
        super.onDestroyView();

    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Marks the tracker step while this screen is in front.
        TrackerRegistry.stepName = "QRCode";
    }

    @Override
    public void onStart() {
        super.onStart();
        // A held scan error dialog is cleared when Wi-Fi is not ready or the SSID differs from
        // wifiSsid.
        if (!DeviceUtils.isWifiReady(getActivity()) || !TextUtils.equals(DeviceUtils.getWifiSsid(getActivity()), wifiSsid)) {
            dismissTipsDialog();
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Paired with unregisterReceiver in onStop, so the receiver is active only while the
        // fragment is started.
        getActivity().registerReceiver(connectivityReceiver, filter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(connectivityReceiver);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers attach here because getViewLifecycleOwner is available only once onCreateView
        // has returned a view.
        observeViewModel();
    }
}
