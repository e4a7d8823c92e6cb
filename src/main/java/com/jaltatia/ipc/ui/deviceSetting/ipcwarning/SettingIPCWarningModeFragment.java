/*
 * Lets the user pick one of three alarm modes for a device and sends the choice to the device. The
 * current mode comes from the device bean, and one of three check icons marks it. Each row click
 * stores the new mode, sends the set request and marks the choice at once. When the reply with the
 * matching id arrives, the mode is reloaded from the refreshed device bean and the icons are
 * redrawn. On success the activity result is set to 1; otherwise an error toast is shown.
 */
package com.jaltatia.ipc.ui.deviceSetting.ipcwarning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

/**
 * 设备的警戒模式
 */
public class SettingIPCWarningModeFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener {

    public static final String TAG = "SettingIPCWarningModeFragment";
    /**
     * 选择警戒模式列表ui
     */
    private ArrayList<ImageView> selectedIcons = new ArrayList<>();

    /**
     * Only the reply whose event id equals this value is handled; all other events are ignored.
     */
    private int setAlarmModeRequestId;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Values 1 to 3 (sound, light, sound and light, per onClick) that also index selectedIcons as
     * mode minus one.
     */
    private int alarmMode;

    private void initData() {
        activity = (DeviceSettingModifyActivity) getActivity();
        deviceBean = activity.getDeviceBean();
        listType = activity.getListType();
        alarmMode = deviceBean.getDeviceAlarmMode();
        // Created here and registered in onCreateView, so initData must run before the
        // registration.
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent appEvent) {
                onSetAlarmModeResult(appEvent);
            }
        };
    }

    private void initView(View view) {
        //单击事件
        ViewUtils.setOnClickListeners(this, view.findViewById(R.id.warning_mode_sound_relativeLayout),
                view.findViewById(R.id.warning_mode_light_relativeLayout),
                view.findViewById(R.id.warning_mode_sound_and_light_relativeLayout));
        //3种状态的图标
        selectedIcons.clear();
        // The order of the adds matters: index 0, 1 and 2 must match modes 1, 2 and 3.
        selectedIcons.add((ImageView) view.findViewById(R.id.warning_mode_sound_selected_iv));
        selectedIcons.add((ImageView) view.findViewById(R.id.warning_mode_light_selected_iv));
        selectedIcons.add((ImageView) view.findViewById(R.id.warning_mode_sound_and_light_selected_iv));

        // Shows the mode read from the device bean before any click.
        updateSelectedIcons();

    }

    private void setAlarmMode() {
        setAlarmModeRequestId = appContext.devReqSetDeviceAlarmModeOrSoundType(
                deviceBean.getDeviceID(), true, alarmMode, listType, channelId);
        if (setAlarmModeRequestId > 0) {
            // The icons show the new choice while the request is pending; the reply handler
            // redraws them from the device's stored mode.
            updateSelectedIcons();
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(setAlarmModeRequestId));
        }
    }

    /**
     * 处理设置警戒模式结果
     */
    private void onSetAlarmModeResult(IPCAppEvent.AppEvent appEvent) {
        if (setAlarmModeRequestId != appEvent.id) {
            return;
        }
        dismissLoading();
        // The mode is reloaded whether or not the request succeeded, so the icons end up matching
        // the refreshed device bean.
        alarmMode = activity.refreshDeviceBean().getDeviceAlarmMode();
        updateSelectedIcons();
        if (appEvent.param0 == 0) {
            activity.setResult(1);
        } else {
            showToast(appContext.getErrorMessage(appEvent.param1));
        }
    }

    /**
     * 通过显示一个图标,隐藏另外两个图标,更新单选按钮
     */
    private void updateSelectedIcons() {
        // For example, alarmMode 2 shows the icon at index 1 (light) and hides the other two; a
        // mode outside 1 to 3 hides all three.
        for (int i = 1; i <= 3; i++) {
            if (i == alarmMode) {
                selectedIcons.get(i - 1).setVisibility(View.VISIBLE);
            } else {
                selectedIcons.get(i - 1).setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onViewInit() {
        titleBar.setCenterTitle(getString(R.string.setting_ipc_warning_mode));
        titleBar.setLeftImage(R.drawable.titlebar_back_light, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the three rows get this listener in initView, so one of the cases always matches
        // before the request is sent.
        switch (v.getId()) {
            case R.id.warning_mode_sound_relativeLayout:
                //声音警戒模式
                alarmMode = 1;
                break;
            case R.id.warning_mode_light_relativeLayout:
                //闪光灯警戒模式
                alarmMode = 2;
                break;
            case R.id.warning_mode_sound_and_light_relativeLayout:
                //声音和闪光等警戒模式
                alarmMode = 3;
                break;
        }
        setAlarmMode();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device_setting_warning_mode_choose, container, false);
        initData();
        initView(view);
        // Registered after initData, which creates the handler; registering it earlier would pass
        // a null handler.
        appContext.registerEventListener(appEventHandler);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onCreateView, so replies that arrive after the view is
        // gone are not handled.
        appContext.unregisterEventListener(appEventHandler);
    }
}
