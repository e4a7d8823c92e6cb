/*
 * Drives the cloud log-in as a chain of requests whose replies arrive as app events on the main
 * thread. Each request keeps its ID in its own field, and the single handler routes by ID: first
 * the code-send reply, then the VMS list reply, then the login reply. A completed login goes to
 * afterLogin, which may detour through the region screen before it asks for the VMS list.
 * onVmsList then chooses between the VMS picker and the home screen and closes this screen.
 */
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

import java.util.ArrayList;
import java.util.List;

import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.AccountBean;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.UserBean;
import com.jaltatia.ipc.bean.VMSCloudInfoBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.account.ClearAutoCompleteText;
import com.jaltatia.ipc.ui.account.CloudRegionChooseActivity;
import com.jaltatia.ipc.ui.account.LoginHistoryAdapter;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.ipc.ui.mine.VerifyCodeAfterLoginActivity;
import com.jaltatia.vigi.R;

/**
 * Cloud account login. Sends cloud2ReqLogin and handles its reply like the boot screen does:
 * 100 = logged in, device list loading; 0 = done; -10 = refused, the message for param1 is shown
 * and the screen stays (-20677: the account asks for a two-step code, which is sent by app push
 * and checked on VerifyCodeAfterLoginActivity); anything else is a network error.
 * After a log-in an account without a region picks one (CloudRegionChooseActivity, flow 201), then
 * the account's VMS list is read as VerifyCodeAfterLoginActivity does: with VMS systems the user
 * picks one on VMSCloudLoginActivity, else the home screen opens.
 * The account field suggests the accounts logged in before (LoginHistoryAdapter).
 */
public class LoginActivity extends BaseActivity {

    private static final String EXTRA_ACCOUNT = "account_id";
    private static final String EXTRA_PASSWORD = "account_pwd";
    /** Who opened the login screen (AppConstants.ResultCode: 102 boot, 1011 device list, 1012 messages, 1013 mine). */
    private static final String EXTRA_FROM = "login_from";

    /** Two-step verification is needed before the log-in completes. */
    private static final int ERROR_TWO_STEP_NEEDED = -20677;
    private static final int REQUEST_REGION = CloudRegionChooseActivity.REQUEST_CODE_REGION;

    private ClearAutoCompleteText accountEt;
    private EditText passwordEt;
    private TextView errorTv;
    private Button loginBtn;
    /**
     * Each field holds the ID of its last request; Integer.MIN_VALUE stands for none sent yet.
     */
    private int loginReqId = Integer.MIN_VALUE;
    private int sendCodeReqId = Integer.MIN_VALUE;
    private int vmsListReqId = Integer.MIN_VALUE;

    /**
     * A null account or password leaves the field to the defaults chosen in initViews; from is
     * passed on to the two-step screen.
     */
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

    /**
     * Opens the login screen after a logout over the guest home ("account_logout_success"), on a
     * fresh task so the signed-in screens are gone.
     */
    public static void launchAfterLogout(Activity activity, int from) {
        Intent home = new Intent(activity, MainActivity.class);
        home.putExtra("account_logout_success", true);
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Both are started as one stack, home below and login on top, so Back from login lands on
        // the guest home.
        activity.startActivities(new Intent[]{home, createIntent(activity, null, null, from)});
        activity.finish();
    }

