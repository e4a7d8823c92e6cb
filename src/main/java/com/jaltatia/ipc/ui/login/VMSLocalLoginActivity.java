/*
 * Shows a login form for a local VMS server (address, port, user name and password) and sends the
 * login request through appContext. Intent extras prefill the fields. Each field's text watcher
 * copies its text into a matching String field, and the address and port validators also set
 * validity flags. updateLoginButtonState then enables the login button only when all four strings
 * are non-empty and both flags are true. A login starts from the button or from the keyboard
 * action of any field; doLogin stores the request id, and appEventHandler, registered in onCreate
 * and removed in onDestroy, acts only on the event carrying that id.
 */
package com.jaltatia.ipc.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.AccountChangeEvent;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.rx.RxBus;
import com.jaltatia.ipc.ui.account.AccountBaseActivity;
import com.jaltatia.ipc.ui.main.MainActivity;
import com.jaltatia.vigi.R;

public class VMSLocalLoginActivity extends AccountBaseActivity {
    /**
     * Id returned by the last positive reqVMSLocalLogin call; appEventHandler compares each
     * event's id with it, so only the result of the latest request is handled.
     */
    private int loginRequestId;
    /**
     * Port from the "account_port" extra, 0 when the extra is absent; initPortEditText uses it
     * only when it is positive and falls back to DEFAULT_PORT otherwise.
     */
    private int intentPort;

    /**
     * These four strings mirror the field texts and are what doLogin sends; readIntentExtras turns
     * a missing address, user name or password extra into "" so the isEmpty checks and prefill
     * steps need no null case.
     */
    private String serverIp;
    private String serverPort;
    private String userName;
    private String password;
    private static final String DEFAULT_PORT = "8081";
    private TitleBar titleBar;
    private ImageView ipAddressIcon;
    private ImageView portIcon;
    private TPCommonEditTextCombine ipEditText;
    private TPCommonEditTextCombine portEditText;
    private TPCommonEditTextCombine userNameEditText;
    private TPCommonEditTextCombine passwordEditText;
    private TextView loginTextView;
    private TPEditTextValidator.SanityCheckResult portCheckResult = null;
    private TPEditTextValidator.SanityCheckResult ipCheckResult = null;
    /**
     * The address starts invalid, so it must pass sanityCheckIPandDomain before the button can
     * enable; the port starts valid, so a port whose validator has not run yet does not hold the
     * button disabled.
     */
    private boolean isIpValid = false;
    private boolean isPortValid = true;

