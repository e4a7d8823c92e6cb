/*
 * Shows the smart-config step where the user confirms the phone's Wi-Fi network and enters its
 * password before the device is configured. Each resume checks the phone's Wi-Fi: when it is
 * disconnected a dialog offers Wi-Fi settings or going back; when it is connected the SSID is
 * shown, and a change of network clears the password and asks the cloud, if logged in, for saved
 * Wi-Fi settings. The cloud reply comes back as an app event matched by request id. A failed reply
 * is retried up to three times, and a successful one fills in the SSID and password. Next step
 * checks the password, writes SSID, password, BSSID and auth type into the shared device bean, and
 * opens the Wi-Fi connect-change screen. The event listener is registered in initData (from
 * onCreate) and removed in onDestroy.
 */
package com.jaltatia.ipc.ui.onboarding.wired;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.tracking.TrackerRegistry;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.producer.BaseAddDeviceProducer;
import com.jaltatia.ipc.ui.onboarding.base.DeviceAddBaseFragment;
import com.jaltatia.ipc.ui.onboarding.wifi.DeviceAddWifiCheckActivity;
import com.jaltatia.ipc.ui.onboarding.wifi.WifiConnectChangeActivity;
import com.jaltatia.vigi.R;

public class AddDeviceBySmartConfigStepTwoFragment extends DeviceAddBaseFragment implements View.OnClickListener {
    public static final String TAG = AddDeviceBySmartConfigStepTwoFragment.class.getSimpleName();

    private TitleBar mTitleBar;
    private TextView mGuideTitleText;
    private TextView mGuideContentText;
    private Button mNextStepButton;
    private ImageView mChooseWifiIcon;
    private TPCommonEditTextCombine mPswEdt;
    private boolean is5G;
    private BaseAddDeviceProducer.DeviceBeanForAddUI mDevice;
    private String mSavedPsw;
    private String mSavedSsid;
    private IPCAppContext mAppContext;
    private int mWifiRequestId;
    private int mRetryCount;
    private static final int MAX_RETRY_COUNT = 3;
    private TextView mWifiCheckTv;
    private int mAddMode;
    private AddDeviceBySmartConfigActivity mActivity;
    private TextView mNetWorkNameTv;
    private TextView m5GTipTv;
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    private String mSsidCache;

