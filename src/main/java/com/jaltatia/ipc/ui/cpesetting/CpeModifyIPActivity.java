/*
 * Lets the user edit a CPE's IP address and subnet mask, starting from values passed in the
 * launching intent, and sends both to the app context as one modify request. Each field checks its
 * text through an app-context sanity check and keeps the result in a field, and a state listener
 * shows that stored result's message as an alert. Every text change re-evaluates whether Save is
 * enabled. Save, or the keyboard action while Save is enabled, hides the keyboard and issues the
 * request. Its id is kept so the registered event handler reacts only to the matching reply, and
 * on success the new values are stored and returned to the caller before the screen closes.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.vigi.R;

public class CpeModifyIPActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "CpeModifyIPActivity";

    private TitleBar titleBar;
    private TPCommonEditTextCombine ipEditText;
    private TPCommonEditTextCombine maskEditText;
    /**
     * Last results returned by the two validators below. The state listeners read these instead of
     * the argument they receive, and both stay null until the first validation runs.
     */
    private TPEditTextValidator.SanityCheckResult ipCheckResult;
    private TPEditTextValidator.SanityCheckResult maskCheckResult;
    /**
     * Initial values from the launching intent; either may be null because start() accepts null
     * for both.
     */
    private String deviceIp;
    private String subnetMask;
    /**
     * Passed unchanged into the modify request. A missing extra reads as false, -1 and -1
     * respectively.
     */
    private boolean inDeviceList;
    private long deviceId;
    private int listType;
    /**
     * Id of the last modify request, against which replies are matched. It holds 0 until a request
     * is sent.
     */
    private int requestId;

    private static final int REQUEST_CODE = 105;

    /**
     * Registered in readIntentExtras and removed in onDestroy. Only the reply whose id equals
     * requestId dismisses the loading dialog and is handled; events for other requests are
     * ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoadingDialog();
                handleModifyResult(event);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_ip);
        // Keeps the keyboard closed when the screen opens, even though the fields are filled
        // straight away.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Must run before initViews, because the fields are filled from deviceIp and subnetMask
        // there, and the event handler has to be registered before any request can go out.
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
        deviceIp = getIntent().getStringExtra("cpe_device_ip");
        subnetMask = getIntent().getStringExtra("cpe_subnet_mask");
        inDeviceList = getIntent().getBooleanExtra("cpe_in_dev_list", false);
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        listType = getIntent().getIntExtra("extra_list_type", -1);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cpe_modify_ip_title);
        titleBar.setLeftText(getString(R.string.common_cancel), R.color.black_87, this)
                .setLeftImage(0, null)
                .setCenterTitle(getString(R.string.cpe_modify_ip))
                .setRightText(getString(R.string.cpe_save), ContextCompat.getColor(this, R.color.text_black_28), this);
        // Save starts disabled. Only updateSaveButton, run from the text listeners, turns it on.
        titleBar.getRightText().setEnabled(false);
        ipEditText = (TPCommonEditTextCombine) findViewById(R.id.cpe_modify_ip_tv);
        maskEditText = (TPCommonEditTextCombine) findViewById(R.id.cpe_modify_ip_mask_tv);
        initIpField();
        initMaskField();
    }

    private void initMaskField() {
        maskEditText.setTitleStates(getString(R.string.cpe_modify_ip_mask), false, 0);
        maskEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done on the mask field submits only while Save is enabled. Otherwise it just
                // hides the keyboard and nothing is sent.
                if (titleBar.getRightText().isEnabled()){
                    submit();
                }else{
                    DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), CpeModifyIPActivity.this);
                }
            }
        });
        maskEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText tpCommonEditText, String s) {
                // Stored so the state-2 listener added next can show this result's error message.
                maskCheckResult = IPCApplication.sInstance.getAppContext().sanityCheckNetMask(s);
                return maskCheckResult;
            }
        });
        // Shows maskCheckResult's message rather than the listener's own argument, so the alert
        // reflects the last validate call. Nothing is shown before the first validation.
        maskEditText.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult sanityCheckResult) {
                if (maskCheckResult != null){
                    maskEditText.showAlert(maskCheckResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
        maskEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable string) {
                updateSaveButton();
            }
        });
        // Done on the last field goes to the editor-action callback set above.
        maskEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        maskEditText.setText(subnetMask);
    }

    private void initIpField() {
        ipEditText.setTitleStates(getString(R.string.device_add_ip_address), false, 0);
        ipEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (titleBar.getRightText().isEnabled()){
                    submit();
                }else {
                    DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), CpeModifyIPActivity.this);
                }
            }
        });
        ipEditText.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult sanityCheckResult) {
                // Same pattern as the mask field: the alert uses the stored ipCheckResult, and it
                // stays silent while that result is still null.
                if (ipCheckResult != null){
                    ipEditText.showAlert(ipCheckResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
        ipEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText tpCommonEditText, String s) {
                // Stored for the state listener added above.
                ipCheckResult = IPCApplication.sInstance.getAppContext().sanityCheckIP(s);
                return ipCheckResult;
            }
        });
        ipEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable string) {
                updateSaveButton();
            }
        });
        ipEditText.getClearEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        // Next moves focus to the mask field and puts the cursor after its text. Returning true
        // consumes the action; any other action returns false and is left to default handling.
        ipEditText.getClearEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_NEXT){
                    maskEditText.getClearEditText().requestFocus();
                    maskEditText.getClearEditText().setSelection(maskEditText.getText().length());
                    return true;
                }
                return false;
            }
        });
        ipEditText.setText(deviceIp);
        // deviceIp comes from an optional extra and start() accepts null. The cursor is placed
        // after whatever text the field holds.
        ipEditText.getClearEditText().setSelection(ipEditText.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                submit();
                break;
        }
    }

    private void submit() {
        // Moving focus onto the Save text hides the keyboard before the request is sent. The Save
        // click and both keyboard actions all come through here.
        DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), this);
        sendModifyRequest();
    }

    private void sendModifyRequest() {
        // A negative id means the request was refused at once and doubles as the error code for
        // the toast. Otherwise the loading dialog stays up until appEventHandler sees the matching
        // reply.
        requestId = IPCApplication.instance.getAppContext().onboardReqModifyIP(ipEditText.getText(),
                maskEditText.getText(), inDeviceList, deviceId, listType);
        if (requestId < 0) {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void updateSaveButton() {
        titleBar.getRightText().setEnabled(!(ipEditText.getText().isEmpty() || maskEditText.getText().equals("")));
        ((TextView)titleBar.getRightText()).setTextColor(ContextCompat.getColor(this, titleBar.getRightText().isEnabled() ?
                R.color.theme_highlight_on_bright_bg : R.color.text_black_28));
    }

    /**
     * Opens the screen for a result with request code 1401. The extra keys must match those read
     * in readIntentExtras, and the result comes back under the same IP and mask keys.
     */
    public static void start(BaseActivity activity, @Nullable String deviceIp, @Nullable String subnetMask, boolean inDeviceList, long deviceId, int listType) {
        Intent intent = new Intent(activity, CpeModifyIPActivity.class);
        intent.putExtra("cpe_device_ip", deviceIp);
        intent.putExtra("cpe_subnet_mask", subnetMask);
        intent.putExtra("cpe_in_dev_list", inDeviceList);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        activity.startActivityForResult(intent, 1401);
    }

    private void handleModifyResult(IPCAppEvent.AppEvent msg) {
        // param0 of 0 means success; any other value shows the text for the code in param1. On
        // success, a device that is already in the device list also gets its IP set with port 80
        // before the helper is updated.
        if (msg.param0 == 0) {
            if (inDeviceList){
                IPCApplication.instance.getAppContext().onboardOnSetIPPort(ipEditText.getText(), 80);
            }
            CpeOnboardingHelper.setIp(ipEditText.getText());
            CpeOnboardingHelper.setDeviceName(maskEditText.getText());

            //返回成功ip和掩码
            Intent intent = new Intent();
            intent.putExtra("cpe_device_ip", ipEditText.getText());
            intent.putExtra("cpe_subnet_mask", maskEditText.getText());
            // RESULT_FIRST_USER, not RESULT_OK, marks success for the caller.
            setResult(RESULT_FIRST_USER ,intent);

            finish();
        } else {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(msg.param1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in readIntentExtras so the finished screen gets no
        // further events.
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }
}
