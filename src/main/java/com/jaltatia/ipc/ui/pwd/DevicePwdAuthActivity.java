/*
 * Authenticates the user to a device with its device password and, if the password is forgotten,
 * starts a recovery flow. The activity is launched for a result with a DeviceBean and a list type
 * in its intent, and onPreInit reads both before the views are built. Confirming sends an
 * asynchronous authenticate request and stores its session id. onAppEvent later routes each event
 * to a handler by comparing its id with the stored ids. Forgot-password tries the newer request
 * first and, on most failures while logged in, falls back to the older one; either success leads
 * to email verification.
 */
package com.jaltatia.ipc.ui.pwd;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.fragment.app.Fragment;

import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.about.AboutWebActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.DeviceResetPasswordTipsFragment;
import com.jaltatia.ipc.ui.onboardingv2.password.VerifyEmailActivity;
import com.jaltatia.ipc.ui.onboardingv2.querystatus.QrCodeUtils;
import com.jaltatia.ipc.util.ClickUtils;
import com.jaltatia.vigi.R;

public class DevicePwdAuthActivity extends DevicePwdBaseActivity {

    /**
     * Intent key for the boolean extra, which onPreInit reads with a default of true when the
     * launcher did not set it.
     */
    private static final String EXTRA_DEVICE_HELLO = "extra_device_hello";
    /**
     * Bound in initView; clicking it runs onCloseClicked, which starts forgot-password handling.
     */
    TextView mForgotPwdTv;

    private final String mTag = DevicePwdAuthActivity.class.getSimpleName();

    private DeviceBean mDevice;

    /**
     * List type from the intent, or -1 when absent; it is passed to the authenticate and new
     * forget-password requests, and the value 0 also requires a network connection before
     * authenticating.
     */
    private int mListType;

    /**
     * Session ids returned by appContext requests; onAppEvent matches event.id against these, and
     * each one is overwritten by the next request of its kind.
     */
    private int mAuthSessionId;
    private boolean mIsDeviceHello;
    private int mForgetPwdNewSessionId;
    private int mForgetPwdOldSessionId;

    @Override
    protected void initView() {
        super.initView();
        initToolbarWithTitle("");
        titleBar.setCenterTitle(getString(R.string.settings_row_device_pwd));
        mForgotPwdTv = findViewById(R.id.device_pwd_auth_forgot_tv);
        mForgotPwdTv.setVisibility(View.VISIBLE);
        mForgotPwdTv.setOnClickListener(this::onCloseClicked);
    }

    /**
     * The email field is disabled and fixed to "admin" in initEmailEditText, so any value is
     * accepted.
     */
    @Override
    protected boolean isEmailValid(String email) {
        return true;
    }