    private void updateLoginButtonState() {
        boolean isEnable = !TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)
                && !TextUtils.isEmpty(userName) && !TextUtils.isEmpty(password)
                && isIpValid
                && isPortValid;
        // The enabled state is the gate the keyboard actions check before calling doLogin, so it
        // also decides when doLogin's Integer.parseInt sees a port that passed sanityCheckPort.
        loginTextView.setEnabled(isEnable);
    }

    private void readIntentExtras() {
        serverIp = getIntent().getStringExtra("account_ip");
        if (serverIp == null) {
            serverIp = "";
        }
        // getIntExtra returns the given 0 when the extra is missing.
        intentPort = getIntent().getIntExtra("account_port", 0);

        userName = getIntent().getStringExtra("account_id");
        if (userName == null) {
            userName = "";
        }
        password = getIntent().getStringExtra("account_pwd");
        if (password == null) {
            password = "";
        }
    }

    private void initPortEditText() {
        portEditText = findViewById(R.id.enter_port_editText);
        portEditText.setUnderHintWithStates(true, null, 0);
        portEditText.setTextAndHint(null, R.string.vms_local_login_service_server_default_port_hint);
        portEditText.setNumericInput();
        // Example: a missing extra or 0 gives "8081"; an extra of 554 gives "554".
        serverPort = intentPort > 0 ? String.valueOf(intentPort) : DEFAULT_PORT;
        portEditText.setText(serverPort);

        portEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editResult, String str) {

                // An errorCode of 0 counts as valid; the icon is reset to its normal image here,
                // and the state listener below swaps in the error image when the result carries a
                // message.
                portCheckResult = appContext.sanityCheckPort(str);
                isPortValid = portCheckResult.errorCode == 0;
                portIcon.setImageResource(R.drawable.wan_nor);
                updateLoginButtonState();
                return portCheckResult;
            }
        }) ;

        portEditText.addState(new TPCommonEditTextCombine.StateListener() {
                                  @Override
                                  public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {

                                      // The alert shows only when errorMsg is not "" and the field
                                      // still has text, so clearing the field returns it to the
                                      // normal underline instead of an error.
                                      if (!TextUtils.equals("", result.errorMsg) && !TextUtils.isEmpty(portEditText.getText())) {
                                          portEditText.showAlert(getString(R.string.vms_local_login_service_port_error_text), R.color.white);
                                          portIcon.setImageResource(R.drawable.wan_err);
                                      } else {
                                          portEditText.setUnderLineColor(R.color.underline_edittext_underline_normal);
                                      }
                                  }
                              },
                2);
        // Each edit copies the text into serverPort, hides the under-hint and recomputes the
        // button state.
        portEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                serverPort = portEditText.getText();
                portEditText.hideUnderHint();
                updateLoginButtonState();
            }
        });

        // The keyboard action submits only when the button is enabled; otherwise it just hides the
        // keyboard. The other three fields use the same pattern.
        portEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                loginTextView.setClickable(true);
                if (loginTextView.isEnabled()) {
                    doLogin();
                } else {
                    DeviceUtils.hideKeyboard(VMSLocalLoginActivity.this, v);
                }
            }
        });
    }
    private void initIpEditText() {
        ipEditText = findViewById(R.id.enter_server_ip_editText);
        ipEditText.setUnderHintWithStates(true, null, 0);
        ipEditText.setTextAndHint(null, R.string.vms_local_login_service_server_ip_domain_hint);
        ipEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editResult, String str) {
                // Same rule as the port check: errorCode 0 sets isIpValid, and the icon returns to
                // normal before the state listener may mark an error.
                ipCheckResult = appContext.sanityCheckIPandDomain(str);
                isIpValid = ipCheckResult.errorCode == 0;
                ipAddressIcon.setImageResource(R.drawable.ip_address_nor);
                updateLoginButtonState();
                return ipCheckResult;
            }
        });
        // Set after the validator, so a prefilled address is checked as well.
        if (!TextUtils.isEmpty(serverIp))
            ipEditText.setText(serverIp);

        ipEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                loginTextView.setClickable(true);
                if (loginTextView.isEnabled()) {
                    doLogin();
                } else {
                    DeviceUtils.hideKeyboard(VMSLocalLoginActivity.this, v);
                }
            }
        });

        ipEditText.addState(new TPCommonEditTextCombine.StateListener() {
                                @Override
                                public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {

                                    // This test uses serverIp, the copy kept by the text watcher,
                                    // rather than reading the field; an empty address gets the
                                    // normal underline instead of the alert.
                                    if (!TextUtils.equals("", result.errorMsg) && !TextUtils.isEmpty(serverIp)) {
                                        ipEditText.showAlert(getString(R.string.vms_local_login_service_ip_error_text), R.color.white);
                                        ipAddressIcon.setImageResource(R.drawable.ip_address_err);
                                    } else {
                                        ipEditText.setUnderLineColor(R.color.underline_edittext_underline_normal);
                                    }
                                }
                            },
                2);
        ipEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                serverIp = ipEditText.getText();
                ipEditText.hideUnderHint();
                updateLoginButtonState();
            }
        });
    }

    private void initUserNameEditText() {
        userNameEditText = findViewById(R.id.enter_user_name_editText);
        userNameEditText.setUnderHintWithStates(true, null, 0);
        userNameEditText.setTextAndHint(null, R.string.vms_local_login_service_user_name_hint);
        // An empty name is not written, so the field keeps showing its hint.
        if (!TextUtils.isEmpty(userName)) {
            userNameEditText.setText(userName);
        }
        userNameEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                userName = userNameEditText.getText();
                userNameEditText.hideUnderHint();
                updateLoginButtonState();
            }
        });

        userNameEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                loginTextView.setClickable(true);
                if (loginTextView.isEnabled()) {
                    doLogin();
                } else {
                    DeviceUtils.hideKeyboard(VMSLocalLoginActivity.this, v);
                }
            }
        });
    }

    private void initPasswordEditText() {
        passwordEditText = findViewById(R.id.enter_user_password_editText);
        // Unlike the other fields, this one gets a show/hide drawable and password mode, with the
        // account password hint.
        passwordEditText.setUnderHintWithStates(true, null, R.drawable.device_add_password_show_off);
        passwordEditText.setPasswordMode(null, R.string.account_hint_password);
        if (!TextUtils.isEmpty(password)) {
            passwordEditText.setText(password);
        }
        passwordEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                password = passwordEditText.getText();
                passwordEditText.hideUnderHint();
                updateLoginButtonState();
            }
        });
        passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                loginTextView.setClickable(true);
                if (loginTextView.isEnabled()) {
                    doLogin();
                } else {
                    DeviceUtils.hideKeyboard(VMSLocalLoginActivity.this, v);
                }
            }
        });
    }

    @Override
    @ColorRes
    protected int getStatusBarColor() {
        // Matches the title bar background set in initViews.
        return R.color.common_menu_bg;
    }


    /**
     * loginTextView and both icons are looked up before the init methods run, because the
     * validators and watchers those methods install call setImageResource and
     * updateLoginButtonState on them, possibly as soon as a prefilled setText runs.
     */
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.vms_login_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.common_menu_bg));
        titleBar.setLeftBackThemed(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.login_screen_vms_local));
        loginTextView = findViewById(R.id.vms_local_login_tv);
        loginTextView.setOnClickListener(this::onLoginClick);

        ipAddressIcon = findViewById(R.id.vms_ip_address_iv);
        portIcon = findViewById(R.id.vms_port_iv);

        initIpEditText();
        initPortEditText();
        initUserNameEditText();
        initPasswordEditText();
        // The prefilled fields are set before their watchers, so the button is set once here.
        updateLoginButtonState();

        TextView serverTitle = findViewById(R.id.vms_local_login_server_title);
        serverTitle.getPaint().setFakeBoldText(true);
        TextView userTitle = findViewById(R.id.vms_local_login_user_title);
        userTitle.getPaint().setFakeBoldText(true);
    }


    private void onLoginClick(View view) {
        doLogin();
    }

    private void doLogin() {
        // A positive return means the request was issued and its result arrives later as an app
        // event; a return of 0 or below is passed to getErrorMessage for the toast.
        loginRequestId = appContext.reqVMSLocalLogin(serverIp, userName, password, Integer.parseInt(serverPort));
        if (loginRequestId > 0) {
            showLoadingDialog(null);
        } else {
            showWarningToast(appContext.getErrorMessage(loginRequestId));
        }
    }

    private void onLoginSuccess() {
        // The AccountChangeEvent is posted on RxBus before MainActivity starts.
        RxBus.get().post(new AccountChangeEvent());
        MainActivity.start(this);
    }
    public static void launch(Activity context, String ip, int port, String id, String pwd) {
        // When remember-me is off, the id and password are replaced by "", so the form opens with
        // those fields blank; the address and port are always passed on.
        boolean isRememberMe = IPCApplication.instance.getAppContext().AppConfigGetRememberMe();
        String userName = id;
        String password = pwd;
        if (!isRememberMe) {
            userName = "";
            password = "";
        }
        
        Intent loginIntent = new Intent(context, LoginActivity.class);
        Intent vmsIntent = new Intent(context, VMSLocalLoginActivity.class);
        vmsIntent.putExtra("account_ip", ip);
        vmsIntent.putExtra("account_port", port);

        vmsIntent.putExtra("account_id", userName);
        vmsIntent.putExtra("account_pwd", password);

        // Starting both intents puts LoginActivity beneath this screen, so going back returns to
        // it.
        context.startActivities(new Intent[] {loginIntent, vmsIntent});
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vmslocal_login);
        // readIntentExtras must run before initViews, since the init methods read the fields it
        // fills.
        appContext.registerEventListener(appEventHandler);

        readIntentExtras();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so the handler does not outlive the activity.
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    protected void onAppBroadcastEvent(IPCAppEvent.AppBroadcastEvent appBroadcastEvent) {
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
            // Events with other ids are ignored; for the current request the loading dialog is
            // dismissed whatever the result.
            if (loginRequestId == appEvent.id) {
                dismissLoadingDialog();

                // param0 selects the outcome: 0 logs in, -2 or -15 show the network error overlay
                // for 5000 ms, 12 shows nothing, and any other value shows the message for param1,
                // not param0.
                switch (appEvent.param0) {
                    case 0:
                        onLoginSuccess();
                        break;
                    case -2:
                    case -15:
                        showOverlayToastWithDuration(getString(R.string.vms_local_login_network_error_text), 5000);
                        break;
                    case 12:
                        break;
                    default:
                        showOverlayToast(appContext.getErrorMessage(appEvent.param1));
                        break;
                }
            }
        }
    };
}
