package com.jaltatia.ipc.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

/**
 * Cloud account login. Sends cloud2ReqLogin and handles its reply like the boot screen does:
 * 100 = logged in, device list loading; 0 = done, the home screen opens; -10 = refused, the
 * message for param1 is shown and the screen stays; anything else is a network error.
 */
public class LoginActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "account_id";
    private static final String EXTRA_PASSWORD = "account_pwd";
    /** Who opened the login screen (AppConstants.ResultCode: 102 boot, 1011 device list, 1012 messages, 1013 mine). */
    private static final String EXTRA_FROM = "login_from";

    private EditText accountEt;
    private EditText passwordEt;
    private TextView errorTv;
    private Button loginBtn;
    private int loginReqId = Integer.MIN_VALUE;

    public static Intent createIntent(Context context, String account, String password, int from) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_ACCOUNT, account);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_FROM, from);
        return intent;
    }

    public static void launch(Activity activity, int from) {
        activity.startActivity(createIntent(activity, null, null, from));
    }

    /** Opens the login screen after a logout, on a fresh task so the signed-in screens are gone. */
    public static void launchAfterLogout(Activity activity, int from) {
        Intent intent = createIntent(activity, null, null, from);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(createIntent(activity, null, null, requestCode), requestCode);
    }

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id != loginReqId) {
                return;
            }
            switch (event.param0) {
                case 100:
                    appContext.initPushEnable();
                    appContext.setCurrentNetworkType();
                    showLoading3(getString(R.string.loading_tips_account_getting_device_list));
                    break;
                case 0:
                    dismissLoadingDialog();
                    onLoginSuccess();
                    break;
                case -10:
                    dismissLoadingDialog();
                    showError(appContext.getErrorMessage(event.param1));
                    break;
                default:
                    dismissLoadingDialog();
                    showError(getString(R.string.account_appboot_network_error));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appContext.registerEventListener(appEventHandler);
        initViews();
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void initViews() {
        accountEt = findViewById(R.id.login_screen_account_et);
        passwordEt = findViewById(R.id.login_screen_password_et);
        errorTv = findViewById(R.id.login_screen_error_tv);
        loginBtn = findViewById(R.id.login_screen_login_btn);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                errorTv.setVisibility(View.GONE);
                loginBtn.setEnabled(!TextUtils.isEmpty(accountEt.getText()) && !TextUtils.isEmpty(passwordEt.getText()));
            }
        };
        accountEt.addTextChangedListener(watcher);
        passwordEt.addTextChangedListener(watcher);
        accountEt.setText(getIntent().getStringExtra(EXTRA_ACCOUNT));
        passwordEt.setText(getIntent().getStringExtra(EXTRA_PASSWORD));
        loginBtn.setOnClickListener(v -> login());
    }

    private void login() {
        errorTv.setVisibility(View.GONE);
        loginReqId = appContext.cloud2ReqLogin(accountEt.getText().toString().trim(), passwordEt.getText().toString(), false);
        if (loginReqId < 0) {
            showError(appContext.getErrorMessage(loginReqId));
        } else {
            showLoading3(getString(R.string.loading_tips_account_logining));
        }
    }

    private void showError(String message) {
        errorTv.setText(message);
        errorTv.setVisibility(View.VISIBLE);
    }

    private void onLoginSuccess() {
        RxBus.get().post(new AccountChangeEvent());
        setResult(RESULT_OK);
        MainActivity.startHome(this);
        finish();
    }
}
