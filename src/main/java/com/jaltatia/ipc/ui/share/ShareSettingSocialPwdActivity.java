/*
 * Edits the password of a social device share and hands the result back to the caller with result
 * code 1. Opened through launchWithShareInfo, it puts the trimmed password into the share bean and
 * sends a modify request. It then waits for the app event whose id matches the returned request id
 * before it finishes. Opened through launchForResult, it has no bean and returns the trimmed text
 * directly in the "share_modified_password" extra. The validator records the latest cloud sanity
 * check, and savePassword reads it to block saving.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ShareInfoSocialBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class ShareSettingSocialPwdActivity extends BaseActivity {

    private TPCommonEditTextCombine passwordEditText;
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    private ShareInfoSocialBean shareInfo;
    private int requestId;
    private TextView titleRightText;
    /**
     * Registered in initData and unregistered in onDestroy; it reacts only to the event carrying
     * the id of the last modify request.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoadingDialog();
                // param0 of 0 means the server accepted the change, and the bean already holds the
                // new password set in savePassword; otherwise param1 is an error code turned into
                // a message.
                if (event.param0 == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("share_modified_password", shareInfo.getPassword());
                    setResult(1, intent);
                    finish();
                } else {
                    showWarningToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    public static void launchForResult(BaseActivity activity) {
        // Both launchers use request code 809, so the caller tells the two modes apart only by
        // whether it passed a bean.
        activity.startActivityForResult(new Intent(activity, ShareSettingSocialPwdActivity.class),
                809);
    }

    public static void launchWithShareInfo(BaseActivity activity, ShareInfoSocialBean shareInfo) {
        Intent intent = new Intent(activity, ShareSettingSocialPwdActivity.class);
        intent.putExtra("share_common_share_info_bean", shareInfo);
        activity.startActivityForResult(intent, 809);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_setting_social_pwd);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    public void initData() {
        // This is null when the activity was opened with launchForResult, and that null selects
        // the local-return branch in savePassword.
        shareInfo = getIntent().getParcelableExtra("share_common_share_info_bean");
        appContext.registerEventListener(appEventHandler);
    }

    public void initView() {
        final TitleBar titleBar = findViewById(R.id.share_setting_social_pwd_title);
        titleRightText = (TextView) titleBar.getRightText();
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareSettingSocialPwdActivity.this.finish();
            }
        }).setCenterTitleStyled(getString(R.string.share_setting_social_pwd),
                true, 0, null)
                .setRightText(getString(R.string.share_common_save),
                        ContextCompat.getColor(ShareSettingSocialPwdActivity.this,
                                R.color.theme_highlight_on_bright_bg), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hides the keyboard before saving; the Save button and the keyboard's
                        // editor action run the same steps.
                        DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), ShareSettingSocialPwdActivity.this);
                        savePassword();
                    }
                });

        passwordEditText = findViewById(R.id.common_edit_text_combine);
        passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), ShareSettingSocialPwdActivity.this);
                savePassword();
            }
        });

        if (shareInfo != null) {
            passwordEditText.setText(shareInfo.getPassword());
        }
        passwordEditText.setShowRealTimeErrorMsg(false);
        passwordEditText.setPasswordMode(null, R.string.common_enter_password);
        passwordEditText.setUnderHintWithStates(false, getString(R.string.share_setting_social_below_hint), R.drawable.device_add_password_show_off);
        passwordEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                // An empty field clears the stored result, so an empty password passes the check
                // in savePassword.
                if (text.length() == 0) {
                    sanityCheckResult = null;
                } else {
                    sanityCheckResult = IPCApplication.INSTANCE.getAppContext()
                            .cloudSanityCheck(text, "password", "shareData", "shareDeviceSocial");
                }
                return sanityCheckResult;
            }
        });
    }

    private void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    private void savePassword() {
        // Only a stored result with a negative errorCode blocks saving; a null result (empty or
        // never validated text) is allowed through.
        if (sanityCheckResult != null && sanityCheckResult.errorCode < 0) {
            passwordEditText.showAlert(sanityCheckResult.errorMsg, R.color.white);
            return;
        }

        if (shareInfo != null) {
            shareInfo.setPassword(passwordEditText.getClearEditText().getText().toString().trim());
            // A positive return is a request id to match in appEventHandler; zero or a negative
            // value is an error code shown right away.
            requestId = appContext.shareReqModifySocialShareInfo(shareInfo);
            if (requestId > 0) {
                showLoadingDialog(null);
            } else {
                showWarningToast(appContext.getErrorMessage(requestId));
            }
        } else {
            // Without a bean nothing is sent, and the caller receives the trimmed text under the
            // same extra key as the server-confirmed path.
            Intent intent = new Intent();
            intent.putExtra("share_modified_password", passwordEditText.getClearEditText().getText().toString().trim());
            setResult(1, intent);
            finish();
        }
    }
}