    /**
     * The handler is given every app event but acts only on the one whose id equals the latest
     * request id. Replies to requests that a retry has replaced are therefore ignored.
     */
    private IPCAppEvent.AppEventHandler mEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (mWifiRequestId == event.id) {
                handleWifiSettingsEvent(event);
            }
        }
    };

    /**
     * Returns true when Wi-Fi is not connected and the dialog has been shown, and false when it is
     * connected, so callers read !checkWifiState(false) as "connected". Passing true, as
     * onMyResume does, also refreshes the guide text and the SSID, and may start the cloud lookup.
     */
    private boolean checkWifiState(boolean needToRequest) {
        if (!DeviceUtils.isWifiConnected(getActivity())) {
            TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.device_add_connect_wifi_tips), "", false, false)
                    .setButtonText(2, getString(R.string.device_add_connect_wifi_confirm))
                    .setButtonText(1, getString(R.string.device_add_cancel)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int btnID, TipsDialog dialog) {
                            dialog.dismiss();
                            // Button 2 opens the system Wi-Fi settings; any other button leaves
                            // the screen through the activity's back handling.
                            if (btnID == 2) {
                                DeviceUtils.openWifiSettings(getActivity());
                            } else {
                                getActivity().onBackPressed();
                            }
                        }
                    });
            tipsDialog.show(requireFragmentManager(), TAG);
            return true;
        } else {
            if (needToRequest) {
                // The argument is whether the phone is on 5 GHz; updateGuideText treats that as an
                // error only when this onboarding is not a 5 GHz one.
                updateGuideText(DeviceUtils.is5GhzWifi(getActivity()));
                // On the first resume mSavedSsid is still the empty string set in initData, so a
                // connected network with a non-empty name starts the lookup. Later resumes do so
                // only when the network has changed, which also resets the retry budget and drops
                // the typed password.
                if (!mSavedSsid.equals(DeviceUtils.getWifiSsid(getActivity()))) {
                    mRetryCount = 0;
                    mPswEdt.setText("");
                    requestWifiSettings();
                }
                mNetWorkNameTv.setText(DeviceUtils.getWifiSsid(getActivity()));
                // The saved SSID is read back from the view, so later comparisons use exactly what
                // is displayed.
                mSavedSsid = mNetWorkNameTv.getText().toString();
            }
            return false;
        }
    }

    private void gotoVoiceConfig() {
        TrackerRegistry.getAddTracker(mAddMode).report();
        // The SSID comes from the displayed network name and the password from the inner edit text
        // as typed; the state and method are passed through from the host activity.
        DeviceAddVoiceConfigActivity.launch(getActivity(), mNetWorkNameTv.getText().toString(), mPswEdt.getClearEditText().getText().toString(), 0, mActivity.getAddMethod(), ((AddDeviceBySmartConfigActivity) getActivity()).getOnboardDeviceId(), mActivity.getOnboardingState());
    }

    private void gotoWifiConnectChange() {
        TrackerRegistry.getAddTracker(mAddMode).report();
        WifiConnectChangeActivity.launch(getActivity());
    }

    private void gotoWifiCheck() {
        DeviceUtils.requestFocusAndHideKeyboard(mWifiCheckTv, getActivity());

        // Passing false means this call only shows the disconnected dialog and does not refresh
        // the SSID or start a cloud request.
        if (!checkWifiState(false)) {
            DeviceAddWifiCheckActivity.start(getActivity(), is5G);
        }
    }

    /**
     * The reply is copied into TrackerRegistry's static result fields, and a negative param0 means
     * failure. The retry count goes up only after requestWifiSettings, whose own guard is count >=
     * 3, so the count is 0, 1 and 2 at the three retries. The initial request plus three retries
     * makes four requests; a fourth failure only dismisses the loading indicator.
     */
    private void handleWifiSettingsEvent(IPCAppEvent.AppEvent event) {
        TrackerRegistry.resultMessage = new String(event.buffer);
        TrackerRegistry.resultCode = event.param0;

        if (TrackerRegistry.resultCode < 0) {
            if (mRetryCount < MAX_RETRY_COUNT) {
                // Loading is dismissed before the retry because requestWifiSettings shows it again
                // when the new request is accepted.
                dismissLoading();
                requestWifiSettings();
                mRetryCount++;
            } else {
                dismissLoading();
            }
        } else {
            // A success code is stored as 0 whatever non-negative value arrived.
            TrackerRegistry.resultCode = 0;
            dismissLoading();
            mNetWorkNameTv.setText(mAppContext.cloudGetWifiSsid());
            mSavedSsid = mNetWorkNameTv.getText().toString();
            updateGuideText(false);
            mPswEdt.setText(mAppContext.cloudGetWifiPassword());
            // mSavedPsw keeps the fetched password so that setupPasswordEdit can restore it if the
            // view is rebuilt, and the caret is moved to the end of the filled text.
            mSavedPsw = mPswEdt.getText();
            mPswEdt.getClearEditText().setSelection(mPswEdt.getText().length());
        }
    }

    @Override
    public void initData() {
        // Runs from onCreate, before any view exists. The host must be an
        // AddDeviceBySmartConfigActivity, or the cast throws.
        mActivity = (AddDeviceBySmartConfigActivity) getActivity();
        sanityCheckResult = null;
        mSsidCache = null;
        mAppContext = IPCApplication.INSTANCE.getAppContext();
        mAppContext.registerEventListener(mEventHandler);
        // These start empty; the empty saved SSID is what makes the first connected resume fetch
        // settings.
        mSavedPsw = "";
        mSavedSsid = "";
        mRetryCount = 0;
        int onboardingState = mActivity.getOnboardingState();
        // Onboarding states 4 and 5 mark this flow as 5 GHz, which hides the 5 GHz tip and keeps
        // the normal guide text.
        is5G = onboardingState == 4 || onboardingState == 5;
        mAddMode = mActivity.getAddMethod();
        mDevice = BaseAddDeviceProducer.getInstance().getDeviceBeanForAdd();
    }

    @Override
    public void initView(View rootView) {
        mTitleBar = mActivity.getTitleBar();
        mActivity.setupTitleBar(mTitleBar);
        mTitleBar.setLeftImage(R.drawable.selector_titlebar_back_light, this);
        mGuideTitleText = (TextView) rootView.findViewById(R.id.smartconfig_two_guide_title_tv);
        mGuideContentText = rootView.findViewById(R.id.smartconfig_two_guide_content_tv);
        mNextStepButton = rootView.findViewById(R.id.smartconfig_two_next_step_btn);
        mNextStepButton.setOnClickListener(this);
        mChooseWifiIcon = (ImageView) rootView.findViewById(R.id.device_add_to_choose_wifi_iv);
        mChooseWifiIcon.setOnClickListener(this);
        mWifiCheckTv = rootView.findViewById(R.id.smartconfig_two_wifi_check);
        mWifiCheckTv.setOnClickListener(this);
        // The Wi-Fi check link is shown only for add method 0.
        if (mActivity.getAddMethod() != 0) {
            mWifiCheckTv.setVisibility(View.GONE);
        }
        mNetWorkNameTv = rootView.findViewById(R.id.device_add_smartconfig_two_network_tv);
        mPswEdt = rootView.findViewById(R.id.smartconfig_two_choose_pwd_edt);
        setupPasswordEdit();
        rootView.findViewById(R.id.smartconfig_two_layout).setOnClickListener(this);
        m5GTipTv = rootView.findViewById(R.id.smartconfig_5G_tip_tv);
        m5GTipTv.setVisibility(is5G ? View.GONE : View.VISIBLE);
    }

    /**
     * A keyboard editor action submits like the next-step button. The validator returns null for
     * empty input, which isPasswordValid accepts; any other input gets the app context's sanity
     * check. Its result is cached in sanityCheckResult, the field the next-step check reads. The
     * field starts with mSavedPsw, which is empty on first creation.
     */
    private void setupPasswordEdit() {
        mPswEdt.setPasswordVisible(null, R.string.device_add_network_password_tips);
        mPswEdt.setTitleStates(getString(R.string.device_add_network_password), true, R.drawable.device_add_password_show_on);
        mPswEdt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                onNextStep();
            }
        });
        mPswEdt.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String content) {
                sanityCheckResult = null;

                if (!content.equals("")) {
                    sanityCheckResult = IPCApplication.INSTANCE.getAppContext().devSanityCheck(content, "key", "default_ap", "wlan");
                }
                return sanityCheckResult;
            }
        });
        mPswEdt.setShowRealTimeErrorMsg(false);
        mPswEdt.requestFocus();
        mPswEdt.setText(mSavedPsw);
        DeviceUtils.toggleSoftKeyboardIfAvailable(getActivity());
    }

    public static AddDeviceBySmartConfigStepTwoFragment newInstance() {

        Bundle args = new Bundle();

        AddDeviceBySmartConfigStepTwoFragment fragment = new AddDeviceBySmartConfigStepTwoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onNextStep() {
        // 隐藏键盘、取消焦点
        DeviceUtils.requestFocusAndHideKeyboard(mNextStepButton, getActivity());

        // The password is saved before validation so that it survives even when the step does not
        // proceed.
        mSavedPsw = mPswEdt.getText();

        // Password validity is checked first; the Wi-Fi check then shows the dialog and blocks the
        // step if the phone has disconnected meanwhile.
        if (isPasswordValid() && !checkWifiState(false)) {
            mDevice.wifiSSID = mNetWorkNameTv.getText().toString();
            mDevice.wifiPwd = mPswEdt.getText();
            mDevice.wifiBssid = DeviceUtils.getWifiBssid(getActivity());
            mDevice.wifiAuth = WifiConnectionManager.getInstance(getActivity().getApplication()).getCurrentKeyManagementType();
            gotoWifiConnectChange();
        }
    }

    private boolean isPasswordValid() {
        // A null result covers both an empty field and a field the validator has not run on, and
        // both count as valid. Otherwise a negative errorCode rejects the password.
        return null == sanityCheckResult || sanityCheckResult.errorCode >= 0;
    }

    /**
     * Does nothing once the retry limit is reached or when not logged in. Loading is shown only
     * for a non-negative request id, because a negative id means no request went out and no reply
     * event is to be expected.
     */
    private void requestWifiSettings() {
        if (mRetryCount >= MAX_RETRY_COUNT) {
            return;
        }

        if (!mAppContext.appIsLogin()) {
            return;
        }

        mWifiRequestId = mAppContext.cloudReqGetWifiSettings(DeviceUtils.getWifiBssid(getActivity()), DeviceUtils.getWifiSsid(getActivity()));
        if (mWifiRequestId >= 0) {
            showLoading(null);
        }

    }

    /**
     * Formats the content string with the clickable phrase as its argument, then finds that phrase
     * in the result and spans it. For example, if the phrase is 6 characters long and begins at
     * index 10, the click and colour spans cover [10, 16).
     */
    private SpannableString buildClickableText(ClickableSpan clickableSpan, int contentResID, int clickableContentResID) {
        SpannableString spannableString;
        String rawText = getString(contentResID, getString(clickableContentResID));

        spannableString = new SpannableString(rawText);
        int start = rawText.indexOf(getString(clickableContentResID));
        int end = start + getString(clickableContentResID).length();
        if (start < 0) {
            // something goes wrong, using raw text instead
            return spannableString;
        }
        spannableString.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_highlight_on_dark_bg)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Shows the plain guide unless the phone is on 5 GHz during a non-5 GHz onboarding. In that
     * case the text links to Wi-Fi settings and the Wi-Fi check link is disabled until a later
     * resume clears the condition.
     */
    private void updateGuideText(boolean isWifiError) {
        if (!isWifiError || is5G) {
            mGuideContentText.setText(BaseAddDeviceProducer.getInstance().getTextByResourceId(getActivity(), R.string.device_add_smartconfig_two_guide_content));
            mWifiCheckTv.setEnabled(true);
        } else {
            mGuideContentText.setText(buildClickableText(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    DeviceUtils.openWifiSettings(getActivity());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Drops the default underline, so only the highlight colour marks the link.
                    ds.setUnderlineText(false);
                }
            }, R.string.device_add_smartcongi_wifi_error_guide_content, R.string.device_add_smartcongi_wifi_error_guide_switch));
            // ClickableSpan gets taps only when the TextView has a link movement method.
            mGuideContentText.setMovementMethod(LinkMovementMethod.getInstance());
            mWifiCheckTv.setEnabled(false);
        }

    }

    @Override
    public void onClick(View v) {
        // The root layout is registered too, but its id is not listed, so its clicks fall to the
        // default case.
        switch (v.getId()) {
            case R.id.smartconfig_two_wifi_check:
                TrackerRegistry.getAddTracker(mAddMode).report();
                gotoWifiCheck();
                break;
            case R.id.device_add_to_choose_wifi_iv:
                DeviceUtils.openWifiSettings(getActivity());
                break;
            case R.id.smartconfig_two_next_step_btn:
                onNextStep();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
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

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_add_smartconfig_step_two, container, false);
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppContext.unregisterEventListener(mEventHandler);
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        // Rechecking on every resume picks up a network change made in Wi-Fi settings or on
        // another screen.
        checkWifiState(true);
        TrackerRegistry.stepName = "SmartConfigSelectWifi";
    }
}
