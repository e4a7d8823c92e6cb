/*
 * Shows a volume value from a device channel's display config on a seek bar with a percentage
 * label, and sends changes to the device. onCreateView reads the device and channel from the host
 * activity, registers an event handler and loads the config. Dragging updates only the label;
 * releasing the bar sends one request and keeps its id. The handler matches replies to that id,
 * hides the loading indicator, then either reloads the config or shows an error, and it is
 * unregistered in onDestroy.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.common.VolumeSeekBar;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

public class SettingDisplayVolumeFragment extends BaseModifyDeviceSettingInfoFragment{


    private long deviceId;
    private int channelId;

    private IPCDisplayConfigInfo displayConfig;

    private TextView volumeProgressText;
    private VolumeSeekBar volumeSeekBar;

    private int requestId;

    /**
     * Only the event whose id equals the stored requestId is handled; all others pass through
     * untouched.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler(){
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == requestId)
                onSetVolumeResult(event);
        }
    };

    private void initData(){
        DeviceSettingModifyActivity activity = (DeviceSettingModifyActivity) getActivity();
        deviceId = activity.getDeviceBean().getDeviceID();
        channelId = activity.getListType();
        appContext.registerEventListener(appEventHandler);
    }


    /**
     * updateView must run before the label is written because it loads displayConfig. The posted
     * task sets the progress again after the bar is attached and laid out. For example, a volume
     * of 40 shows 40 on the bar and "40%" in the label.
     */
    private void initView(View root){
        volumeProgressText = root.findViewById(R.id.display_volume_progress_tv);
        bindVolumeSeekBar(root);
        updateView();
        volumeSeekBar.post(new Runnable() {
            @Override
            public void run() {
                if (volumeSeekBar == null){
                    return;
                }
                volumeSeekBar.setProgress(displayConfig.getVolume());
            }
        });

        volumeProgressText.setText(String.valueOf(displayConfig.getVolume()).concat("%"));


    }

    /**
     * On success only the seek bar is reset from the reloaded config; the label keeps the text the
     * last drag wrote.
     */
    private void onSetVolumeResult(IPCAppEvent.AppEvent event){
        dismissLoading();
        if (event.param0 == 0){
            updateView();
        }else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }


    /**
     * onProgressChanged only redraws the label during a drag. onProgressFinished sends a single
     * request with the final value.
     */
    private void bindVolumeSeekBar(View root){
        volumeSeekBar = root.findViewById(R.id.volume_seekbar);
        volumeSeekBar.setResponseOnTouch(new VolumeSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress) {
                volumeProgressText.setText(String.valueOf(progress).concat("%"));
            }

            @Override
            public void onProgressFinished(int progress) {
                setVolume(progress);
            }
        });
    }



    /**
     * Sends the config's selected id together with the new volume. A negative return is an error
     * code shown as a toast, with no loading indicator. Otherwise the id is kept for the handler
     * to match.
     */
    private void setVolume(int volume){
        requestId = appContext.devReqSetRingTone(deviceId,channelId,displayConfig.getSelectedID(),volume);
        if (requestId < 0){
            showToast(appContext.getErrorMessage(requestId));
            return;
        }
        showLoading(null);
    }


    /**
     * Replaces displayConfig with a fresh read on each call, and setVolume later takes selectedID
     * from it.
     */
    private void updateView(){
        displayConfig = appContext.devGetDisplayConfig(deviceId,channelId);
        volumeSeekBar.setProgress(displayConfig.getVolume());
    }


    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_display_volume));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
                    public void onClick(View v) {
                        activity.finish();
                    }
                });
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_device_setting_display_volume,container,false);
        // initData runs before initView so the ids used by updateView are already set.
        initData();
        initView(root);
        return root;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in initData.
        appContext.unregisterEventListener(appEventHandler);
    }
}
