/*
 * Lets the user change the password of the device's own Wi-Fi access point. The page shows the
 * device SSID and checks each edit with devSanityCheck. After any edit it enables Save, and Save
 * asks for confirmation before sending devReqSetApPassword. The validator, the state listener and
 * the confirm step share the stored sanity result. A successful reply saves the phone's current
 * SSID with the new password and opens the Wi-Fi direct device list. onCreateView builds the
 * handler before registering it, then loads the data before the views, and onDestroy unregisters
 * the handler.
 */
package com.jaltatia.ipc.ui.deviceSetting.unknown;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPCommonEditText;
import com.jaltatia.ipc.common.TPCommonEditTextCombine;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.foundation.WifiConnectionManager;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.wifidirect.WiFiDirectDeviceListActivity;
import com.jaltatia.vigi.R;

public class SettingDeviceWifiFragment extends BaseModifyDeviceSettingInfoFragment {

    private static final String TAG = "SettingDeviceWifiFragment";

    //UI
    private TextView wifiNameText;
    private TPCommonEditTextCombine passwordEditText;
    private LinearLayout noPasswordLayout;

    private boolean passwordEdited;

    /**
     * Latest sanity result, written by checkPasswordSanity and read by the validator, the state
     * listener and showSaveConfirmDialog. It stays null until the validator first runs.
     */
    private TPEditTextValidator.SanityCheckResult sanityCheckResult;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Id of the pending password request. Events with any other id are ignored.
     */
    private int pendingRequestId;
    /**
     * SSID the phone is connected to when initData runs, used as the network name when the new
     * password is saved.
     */
    private String wifiSsid;

    private void handleSetPasswordResult(IPCAppEvent.AppEvent event) {
        dismissLoading();
        // param0 values of -15 and -2 are handled the same way as 0. In each case the typed
        // password is saved under wifiSsid before the device list opens and this activity
        // finishes.
        if (event.param0 == 0 || event.param0 == -15 || event.param0 == -2) {
            WifiConnectionManager.getInstance(getActivity().getApplicationContext()).saveNetwork(wifiSsid,
                    passwordEditText.getClearEditText().getText().toString());
            WiFiDirectDeviceListActivity.start(activity);
            activity.finish();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    private void checkPasswordSanity() {
        // The result goes into the shared field rather than being returned, so the listener and
        // confirm step read the same value that the validator produced.
        sanityCheckResult = appContext.devSanityCheck(passwordEditText.getClearEditText().getText().toString(), "key", "default_ap", "wlan");
    }

    private void requestSetApPassword() {
        // A negative id is an error code: it is shown as a toast and no loading appears. Otherwise
        // loading stays up until handleSetPasswordResult dismisses it.
        pendingRequestId = appContext.devReqSetApPassword(deviceBean.getDeviceID(),
                passwordEditText.getClearEditText().getText().toString(), listType);
        if (pendingRequestId < 0) {
            showToast(appContext.getErrorMessage(pendingRequestId));
            return;
        }
        showLoading("");
    }

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        passwordEdited = false;
        // This is the phone's connected SSID, while the name shown in initView comes from the
        // device bean.
        wifiSsid = WifiConnectionManager.getInstance(getActivity().getApplicationContext()).getConnectedSsid();
    }

    private void initHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
                if (pendingRequestId != appEvent.id) {
                    return;
                }
                Logger.log(TAG, appEvent.toString());
                if (pendingRequestId == appEvent.id) {
                    handleSetPasswordResult(appEvent);
                }
            }
        };
    }

    private void initView(View rootView) {
        noPasswordLayout = rootView.findViewById(R.id.recorder_wifi_no_password_linearLayout);
        wifiNameText = rootView.findViewById(R.id.setting_recorder_wifi_name_show);
        wifiNameText.setText(activity.getDeviceBean().getSSID());
        passwordEditText = rootView.findViewById(R.id.setting_recorder_wifi_password_editText);
        passwordEditText.setPasswordMode(null, R.string.setting_recorder_wifi_password_input_hint);
        // Password input is capped at 63 characters.
        passwordEditText.getClearEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(63)});
        passwordEditText.setTitleStates(getString(R.string.setting_recorder_wifi_password_title), false, R.drawable.device_add_password_show_off);
        passwordEditText.getPwdHintLayout().setBackgroundColor(getResources().getColor(R.color.setting_global_bg_color));
        // Each validation re-runs the sanity check on the current field text and returns the
        // freshly stored result.
        passwordEditText.getClearEditText().setValidator(new TPEditTextValidator() {
            @Override
            public SanityCheckResult validate(TPCommonEditText editText, String text) {
                checkPasswordSanity();
                return sanityCheckResult;
            }
        });
        // Any text change turns Save clickable and highlighted. onViewInit starts it grey and not
        // clickable.
        passwordEditText.setTextChanger(new TPCommonEditText.TextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                titleBar.getRightText().setClickable(true);
                titleBar.setRightText(getString(R.string.common_save),
                        getResources().getColor(R.color.theme_highlight_on_bright_bg),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showSaveConfirmDialog();
                            }
                        });
            }
        });
        // The keyboard action opens the confirm dialog only when Save has been enabled. Otherwise
        // it just hides the keyboard.
        passwordEditText.setEditorActionListener(new TPCommonEditTextCombine.EditorActionCallback() {
            @Override
            public void onEditorAction(TextView editText, int actionId, KeyEvent keyEvent) {
                if (titleBar.getRightText().isClickable()) {
                    showSaveConfirmDialog();
                } else {
                    DeviceUtils.hideSoftKeyboard(getActivity());
                }
            }
        });
        passwordEditText.addState(new TPCommonEditTextCombine.StateListener() {
            @Override
            public void onStateChanged(TPEditTextValidator.SanityCheckResult result) {
                // The alert text comes from the stored sanity result rather than the result passed
                // in, and nothing is shown while no check has run.
                if (sanityCheckResult != null) {
                    passwordEditText.showAlert(sanityCheckResult.errorMsg, R.color.setting_global_bg_color);
                }
            }
        }, 2);
        passwordEditText.setDefaultInterceptRules();
        passwordEditText.setFocusable(true);
        passwordEditText.requestFocusFromTouch();
        DeviceUtils.toggleSoftKeyboardIfAvailable(getActivity());
    }

    private void showSaveConfirmDialog() {
        DeviceUtils.requestFocusAndHideKeyboard(titleBar.getRightText(), getActivity());
        // A negative errorCode means the password failed the check, so no dialog appears. Button 1
        // only closes the dialog, and button 2 sends the request before closing it.
        if (sanityCheckResult.errorCode >= 0) {
            TipsDialog.newInstance(getString(R.string.setting_recorder_wifi_password_save_warrning),
                    "", false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_confirm))
                    .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int id, TipsDialog dialog) {
                            switch (id) {
                                case 1:
                                    dialog.dismiss();
                                    break;
                                case 2:
                                    requestSetApPassword();
                                    dialog.dismiss();
                                    break;
                            }
                        }
                    }).show(requireFragmentManager(), TAG);
        }
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(deviceBean.isDoorBell() ? R.string.setting_doorbell_recorder_wifi : R.string.setting_recorder_wifi));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Save starts grey with no click listener, and the text watcher replaces both later.
        titleBar.setRightText(getString(R.string.common_save),
                getResources().getColor(R.color.black_28),
                null);
        titleBar.getRightText().setClickable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_direct_mode_recorder_wifi, container, false);
        // The handler must exist before it is registered, and initData must run before initView
        // because initView uses activity.
        initHandler();
        appContext.registerEventListener(appEventHandler);
        initData();
        initView(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }
}
