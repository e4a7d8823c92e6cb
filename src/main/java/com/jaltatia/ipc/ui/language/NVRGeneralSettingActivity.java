/*
 * Reads the recorder's language codes from the app context and shows them as a single-choice list
 * with the first one checked. On Done the checked code is sent to the device. The request ID is
 * kept so the event handler reacts only to its own reply. A success, or having nothing to send,
 * ends in finishWithChoice, which moves on to the add-success page or returns the choice to the
 * caller, depending on the from-add extra. The listener is registered in onCreate and removed in
 * onDestroy.
 */
package com.jaltatia.ipc.ui.language;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.jaltatia.ipc.bean.DeviceBeanFromOnvif;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.ui.onboardingv2.success.AddSuccessNavigator;
import com.jaltatia.vigi.R;

import java.util.Locale;

/**
 * General setting of a recorder (NVR): the user picks its language/region from the codes the
 * recorder offers (shown by their language names). Done sends the code to the recorder
 * (devReqSetNVRConfigRemote, config type CONFIG_TYPE_REGION); once it is set, opened for a channel
 * from the device list, the choice is returned with extra_device_id and
 * extra_device_nvr_region_code; opened at the end of adding a recorder, it goes on to the
 * add-success page, at once when the added device offers no codes (a camera).
 */
public class NVRGeneralSettingActivity extends BaseActivity {
    /**
     * Request code the channel caller matches in its onActivityResult.
     */
    public static final int REQUEST_CODE_NVR_GENERAL_SETTING = 4112;
    private static final String EXTRA_FROM_ADD = "extra_from_add";
    /** The recorder config that holds its region / language code (sent in the first text field). */
    private static final int CONFIG_TYPE_REGION = 1;

    private String[] regionCodes;
    private ListView languageList;
    /**
     * ID of the last set request, matched against incoming events.
     */
    private int requestId;

    private final IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId) {
                dismissLoadingDialog();
                // param0 0 means the code was set. Otherwise param1 selects the error message, and
                // the screen stays open for another try.
                if (event.param0 == 0) {
                    finishWithChoice();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Device ID and list type go into every start; they are read back when sending the request and
     * when finishing.
     */
    private static Intent buildIntent(Context context, long deviceId, int listType) {
        Intent intent = new Intent(context, NVRGeneralSettingActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        return intent;
    }

    /**
     * The add flows mark the intent, so finishing goes on to the success page instead of returning
     * a result.
     */
    private static Intent buildAddIntent(Activity activity, long deviceId, String deviceIp, int port, int deviceType,
                                         String username, String password, int listType) {
        Intent intent = buildIntent(activity, deviceId, listType);
        intent.putExtra(EXTRA_FROM_ADD, true);
        intent.putExtra("extra_device_ip", deviceIp);
        intent.putExtra("extra_device_port", port);
        intent.putExtra("extra_device_type", deviceType);
        intent.putExtra("extra_username", username);
        intent.putExtra("extra_password", password);
        return intent;
    }

    /**
     * The only start made for a result, so the result set in finishWithChoice reaches a caller
     * only on this path.
     */
    public static void startForChannelFromFragment(Fragment fragment, long deviceId, int channelId, int listType) {
        Intent intent = buildIntent(fragment.requireContext(), deviceId, listType);
        intent.putExtra("extra_channel_id", channelId);
        fragment.startActivityForResult(intent, REQUEST_CODE_NVR_GENERAL_SETTING);
    }

    public static void startForOnvifAdd(Activity activity, long deviceId, String deviceIp, int port, int deviceType,
                                        String username, String password, int listType) {
        activity.startActivity(buildAddIntent(activity, deviceId, deviceIp, port, deviceType, username, password, listType));
    }

    public static void startForUnbindAdd(Activity activity, long deviceId, String deviceIp, int port, int deviceType,
                                         String username, String password, int listType, boolean hasActualDevice,
                                         DeviceBeanFromOnvif beanFromOnvif) {
        Intent intent = buildAddIntent(activity, deviceId, deviceIp, port, deviceType, username, password, listType);
        intent.putExtra("extra_has_actual_device", hasActualDevice);
        intent.putExtra("extra_device_from_onvif", beanFromOnvif);
        activity.startActivity(intent);
    }

    /**
     * Marks the intent as from-add without the ip, port or type extras.
     */
    public static void startForAddUser(Activity activity, long deviceId, int listType, String username, String password) {
        Intent intent = buildIntent(activity, deviceId, listType);
        intent.putExtra(EXTRA_FROM_ADD, true);
        intent.putExtra("extra_username", username);
        intent.putExtra("extra_password", password);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nvr_general_setting);
        initTitleBarWithResId(R.string.ui2_nvr_general_setting_title);
        // A null list is treated as empty, so the loops and length checks below need no null test.
        regionCodes = appContext.onboardGetNvrLanguageCapList();
        if (regionCodes == null) {
            regionCodes = new String[0];
        }
        languageList = findViewById(R.id.nvr_general_setting_language_lv);
        String[] names = new String[regionCodes.length];
        for (int i = 0; i < names.length; i++) {
            // Codes use an underscore, which is turned into a language tag. Example: "en_US"
            // becomes "en-US" and shows as that locale's name in the phone's own language.
            names[i] = Locale.forLanguageTag(regionCodes[i].replace('_', '-')).getDisplayName();
        }
        languageList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        if (regionCodes.length > 0) {
            // The first code is checked by default, so Done has a choice whenever there are codes.
            languageList.setItemChecked(0, true);
        }
        findViewById(R.id.nvr_general_setting_done_btn).setOnClickListener(v -> done());
        // Registered before the early finish below; onDestroy unregisters it either way.
        appContext.registerEventListener(appEventHandler);
        if (regionCodes.length == 0 && getIntent().getBooleanExtra(EXTRA_FROM_ADD, false)) {
            // Opened from an add with nothing to offer (a camera): go on as Done does with nothing checked.
            finishWithChoice();
        }
    }

    @Override
    protected void onDestroy() {
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroy();
    }

    private void done() {
        int checked = languageList.getCheckedItemPosition();
        // With no valid check (no codes at all), the request is skipped and the screen finishes as
        // if the code had been set.
        if (checked < 0 || checked >= regionCodes.length) {
            finishWithChoice();
            return;
        }
        // Only the first text field carries the code; the others are sent empty.
        requestId = appContext.devReqSetNVRConfigRemote(CONFIG_TYPE_REGION, regionCodes[checked], "", "", "", "",
                getIntent().getLongExtra("extra_device_id", -1L), getIntent().getIntExtra("extra_list_type", 0));
        // A negative ID means the request was not sent, and its value is looked up as the error
        // message.
        if (requestId < 0) {
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading(null);
        }
    }

    private void finishWithChoice() {
        long deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        int listType = getIntent().getIntExtra("extra_list_type", 0);
        // From an add, the flow goes forward to the success page and no result is set.
        if (getIntent().getBooleanExtra(EXTRA_FROM_ADD, false)) {
            AddSuccessNavigator.openSuccessPage(this, deviceId, listType);
        } else {
            // Returns the checked code, or null when none is checked, together with the device ID.
            int checked = languageList.getCheckedItemPosition();
            Intent data = new Intent();
            data.putExtra("extra_device_id", deviceId);
            data.putExtra("extra_device_nvr_region_code", checked >= 0 && checked < regionCodes.length ? regionCodes[checked] : null);
            setResult(Activity.RESULT_OK, data);
        }
        finish();
    }
}