    @Override
    protected void doConfirm() {
        // An empty password is ignored without any message.
        if (TextUtils.isEmpty(devicePassword)) {
            return;
        }
        DeviceUtils.hideSoftKeyboard(this);
        // The typed text is saved before the network check, so it is kept even when the request is
        // refused below.
        PreferenceUtils.putString(getApplicationContext(), "last_pwd_record", passwordEditText.getText());
        if (mListType == 0 && !DeviceUtils.isNetworkConnected(this)) {
            showWarningToast(getString(R.string.common_network_disconnected));
            return;
        }
        // A negative id means the request was not sent and is itself passed to getErrorMessage;
        // otherwise the loading dialog stays up until handleAuthenticateEvent dismisses it.
        mAuthSessionId = appContext.devReqAuthenticate(mDevice.getDeviceID(), mListType, mDevice.getUserName(), devicePassword);
        if (mAuthSessionId < 0) {
            showWarningToast(appContext.getErrorMessage(mAuthSessionId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void onCloseClicked(View view) {
        // If the password is flagged invalid or the local IPC needs auth, recovery starts, though
        // solar devices also need a login; otherwise only the reset tips for the device type are
        // shown.
        if (ClickUtils.INSTANCE.isFastClick()) return;
        if (appContext.devGetIsPasswordInvalid(mDevice.getDeviceID())
                || mDevice.isNeedPwdAuthForLocalIPC()) {
            if (mDevice.isSolar() && !appContext.appIsLogin()) {
                showWarningToast(getString(R.string.error_operation_failed_need_login));
            } else {
                requestForgetPwdNew();
            }
        } else {
            DeviceResetPasswordTipsFragment
                    .Companion.newInstance(mDevice.getType()).show(getSupportFragmentManager(), DevicePwdAuthActivity.class.getSimpleName());
        }
    }

    public void requestForgetPwdNew() {
        // Uses the channel ID and mListType; on a negative id it only logs, with no dialog or
        // toast.
        mForgetPwdNewSessionId = appContext.devIPCForgetPasswordNew(mDevice.getDeviceID(), mListType, mDevice.getChannelID());
        Logger.log(mTag, "mForgetPwdSessionID = " + mForgetPwdNewSessionId);
        if (mForgetPwdNewSessionId < 0) {
            Logger.log(mTag, "send forget pwd failed");
        } else {
            showLoadingDialog("");
        }
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_pwd_auth;
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        // Base handling runs first; events whose id matches none of the stored sessions are
        // ignored here.
        super.onAppEvent(event);
        int id = event.id;
        if (id == mAuthSessionId) {
            handleAuthenticateEvent(event);
        } else if (id == mForgetPwdNewSessionId) {
            handleForgetPwdNewEvent(event);
        } else if (id == mForgetPwdOldSessionId) {
            handleForgetPwdOldEvent(event);
        }
    }

    private void handleForgetPwdNewEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            Logger.log(mTag, "忘记密码请求发送成功");
            dismissLoadingDialog();
            goToVerifyEmail();
        } else {
            // This lparam code gets its own message; any other failure falls back to the old
            // request when logged in.
            if (event.lparam == -50933) {
                dismissLoadingDialog();
                showWarningToast(getString(R.string.tpwcommipcmsg_errorcode_50933));
            } else {
                // 回退旧协议
                if (appContext.appIsLogin()) {
                    // The loading dialog stays open here; handleForgetPwdOldEvent or the failure
                    // branch of requestForgetPwdOld closes it.
                    requestForgetPwdOld();
                } else {
                    dismissLoadingDialog();
                    showWarningToast(getString(R.string.error_operation_failed_need_login));
                }
            }
        }
    }

    private void handleForgetPwdOldEvent(IPCAppEvent.AppEvent event) {
        dismissLoadingDialog();
        if (event.param0 == 0) {
            Logger.log(mTag, "忘记密码请求发送成功");
            // Only the old-request path sets this flag on mDevice before leaving for email
            // verification.
            mDevice.setmIsOnlySupportOnVifWhenForgetPwd(true);
            goToVerifyEmail();
        } else {
            Logger.log(mTag, "忘记密码请求发送失败");
            // On this path the error code comes from param1.
            String errorMsg = appContext.getErrorMessage(event.param1);
            showWarningToast(errorMsg);
        }
    }

    private void handleAuthenticateEvent(IPCAppEvent.AppEvent event) {
        Logger.log(mTag, event.toString());
        dismissLoadingDialog();
        if (event.param0 == 0) {
            // Records that authentication completed for this device ID, then returns RESULT_OK to
            // the launcher.
            appContext.AppConfigUpdateIsAuthenticationCompleted(true, mDevice.getDeviceID());
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // For this code, buffer[0] holds an ASCII digit of remaining attempts: '2' minus '0'
            // gives 2, which shows the remaining-times tip. An empty buffer or a value outside
            // 1..3 falls through to the generic message.
            if (event.lparam == -40401) {
                byte[] errBuf = event.buffer;
                if (errBuf.length > 0) {
                    int remainTimes = errBuf[0] - '0';
                    if (remainTimes > 0 && remainTimes <= 3) {
                        showWarningToast(getString(R.string.device_add_remain_time_tip, String.valueOf(remainTimes)));
                        return;
                    }
                }
                showWarningToast(getString(R.string.tpwcommipcmsg_errorcode_65105));
            } else {
                int errCode = event.param1;
                String errorHint = appContext.getErrorMessage(errCode);
                showWarningToast(errorHint);
            }
        }
    }

    private void goToVerifyEmail() {
        // The recovery info is checked as a QR payload before it is handed on; an invalid value
        // stops the flow with a generic error.
        String info = appContext.devGetIPCRecoveryInfo();
        Logger.log(mTag, "recoveryInfo:" + info);
        boolean isValid = QrCodeUtils.isValidQrPayload(info);
        if (!isValid) {
            showWarningToast(getString(R.string.tpwcommipcmsg_error_common));
        } else {
            VerifyEmailActivity.startWithDeviceBean(this, info, mDevice, mListType);
        }
    }

    @Override
    protected void onPreInit() {
        super.onPreInit();
        // These keys match the ones written by the static start methods.
        mDevice = getIntent().getParcelableExtra("extra_to_device_list_device_bean");
        mListType = getIntent().getIntExtra("extra_list_type", -1);
        mIsDeviceHello = getIntent().getBooleanExtra(EXTRA_DEVICE_HELLO, true);
    }

    /**
     * All three launchers use request code 1903, so the caller can match it with the RESULT_OK set
     * on successful authentication; startWithHello also sets the hello flag.
     */
    public static void start(Activity activity, DeviceBean deviceBean, int listType) {
        Intent intent = new Intent(activity, DevicePwdAuthActivity.class);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 1903);
    }

    public static void startFromFragment(Fragment fragment, DeviceBean deviceBean, int listType) {
        Intent intent = new Intent(fragment.getActivity(), DevicePwdAuthActivity.class);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        intent.putExtra("extra_list_type", listType);
        fragment.startActivityForResult(intent, 1903);
    }

    public static void startWithHello(Fragment fragment, DeviceBean deviceBean, int listType, boolean isDeviceHello) {
        Intent intent = new Intent(fragment.getActivity(), DevicePwdAuthActivity.class);
        intent.putExtra("extra_to_device_list_device_bean", deviceBean);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra(EXTRA_DEVICE_HELLO, isDeviceHello);
        fragment.startActivityForResult(intent, 1903);
    }


    private void requestForgetPwdOld() {
        // Unlike the new request, this one uses the device's own list type and IP rather than
        // mListType and the channel ID.
        mForgetPwdOldSessionId = appContext.devIPCForgetPassword(mDevice.getDeviceID(), mDevice.getListType(), mDevice.getIP());
        Logger.log(mTag, "mForgetPwdOldMethodSessionID = " + mForgetPwdOldSessionId);
        // Failure closes the dialog here, because handleForgetPwdNewEvent left it open when
        // falling back.
        if (mForgetPwdOldSessionId < 0) {
            Logger.log(mTag, "send forget pwd failed");
            dismissLoadingDialog();
        }
    }

    private void openForgotPwdWeb(String url) {
        // Opens an AboutWebActivity with the forgot-password title and the given url.
        AboutWebActivity.start(this, this.getString(R.string.common_forgot_password), url);
    }

    @Override
    protected void initEmailEditText() {
        super.initEmailEditText();
        // The user name cannot be edited; authentication always sends mDevice.getUserName().
        emailEditText.setEnabled(false);
        emailEditText.setText("admin");
    }

    @Override
    protected void initPasswordEditText() {
        super.initPasswordEditText();
        passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        passwordEditText.getUnderLine().setVisibility(View.GONE);
        passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Pressing Done on the keyboard submits the password through doConfirm.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    doConfirm();
                }
            }
        });
    }
}
