/*
 * Lets the user choose between automatic measurement and a manually entered installation distance
 * for a CPE, then sends that choice to the app context. Tapping either option layout calls
 * switchMode, which updates autoDetect, the two check icons, the visibility of the manual input
 * and whether Save is enabled. Save sends autoDetect together with the number from the manual
 * field. The registered event handler closes the screen only when the reply to that request
 * reports success.
 */
package com.jaltatia.ipc.ui.cpesetting;

import com.jaltatia.ipc.app.IPCApplication;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

public class CpeModifyInstallDistanceActivity extends BaseActivity {
    public static final String TAG = "CpeModifyInstallDistanceActivity";
    /**
     * Extra keys shared by start() and readIntentExtras.
     */
    public static final String AUTO_DETECT_EXTRA = "auto_detect";
    public static final String DISTANCE_EXTRA = "distance";
    private TitleBar titleBar;
    private ImageView autoMeasureIcon;
    private ImageView manualSetIcon;
    private TPCommonEditTextCombine manualSetEdit;
    private int requestId;
    private boolean autoDetect;
    private int distance;
    private TPEditTextValidator.SanityCheckResult checkResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cpe_modify_safe_distance);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        // A missing extra means automatic mode, and a missing distance reads as 0.
        autoDetect = getIntent().getBooleanExtra(AUTO_DETECT_EXTRA, true);
        distance = getIntent().getIntExtra(DISTANCE_EXTRA, 0);
        IPCApplication.instance.getAppContext().registerEventListener(appEventHandler);
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.cpe_safe_distance_title);
        titleBar.setLeftImage(0, null)
                .setLeftText(getString(R.string.common_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                })
                .setCenterTitle(getString(R.string.cpe_modify_safe_distance))
                .setRightText(getString(R.string.cpe_save), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submit();
                    }
                });
        ((TextView) (titleBar.getRightText())).setTextColor(
                getResources().getColorStateList(R.color.selector_common_titlebar_text_color));
        // Clicks on the two option layouts are delivered to this activity's onClick.
        ViewUtils.setOnClickListeners(this, findViewById(R.id.cpe_install_auto_measure_layout),
                findViewById(R.id.cpe_install_manual_set_layout));

        autoMeasureIcon = (ImageView) findViewById(R.id.cpe_modify_auto_measure_iv);
        manualSetIcon = (ImageView) findViewById(R.id.cpe_modify_manual_set_iv);
        manualSetEdit = (TPCommonEditTextCombine) findViewById(R.id.cpe_modify_manual_set_edt);
        initManualSetInput();
        // Applies the starting mode, which also sets whether Save is enabled before the user
        // touches anything.
        switchMode(!autoDetect);
    }

    private void submit() {
        sendModifyRequest();
    }

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the reply whose id matches the last request is handled; requestId is 0 before
            // any request is sent.
            if (event.id == requestId) {
                dismissLoadingDialog();
                handleModifyResult(event);
            }
        }
    };

    private void handleModifyResult(IPCAppEvent.AppEvent msg) {
        // param0 of 0 closes the screen; otherwise param1 selects the error text.
        if (msg.param0 == 0) {
            finish();
        } else {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(msg.param1));
        }
    }

    private void sendModifyRequest() {
        // The manual text is sent in both modes. Empty text becomes 0 and "35" becomes 35, while
        // text that is not an integer makes Integer.valueOf throw. A negative id is a refusal and
        // also serves as the error code for the toast.
        requestId = IPCApplication.instance.getAppContext().onboardReqModifyDistance(autoDetect, Integer.valueOf(manualSetEdit.getText().equals("") ? "0" : manualSetEdit.getText()));
        if (requestId < 0) {
            showToast(IPCApplication.instance.getAppContext().getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void initManualSetInput() {
        manualSetEdit.setTextAndHint(null, R.string.cpe_modify_manual_set_install);
        manualSetEdit.setUnderHintWithStates(false, null, 0);
        manualSetEdit.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Done submits only while Save is enabled; otherwise it just hides the keyboard.
                if (titleBar.getRightText().isEnabled()) {
                    submit();
                } else {
                    DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), CpeModifyInstallDistanceActivity.this);
                }
            }
        });
        manualSetEdit.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Save is enabled exactly when the field is non-empty, which is the same rule
                // switchMode applies in manual mode.
                titleBar.getRightText().setEnabled(!(s.toString().equals("")));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cpe_install_auto_measure_layout:
                switchMode(false);
                break;
            case R.id.cpe_install_manual_set_layout:
                switchMode(true);
                break;
            default:
                break;
        }
    }

    /**
     * isManual true shows the manual icon and input, and Save then needs non-empty text. False
     * shows the auto icon and enables Save. For example, switching to manual with an empty field
     * disables Save.
     */
    private void switchMode(boolean isManual) {
        autoDetect = !isManual;
        autoMeasureIcon.setVisibility(isManual ? View.GONE : View.VISIBLE);
        manualSetIcon.setVisibility(isManual ? View.VISIBLE : View.GONE);
        findViewById(R.id.cpe_modify_manual_set_distance_layout).setVisibility(isManual ?
                View.VISIBLE : View.GONE);
        titleBar.getRightText().setEnabled(!isManual || !manualSetEdit.getText().isEmpty());
    }

    /**
     * Launched with startActivity, so no result is delivered back to the caller.
     */
    public static void start(Activity activity, boolean autoDetect, int distance) {
        Intent intent = new Intent(activity, CpeModifyInstallDistanceActivity.class);
        intent.putExtra(AUTO_DETECT_EXTRA, autoDetect);
        intent.putExtra(DISTANCE_EXTRA, distance);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered in readIntentExtras.
        IPCApplication.instance.getAppContext().unregisterEventListener(appEventHandler);
    }
}
