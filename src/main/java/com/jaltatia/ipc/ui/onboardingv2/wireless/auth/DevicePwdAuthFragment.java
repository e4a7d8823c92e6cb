/*
 * Screen where the user types the device password during wireless onboarding, with the username
 * fixed and locked. Submitting calls loginDevice on the shared wirelessViewModel and shows a
 * loading dialog; the authResult observer dismisses it, then navigates on success or shows a
 * toast. The forgot-password link runs a separate chain: discoverDevice, then on a true
 * connectResult a forgetPassword call with the device IP and locale language, then on a true
 * forgetPwdResult a web page opened on the recovery URL. All three results arrive as Event-wrapped
 * LiveData.
 */
package com.jaltatia.ipc.ui.onboardingv2.wireless.auth;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.databinding.FragmentDevicePwdAuthBinding;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.onboardingv2.wireless.wifilist.WirelessGetDeviceWifiFragment;
import com.jaltatia.ipc.util.LocaleUtils;
import com.jaltatia.vigi.R;

import app.event.Event;

import java.util.Locale;

public class DevicePwdAuthFragment extends DevicePwdBaseFragment<FragmentDevicePwdAuthBinding, DevicePwdAuthViewModel> {
    private final String logTag = DevicePwdAuthFragment.class.getSimpleName();

    @Override
    public DevicePwdAuthViewModel createViewModel() {
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        return new ViewModelProvider(this).get(DevicePwdAuthViewModel.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_pwd_auth;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void initData() {
        super.initData();
        // Observers are tied to getViewLifecycleOwner, so they detach with the view and are added
        // again for each new view, since the base calls initData from onViewCreated.
        wirelessViewModel.forgetPwdResult.observe(getViewLifecycleOwner(), this::onResetResult);
        wirelessViewModel.connectResult.observe(getViewLifecycleOwner(), this::onFindDeviceResult);
        wirelessViewModel.authResult.observe(getViewLifecycleOwner(), new Observer<Event<Integer>>() {
            @Override
            public void onChanged(Event<Integer> integerDeviceInfoResult) {
                if (null == integerDeviceInfoResult) {
                    return;
                }
                // A null content is dropped before the loading dialog is touched, so nothing below
                // runs for it.
                Integer result = integerDeviceInfoResult.getContentIfNotHandled();
                if (null == result) {
                    return;
                }
                ((BaseActivity)getActivity()).dismissLoadingDialog();
                // -1 success, -2 wrong password, -3 other error, 0 locked, otherwise remaining value for the tip
                if (result == -1) {
                    // The accepted password is kept on the shared wirelessViewModel before the
                    // Wi-Fi list step is started.
                    wirelessViewModel.password = pwd;
                    navigator.startFragment(WirelessGetDeviceWifiFragment.class, null);
                } else if (result == -2) {
                    // A wrong password marks the field with an alert and repeats the same message
                    // as a toast.
                    pwdEt.showAlert(getString(R.string.tpwcommipcmsg_errorcode_65105), R.color.white);
                    showToast(getString(R.string.tpwcommipcmsg_errorcode_65105));

                } else if (result == -3) {
                    // The message comes from the error code in param1 of the last auth event held
                    // by wirelessViewModel.
                    DevicePwdAuthFragment.this.showToast(DevicePwdAuthFragment.this.appContext.getErrorMessage(wirelessViewModel.getLastAuthEvent().param1));
                } else if (result == 0) {
                    showToast(getString(R.string.device_add_dev_lock));
                } else {
                    // Any value outside the cases above is shown as a count; for example, a result
                    // of 3 fills the tip with "3".
                    showToast(getString(R.string.device_add_remain_time_tip, String.valueOf(result)));
                }
            }
        });
    }

    /**
     * Last step of the forgot-password chain: on true, reads the recovery URL from appContext and
     * opens it in a web page. A false value does nothing.
     */
    private void onResetResult(Event<Boolean> booleanDeviceInfoResult) {
        Boolean bol = booleanDeviceInfoResult.getContentIfNotHandled();
        if (null == bol) return;
        if (bol) {
            String url = appContext.devGetIPCRecoveryInfo();
            Logger.info(logTag, "reset result:" + url);
            openForgotPwdPage(url);
        }
    }

    /**
     * Middle step: when the device is found, calls forgetPassword with the onboarding device IP
     * and the language of the default locale. The answer comes back through forgetPwdResult.
     */
    private void onFindDeviceResult(Event<Boolean> booleanDeviceInfoResult) {
        Boolean bol = booleanDeviceInfoResult.getContentIfNotHandled();
        if (null == bol) return;
        Logger.debug(logTag, "IsFindDevice = " + bol);
        if (bol) {
            Logger.info(logTag, "发现设备ip");
            String language = LocaleUtils.getLanguage(Locale.getDefault());
            wirelessViewModel.forgetPassword(appContext.onBoardGetDeviceIP(), language);
        } else {
            Logger.info(logTag, "没有发现设备");
        }
    }

    /**
     * Starts the chain with device discovery; the IP and QR code read here are only logged.
     */
    private void onForgotPwdClick(){
        String url = appContext.onBoardGetDeviceIP();
        Logger.info(logTag, "viewmodel qrcode" + wirelessViewModel.qrCode);
        Logger.info(logTag, "ip " + url);
        Logger.info(logTag, "get qrcode " + appContext.onboardGetQRCode());
        wirelessViewModel.discoverDevice();
    }

    private void openForgotPwdPage(String url){
        AboutWebActivity.start(getActivity(), getString(R.string.common_forgot_password), url);
    }

    /**
     * Casts the host to BaseActivity, so this fragment must be hosted by one.
     */
    private void showToast(String msg) {
        ((BaseActivity) getActivity()).showToast(msg);
    }

    @Override
    protected void initView() {
        super.initView();
        // Layout-specific link; the shared fields were already bound by super.initView.
        View btn = findViewOf(R.id.device_pwd_auth_forgot_tv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onForgotPwdClick();
            }
        });
    }


    @Override
    protected void setupEmailInput() {
        super.setupEmailInput();
        // Username is fixed as "admin" and locked. These calls come after super, so they override
        // the base setup, which set the field to the null email.
        emailEt.setEnabled(false);
        emailEt.setText("admin");
        emailEt.setLeftHintIv(R.drawable.common_user_nor);
        emailEt.getLeftHintIv().setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setupPwdInput() {
        super.setupPwdInput();
        // The keyboard's Done action submits just like the confirm view.
        pwdEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
        pwdEt.getUnderLine().setVisibility(View.GONE);
        pwdEt.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submit();
                }
            }
        });
        // The password field takes focus as soon as it is set up.
        pwdEt.requestFocusFromTouch();
        pwdEt.getLeftHintIv().setVisibility(View.GONE);
    }

    @Override
    protected boolean isEmailValid(String email) {
        // The locked username needs no check, so updateConfirmEnabled depends only on the password
        // checks.
        return true;
    }

    @Override
    protected void submit() {
        confirmTv.setFocusable(true);
        DeviceUtils.hideSoftKeyboard(getActivity());
        // Stores the field text under "last_pwd_record" before the login call.
        PreferenceUtils.putString(getActivity(), "last_pwd_record", pwdEt.getText());
        // pwd is the field text kept current by the base text listener; the loading dialog shown
        // next is dismissed by the authResult observer.
        wirelessViewModel.loginDevice(pwd);
        ((BaseActivity) getActivity()).showLoadingDialog("");
    }

}
