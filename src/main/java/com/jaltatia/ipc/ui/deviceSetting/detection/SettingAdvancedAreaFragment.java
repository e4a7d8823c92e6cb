/*
 * Inflates the advanced area settings layout and keeps an app event listener registered for as
 * long as its view exists. The event handler and the click callbacks declared here have empty
 * bodies, so events and clicks cause no action.
 */
package com.jaltatia.ipc.ui.deviceSetting.detection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.vigi.R;


public class SettingAdvancedAreaFragment extends BaseModifyDeviceSettingInfoFragment implements View.OnClickListener,
        SettingItemView.OnSettingItemClickListener {
    private View contentView;

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {

        }
    };

    @Override
    public void onItemClick(SettingItemView v) {

    }

    @Override
    public void onSwitchClick(SettingItemView v) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.area_advance_setting_layout, container, false);
        // The listener is registered on every view creation and unregistered when the view is destroyed.
        appContext.registerEventListener(appEventHandler);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super.onDestroyView pairs with the registration in onCreateView, so
        // a recreated view does not leave two registrations of the same handler.
        appContext.unregisterEventListener(appEventHandler);
        super.onDestroyView();
    }
}
