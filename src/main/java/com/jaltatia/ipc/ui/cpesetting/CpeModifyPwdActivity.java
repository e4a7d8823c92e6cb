/*
 * Changes a CPE account's password. The user enters the old and new passwords, the app context
 * first modifies the password, and on success a login with the new password follows. Both fields
 * go through one shared setup that validates text through the app context and enables the confirm
 * button only when both fields hold text. Two request ids are kept so the single registered event
 * handler can tell the modify reply from the login reply. The screen closes only after a
 * successful login.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class CpeModifyPwdActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "CpeModifyPwdActivity";
    /**
     * Fixed user name passed both to the modify request and to the password validator.
     */
    private static final String LOGIN_USER_NAME = "login";
    private static final String DEFAULT_ACCOUNT = "root1";

    private TitleBar titleBar;
    private TPCommonEditTextCombine oldPwdEditText;
    private TPCommonEditTextCombine newPwdEditText;
    private Button confirmButton;
    private TPEditTextValidator.SanityCheckResult oldPwdCheckResult;
    private TPEditTextValidator.SanityCheckResult newPwdCheckResult;

    /**
     * Ids of the outstanding modify and login requests; both are 0 until a request is sent.
     */
    private int modifyRequestId;
    private int loginRequestId;
    private long deviceId;
    private int  listType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_pwd);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        readIntentExtras();
        initViews();
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cpe_modify_pwd_title);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        })
                .setCenterTitle(getString(R.string.cpe_modify_pwd));
        oldPwdEditText = (TPCommonEditTextCombine) findViewById(R.id.cpe_original_pwd_edt);
        setupOldPwdField();
        newPwdEditText = (TPCommonEditTextCombine) findViewById(R.id.cpe_new_pwd_edt);
        setupNewPwdField();
        confirmButton = (Button) findViewById(R.id.cpe_modify_pwd_confirm_btn);
        confirmButton.setOnClickListener(this);
        // Applies the enabled rule to whatever the fields hold when the screen is built.
        updateConfirmButton();
    }

    private void submit() {
        // Hides the keyboard and sends only the modify request. The login request is sent later,
        // from handleModifyPwdResult.
        DeviceUtils.requestFocusAndHideKeyboard(confirmButton, this);
        sendModifyPasswordRequest();
    }

    private void sendLoginRequest() {
        // Logs in with the text now in the new-password field. A negative id is a refusal and
        // serves as the error code.
        loginRequestId = IPCApplication.instance.getAppContext().onboardReqLogin(newPwdEditText.getText());
        if (loginRequestId < 0) {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(loginRequestId));
        } else {
            showLoading(null);
        }
    }

    private void sendModifyPasswordRequest() {
        // Sends the device id, the list type, the fixed user name and both passwords. An empty
        // string and false fill the last two parameters.
        modifyRequestId = IPCApplication.instance.getAppContext().devReqModifyPassword(deviceId, listType,
                LOGIN_USER_NAME, oldPwdEditText.getText(), newPwdEditText.getText(),"", false);
        if (modifyRequestId < 0) {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(modifyRequestId));
        } else {
            showLoading(null);
        }
    }

    private void updateConfirmButton() {
        // Both fields must be non-empty. For example, old text with an empty new field keeps the
        // button disabled.
        confirmButton.setEnabled(!oldPwdEditText.getText().isEmpty() && !newPwdEditText.getText().isEmpty());
    }

    public static void start(BaseActivity activity, long deviceId, int listType) {
        Intent intent = new Intent(activity, CpeModifyPwdActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivity(intent);
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // The two checks are independent: a reply is handled by whichever id it matches, and
            // each branch dismisses the loading dialog its own request opened.
            if (event.id == modifyRequestId) {
                dismissLoadingDialog();
                handleModifyPwdResult(event);
            }
            if (event.id == loginRequestId) {
                dismissLoadingDialog();
                handleLoginResult(event);
            }
        }
    };

    private void handleLoginResult(IPCAppEvent.AppEvent msg) {
        // Only a successful login closes the screen. A failed login leaves the user here with an
        // error toast.
        if (msg.param0 == 0) {
            finish();
        } else {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(msg.param1));
        }
    }

    // 密码修改成功后用新密码重新登录
    private void handleModifyPwdResult(IPCAppEvent.AppEvent msg) {
        // A failed modify shows the text for param1 and sends no login.
        if (msg.param0 == 0) {
            sendLoginRequest();
        } else {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(msg.param1));
        }
    }

    private void readIntentExtras() {
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        // Registered in onCreate, before any request can be sent; onDestroy removes it.
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Only the confirm button is routed to submit.
            case R.id.cpe_modify_pwd_confirm_btn:
                submit();
        }
    }

    private void setupNewPwdField() {
        setupPasswordField(newPwdEditText, R.string.cpe_set_pwd_hint, getString(R.string.cpe_modify_new_pwd_hint));
        newPwdEditText.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        newPwdEditText.setDefaultInterceptRules();
        newPwdCheckResult = newPwdEditText.getSanityResult();
        newPwdEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        newPwdEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (confirmButton.isEnabled()) {
                    submit();
                } else {
                    DeviceUtils.requestFocusAndHideKeyboard(confirmButton, CpeModifyPwdActivity.this);
                }
            }
        });
    }

    private void setupOldPwdField() {
        setupPasswordField(oldPwdEditText, R.string.cpe_modify_old_pwd_hint, getString(R.string.cpe_modify_old_pwd));
        oldPwdEditText.setShowRealTimeErrorMsg(false);
        oldPwdCheckResult = oldPwdEditText.getSanityResult();
        oldPwdEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Next moves focus to the new-password field with the cursor at the end of its text. Any
        // other action returns false and falls through.
        oldPwdEditText.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT) {
                    newPwdEditText.getClearEditText().requestFocus();
                    newPwdEditText.getClearEditText().setSelection(newPwdEditText.getText().length());
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * type is the hint resource given to setPasswordMode, and title is the field label. Unlike the
     * IP screen, the state-2 listener here shows the result it receives, skipping null.
     */
    private void setupPasswordField(final TPCommonEditTextCombine editText, int type, String title) {
        editText.setPasswordMode(null, type);
        editText.setTitleStates(title, false, R.drawable.device_add_password_show_off);
        editText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable string) {
                updateConfirmButton();
            }
        });
        editText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText tpCommonEditText, String s) {
                // Both fields use the same check for the fixed user name. The third argument is
                // the four-letter string "null", not a null reference.
                SanityCheckResult result = IPCApplication.sInstance
                        .getAppContext()
                        .devSanityCheck(s, "password",
                                "null", LOGIN_USER_NAME);
                return result;
            }
        });
        editText.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult sanityCheckResult) {
                if (sanityCheckResult != null) {
                    editText.showAlert(sanityCheckResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
    }
}
