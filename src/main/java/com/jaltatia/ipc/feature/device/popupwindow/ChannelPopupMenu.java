/*
 * Builds a dropdown menu for one channel from the shared more-menu layout. Each row is shown or
 * hidden by a condition computed once in the constructor. A tapped row emits the device and
 * channel pair on its DeviceContext subject, then dismisses the menu. The device is fetched from
 * the app context by the channel's device id, list type and channel id, and every row uses the
 * same captured pair.
 */
package com.jaltatia.ipc.feature.device.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.feature.device.model.DeviceContext;
import com.jaltatia.vigi.R;

import io.reactivex.subjects.Subject;
import kotlin.Pair;

/**
 * The setting menu of one channel row: alarm, upgrade and settings of the channel; re-onboarding
 * and unbinding concern whole devices and stay hidden. A tap publishes the channel's device and
 * the channel on the matching subject of the DeviceContext and closes the menu.
 */
public class ChannelPopupMenu extends PopupWindow {
    private final ChannelBean channel;
    private final DeviceBean device;

    public ChannelPopupMenu(Context context, ChannelBean channel, int listType, DeviceContext deviceContext) {
        super(LayoutInflater.from(context).inflate(R.layout.devicelist_listitem_more_popup_window, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.channel = channel;
        // The NVR the channel belongs to, looked up in the channel's list.
        this.device = IPCApplication.instance.getAppContext().devGetDeviceBeanById(channel.getDeviceId(), listType, channel.getChannelID());
        // A background is needed for outside touches to close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // The alarm and upgrade rows need a channel that is not from others, is online and whose
        // device is not local-only. Settings is always offered. Example: an online own channel
        // that needs an upgrade but is not active shows no upgrade row.
        boolean canEdit = !channel.isOthers() && channel.isOnline() && !device.isLocalOnly();
        item(R.id.devicelist_listitem_more_popup_window_alarm_layout, canEdit && device.isSupportMessagePush(), deviceContext.getChannelAlarmClickSubject());
        item(R.id.devicelist_listitem_more_popup_window_upgrade_layout, canEdit && channel.needUpgrade() && channel.isActive(), deviceContext.getChannelUpgradeClickSubject());
        item(R.id.devicelist_listitem_more_popup_window_setting_layout, true, deviceContext.getChannelSettingClickSubject());
        // The re-onboard and unbind rows get no click listener and are always hidden for channels.
        getContentView().findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout).setVisibility(View.GONE);
        getContentView().findViewById(R.id.devicelist_listitem_more_popup_window_unbind_layout).setVisibility(View.GONE);
    }

    private void item(int id, boolean visible, Subject<Pair<DeviceBean, ChannelBean>> subject) {
        View item = getContentView().findViewById(id);
        item.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Each tap publishes the pair captured in the constructor, so nothing is reread while the
        // menu is open.
        item.setOnClickListener(v -> {
            subject.onNext(new Pair<>(device, channel));
            dismiss();
        });
    }

    public void show(View anchor) {
        // The menu opens below the anchor. The focusable flag passed to the constructor lets a
        // back press close it.
        showAsDropDown(anchor);
    }
}
