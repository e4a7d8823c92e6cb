/*
 * Changes a device's password. The old and new password fields are each checked with
 * `cloudSanityCheck` as the user types, and the last result is kept in a field. The confirm button
 * is enabled only while both fields hold text. Submitting, from the button or the keyboard action,
 * also requires both stored results to be non-negative, then sends `devReqModifyPassword` with the
 * device's user name and keeps the returned id. The app event carrying that id closes the loading
 * dialog and goes to `handleModifyResult`. `deviceId` and `reservedParam` belong to
 * `BaseSettingActivity` and are filled from the intent before the views are built.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseSettingActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class CameraDisplayModifyPwdActivity extends BaseSettingActivity {
    private IPCAppContext ipcAppContext;

    private int pendingRequestId;

    private TPCommonEditTextCombine oldPwdEdit;
    /**
     * Null until the field's validator first runs. `isInputValid` treats null as invalid.
     */
    private TPEditTextValidator.SanityCheckResult oldPwdCheckResult;
    private TPCommonEditTextCombine newPwdEdit;
    private TPEditTextValidator.SanityCheckResult newPwdCheckResult;
    private TextView confirmButton;


    /**
     * Registered in `initData` and removed in `onDestroy`; only the event matching the pending
     * request is handled.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (pendingRequestId == event.id) {
                dismissLoadingDialog();
                handleModifyResult(event);
            }
        }
    };

    private void initConfirmButton() {
        confirmButton = findViewById(R.id.bottom_confirm_btn);
        confirmButton.setOnClickListener(this);
        // Enabled only by the text listeners, once neither field is empty.
        confirmButton.setEnabled(false);
    }

    private void initData() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        // The list type is stored in `reservedParam` and passed as the list type to the device
        // lookup and the modify request.
        reservedParam = getIntent().getIntExtra("extra_list_type", -1);
        ipcAppContext = IPCApplication.instance.getAppContext();
        ipcAppContext.registerEventListener(appEventHandler);
    }

    private void initNewPwdEdit() {
        newPwdEdit = findViewById(R.id.new_pwd_edt);
        newPwdEdit.setPasswordMode(null, R.string.camera_display_new_pwd_hint);
        newPwdEdit.setTitleStates(getString(R.string.camera_display_new_pwd), true, R.drawable.device_add_password_show_off);
        newPwdEdit.setPasswordMode(null, 0);
        newPwdEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitPassword();
            }
        });
        // The listener reads `newPwdCheckResult` from the last validation rather than its `result`
        // argument. For error codes -2, -3, -4 and -7 it turns the code into a message with
        // `getLoginErrorMessage` and shows it as an alert.
        newPwdEdit.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                if (newPwdCheckResult.errorCode == -2
                        || newPwdCheckResult.errorCode == -3
                        || newPwdCheckResult.errorCode == -4
                        || newPwdCheckResult.errorCode == -7) {
                    String reason = IpcCommonUtils.getLoginErrorMessage(CameraDisplayModifyPwdActivity.this, newPwdCheckResult.errorCode, newPwdCheckResult.errorMsg);
                    newPwdEdit.showAlert(reason, R.color.white);
                    newPwdEdit.showAlert(newPwdCheckResult.errorMsg, R.color.white);
                }
            }
        }, 2);
        // Each validation stores the result for `isInputValid` and updates the password-strength
        // view from its `errorCode`.
        newPwdEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                newPwdCheckResult = IPCApplication.instance.getAppContext().cloudSanityCheck(text, "cloudPassword", "register");
                newPwdEdit.setPasswordSecurityView(newPwdCheckResult.errorCode);
                return newPwdCheckResult;
            }
        });
        // Reports true only for a non-null result with error code -2 or -4.
        newPwdEdit.setInterceptRules(new TPCommonEditText.ChangeInterceptor() {
            @Override
            public boolean shouldIntercept(TPEditTextValidator.SanityCheckResult result) {
                return result != null && (result.errorCode == -2 ||
                        result.errorCode == -4);
            }
        });
        newPwdEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // The old field's listener uses the same rule, so typing in either field updates
                // the button.
                confirmButton.setEnabled(!(newPwdEdit.getText().isEmpty() || oldPwdEdit.getText().isEmpty()));
            }
        });
    }

    private void initOldPwdEdit() {
        oldPwdEdit = findViewById(R.id.old_pwd_edt);
        oldPwdEdit.setPasswordMode(null, R.string.camera_display_old_pwd_hint);
        oldPwdEdit.setTitleStates(getString(R.string.camera_display_old_pwd), true, R.drawable.device_add_password_show_off);
        oldPwdEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                submitPassword();
            }
        });
        oldPwdEdit.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                oldPwdCheckResult = IPCApplication.instance.getAppContext().cloudSanityCheck(text, "cloudPassword", "register");
                return oldPwdCheckResult;
            }
        });
        oldPwdEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                confirmButton.setEnabled(!(newPwdEdit.getText().isEmpty() || oldPwdEdit.getText().isEmpty()));
            }
        });
        // Only the old field turns off real-time error messages.
        oldPwdEdit.setShowRealTimeErrorMsg(false);
        // Focus starts on the old password.
        oldPwdEdit.requestFocus();
    }

    private void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.settings_row_device_pwd));
    }

    /**
     * Both text listeners read both fields and the confirm button, and all three exist once this
     * sequence has finished.
     */
    private void initViews() {
        initTitleBar();
        initOldPwdEdit();
        initNewPwdEdit();
        initConfirmButton();
    }

    private void submitPassword() {
        // Moves focus to the button and hides the keyboard before the input is checked.
        DeviceUtils.requestFocusAndHideKeyboard(confirmButton, this);
        if (isInputValid()) {
            modifyPassword(oldPwdEdit.getText(), newPwdEdit.getText());
        }
    }

    private boolean isInputValid() {
        // Both results must exist and have an `errorCode` of 0 or more. For example, a new
        // password whose last check returned -2 blocks the request.
        return oldPwdCheckResult != null && oldPwdCheckResult.errorCode >=0
                && newPwdCheckResult != null && newPwdCheckResult.errorCode >= 0;
    }

    private void modifyPassword(String oldPwd, String newPwd) {
        // The user name sent with the request comes from the device bean looked up with the same
        // id and list type.
        DeviceBean deviceBean = ipcAppContext.devGetDeviceBeanById(deviceId, reservedParam);
        int ret = ipcAppContext.devReqModifyPassword(deviceId, reservedParam, deviceBean.getUserName(), oldPwd, newPwd, "", false);
        pendingRequestId = ret;
        // A positive return is a request id and shows the loading dialog. Zero or less is treated
        // as an error code and shown as a toast.
        if (ret > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(ipcAppContext.getErrorMessage(ret));
        }
    }

    public static void start(BaseActivity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, CameraDisplayModifyPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        // Uses `startActivity`, so a caller started this way gets no `onActivityResult` for the
        // `setResult(1)` in `handleModifyResult`.
        activity.startActivity(intent);
    }

    private void handleModifyResult(IPCAppEvent.AppEvent event) {
        // On success it sets result 1, finishes and shows the message for `param1`. On failure, an
        // `lparam` of -70306 gets the dedicated password-error tip; any other failure shows the
        // message for `param1`.
        if (event.param0 == 0) {
            setResult(1);
            finish();
            showWarningToast(ipcAppContext.getErrorMessage(event.param1));
        } else {
            if (event.lparam == -70306) {
                showWarningToast(getString(R.string.device_add_password_error_tips));
            } else {
                showWarningToast(ipcAppContext.getErrorMessage(event.param1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_back_iv:
                onBackPressed();
                break;
            case R.id.bottom_confirm_btn:
                submitPassword();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // `initData` must come first, because it provides the ids and context that the views and
        // requests use.
        initData();
        setContentView(R.layout.activity_camera_display_modify_pwd);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in `initData`.
        ipcAppContext.unregisterEventListener(appEventHandler);
    }
}
