/*
 * Lets the user switch wide dynamic range on or off and pick a gain level from 1 to 5, either for
 * the device or, when an NVR manages a channel, for that channel. The fields gain and
 * wideDynamicOn hold the last confirmed state read from the device bean, and refreshUi redraws the
 * switch and seek bar from them. A user change sends a request whose id is kept in requestId. The
 * result event comes back through the handler registered in onCreate: success re-reads the bean
 * and state, and failure redraws the old state. onCreate runs initData before onCreateView, so the
 * levels list and state exist when initView uses them.
 */
package com.jaltatia.ipc.ui.deviceSetting.devicecontrol;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.design.extentions.OnActionCheckedChangeListener;
import com.jaltatia.design.list.TPSingleLineItemView;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.CustomSeekBar;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class SettingWideDynamicFragment extends BaseModifyDeviceSettingInfoFragment {

    /**
     * Switch item that turns wide dynamic range on or off.
     */
    private TPSingleLineItemView smartWhiteLightItem;
    private CustomSeekBar adjustSeekBar;
    /**
     * Last confirmed gain; moving the seek bar does not change it until a successful result
     * re-reads the bean.
     */
    private int gain;
    private boolean wideDynamicOn;
    private IPCAppEvent.AppEventHandler appEventHandler;

    /**
     * Id of the latest set request; a negative value means it was not sent and is passed to
     * getErrorMessage as an error code.
     */
    private int requestId;

    /**
     * Levels are strings because the seek bar takes string items, so a gain g is found at index
     * g-1 through indexOf, e.g. gain 3 gives index 2; a gain outside 1..5 gives -1.
     */
    private static ArrayList<String> wideDynamicLevels;

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        loadWideDynamicState();

        wideDynamicLevels = new ArrayList<>();
        wideDynamicLevels.add("1");
        wideDynamicLevels.add("2");
        wideDynamicLevels.add("3");
        wideDynamicLevels.add("4");
        wideDynamicLevels.add("5");
    }

    private void initView(View root) {

        smartWhiteLightItem = root.findViewById(R.id.smart_white_light_item);
        smartWhiteLightItem.setActionCheckedChangeListener(new OnActionCheckedChangeListener() {
            @Override
            public void onActionCheckedChanged(@NonNull CompoundButton compoundButton, boolean checked, boolean fromManual) {
                // Only toggles flagged as manual send a request, and they keep the current gain.
                if (fromManual){
                    sendWideDynamicSetting(checked, gain);
                }
            }
        });

        adjustSeekBar = root.findViewById(R.id.setting_wide_dynamic_adjust_seekbar);
        adjustSeekBar.setItems(wideDynamicLevels);
        adjustSeekBar.setResponseOnTouch(new CustomSeekBar.OnItemCheckedListener() {
            @Override
            public void onItemChecked(int checkedPos, String checkedString) {
                // Choosing the level already in effect sends nothing; e.g. choosing "4" while gain
                // is 2 sends the current on/off state with gain 4.
                int temp = Integer.valueOf(checkedString);
                if (temp != gain) {
                    sendWideDynamicSetting(wideDynamicOn, temp);
                }
            }
        });

        refreshUi();
    }

    private void hideWideDynamicControls() {
        adjustSeekBar.setVisibility(View.GONE);
        smartWhiteLightItem.setActionChecked(false);
    }

    private void sendWideDynamicSetting(boolean enable, int gain) {
        requestId = appContext.devReqSetWideDynamic(deviceBean.getDeviceID(), enable, gain, listType, channelId);
        checkRequestResult();
    }

    private void onSetResult(IPCAppEvent.AppEvent event) {
        // Events for other requests are ignored; param0 of 0 means success, otherwise param1
        // carries the error code for the toast.
        if (event.id == requestId) {
            dismissLoading();
            if (event.param0 == 0) {
                // The bean is fetched again so the reloaded state reflects what the device
                // accepted.
                deviceBean = activity.refreshDeviceBean();
                loadWideDynamicState();
                refreshUi();
            } else {
                // gain and wideDynamicOn are unchanged here, so redrawing puts the switch and seek
                // bar back to the last confirmed values.
                refreshUi();
                showToast(appContext.getErrorMessage(event.param1));
            }
        }
    }

    private void showWideDynamicControls() {
        adjustSeekBar.setVisibility(View.VISIBLE);
        smartWhiteLightItem.setActionChecked(true);
    }


    private void refreshUi() {
        if (wideDynamicOn) {
            showWideDynamicControls();
            adjustSeekBar.setChecked(wideDynamicLevels.indexOf(gain + ""));
        } else {
            hideWideDynamicControls();
        }
    }

    private void loadWideDynamicState() {
        // When an NVR manages a channel, state comes from that channel's bean for channelId
        // instead of the device bean.
        if (deviceBean.isNVRAndManagingChannel()) {
            gain = deviceBean.getChannelBeanByID(channelId).getWDGainForUI();
            wideDynamicOn = deviceBean.getChannelBeanByID(channelId).isWideDynamicOn();
        } else {
            gain = deviceBean.getWDGainForUI();
            wideDynamicOn = deviceBean.isWideDynamicOn();
        }
    }


    @Override
    protected void onViewInit() {
        setupToolbar(getString(R.string.setting_wide_dynamic_main_title));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                onSetResult(event);
            }
        };
        // Registered here and unregistered in onDestroy, so results are received for the whole
        // fragment lifetime.
        appContext.registerEventListener(appEventHandler);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_wide_dynamic, container, false);
        initView(root);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    protected void checkRequestResult() {
        // A negative id means nothing was sent: the switch is set back to the stored state and an
        // error is shown instead of the loading indicator.
        if (requestId < 0) {
            smartWhiteLightItem.setActionChecked(wideDynamicOn);
            showToast(appContext.getErrorMessage(requestId));
        } else {
            showLoading("");
        }
    }
}
