/*
 * Edits the CPE device name: the screen opens with the old name from the intent and checks input
 * with the app context's sanity check. It sends a rename request when Save or the keyboard action
 * is used. The Save text in the title bar is enabled only while the field is non-empty. The
 * request returns an id that the event handler matches; success closes the screen, and failure
 * shows an error message and keeps the screen open.
 */
package com.jaltatia.ipc.ui.cpesetting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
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

public class CpeModifyDeviceNameActivity extends BaseActivity {
    public static final String TAG = CpeModifyDeviceNameActivity.class.getSimpleName();

    private TitleBar titleBar;
    private TPCommonEditTextCombine nameEditText;
    private String deviceName;
    /**
     * Holds the latest validator result; it is replaced on each validation.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    /**
     * Id of the pending rename request; the handler acts only on events carrying this id.
     */
    private int requestId;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoadingDialog();
                handleModifyResult(event);
            }
        }
    };

    /**
     * param0 0 closes the screen; otherwise param1 is looked up as the error code for the message.
     */
    private void handleModifyResult(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void initData() {
        // May be null when the caller had no info yet, and it is passed to the edit field as is.
        deviceName = getIntent().getStringExtra("cpe_device_name");
        appContext.registerEventListener(appEventHandler);
    }

    private void initEditText() {
        nameEditText.setTextAndHint(deviceName, 0);
        nameEditText.setUnderHintWithStates(false, null, 0);
        // The keyboard action saves only while Save is enabled; otherwise it just moves focus to
        // Save and hides the keyboard.
        nameEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (titleBar.getRightText().isEnabled()) {
                    save();
                } else {
                    DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), CpeModifyDeviceNameActivity.this);
                }
            }
        });
        nameEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Only an empty string disables Save; the text is not trimmed, so a single space
                // still enables it. The color is then set to match the new enabled state.
                titleBar.getRightText().setEnabled(!s.toString().equals(""));
                ((TextView)titleBar.getRightText()).setTextColor(getResources().getColor(titleBar.getRightText().isEnabled() ? R.color.theme_highlight_on_bright_bg : R.color.text_black_28));
            }
        });
        nameEditText.setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String source) {
                // The check is delegated to the app context with fixed arguments, and its result
                // is both stored and returned to the edit field.
                sanityCheckResult = IPCApplication.instance.getAppContext().devSanityCheck(source, "dev_alias", "sys", "system");
                return sanityCheckResult;
            }
        });
        nameEditText.requestFocus();
        DeviceUtils.toggleSoftKeyboardIfAvailable(this);
    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.cpe_modify_device_name_title);
        titleBar.setLeftImage(R.drawable.selector_titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }).setCenterTitle(getString(R.string.cpe_modify_device_name)).setRightText(getString(R.string.cpe_save), ContextCompat.getColor(this, R.color.text_black_28), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Save starts disabled, and only the text listener in initEditText enables it.
        titleBar.getRightText().setEnabled(false);
        nameEditText = (TPCommonEditTextCombine) findViewById(R.id.cpe_modify_name_tv);
        initEditText();
    }

    /**
     * Hides the keyboard by moving focus to the Save text, then sends the request.
     */
    private void save() {
        DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), this);
        requestModifyName();
    }

    /**
     * A negative id is shown as an error; otherwise a loading dialog stays up until the event
     * handler dismisses it.
     */
    private void requestModifyName() {
        requestId = appContext.onboardReqModifyDevName(nameEditText.getText());
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * oldDeviceName may be null; it travels in the extra that initData reads.
     */
    public static void start(BaseActivity activity, @Nullable String oldDeviceName) {
        Intent intent = new Intent(activity, CpeModifyDeviceNameActivity.class);
        intent.putExtra("cpe_device_name", oldDeviceName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_device_name);
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so no later result reaches this destroyed screen.
        appContext.unregisterEventListener(appEventHandler);
    }
}
