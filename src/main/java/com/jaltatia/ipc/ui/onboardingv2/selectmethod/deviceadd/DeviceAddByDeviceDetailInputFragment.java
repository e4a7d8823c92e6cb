/*
 * Lets a user add a device by typing its IP address, port and password, then drives an event-based
 * lookup to decide which onboarding page comes next. Confirming starts a device discovery; the
 * results are searched for a device whose IP matches the typed one. The QR-code check, the
 * bind-state query and the cloud reachability check then pick the next screen. Replies arrive
 * through appEventHandler and are routed by the request id saved when each request was sent, so
 * each id field must be set before its reply can be handled. The port text, the fallback port and
 * the retry flag are shared by discovery, retries and the cloud check.
 */
package com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import app.event.Event;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.feature.onboarding.model.OnboardingDeviceDataManager;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.SoftKeyboardWatcher;
import com.jaltatia.ipc.ui.onboarding.wired.DeviceAddNVRLocalTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceAddAlreadyActivity;
import com.jaltatia.ipc.ui.onboardingv2.alreadyadd.DeviceResetTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboardingv2.errorPage.DeviceHasNoNetworkActivity;
import com.jaltatia.ipc.ui.onboardingv2.password.AutoDiscoverPwdActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QueryStatusViewModel;
import com.jaltatia.ipc.ui.onboardingv2.success.RemoteBindTipActivity;
import com.jaltatia.ipc.ui.onboardingv2.wired.WiredOnboardingActivity;
import com.jaltatia.ipc.ui.pwd.LocalDevicePwdSetActivity;
import com.jaltatia.vigi.R;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;

public class DeviceAddByDeviceDetailInputFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = "DeviceAddByDeviceDetailInputFragment";

    private static final String IP_KEY = "ip";
    private static final String PORT_KEY = "port";
    private static final String PWD_KEY = "pwd";

    private static final String DIGITS = "0123456789.";

    /**
     * Ids returned by the appContext request calls, compared against each incoming event's id to
     * route the reply; each is overwritten when a new request of the same kind is sent.
     */
    private int discoverRequestId;
    private int helloCloudRequestId;
    private int testFactoryDefaultSessionId;
    private int cloudCheckRequestId;

    /**
     * Set inside findTargetDevice; it stops the scan loop at the first IP match and decides
     * afterwards whether the cloud check is sent.
     */
    private boolean targetFound;


    private Button confirmButton;
    private TitleBar titleBar;
    private ScrollView scrollView;
    private View emptyView;
    private TPCommonEditTextCombine ipEdit;
    private TPCommonEditTextCombine portEdit;
    private TPCommonEditTextCombine adminEdit;
    private TPCommonEditTextCombine pwdEdit;

    /**
     * Passed as the id argument of requestTestFactoryDefault; startDiscover resets it to 1, and
     * onDeviceAddError drops it to 0 so a connection failure is retried only once.
     */
    private int portAttempt = 1;
    private boolean inputValid;

    /**
     * Port returned by parsePort when the text is null or not a number. Once set to 443 it stays
     * 443 for the life of the fragment, since nothing here sets it back to 80.
     */
    private int defaultPort = 80;
    /**
     * Last port text the user confirmed; it is also what an empty port field is refilled with and
     * what its validator checks in place of empty input.
     */
    private String portText = "443";

    /**
     * Results of the last validator run for each field; null means that validator has not run or,
     * for the password, that the input was empty.
     */
    private TPEditTextValidator.SanityCheckResult ipCheckResult;
    private TPEditTextValidator.SanityCheckResult portCheckResult;
    private TPEditTextValidator.SanityCheckResult adminCheckResult;
    private TPEditTextValidator.SanityCheckResult pwdCheckResult;

    /**
     * Device the later steps act on: either the scanned device whose IP matched, or one built from
     * the typed IP and port after a successful cloud check.
     */
    private DeviceBeanFromOnvif selectedDevice;
    /**
     * Merged list from both scan queries, rebuilt on every successful discovery.
     */
    private ArrayList<DeviceBeanFromOnvif> scannedDevices;
    private String qrCode;
    private DeviceAddEntranceActivity entranceActivity;

    private QueryStatusViewModel queryStatusViewModel;

    /**
     * Replies for all four request kinds come through this one handler; an event whose id matches
     * none of the saved ids is ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        @SuppressLint("StringFormatInvalid")
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (discoverRequestId == event.id) {
                onDiscoverFinished(event);
            } else if (helloCloudRequestId == event.id) {
                handleHelloCloudEvent(event);
            } else if (testFactoryDefaultSessionId == event.id) {
                onDeviceAddError(event);
            } else if (cloudCheckRequestId == event.id) {
                onRemotePingResult(event);
            }
        }
    };

    /**
     * With a null info the arguments carry only the list type, so the IP field starts as "" and
     * the port and password fields are given null.
     */
    public static DeviceAddByDeviceDetailInputFragment newInstance(int type, DeviceInputInfo info) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_list_type", type);
        if (info != null) {
            bundle.putString(IP_KEY, info.ip);
            bundle.putString(PORT_KEY, info.port);
            bundle.putString(PWD_KEY, info.pwd);
        }
        DeviceAddByDeviceDetailInputFragment fragment = new DeviceAddByDeviceDetailInputFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Plain holder for the optional prefill values that newInstance copies into the fragment
     * arguments.
     */
    static class DeviceInputInfo {
        String ip;
        String port;
        String pwd;

        public DeviceInputInfo(String ip, String port, String pwd) {
            this.ip = ip;
            this.port = port;
            this.pwd = pwd;
        }
    }

    @Override
    protected boolean needsFullScreenBar() {
        return true;
    }

    /**
     * Called only after onConfirm has checked the IP and port; the reply comes back later as an
     * event handled by onDiscoverFinished.
     */
    protected void startDiscover() {
        String port = portEdit.getText();
        portAttempt = 1;
        // If the user enters 80, the fallback becomes 443. That value is used by parsePort for
        // unparsable text, while the typed port is kept for the first attempt.
        if ("80".equals(port)) {
            defaultPort = 443;
        }
        portText = port;
        // Computed only for the log line below; later attempts parse portText again.
        int intPort = parsePort(port);
        discoverRequestId = appContext.devReqDiscover();
        Logger.log(TAG, "port: " + intPort);
        Logger.log(TAG, "mListType " + deviceId);
        Logger.log(TAG, "--- begain discover");
        showLoading(null);
    }

    /**
     * Fallback when the status query fails; hands the list type to the wired onboarding flow.
     */
    public void openWiredOnboarding() {
        WiredOnboardingActivity.startWithListType(getActivity(), deviceId);
    }

    /**
     * The reply to this request is handled by onDeviceAddError, which may call this method once
     * more with a different port.
     */
    public void requestTestFactoryDefault(String ip, int port, int id, int deviceType) {
        testFactoryDefaultSessionId = appContext.onboardReqTestFactoryDefault(ip, port, id, deviceType);
        Logger.log(TAG, "mTestFactoryDefaultSessionID = " + testFactoryDefaultSessionId);
    }

    public void onQuerySuccess() {
        checkDeviceBindState();
    }

    @Override
    public void initData() {
        appContext = IPCApplication.instance.getAppContext();
        appContext.registerEventListener(appEventHandler);
        // deviceId holds the "extra_list_type" argument, not a device's id; many branches below
        // choose their page by whether it is 0.
        deviceId = getArguments().getInt("extra_list_type", 0);
        scannedDevices = new ArrayList<>();
        entranceActivity = (DeviceAddEntranceActivity) getActivity();
        // Cleared check results make isIpValid fail until the IP validator has run at least once.
        inputValid = true;
        ipCheckResult = null;
        portCheckResult = null;
        adminCheckResult = null;
        pwdCheckResult = null;
    }

    @Override
    public void initView(View root) {
        confirmButton = root.findViewById(R.id.device_add_by_detail_confirm_btn);
        confirmButton.setOnClickListener(this);
        // Enabled only by the IP field's text listener, once the IP text is non-empty.
        confirmButton.setEnabled(false);

        initTitleBar();

        scrollView = root.findViewById(R.id.device_add_detail_scrollview);
        emptyView = root.findViewById(R.id.device_detail_empty_view);

        ipEdit = root.findViewById(R.id.device_add_detail_input_ip_edt);
        initIpField();

        portEdit = root.findViewById(R.id.device_add_detail_input_port_edt);
        initPortField();
        adminEdit = root.findViewById(R.id.device_add_detail_input_admin_edt);
        initAdminField();
        pwdEdit = root.findViewById(R.id.device_add_detail_input_pwd_edt);
        initPwdField();
        ipEdit.getClearEditText().setFocusable(true);
        ipEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        portEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        pwdEdit.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);

        // The empty view is shown while the keyboard is up, and the password field is scrolled
        // into view if it has focus.
        new SoftKeyboardWatcher(getActivity(), root).addListener(new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
                emptyView.setVisibility(View.VISIBLE);
                if (pwdEdit.hasFocus()) {
                    scrollToPwdField();
                }
            }

            @Override
            public void onKeyboardHidden() {
                emptyView.setVisibility(View.GONE);
            }
        });

    }

    private void initIpField() {
        ipEdit.setTitleStates(getString(R.string.device_add_ip_address), true, 0);
        // A missing "ip" argument gives an empty field, which keeps the confirm button disabled.
        ipEdit.setTextAndHint(getArguments().getString(IP_KEY, ""), R.string.device_add_ip_or_domain_address_input);
        ipEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText commonEditText, String inputText) {
                ipCheckResult = IPCApplication.instance.getAppContext().sanityCheckIP(inputText);
                return ipCheckResult;
            }
        });
        ipEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Only the IP text controls the button; an empty port or password does not disable
                // it.
                confirmButton.setEnabled(!editable.toString().equals(""));
            }
        });
        ipEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Places the cursor at the end of the port text and returns true, which consumes
                // the Next action; other actions go on to default handling.
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    if (portEdit.getText() != null) {
                        portEdit.getClearEditText().setSelection(portEdit.getText().length());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initPortField() {
        portEdit.setTitleStates(getString(R.string.device_add_detail_input_port), true, 0);
        // The prefilled argument is set here, but the setText call that follows replaces it with
        // portText ("443" at first).
        portEdit.setPortInput(getArguments().getString(PORT_KEY, null), R.string.device_add_enter_port);
        portEdit.setNumericInput();
        portEdit.setText(portText);
        portEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean actived) {
                // On losing focus an empty port field is refilled with the last confirmed port, so
                // the field is never left blank.
                if(!actived){
                    if (TextUtils.isEmpty(portEdit.getText())){
                        portEdit.setText(portText);
                    }
                }
            }
        });
        portEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText commonEditText, String inputText) {
                // Empty input is checked as portText, so clearing the field does not fail
                // validation.
                inputText = inputText.equals("") ? portText : inputText;
                portCheckResult = IPCApplication.instance.getAppContext().sanityCheckPort(inputText);
                return portCheckResult;
            }
        });
        portEdit.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    // Same cursor-to-end handling as the IP field, moved on to the password field.
                    pwdEdit.getClearEditText().setSelection(pwdEdit.getText().length());
                    return true;
                }
                return false;
            }
        });
        portEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Values above 65535 are clamped to 65535, the highest TCP/UDP port, and the
                // cursor is moved to the end. The isNumeric guard keeps the parse from failing on
                // non-digit text.
                if (DeviceUtils.isNumeric(editable.toString())) {
                    if (new BigInteger(editable.toString()).compareTo(BigInteger.valueOf(65535)) > 0) {
                        portEdit.setText(String.valueOf(65535));
                        if (portEdit.getText() != null) {
                            portEdit.getClearEditText().setSelection(portEdit.getText().length());
                        }
                    }
                }
            }
        });
    }

    private void initAdminField() {
        adminEdit.setTitleStates(getString(R.string.device_add_detail_input_admin), true, 0);
        // The admin field shows only its hint, drawn in the normal text color, and is disabled so
        // it cannot be edited.
        adminEdit.setTextAndHint(null, R.string.device_add_detail_input_admin_edt);
        adminEdit.getClearEditText().setHintTextColor(ContextCompat.getColor(getActivity(), R.color.text_black_87));
        adminEdit.getClearEditText().setEnabled(false);
    }

    private void initPwdField() {
        pwdEdit.setTitleStates(getString(R.string.device_add_detail_input_password), true, R.drawable.device_add_password_show_off);
        pwdEdit.setPasswordMode(getArguments().getString(PWD_KEY, null), R.string.common_enter_password);
        // Password errors are not shown while the user types.
        pwdEdit.setShowRealTimeErrorMsg(false);

        pwdEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(final TPCommonEditText commonEditText, String inputText) {
                // 先清除上一次结果
                pwdCheckResult = null;
                // 只有输入密码时才执行校验，空密码直接视为合法
                if (!inputText.equals("")) {
                    pwdCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(inputText, "password", "null", "login");

                }
                return pwdCheckResult;
            }
        });
        pwdEdit.setFocusChanger(new TPCommonEditText.FocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    scrollToPwdField();
                }
            }
        });
        // Lets the keyboard action on the password field submit the form.
        setupEnterKeyAction(pwdEdit);
    }

    private void initTitleBar() {
        DeviceAddBaseActivity activity = (DeviceAddEntranceActivity) getActivity();
        if (activity == null) {
            return;
        }
        // The title bar belongs to the activity; it is fetched once and cached, then set up again
        // each time this fragment is shown.
        if (titleBar == null) {
            titleBar = activity.getTitleBar();
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
            activity.setupTitleBar(titleBar);
            // The back image sends clicks to onClick, which hides the keyboard and finishes the
            // activity.
            titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.device_add_by_detail_confirm_btn) {
            onConfirm();
        } else if (id == R.id.title_bar_left_back_iv) {
            DeviceUtils.hideSoftKeyboard(getActivity());
            getActivity().finish();
        }
    }

    /** IP 字段校验——必须已校验且通过 */
    private boolean isIpValid() {
        // Unlike the port and password checks, null fails here: the IP must have been validated,
        // and an errorCode of 0 or more counts as a pass.
        return ipCheckResult != null && ipCheckResult.errorCode >= 0;
    }

    /** Port 字段校验——若用户未主动校验过则视作通过 */
    private boolean isPortValid() {
        return portCheckResult == null || portCheckResult.errorCode >= 0;
    }

    /** Password 字段校验——空密码视为合法，直接放行 */
    private boolean isPwdValid() {
        return pwdCheckResult == null || pwdCheckResult.errorCode >= 0;
    }

    private void onConfirm() {
        // The password result is not part of this gate.
        inputValid = isIpValid() && isPortValid();
        if (inputValid) {
            startDiscover();
        }
    }

    private void checkDeviceBindState() {
        // Reads the bind, online and onboarding states that the status query stored in the
        // producer's device bean.
        OnboardingDeviceDataManager.INSTANCE.plusAddTimes();
        int bindState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState;
        int onlineState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onlineState;
        int onboardingState = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().onboardingState;
        Logger.log(TAG, "查询设备在线情况" + onlineState);
        // 如果设备离线，则提示设备没有网络
        if (onlineState == 0) {
            Logger.log(TAG, "未绑定离线");
            BaseAddDeviceProducer.getInstance().setOnboardingState(onboardingState);
            DeviceHasNoNetworkActivity.start(getActivity(), false);
            return;
        }
        // Reached only when the device is online. Bind state 0 starts a direct remote add; 1 and
        // -1 open the already-added page; any other value does nothing.
        switch (bindState) {
            case 0: {
                Logger.log(TAG, "未绑定且在线，直接远程添加设备");
                BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().directAdd = true;
                TrackerRegistry.getAddTracker(deviceId).start();
                WiredOnboardingActivity.startOnline(getActivity(), 0);
                break;
            }
            case 1:
            case -1: {
                Logger.log(TAG, "已被绑定");
                // If the already-added page is open, the reset tip page is closed instead, so the
                // user lands back on the existing page.
                if(DeviceAddAlreadyActivity.instance == null){
                    DeviceAddAlreadyActivity.startWithQrcode(getActivity(),deviceId, qrCode);
                }else if(DeviceResetTipActivity.instance != null){
                    DeviceResetTipActivity.instance.finish();
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to this fragment; its LiveData observers are attached in
        // onViewCreated.
        queryStatusViewModel = new ViewModelProvider(this).get(QueryStatusViewModel.class);
        initData();
        // The entrance activity's scanning flag is set while this fragment exists and cleared in
        // onDestroy.
        DeviceAddEntranceActivity entranceActivity = DeviceAddEntranceActivity.instance;
        if (entranceActivity != null) {
            entranceActivity.scanning = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_detail_input, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops late replies from reaching a destroyed fragment.
        appContext.unregisterEventListener(appEventHandler);
        DeviceAddEntranceActivity entranceActivity = DeviceAddEntranceActivity.instance;
        if (entranceActivity != null) {
            entranceActivity.scanning = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Title bar setup is reapplied when the fragment becomes visible again.
        if (!hidden) {
            initTitleBar();
        }
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        ((DeviceAddEntranceActivity) getActivity()).setFragmentState(1);
        DeviceAddEntranceActivity act = ((DeviceAddEntranceActivity) getActivity());
        // The prepared flag is consumed once: the IP and password are cleared and the port is
        // reset to the last confirmed value.
        if (act.prepared) {
            act.prepared = false;
            ipEdit.setText("");
            pwdEdit.setText("");
            portEdit.setText(portText);
        }
    }

    /**
     * 滚动到密码输入框，使其显示在软键盘上方
     */
    private void scrollToPwdField() {
        // The 50 ms delay lets the layout change from the keyboard settle before positions are
        // measured.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取 pwdEdit 在窗口中的位置
                int[] location = new int[2];
                pwdEdit.getLocationInWindow(location);
                // Bottom edge of the password field in window coordinates.
                int pwdBottom = location[1] + pwdEdit.getHeight();

                // 获取可见区域底部
                Rect visibleRect = new Rect();
                scrollView.getWindowVisibleDisplayFrame(visibleRect);
                int visibleHeight = visibleRect.bottom;

                // 计算需要滚动的距离
                int scrollAmount = pwdBottom - visibleHeight;
                // Example: field bottom 1400 and visible bottom 1100 give a scroll of 300 down; a
                // negative amount scrolls up.
                scrollView.scrollTo(0, scrollView.getScrollY() + scrollAmount);
            }
        }, 50);
    }

    private void setupEnterKeyAction(TPCommonEditTextCombine editText) {
        editText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Mirrors the button state, so the keyboard cannot submit while the IP is empty.
                if (!confirmButton.isEnabled()){
                    return;
                }
                onConfirm();
            }
        });
    }

    private void handleQrCode(String qrcode) {
        dismissLoading();
        // The QR code is set into onboarding first so that the device type can be read from it.
        int setResult = appContext.onboardSetQRCode(qrcode, false);
        int deviceType = appContext.onboardGetDeviceTypeByQRCode();
        // A failed set or an unsupported device type only logs, and the loading indicator has
        // already been dismissed.
        if (setResult == 0 && BaseAddDeviceProducer.getInstance().supportDeviceType(deviceType)) {
            // A non-zero list type goes to remote bind; 0 queries the device status, whose result
            // comes back through the view model observers.
            if(deviceId != 0){
                dismissLoading();
                openRemoteBind(qrcode);
            }else {
                Logger.log(TAG, "--- begain query");
                queryStatusViewModel.queryDeviceStatus();
            }
        } else {
            Logger.log(TAG, "set qrcode failed");
        }
    }

    private void observeQueryStatus() {
        // Observers are tied to the view lifecycle, so they detach when the view is destroyed.
        queryStatusViewModel.requestSuccess.observe(getViewLifecycleOwner(), this::onQueryStatusChanged);
        queryStatusViewModel.statusResult.observe(getViewLifecycleOwner(), this::onQueryResult);
    }

    private void onQueryStatusChanged(@NonNull Event<Boolean> event) {
        // Each Event is read once; a value already handled returns null and is skipped.
        Boolean requestSuccess = event.getContentIfNotHandled();
        if (requestSuccess == null) {
            return;
        }
        if (requestSuccess) {
            showLoadingDialog();
        } else {
            hideLoadingDialog();
        }
    }

    private void onQueryResult(@NonNull Event<Boolean> event) {
        Boolean result = event.getContentIfNotHandled();
        if (result == null) {
            return;
        }
        Logger.log(TAG, "--- query result");
        // true continues to the bind-state check; false falls back to wired onboarding.
        if (result) {
            Logger.log(TAG, "query success");
            onQuerySuccess();
        } else {
            Logger.log(TAG, "query status failed");
            openWiredOnboarding();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeQueryStatus();
    }

    private void openLocalPwdSet() {
        // Both branches open the local password page with the same arguments; only the log line
        // differs.
        if(selectedDevice.getType() == 1){
            Logger.log(TAG, "nvr remote");
           LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(),true, selectedDevice,deviceId,true);
        }else {
            Logger.log(TAG, "ipc local");
            LocalDevicePwdSetActivity.startWithOnvifQrCode(getActivity(),true, selectedDevice,deviceId,true);
        }
    }

    private void handleHelloCloudEvent(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, "--- end hello cloud event: " + event);
        dismissLoading();
        // needsRefresh is only set to true here and is passed to the password page either way.
        if(event.param0 == 0){
            needsRefresh = true;
        }
        AutoDiscoverPwdActivity.startForDeviceWithForget(getActivity(), selectedDevice, deviceId, 9, needsRefresh);
    }

    private void onDeviceAddError(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, event.toString());
        dismissLoading();

        // The first matching branch wins. These lparam codes, or a type 5 device with param0 0,
        // open local password setup; the next two lparam codes open the auto-discover password
        // page.
        if (event.lparam == -40405 || (selectedDevice.getType() == 5 && event.param0 == 0)) {
            openLocalPwdSet();
        } else if (event.lparam == -40407 || event.lparam == -40401) {
            openAutoDiscoverPwd();
        } else if ((event.param0 == -2) || (event.param0 == -15) || (event.param0 == -125)) {
            // The first failure on these param0 codes retries once with attempt 0 and a fallback
            // of 443; typed "80" becomes "443" in the field. Example: "80" fails, then a retry on
            // 443 is sent, and a second failure shows the general error toast.
            if (portAttempt == 1) {
                portAttempt = 0;
                defaultPort = 443;
                if ("80".equals(portText)) {
                    portText = "443";
                }
                portEdit.setText(portText);
                requestTestFactoryDefault(ipEdit.getText(), parsePort(portText), portAttempt, selectedDevice.getType());
            } else {
                showToast(getString(R.string.ipc_em_device_add_general));
            }
        }else {
            // Any other failure shows the message that appContext maps from param1.
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void openAutoDiscoverPwd() {
        AutoDiscoverPwdActivity.startForDeviceSameWan(getActivity(), selectedDevice, deviceId, 9, true);
    }

    private void helloCloud() {
        Logger.log(TAG, "--- begain check cloud");
        helloCloudRequestId = appContext.cloud2ReqHelloCloud();
        // A negative id means the request was not sent, so no loading indicator is shown.
        if(helloCloudRequestId < 0){
            Logger.log(TAG,"send hello failed");
        }else {
            showLoading("");
        }
    }

    private void onRemotePingResult(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, "--- 远程ping通");
        // A param0 of 0 means the cloud check passed; a device is built from the typed IP with a
        // zero numeric field, and HTTPS version 1 is set on it.
        if(event.param0 == 0){
            dismissLoading();
            // The port is parsed from portText, so text that is not a number falls back to
            // defaultPort.
            selectedDevice = new DeviceBeanFromOnvif(ipEdit.getText(),"",0l, parsePort(portText),"");
            selectedDevice.setHttpsVersion(1);
            // The producer's bean is reset with an empty QR code, since this path has no scanned
            // QR code.
            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd("", false, deviceId);
            AutoDiscoverPwdActivity.startForDevice(getActivity(),selectedDevice, deviceId, 9);
        }else {
            ((DeviceAddEntranceActivity) getActivity()).showManuallyError();
            dismissLoading();
        }
    }

    private boolean hasLocalDevice(DeviceBeanFromOnvif deviceBeanFromOnvif) {
        // Asks appContext whether a device with this id is already stored for the current list
        // type.
        return appContext.devGetHasDeviceById(deviceBeanFromOnvif.getId(),deviceId,-1);
    }

    private void findTargetDevice() {
        Logger.log(TAG, "--- begain find target device");
        // Matching is exact string equality between each scanned IP and the IP field text; the
        // first match ends the search.
        targetFound = false;
        Iterator<DeviceBeanFromOnvif> iterator = scannedDevices.iterator();
        while (iterator.hasNext() && !targetFound) {
            DeviceBeanFromOnvif device = iterator.next();
            if (device.getIp().equals(ipEdit.getText())) {
                Logger.log(TAG, "--- found");
                targetFound = true;
                selectedDevice = device;
                qrCode = selectedDevice.getQrCode();
                Logger.log(TAG, "qrcode " + qrCode);
                ((DeviceAddEntranceActivity) getActivity()).wiredQrcode = qrCode;
                // A device not yet stored is routed by its QR-code check: 1 sets up and handles
                // the code, 2 queries status or opens the local tip, and any other result sends
                // the factory-default test.
                if (!hasLocalDevice(device)) {
                    int ret = appContext.onboardCheckQRCode(qrCode);
                    switch (ret) {
                        case 1:
                            Log.d(TAG, "new qrcode");
                            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(qrCode, false, deviceId);
                            handleQrCode(qrCode);
                            break;
                        case 2:
                            Log.d(TAG, "old qrcode");
                            BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(qrCode, false, deviceId);
                            // For an already-known QR code, list type 0 queries the status and any
                            // other list type opens the NVR local tip page.
                            if(deviceId == 0){
                                queryStatusViewModel.queryDeviceStatus();
                            }else {
                                DeviceAddNVRLocalTipActivity.launch(getActivity());
                            }
                            break;
                        default:
                            Log.d(TAG, "nothing");
                            // The reply returns as a test-factory-default event, handled by
                            // onDeviceAddError.
                            requestTestFactoryDefault(ipEdit.getText(), parsePort(portText), portAttempt, selectedDevice.getType());
                    }
                } else {
                    dismissLoading();
                    BaseAddDeviceProducer.getInstance().setDeviceBeanForAdd(qrCode, false, deviceId);
                    // A device that is already stored has its id copied into the producer bean
                    // before the next page opens.
                    BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().deviceId = device.getId();
                    if(deviceId != 0){
                        RemoteBindTipActivity.start(getActivity(), device.getId(), deviceId);
                    }else {
                        DeviceBean deviceBean = appContext.devGetDeviceBeanById(device.getId(), deviceId);
                        if (TextUtils.isEmpty(qrCode)) {
                            ((DeviceAddEntranceActivity) getActivity()).wiredQrcode = deviceBean.getQRCode();
                        }
                        // A user role of 1 maps to bind state -1, any other role to 1; both are
                        // handled as bound in checkDeviceBindState.
                        int bindState = deviceBean.getUserRole() == 1 ? -1 : 1;
                        BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd().bindState = bindState;
                        // Same guard as in checkDeviceBindState: open the already-added page once,
                        // or close the reset tip page if it is on top.
                        if (DeviceAddAlreadyActivity.instance == null) {
                            DeviceAddAlreadyActivity.startWithOnvifBean(getActivity(), deviceId, device);
                        } else {
                            if (DeviceResetTipActivity.instance != null) {
                                DeviceResetTipActivity.instance.finish();
                            }
                        }
                    }
                    // The break only repeats what the loop condition already does once targetFound
                    // is set.
                    break;
                }
            }
        }

        // With no IP match in the scan, reachability is checked through the cloud, and the reply
        // goes to onRemotePingResult.
        if (!targetFound) {
            cloudCheckRequestId =  appContext.devGetCloudServerCheck(ipEdit.getText(),parsePort(portText));
        }
    }

    private ArrayList<DeviceBeanFromOnvif> getNewOnboardDevices() {
        return appContext.devGetOnboardScannedNewDevicesWithFilter(-1, false);
    }

    /**
     * Example: "8080" gives 8080; "abc" or null gives defaultPort (80, or 443 after a fallback or
     * a typed 80).
     */
    private int parsePort(String portText) {
        int port = defaultPort;
        if (portText != null) {
            try {
                port = Integer.valueOf(portText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }
        return port;
    }

    private ArrayList<DeviceBeanFromOnvif> getScannedNewDevices() {
        return appContext.devGetScannedNewDevicesWithFilter(-1, false);
    }

    private void onDiscoverFinished(IPCAppEvent.AppEvent event) {
        Logger.log(TAG, "---- discover finish");
        // param0 of 0 means discovery succeeded. On failure the error message is shown and
        // loading is dismissed.
        if(event.param0 == 0){
            // Rebuilt from scratch each time, so devices from earlier discoveries do not linger.
            scannedDevices.clear();
            scannedDevices.addAll(getScannedNewDevices());
            ArrayList<DeviceBeanFromOnvif> onboardDevices = getNewOnboardDevices();
            // Onboard devices are added only if their id is not already present. Example: scanned
            // ids {A, B} plus onboard ids {B, C} give {A, B, C}.
            for (DeviceBeanFromOnvif onboardDevice : onboardDevices) {
                boolean isExisted = false;
                for (DeviceBeanFromOnvif device : scannedDevices) {
                    if (onboardDevice.getId() == device.getId()) {
                        isExisted = true;
                        break;
                    }
                }
                if (!isExisted) {
                    scannedDevices.add(onboardDevice);
                }
            }
            findTargetDevice();
        }else {
            // The loading indicator is dismissed only on this failure path; on success,
            // findTargetDevice and the pages it opens handle it.
            showToast(appContext.getErrorMessage(event.param1));
            dismissLoading();
        }
    }

    private void openRemoteBind(String wiredQrcode) {
        ((DeviceAddEntranceActivity) getActivity()).wiredFailed = true;
        // Uses the activity cached in initData to show auto-discover with the IP for this list
        // type and QR code.
        entranceActivity.showAutoDiscoverWithIp(deviceId, true, wiredQrcode);
    }

}
