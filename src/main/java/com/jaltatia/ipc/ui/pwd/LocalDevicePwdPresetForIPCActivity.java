/*
 * Sets the login password and recovery email of a newly found camera, with both defaulting to the
 * NVR's values, and then has the app add the camera. The two static starters pass either an ONVIF
 * bean or a local device bean, and initData copies the address fields from whichever one is
 * present. On confirm the screen sends a set-password request, unless the password is already set,
 * in which case it only adds the device. onAppEvent matches replies against the stored request
 * ids. A set-password success either re-authenticates a local-list device or goes on to addDevice,
 * and an add success opens general settings and finishes.
 */
package com.jaltatia.ipc.ui.pwd;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.ui.onboardingv2.selectmethod.deviceadd.DeviceAddEntranceActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.ipc.util.StringUtils;
import com.jaltatia.vigi.R;

public class LocalDevicePwdPresetForIPCActivity extends DevicePwdBaseActivity {
    public static final String EXTRA_SET_PWD_DONE = "set_pwd_done";
    /**
     * Result code set only by onBackPressed; its intent carries EXTRA_SET_PWD_DONE so the caller
     * learns whether the password step had finished.
     */
    public static final int RESULT_SET_PWD = 0x210;

    private CheckBox pwdSameAsNvrCheckBox;
    private CheckBox emailSameAsNvrCheckBox;

    private String nvrPassword;
    private String recoveryEmail;

    private DeviceBeanFromOnvif onvifDevice;
    /**
     * Address and identity of the target device, filled from whichever bean was passed; every
     * request below is sent with these values.
     */
    private int deviceType;
    private String deviceIp;
    private int devicePort;
    private int httpsVersion;
    private long deviceId;
    /**
     * Defaults to 1 when the extra is absent; 0 makes confirm and add require a network
     * connection, and a failed add rewrites it to 1.
     */
    private int listType;
    private DeviceBean localDevice;

    private boolean fromLocalList;

    /**
     * Each holds the id returned by the latest request of its kind, so onAppEvent can tell which
     * reply an event belongs to.
     */
    private int setPasswordReqId;
    private int authenticateReqId;
    private int addDeviceReqId;
    private boolean isLocalQrCode;

    /**
     * When true, confirm skips the set-password request and only adds the device; it is set from
     * the intent or after a set-password success on the add path.
     */
    private boolean isSetPwdDone;

    public static void startForOnvifDevice(Activity activity, DeviceBeanFromOnvif onvifInfo, String pwd, String email, int from, boolean isScanQRCode, boolean isSetPwdDone) {
        Intent intent = new Intent(activity, LocalDevicePwdPresetForIPCActivity.class);
        intent.putExtra("extra_device_pwd_nvr_password", pwd).putExtra("extra_device_pwd_ipc_pwd_recovery_email", email)
                .putExtra("bundle_onvif_device_bean", onvifInfo).putExtra("extra_device_pwd_local_qr_code", isScanQRCode)
                .putExtra("extra_list_type", from).putExtra(EXTRA_SET_PWD_DONE, isSetPwdDone);
        // Both starters use request code 1901, so the caller handles either entry with the same
        // result path.
        activity.startActivityForResult(intent, 1901);
    }

    public static void startForLocalDevice(Activity activity, DeviceBean device, String pwd, String email, int from, boolean isScanQRCode, boolean isSetPwdDone, boolean fromLocalList) {
        Intent intent = new Intent(activity, LocalDevicePwdPresetForIPCActivity.class);
        intent.putExtra("extra_device_pwd_nvr_password", pwd).putExtra("extra_device_pwd_ipc_pwd_recovery_email", email)
                .putExtra("local_set_pwd_device_bean", device).putExtra("extra_device_pwd_local_qr_code", isScanQRCode)
                .putExtra("extra_list_type", from).putExtra(EXTRA_SET_PWD_DONE, isSetPwdDone)
                .putExtra("extra_from_local_list", fromLocalList);
        activity.startActivityForResult(intent, 1901);
    }

