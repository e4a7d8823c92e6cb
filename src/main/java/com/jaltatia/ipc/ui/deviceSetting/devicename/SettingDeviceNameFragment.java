/*
 * Edits a name: a device alias, a channel alias whose part up to the first "-" stays fixed, or a
 * face comment for a face album entry or a visit history record. initData reads the mode flags and
 * face info from the arguments, takes the device, list type and channel from the host activity,
 * and registers the result handler. initView fills the text field and checks the UTF-8 byte length
 * on every change, turning the save action on or off. Saving, from the menu or the keyboard Done
 * action, runs devSanityCheck. A valid alias is then passed to the activity. A valid face comment
 * is sent as a request whose matching result event closes the activity on success.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicename;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.design.text.TPTextField;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPEditTextValidator;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.nio.charset.StandardCharsets;

public class SettingDeviceNameFragment extends BaseModifyDeviceSettingInfoFragment {

    private TPTextField nameField;
    private String deviceName;
    private String aliasPrefix;
    private TextView limitTextView;
    /**
     * Channel id from the activity; -1 means the device's own alias is edited rather than a
     * channel alias.
     */
    private int pageChannelId;
    private boolean isFaceName;
    private boolean isVisitHistory;
    private FollowedPersonBean faceInfo;

    /**
     * Id of the pending face comment request, matched against incoming events.
     */
    private int requestId;

    /**
     * The limit counts UTF-8 bytes, not characters: eleven characters of three bytes each make 33
     * bytes and exceed it.
     */
    private final int maxNameBytes = 32;
    private boolean nameTooLong;

    /**
     * Only face comment requests set requestId, so this handles their results; success closes the
     * host activity and failure shows the error from param1.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoading();
                if (event.param0 == 0) {
                    getActivity().finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    private void submitName() {
        DeviceUtils.hideSoftKeyboard(getActivity());
        // Moving focus to the title bar's right text takes focus away from the name field after
        // the keyboard is hidden.
        titleBar.getRightText().setFocusable(true);
        titleBar.getRightText().requestFocusFromTouch();

        // A non-negative errorCode passes; on failure the check is run again and its message is
        // shown under the field.
        if (sanityCheck(nameField.getText()).errorCode >= 0) {
            if (isFaceName) {
                sendModifyRequest();
            } else {
                activity.modifyDeviceAlias(nameField.getText());
            }
        } else {
            showCheckError(sanityCheck(nameField.getText()));
        }
    }

    private void sendModifyRequest() {
        // Visit history comments go to the cloud with the cloud device id, channel and visitor id;
        // other face comments go to the device with the face id and its follow flag.
        if (isVisitHistory) {
            requestId = appContext.cloudReqModifyVisitorComment(
                    deviceBean.getCloudDeviceID(), pageChannelId, faceInfo.getVisitorId(),nameField.getText());
        } else {
            requestId = appContext.devReqSetFaceComment(deviceBean.getDeviceID(),
                    listType, nameField.getText(), faceInfo.getID(), faceInfo.isFollow());
        }
        // Only a positive id counts as sent; any other value is shown as an error code.
        if (requestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(requestId));
        }
    }

    private void showCheckError(TPEditTextValidator.SanityCheckResult result) {
        if (result.errorCode < 0) {
            limitTextView.setVisibility(View.VISIBLE);
            limitTextView.setText(result.errorMsg);
            limitTextView.setTextColor(getResources().getColor(R.color.red));
        } else {
            limitTextView.setVisibility(View.GONE);
        }
    }

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        pageChannelId = activity.getChannelId();
        // Without arguments both flags stay false and faceInfo stays null, so a device or channel
        // alias is edited.
        if (getArguments() != null) {
            isFaceName = getArguments().getBoolean("setting_is_face_name", false);
            faceInfo = getArguments().getParcelable("extra_face_album_face_info");
            isVisitHistory = getArguments().getBoolean("setting_is_visit_history", false);
        }
        // A face name is edited only when face info is present and the face flag is set.
        if (faceInfo != null && isFaceName) {
            deviceName = faceInfo.getName();
        } else {
            if (pageChannelId != -1) {
                // The part of the channel alias up to and including "-" is kept as a fixed prefix
                int index = deviceBean.getChannelBeanByID(pageChannelId).getAlias().indexOf("-");
                // E.g. alias "NVR-Cam1" gives index 3, prefix "NVR-" and editable name "Cam1";
                // with no "-", index is -1, so the prefix is empty and the whole alias is
                // editable.
                aliasPrefix = deviceBean.getChannelBeanByID(pageChannelId).getAlias().substring(0, index + 1);
                deviceName = deviceBean.getChannelBeanByID(pageChannelId).getAlias().substring(index + 1);
            } else {
                deviceName = deviceBean.getAlias();
            }
        }


        // Registered here and unregistered in onDestroy.
        appContext.registerEventListener(appEventHandler);
    }

    private void initView(View root) {
        nameField = root.findViewById(R.id.tf_modify_device_name);
        nameField.requestFocusFromTouch();
        nameField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // The end icon shows only while the field has focus and holds at least one
                // character.
                nameField.setEndIconVisible(hasFocus && nameField.getText().length() >= 1);
            }
        });
        limitTextView = root.findViewById(R.id.char_number_limit_tv);
        if (!isFaceName && pageChannelId != -1) {
            nameField.setPrefixText(aliasPrefix);
        }

        nameField.setText(deviceName);
        // Places the cursor after the filled-in name.
        nameField.getEditText().setSelection(nameField.getText().length());
        nameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // E.g. 33 bytes shows the length error and 0 bytes shows the empty-name error, and
                // save is disabled in both cases; 1 to 32 bytes enables it.
                int bytesLength = nameField.getText().getBytes(StandardCharsets.UTF_8).length;
                nameTooLong = bytesLength > maxNameBytes || bytesLength == 0;
                if (nameTooLong) {
                    setSaveEnabled(false);
                    limitTextView.setVisibility(View.VISIBLE);
                    limitTextView.setText(bytesLength == 0 ? R.string.system_sys_dev_alias_error_7 : R.string.setting_device_name_length_error);
                    limitTextView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    setSaveEnabled(true);
                    limitTextView.setVisibility(View.GONE);
                }
            }
        });
        nameField.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                // Consumes the Done action, or a key-down with IME_NULL or Done; it submits only
                // if the save item is enabled, otherwise it just hides the keyboard.
                if ((keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                        && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (saveMenuItem.isEnabled()) {
                        submitName();
                    } else {
                        DeviceUtils.hideSoftKeyboard(getActivity());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Returns true as soon as any char is above 127; null and all-ASCII strings return false.
     */
    public static boolean containsNonAscii(String str) {
        if (str == null) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (str.charAt(i) > 127) {
                return true;
            }
        }
        return false;
    }

    private TPEditTextValidator.SanityCheckResult sanityCheck(String deviceName) {

        // Face comments use the dev_alias/sys rules when the device type is 0 and the
        // dev_name/basic rules otherwise; aliases always use dev_alias/sys.
        if (isFaceName) {
            return deviceBean.getType() == 0 ? appContext.devSanityCheck(
                    deviceName, "dev_alias", "sys", "system") : appContext.devSanityCheck(deviceName, "dev_name", "basic", "system");
        } else {
            return appContext.devSanityCheck(deviceName, "dev_alias", "sys", "system");
        }
    }

    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.cpe_main_device_name));
        // The face comment title replaces the device name title only if the title view exists.
        if (isFaceName) {
            if (titleView != null) {
                titleView.setText(getString(R.string.face_album_set_comment));
            }
        }
    }

    @Override
    protected boolean hasSaveMenu() {
        return true;
    }

    @Override
    protected void onSaveClicked() {
        submitName();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // initData runs before initView because initView needs the mode flags, aliasPrefix and
        // deviceName it sets.
        View rootView = inflater.inflate(R.layout.fragment_modify_device_name, null);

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
