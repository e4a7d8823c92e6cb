/*
 * Collects the device password and drives the onboarding requests that follow it, in one of two
 * modes chosen by the cpe_page_type extra. In login mode, confirming sends a login request; in
 * password-setting mode the field gets a 32-character limit and live error messages. The event
 * handler matches each finished request by its stored id. A successful password event leads to
 * login. A successful login opens the fast-setting page, or sends an add-device request when its
 * lparam is non-zero, and a successful add opens the device status page. Failures show the error
 * message for the returned code.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.ui.mine.tool.MineToolListActivity;
import com.jaltatia.vigi.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CpePwdSettingLoginActivity extends BaseActivity implements View.OnClickListener {

    public static final String TAG = CpePwdSettingLoginActivity.class.getSimpleName();

    /**
     * Port and mode are passed with every add-device request; neither is changed anywhere in this
     * class.
     */
    private final static int DEFAULT_PORT = 80;
    private final static String LOGIN_MODE = "login";

    public static final int PAGE_TYPE_LOGIN = 0;
    public static final int PAGE_TYPE_PWD_SETTING = 1;

    /**
     * Restricts start's pageType argument to the two constants during compilation; the annotation
     * is not kept at run time.
     */
    @IntDef({PAGE_TYPE_LOGIN, PAGE_TYPE_PWD_SETTING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {}

    private int pageType;

    private int port = DEFAULT_PORT;
    private String loginMode = LOGIN_MODE;
    private TPEditTextValidator.SanityCheckResult sanityResult;
    private String onboardDeviceId;

    private TPCommonEditTextCombine pwdEditCombine;
    private Button confirmBtn;

    /**
     * Ids of the requests each event branch is waiting for. They start at 0 and are replaced when
     * a request is sent.
     */
    private int pwdReqId;
    private int loginReqId;
    private int addDeviceReqId;
    private String password;

    private void initData() {
        appContext.registerEventListener(appEventHandler);
        // A missing extra falls back to password-setting mode. This must run before initViews,
        // which reads pageType for the title and the field setup.
        pageType = getIntent().getIntExtra("cpe_page_type", PAGE_TYPE_PWD_SETTING);
        sanityResult = null;
    }

    private void initPwdEdit() {
        pwdEditCombine.setPasswordMode(null, pageType == PAGE_TYPE_LOGIN ? R.string.cpe_set_login_password :
                R.string.cpe_set_pwd_hint);
        pwdEditCombine.setUnderHintWithStates(false, null, R.drawable.device_add_password_show_off);
        pwdEditCombine.setShowRealTimeErrorMsg(pageType ==  PAGE_TYPE_PWD_SETTING);
        if (pageType ==  PAGE_TYPE_PWD_SETTING) {
            // The 32-character cap applies in setting mode only; login mode adds no length filter
            // here.
            pwdEditCombine.getClearEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
            pwdEditCombine.setDefaultInterceptRules();
            pwdEditCombine.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        }
        pwdEditCombine.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard action confirms only when the button is enabled. With an empty
                // field it just moves focus to the button and hides the keyboard.
                if (confirmBtn.isEnabled()) {
                    onConfirm();
                } else {
                    DeviceUtils.requestFocusAndHideKeyboard(confirmBtn, CpePwdSettingLoginActivity.this);
                }
            }
        });
        pwdEditCombine.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text2Validate) {
                // The result is stored in sanityResult as well as returned to the field.
                sanityResult = IPCApplication.INSTANCE.getAppContext().devSanityCheck(text2Validate, "password", "null", "login");
                return sanityResult;
            }
        });
        pwdEditCombine.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text enables confirmation. The validator's result plays no part in
                // the button state.
                confirmBtn.setEnabled(!s.toString().equals(""));
            }
        });
        pwdEditCombine.requestFocus();
        DeviceUtils.toggleSoftKeyboardIfAvailable(this);
    }

    private void initViews() {
        ((TitleBar) findViewById(R.id.cpe_pwd_setting_login_title))
                .setLeftImage(R.drawable.selector_titlebar_back_light, this)
                .setCenterTitle(getString(pageType == PAGE_TYPE_PWD_SETTING ?
                        R.string.cpe_pwd_setting : R.string.mine_menu_login));

        TextView connectWifiTv = ((TextView) findViewById(R.id.cpe_pwd_setting_connect_wifi_tv));
        // Shows the SSID the phone is on, filled into the cpe_set_pwd_connect_wifi string.
        connectWifiTv.setText(getString(R.string.cpe_set_pwd_connect_wifi, DeviceUtils.getWifiSsid(this)));

        pwdEditCombine = findViewById(R.id.cpe_pwd_setting_pwd_edt);
        initPwdEdit();

        confirmBtn = findViewById(R.id.cpe_pwd_setting_confirm_btn);
        confirmBtn.setOnClickListener(this);
        // Starts disabled until the text listener sees a non-empty password.
        confirmBtn.setEnabled(false);
    }

    /**
     * Captures the helper's IP as the device id for the fast-setting page. It also stores the
     * typed password and sets the helper's device name from the phone's netmask before branching
     * by mode.
     */
    private void onConfirm() {
        DeviceUtils.requestFocusAndHideKeyboard(confirmBtn, this);
        onboardDeviceId = CpeOnboardingHelper.getIp();
        password = pwdEditCombine.getText();
        CpeOnboardingHelper.setDeviceName(DeviceUtils.getNetmask(this));

        if (pageType == PAGE_TYPE_PWD_SETTING) {
            onLoginDone();
        } else {
            requestLogin();
        }

    }

    /**
     * Sent only after a login event with a non-zero lparam. A negative id means the request did
     * not start, so the dialog from the login step is dismissed and the error for that code is
     * shown.
     */
    private void requestAddDevice() {
        addDeviceReqId = appContext.devReqAddOnboardDevice(
                CpeOnboardingHelper.getIp(), port, CpeOnboardingHelper.getHttpsVersion(), loginMode,
                appContext.onboardOnGetPwd(), 3, 0);
        if (addDeviceReqId < 0) {
            dismissLoadingDialog();
            showWarningToast( appContext.getErrorMessage(addDeviceReqId));
        }
    }

    private void requestLogin() {
        // The dialog shown when the request starts stays up until onLoginEvent or the add-device
        // branch dismisses it.
        loginReqId = appContext.onboardReqLogin(password);
        if(loginReqId < 0) {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(loginReqId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void onLoginDone() {
        pwdReqId = -1;
        if(loginReqId < 0) {
            showWarningToast(appContext.getErrorMessage(pwdReqId));
        } else {
            showLoadingDialog(null);
        }
    }

    /**
     * Each branch is a separate if, so one event is tested against all three ids.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == pwdReqId) {
                onPwdSetEvent(event);
            }

            if (event.id == loginReqId) {
                onLoginEvent(event);
            }

            if (event.id == addDeviceReqId) {
                dismissLoadingDialog();
                onAddDeviceEvent(event);
            }
        }
    };

    public static void start(Activity activity, @PageType int pageType) {
        Intent intent = new Intent(activity, CpePwdSettingLoginActivity.class);
        intent.putExtra("cpe_page_type", pageType);
        // NO_HISTORY keeps this page out of the back stack. It is finished once the user leaves
        // it, so returning from the next page does not come back here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        activity.startActivity(intent);
    }

    private void onLoginEvent(IPCAppEvent event) {
        // A param0 of 0 means success. On failure, param1 supplies the code for the error text.
        if (event.param0 == 0) {
            // An lparam of 0 continues to the fast-setting page with the IP captured in onConfirm;
            // any other value adds the device first.
            if (event.lparam == 0L) {
                dismissLoadingDialog();
                CpeFastSettingActivity.start(this, onboardDeviceId);
            } else {
                requestAddDevice();
            }
        } else {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onPwdSetEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            requestLogin();
        } else {
            dismissLoadingDialog();
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void onAddDeviceEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            CpeMainStatusActivity.startWithDevice(this, event.lparam, -1, 3);
        } else {
            showWarningToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onBackPressed() {
        // Back opens the tool list instead of returning to the previous page.
        MineToolListActivity.start(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.cpe_pwd_setting_confirm_btn:
                onConfirm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_pwd_setting_login);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