    @Override
    protected void initData() {
        super.initData();
        onvifDevice = getIntent().getParcelableExtra("bundle_onvif_device_bean");
        if (onvifDevice != null) {
            deviceType = onvifDevice.getType();
            deviceIp = onvifDevice.getIp();
            devicePort = onvifDevice.getPort();
            httpsVersion = onvifDevice.getHttpsVersion();
            deviceId = onvifDevice.getId();
        }
        localDevice = getIntent().getParcelableExtra("local_set_pwd_device_bean");
        // The local bean is read second, so if both beans were passed its values overwrite the
        // ONVIF ones.
        if (localDevice != null) {
            deviceType = localDevice.getType();
            deviceIp = localDevice.getIP();
            devicePort = localDevice.getHttpPort();
            httpsVersion = localDevice.getHttpsVersion();
            deviceId = localDevice.getDeviceID();
        }
        fromLocalList = getIntent().getBooleanExtra("extra_from_local_list", false);
        listType = getIntent().getIntExtra("extra_list_type", 1);
        isLocalQrCode = getIntent().getBooleanExtra("extra_device_pwd_local_qr_code", false);
        isSetPwdDone = getIntent().getBooleanExtra(EXTRA_SET_PWD_DONE, false);

        nvrPassword = getIntent().getStringExtra("extra_device_pwd_nvr_password");
        recoveryEmail = getIntent().getStringExtra("extra_device_pwd_ipc_pwd_recovery_email");
        // The new credentials start equal to the NVR values and are what doConfirm sends as the
        // device's new password and email.
        devicePassword = nvrPassword;
        deviceEmail = recoveryEmail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pwd_preset_for_ipc;
    }

    private void addDevice() {
        // list type 0 needs a network connection
        if (listType == 0) {
            // Returns without sending a request or showing a message.
            if (!DeviceUtils.isNetworkConnected(this)) {
                return;
            }
        }
        // The password from this screen is used as the login here; it starts as the NVR password.
        addDeviceReqId = appContext.devReqAddDevice(deviceIp, devicePort, httpsVersion, "admin", devicePassword, deviceId, deviceType, listType, true, 0);
    }

