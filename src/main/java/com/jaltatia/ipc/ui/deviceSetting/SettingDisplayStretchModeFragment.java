/*
 * Lets the user choose one of two stretch modes for a device channel's display and sends the
 * choice to the device. onCreateView first reads the device id and channel from the host activity
 * and registers an event handler. It then binds the two setting items and checks the one that
 * matches the stored display config. A click sends a set request and keeps the returned request
 * id. The handler matches later events to that id, hides the loading indicator, then either
 * refreshes the check mark or shows an error, and it is unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;

public class SettingDisplayStretchModeFragment extends BaseModifyDeviceSettingInfoFragment implements SettingItemView.OnSettingItemClickListener {

    private long deviceId;
    private int channelId;

    private IPCDisplayConfigInfo displayConfig;

    private SettingItemView horizonItem;
    private SettingItemView verticalItem;

    private int requestId;

    /**
     * Receives app events but acts only on the one whose id equals the last stored requestId, so
     * replies to other requests are ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler(){
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId)
                onSetDisplayResult(event);
        }
    };



    /**
     * Must run before initView, because updateView needs deviceId and channelId. The cast assumes
     * the host is a DeviceSettingModifyActivity.
     */
    private void initData(){
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        channelId = activity.getListType();
        appContext.registerEventListener(appEventHandler);
    }

    private void initView(View root){
        bindHorizonItem(root);
        bindVerticalItem(root);
        updateView();
    }

    /**
     * A param0 of 0 means success, and the config is read again so the check mark follows the
     * device state. Any other value shows the message for the code in param1.
     */
    private void onSetDisplayResult(IPCAppEvent.AppEvent event){
        dismissLoading();
        if (event.param0 == 0){
            updateView();
        }else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    /**
     * The right icon starts cleared; updateView then sets the check on whichever item matches the
     * current mode.
     */
    private void bindHorizonItem(View root){
        horizonItem = root.findViewById(R.id.stretch_horizon_item);
        horizonItem.setOnSettingItemClickListener(this)
                .setRightNextIcon(0)
                .setItemEnabled(true)
                .setVisibility(View.VISIBLE);
    }

    private void bindVerticalItem(View root){
        verticalItem = root.findViewById(R.id.stretch_vertical_item);
        verticalItem.setOnSettingItemClickListener(this)
                .setRightNextIcon(0)
                .setItemEnabled(true)
                .setVisibility(View.VISIBLE);
    }

    /**
     * A negative return is treated as an immediate error code, and no loading indicator is shown
     * for it. Brightness comes from the last fetched displayConfig, so it is sent back unchanged
     * with the new mode.
     */
    private void setStretchMode(int mode){
        requestId = appContext.devReqSetDisplayScreenParam(deviceId,channelId,displayConfig.getBrightness(),mode);
        if (requestId < 0){
            showToast(appContext.getErrorMessage(requestId));
            return;
        }
        showLoading(null);
    }

    /**
     * Mode 1 checks the horizontal item and mode 0 the vertical one. Any other value leaves both
     * unchecked. For example, a stretch mode of 0 gives verticalItem check_light_nor and
     * horizonItem icon 0.
     */
    private void updateView(){
        displayConfig = appContext.devGetDisplayConfig(deviceId,channelId);
        horizonItem.setRightNextIcon(displayConfig.getStretchMode() == 1 ? R.drawable.check_light_nor : 0);
        verticalItem.setRightNextIcon(displayConfig.getStretchMode() == 0 ? R.drawable.check_light_nor : 0);
    }



    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_display_stretch_mode));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }


    @Override
    public void onItemClick(SettingItemView view) {
        // The ids map to the same modes updateView tests: horizontal sends 1, vertical sends 0.
        switch (view.getId()){
            case R.id.stretch_horizon_item:
                setStretchMode(1);
                break;
            case R.id.stretch_vertical_item:
                setStretchMode(0);
                break;
        }
    }

    @Override
    public void onSwitchClick(SettingItemView view) {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_diaplay_stretchmode,container,false);
        // initData has to come first, because initView's updateView reads the device and channel
        // it sets.
        initData();
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initData, so events stop reaching this fragment once it is
        // destroyed.
        appContext.unregisterEventListener(appEventHandler);
    }
}