    public static void startForResult(Activity activity, int requestCode) {
        // The request code doubles as the from value, so the two-step screen learns who the caller
        // is from it.
        activity.startActivityForResult(createIntent(activity, null, null, requestCode), requestCode);
    }

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // On a sent code the code screen opens; otherwise the error shows and this screen
            // stays.
            if (event.id == sendCodeReqId) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    openTwoStepCode();
                } else {
                    showError(appContext.getErrorMessage(event.param1));
                }
                return;
            }
            if (event.id == vmsListReqId) {
                dismissLoadingDialog();
                onVmsList(event);
                return;
            }
            // Events for other requests are ignored.
            if (event.id != loginReqId) {
                return;
            }
            switch (event.param0) {
                case 100:
                    // After 100 the dialog waits for the device list, and the later 0 reply closes
                    // it.
                    appContext.initPushEnable();
                    appContext.setCurrentNetworkType();
                    showLoadingDialog(getString(R.string.loading_tips_account_getting_device_list));
                    break;
                case 0:
                    dismissLoadingDialog();
                    afterLogin();
                    break;
                case -10:
                    dismissLoadingDialog();
                    // A two-step account is not shown as an error: the code is requested, and the
                    // code screen opens once it has been sent.
                    if (event.param1 == ERROR_TWO_STEP_NEEDED) {
                        sendTwoStepCode();
                    } else {
                        showError(appContext.getErrorMessage(event.param1));
                    }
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
                // Any edit hides the last error.
                errorTv.setVisibility(View.GONE);
                // Enabled only when both fields hold text.
                loginBtn.setEnabled(!TextUtils.isEmpty(accountEt.getText()) && !TextUtils.isEmpty(passwordEt.getText()));
            }
        };
        accountEt.addTextChangedListener(watcher);
        passwordEt.addTextChangedListener(watcher);
        String account = getIntent().getStringExtra(EXTRA_ACCOUNT);
        // Without a passed account, the last account logged in fills the field, unless it was sys
        // type 2. Such an account is what openVmsLocalLogin fills in instead.
        if (account == null) {
            AccountBean latest = appContext.AppConfigGetLatestLoginAccount();
            account = latest == null || latest.getSysType() == 2 ? null : latest.getUsername();
        }
        accountEt.setText(account);
        // The password comes only from the intent; a null extra leaves the field empty.
        passwordEt.setText(getIntent().getStringExtra(EXTRA_PASSWORD));
        loginBtn.setOnClickListener(v -> login());
        initHistory(account);
        findViewById(R.id.login_screen_forgot_tv).setOnClickListener(v -> {
            Intent intent = new Intent(this, PasswordResetActivity.class);
            intent.putExtra(EXTRA_ACCOUNT, accountEt.getText().toString().trim());
            startActivity(intent);
        });
        findViewById(R.id.login_screen_vms_local_tv).setOnClickListener(v -> openVmsLocalLogin());
    }

    /** The accounts logged in before, offered as the user types; a row's cross forgets it. */
    private void initHistory(String selected) {
        List<UserBean> users = appContext.AppConfigGetCloudLoginHistory();
        ArrayList<String> names = new ArrayList<>();
        if (users != null) {
            for (UserBean user : users) {
                names.add(user.getUsername());
            }
        }
        LoginHistoryAdapter adapter = new LoginHistoryAdapter(this, names, selected == null ? "" : selected, 3);
        adapter.setOnItemClickListener(item -> {
            // Choosing an account clears the password, puts the cursor at the end of the name and
            // moves focus to the password field.
            accountEt.setText(item);
            accountEt.setSelection(item.length());
            passwordEt.setText("");
            accountEt.dismissDropDown();
            passwordEt.requestFocus();
        });
        adapter.setOnItemDeleteListener((position, item) -> adapter.removeItem(position));
        // Suggestions appear from the first typed character.
        accountEt.setThreshold(1);
        accountEt.setAdapter(adapter);
    }

    /** A local VMS server's log-in, filled with the last server and, when it was one, its user. */
    private void openVmsLocalLogin() {
        AccountBean latest = appContext.AppConfigGetLatestLoginAccount();
        // The name and password are filled in only when the last login was sys type 2.
        boolean local = latest != null && latest.getSysType() == 2;
        VMSLocalLoginActivity.launch(this, appContext.getVMSLocalIp(), appContext.getVMSLocalPort(),
                local ? latest.getUsername() : "", local ? latest.getPassword() : "");
        // This screen closes, so the VMS local login takes its place.
        finish();
    }

    private void login() {
        errorTv.setVisibility(View.GONE);
        // The account is trimmed but the password is sent as typed. A negative ID means the
        // request was not sent, and its value is looked up as the message.
        loginReqId = appContext.cloud2ReqLogin(accountEt.getText().toString().trim(), passwordEt.getText().toString(), false);
        if (loginReqId < 0) {
            showError(appContext.getErrorMessage(loginReqId));
        } else {
            showLoadingDialog(getString(R.string.loading_tips_account_logining));
        }
    }

    private void showError(String message) {
        errorTv.setText(message);
        errorTv.setVisibility(View.VISIBLE);
    }

    private void sendTwoStepCode() {
        // Asks for the code to be pushed to the app; the reply is matched by sendCodeReqId.
        sendCodeReqId = appContext.cloud2ReqPushVC4TerminalMFA();
        if (sendCodeReqId < 0) {
            showError(appContext.getErrorMessage(sendCodeReqId));
        } else {
            showLoadingDialog(null);
        }
    }

    private void openTwoStepCode() {
        Intent intent = new Intent(this, VerifyCodeAfterLoginActivity.class);
        intent.putExtra("account_safety_mfa_log_in", VerifyCodeAfterLoginActivity.VERIFY_TYPE_APP);
        // The caller kind and tab go to the code screen, which carries on the flow from there.
        intent.putExtra("account_start_from_activity", getIntent().getIntExtra(EXTRA_FROM, 0));
        intent.putExtra("tab_index", 0);
        startActivity(intent);
    }

    /** An account without a region picks one first (leaving that screen logs out). */
    private void afterLogin() {
        AccountBean latest = appContext.AppConfigGetLatestLoginAccount();
        // An empty country code sends the user to the region screen, whose result decides whether
        // the flow goes on.
        if (latest != null && TextUtils.isEmpty(latest.getCountryCode())) {
            Intent intent = new Intent(this, CloudRegionChooseActivity.class);
            intent.putExtra("account_start_from_activity", 201);
            intent.putExtra("account_id", latest.getUsername());
            startActivityForResult(intent, REQUEST_REGION);
        } else {
            requestVmsList();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_FIRST_USER from the region screen goes on to the VMS list; any other result
        // leaves this screen as it is.
        if (requestCode == REQUEST_REGION && resultCode == RESULT_FIRST_USER) {
            requestVmsList();
        }
    }

    private void requestVmsList() {
        UserBean user = appContext.AppConfigGetLatestLoginAccount();
        // Uses the stored credentials of the account just logged in, not the text fields.
        vmsListReqId = appContext.reqVMSCloudList(user.getUsername(), user.getPassword());
        // Only a positive ID counts as sent; zero or below is shown as an error.
        if (vmsListReqId > 0) {
            showLoadingDialog(null);
        } else {
            showError(appContext.getErrorMessage(vmsListReqId));
        }
    }

    private void onVmsList(IPCAppEvent.AppEvent event) {
        // A failed VMS read logs the account back out, so the log-in does not stay half done.
        if (event.param0 != 0) {
            showError(appContext.getErrorMessage(event.param1));
            appContext.cloud2ReqLogout();
            return;
        }
        List<VMSCloudInfoBean> vmsList = appContext.getVMSCloudList();
        boolean hasVms = vmsList != null && !vmsList.isEmpty();
        // Stored so that other screens can tell whether the account has VMS systems.
        PreferenceUtils.putBoolean(this, "account_has_vms_cloud_list", hasVms);
        if (hasVms) {
            Intent intent = new Intent(this, VMSCloudLoginActivity.class);
            intent.putExtra("tab_index", 0);
            startActivity(intent);
            // Both endings set RESULT_OK and finish, so a caller waiting for a result hears of the
            // log-in either way.
            setResult(RESULT_OK);
            finish();
        } else {
            appContext.setVMSCloudLoginInfo(-1, "");
            onLoginSuccess();
        }
    }

    private void onLoginSuccess() {
        // Tells listeners elsewhere that the account changed, before the home screen opens.
        RxBus.get().post(new AccountChangeEvent());
        setResult(RESULT_OK);
        MainActivity.startHome(this);
        finish();
    }
}