    @Override
    protected void initEmailEditText() {
        super.initEmailEditText();
        // Done on the email field confirms directly when the confirm button is enabled, and
        // otherwise only hides the keyboard.
        this.emailEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.emailEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (confirmTextView.isEnabled()) {
                        confirmTextView.setClickable(true);
                        confirmTextView.requestFocusFromTouch();
                        doConfirm();
                    } else {
                        DeviceUtils.hideKeyboard(v.getContext(), v);
                    }
                }
            }
        });
        this.emailEditText.clearFocus();
    }

    @Override
    protected void initPasswordEditText() {
        super.initPasswordEditText();
        this.passwordEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        this.passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                // NEXT is set only while the email checkbox is unchecked (see initCheckBoxes); it
                // moves focus to the email field and places the cursor at the length of the
                // current email.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (emailEditText.isEnabled()) {
                        emailEditText.getClearEditText().requestFocus();
                        emailEditText.getClearEditText().setSelection(StringUtils.getLength((deviceEmail)));
                    } else {
                        onConfirmAction(v);
                    }
                } else if (actionId == EditorInfo.IME_ACTION_DONE) {
                    onConfirmAction(v);
                }
            }
        });
        this.passwordEditText.clearFocus();
    }

    /**
     * Used by the password field's actions: confirms if allowed, else just hides the keyboard.
     */
    private void onConfirmAction(View v) {
        if (confirmTextView.isEnabled()) {
            confirmTextView.setClickable(true);
            doConfirm();
        } else {
            DeviceUtils.hideKeyboard(v.getContext(), v);
        }
    }

    @Override
    protected void doConfirm() {
        // Moving focus to the button takes it off the edit fields before the keyboard is hidden.
        confirmTextView.setFocusable(true);
        confirmTextView.requestFocusFromTouch();
        DeviceUtils.hideSoftKeyboard(this);
        if (listType == 0) {
            if (!DeviceUtils.isNetworkConnected(this)) {
                showWarningToast(getString(R.string.common_network_disconnected));
                return;
            }
        }
        if (!isSetPwdDone) {
            // Changes the password from the NVR-known login (admin, nvrPassword, recoveryEmail) to
            // devicePassword and deviceEmail; a negative id means the request was refused at once,
            // and its error is shown instead of a loading dialog.
            setPasswordReqId = appContext.devReqSetPassword(deviceType, deviceIp, devicePort, httpsVersion, "admin", nvrPassword, recoveryEmail, devicePassword, deviceEmail);
            if (setPasswordReqId < 0) {
                showWarningToast(appContext.getErrorMessage(setPasswordReqId));
                return;
            }
            showLoadingDialog(null);
        } else {
            // The password is already set, so only the add is repeated, using devicePassword as
            // the admin login.
            addDevice();
            showLoadingDialog(null);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Hands back whether the password was set, so a relaunch can be started with that state.
        intent.putExtra(EXTRA_SET_PWD_DONE, isSetPwdDone);
        setResult(RESULT_SET_PWD, intent);
        finish();
    }

    @Override
    protected void initView() {
        super.initView();
        pwdSameAsNvrCheckBox = findViewById(R.id.pwd_preset_pwd_same_as_nvr_check_box);
        emailSameAsNvrCheckBox = findViewById(R.id.pwd_preset_email_same_as_nvr_check_box);
        if (titleBar != null) {
            titleBar.setDividerVisibility(View.GONE);
        }
        initCheckBoxes();
    }

    private void initCheckBoxes() {
        pwdSameAsNvrCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Either way the field is reset to the NVR password; checked locks it, unchecked
                // lets the user edit starting from that value. The active icon shows only when the
                // field is editable and focused.
                passwordEditText.setText(nvrPassword);
                passwordEditText.setEnabled(!isChecked);
                passwordEditText.setLeftHintIv(!isChecked && passwordEditText.getClearEditText().isFocused() ? R.drawable.common_pwd_act : R.drawable.common_pwd_nor);
            }
        });
        // Checking after the listener is attached lets that listener fill and lock the field
        // whenever the state changes.
        pwdSameAsNvrCheckBox.setChecked(true);
        emailSameAsNvrCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                emailEditText.setText(recoveryEmail);
                emailEditText.setEnabled(!isChecked);
                emailEditText.setLeftHintIv(!isChecked && emailEditText.getClearEditText().isFocused() ? R.drawable.common_msg_act : R.drawable.common_msg_nor);
                // With the email locked, the keyboard action on the password field finishes the
                // form; otherwise it moves on to the email.
                passwordEditText.setImeOptions(isChecked ? EditorInfo.IME_ACTION_DONE : EditorInfo.IME_ACTION_NEXT);
            }
        });
        emailSameAsNvrCheckBox.setChecked(true);
    }

    @Override
    protected void onAppEvent(IPCAppEvent.AppEvent event) {
        super.onAppEvent(event);
        if (event.id == setPasswordReqId) {
            if (event.param0 == 0) {
                // A type 1 device from the local list is already stored by the app, so its record
                // is marked not factory default and online and then re-authenticated with the new
                // password instead of being added. If the authenticate request cannot start, the
                // screen finishes with OK at once.
                if (fromLocalList && deviceType == 1) {
                    appContext.devLocalDeviceSetDeviceFactoryDefaultAfterSetPwd(deviceId, listType, "no");
                    appContext.devLocalDeviceSetDeviceOnlineStatusAfterSetPwd(deviceId, listType, 1);
                    authenticateReqId = appContext.devReqAuthenticate(localDevice.getDeviceID(), listType, localDevice.getUserName(), devicePassword);
                    if (authenticateReqId < 0) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    // Marking the step done before adding means a later confirm after a failed add
                    // skips straight to the add.
                    isSetPwdDone = true;
                    addDevice();
                }
            } else {
                // The set-password request failed, so the error from param1 is shown and the user
                // can confirm again.
                dismissLoadingDialog();
                showWarningToast(appContext.getErrorMessage(event.param1));
            }
        } else if (event.id == authenticateReqId) {
            // Any authenticate reply, success or failure, ends the screen with OK.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (event.id == addDeviceReqId) {
            if (event.param0 == 0) {
                // lparam carries the id of the added device, which replaces the earlier id for the
                // calls that follow.
                deviceId = event.lparam;
                if (!isLocalQrCode) {
                    // The add-entrance screen's shared instance is flagged only when this flow did
                    // not start from a local QR scan.
                    DeviceAddEntranceActivity.instance.setDeviceAdded(true);
                    DeviceAddEntranceActivity.instance.prepared = true;
                }
                appContext.AppConfigUpdateIsAuthenticationCompleted(true, deviceId);
                // Opens general settings with the admin login and the new password before this
                // screen finishes with OK.
                AddSuccessNavigator.openGeneralSetting(this, true, deviceId, deviceIp, devicePort, httpsVersion, "admin", devicePassword, listType);
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                // retry the add once with list type 1
                if (listType != 1) {
                    // For example, listType 0 fails, becomes 1 and the add is resent; a second
                    // failure then reaches the else branch because listType is now 1.
                    listType = 1;
                    addDevice();
                } else {
                    // Reached on an add failure with list type 1, either on the first try or after
                    // the retry from another type.
                    dismissLoadingDialog();
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    }
}
