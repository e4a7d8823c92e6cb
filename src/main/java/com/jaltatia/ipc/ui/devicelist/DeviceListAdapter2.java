/*
 * Binds a two-level device list to a RecyclerView through the expandable base adapter. Each group
 * row is a DeviceBean from the caller's list, and each child row is one ChannelBean from that
 * device's children. Taps on rows and icons go to the DeviceItemListener, except that a device
 * still loading sends onLoadingItemClick instead. The channel settings button opens the nested
 * MoreMenuPopupWindow. The device settings button calls the NVR handler or opens
 * DeviceListAdapter's popup, and the adapter keeps the latest popup of each kind so dismissPopups
 * and refreshPopups can reach it. Payload binds refresh only the cloud-storage status and the
 * upgrade red dot.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.ChartUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.List;

/**
 * Groups are DeviceBeans and child rows reuse NvrChannelHolder. Group holders are cast to
 * GroupItemHolder when bound, so onCreateGroupViewHolder must keep returning that type.
 */
class DeviceListAdapter2 extends ExpandableRecyclerViewAdapter<DeviceBean,ExpandableRecyclerViewAdapter.GroupViewHolderTemplate,DeviceListViewHolders.NvrChannelHolder > {
    private Context context;
    private List<DeviceBean> deviceList;
    /**
     * Holds the latest channel popup. It is replaced on each channel settings tap and read by
     * dismissPopups and refreshPopups.
     */
    private MoreMenuPopupWindow morePopup;
    /**
     * Holds the latest device popup opened by showDevicePopup, built with DeviceListAdapter's
     * popup class.
     */
    private DeviceListAdapter.MoreMenuPopupWindow devicePopup;
    private DeviceListAdapter2.DeviceItemListener listener;
    /**
     * This field is static, so constructing any adapter replaces the callback that showDevicePopup
     * uses for every instance.
     */
    private static DeviceListAdapter.DeviceItemListener popupCallback;
    /**
     * Starts as 360 dp converted to pixels and is overwritten with the parent's width whenever a
     * child holder is created.
     */
    private int columnWidth;

    /**
     * Callbacks for taps on this list. onMoreClick receives the adapter itself, so the handler can
     * open or dismiss the adapter's popups.
     */
    interface DeviceItemListener {
        void onAlarmClick(DeviceBean relatedDevice, ChannelBean relatedChannel);
        void onUpgradeClick(DeviceBean relatedDevice, ChannelBean relatedChannel);
        void onSettingClick(DeviceBean relatedDevice, ChannelBean relatedChannel);
        void onMoreClick(DeviceBean relatedDevice, DeviceListAdapter2 deviceListAdapter2);
        void onChannelSettingsClick(ChannelBean channelBean);
        void onChannelItemClick(ChannelBean channelBean, int position);
        void onChannelClick(DeviceBean deviceBean, ChannelBean channelBean);
        boolean canExpand(DeviceBean deviceBean);
        void onShareUserAlarmClick();
        void onNvrClick(DeviceBean bean);
        void onDeviceDetailClick(DeviceBean bean);
        void onDeviceMenuClick(DeviceBean deviceBean);
        void onSensorClick(DeviceBean deviceBean);
        void onLoadingItemClick(DeviceBean deviceBean);
        void onLocalInfoClick(DeviceBean bean);
    }

    /**
     * Closes whichever popups are held. The references are kept afterwards, so refreshPopups can
     * still reach them.
     */
    public void dismissPopups() {
        if(devicePopup != null)
            devicePopup.dismiss();
        if (morePopup != null)
            morePopup.dismiss();
    }

    /**
     * The list is stored by reference, so changes the caller makes show up once it notifies the
     * adapter. The callback goes into the static popupCallback for the device popup.
     */
    DeviceListAdapter2(List<DeviceBean> list, Context context, DeviceListAdapter2.DeviceItemListener listener,
                       DeviceListAdapter.DeviceItemListener callback)
    {
        super();
        this.deviceList = list;
        this.context = context;
        this.listener = listener;
        popupCallback = callback;
        // Bridges the base adapter's expand and click events to the listener. Each click path
        // checks isLoading first and reports the tap as onLoadingItemClick.
        this.setItemListener(new ExpandableItemListener<DeviceBean>() {
            @Override
            public boolean canExpand(DeviceBean bean) {
                return listener.canExpand(bean);
            }

            @Override
            public boolean interceptGroupExpand(DeviceBean bean, boolean expanded) {

                // Returning true blocks the expand toggle. A loading device is blocked after the
                // loading callback fires, and an offline device is blocked unless it is
                // local-only. An online device reaches the final return with false, so it toggles.
                if(bean.isLoading()) {
                    if (listener != null) {
                        listener.onLoadingItemClick(bean);
                    }
                    return true;
                }
                boolean clickOffLine = !bean.isOnline();
                if(clickOffLine)
                    return !bean.isLocalOnly();

                return clickOffLine;
            }
            @Override
            public void onGroupExpandChanged(DeviceBean bean, boolean expanded) {
                //Do nothing
            }
            @Override
            public void onChildClick(DeviceBean bean, int position) {
                if(bean.isLoading()) {
                    if (listener != null) {
                        listener.onLoadingItemClick(bean);
                    }
                    return;
                }
                // Devices marked as from another source index into getChildren by the child
                // position; all others index into getChannelList.
                if(listener != null)
                    listener.onChannelClick(bean, bean.isFromOther()?bean.getChildren().get(position): bean.getChannelList().get(position));
            }
            @Override
            public void onGroupClick(DeviceBean bean) {
                if(bean.isLoading()) {
                    if (listener != null) {
                        listener.onLoadingItemClick(bean);
                    }
                    return;
                }
                // A plain group tap hands this adapter to onMoreClick.
                if(listener != null)
                    listener.onMoreClick(bean, DeviceListAdapter2.this);
            }
        } );
        columnWidth = DeviceUtils.dpToPx(360, IPCApplication.instance);
    }

    /**
     * Menu for one channel. The alarm, upgrade and settings rows are shown or hidden based on the
     * channel and its device, and itemCount records how many are visible so showAsDropDown can
     * size the popup.
     */
    static private class MoreMenuPopupWindow extends PopupWindow {
        private ChannelBean channel;
        private DeviceItemListener listener;
        private int itemCount;
        private int listType;


        public MoreMenuPopupWindow(Context context, final ChannelBean channel, int listType, final DeviceItemListener listener){
            // The popup is focusable and wraps its content. The layout is inflated without a
            // parent, so its rows exist before setupContent runs.
            super(LayoutInflater.from(context).inflate(R.layout.
                    devicelist_listitem_more_popup_window,null), ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,true  );
            this.listener = listener;
            this.channel = channel;
            itemCount=0;
            this.listType=listType;
            setupContent();
        }

        /**
         * A row dimmed for a share user limited to video play uses the lower alpha but still keeps
         * its click handler.
         */
        private static final float ALPHA_ENABLED = 1.0f;
        private static final float ALPHA_DISABLED = 0.3f;
        private void setupContent() {
            float enabledTextAlpha = ALPHA_ENABLED;
            float disabledTextAlpha = ALPHA_DISABLED;

            // When offline, rows use the greyed icons and text colour, and the alarm and upgrade
            // rows get no click handler.
            boolean isNetworkConnected = DeviceUtils.isNetworkConnected(getContentView().getContext());// 判断网络是否断开
            View parentView = getContentView();
            setTouchable(true);
            setOutsideTouchable(true);
            // A background is set because PopupWindow relies on one to handle outside touches on
            // older Android releases.
            setBackgroundDrawable(new BitmapDrawable());
            // Looks up the channel's device within this listType. The alarm and upgrade checks
            // below read its local-only, push and share-user flags.
            final DeviceBean device = IPCApplication.instance.getAppContext().devGetDeviceBeanById(channel.getDeviceId(),listType,channel.getChannelID());
            // alarm item
            View alarmLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            // The alarm row appears only for a channel that is not from others and is online, on a
            // device that is not local-only and supports message push.
            boolean alarmAvailable = !channel.isOthers() && channel.isOnline()&& !device.isLocalOnly() && device.isSupportMessagePush();
            boolean isAlarmOn = channel.getChannelMessagePushStatus();
            if (alarmAvailable) {
                itemCount++;
                if (device.isShareUserAndOnlySupportVideoPlay()) {
                    alarmLayout.setAlpha(ALPHA_DISABLED);
                } else {
                    alarmLayout.setAlpha(ALPHA_ENABLED);
                }
                alarmLayout.setVisibility(View.VISIBLE);
                updateAlarmItem(isAlarmOn, isNetworkConnected);
                if (isNetworkConnected) {
                    // Unlike the other rows, the popup stays open after an alarm tap;
                    // refreshPopups later redraws this row through updateAlarmItem.
                    alarmLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                if (device.isShareUserAndOnlySupportVideoPlay()) {
                                    listener.onShareUserAlarmClick();
                                } else {
                                    listener.onAlarmClick(MoreMenuPopupWindow.this.channel.getRelatedDevice(), MoreMenuPopupWindow.this.channel);
                                }
                            }
                        }
                    });
                }
            } else {
                alarmLayout.setVisibility(View.GONE);
            }
            // upgrade item
            String newVersion = channel.getNewVersion();
            // The upgrade row appears only when the channel needs an upgrade, is online and
            // active, and is not from others, and its device is not local-only.
            boolean upgradeAvailable = channel.needUpgrade() && !channel.isOthers() &&!device.isLocalOnly() && channel.isOnline() && channel.isActive();
            View upgradeLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_layout);
            if (upgradeAvailable) {
                itemCount++;
                TextView upgradeTv = (TextView) upgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_tv);
                ImageView upgradeIv = (ImageView) upgradeLayout.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_iv);
                TextView devicelistListitemMorePopupWindowUpgradeItemTv = (TextView) parentView.findViewById(R.id.devicelist_listitem_more_popup_window_upgrade_item_tv);
                devicelistListitemMorePopupWindowUpgradeItemTv.setTextColor(getContentView().getResources().getColor(isNetworkConnected ? R.color.devicelist_group_popup_menu_tv : R.color.black_28));
                // Cuts the label at the first B and strips spaces. For example, "1.2.3 Build 240"
                // gives index 6 and the label "V1.2.3"; text without a B is shown unchanged.
                int bIndex = newVersion.indexOf("B");
                if (bIndex < 0 || bIndex > newVersion.length()) {
                    // do nothing
                } else {
                    newVersion = "V" + newVersion.substring(0, bIndex).replace(" ", "");
                }
                upgradeTv.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
                upgradeTv.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(12, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.red_10)));
                upgradeTv.setText(newVersion);
                // The red-badged icon is used when the app config says to remind about this
                // firmware version. Each icon also has a greyed variant for when there is no
                // network.
                if(IPCApplication.instance.getAppContext().AppConfigGetDevUpgradeRemind(channel.getDeviceId(),channel.getChannelID(),channel.getFirmwareVersion()))
                    upgradeIv.setImageResource(isNetworkConnected ? R.drawable.device_upgrade_with_red_nor: R.drawable.device_upgrade_with_red_dis);
                else
                    upgradeIv.setImageResource(isNetworkConnected ? R.drawable.device_upgrade : R.drawable.device_upgrade_dis);
                if (device.isShareUserAndOnlySupportVideoPlay()) {
                    upgradeLayout.setAlpha(disabledTextAlpha);
                } else {
                    upgradeLayout.setAlpha(enabledTextAlpha);
                }

                if (isNetworkConnected) {
                    upgradeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onUpgradeClick(channel.getRelatedDevice(), channel);//channel upgrade
                            }
                            // Dismissed after forwarding the tap, as the settings row is.
                            MoreMenuPopupWindow.this.dismiss();
                        }
                    });
                }
            } else {
                upgradeLayout.setVisibility(View.GONE);
            }
            // setting item
            View settingLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_setting_layout);
            ImageView settingIv = (ImageView) settingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_iv);
            TextView settingTv = (TextView) settingLayout.findViewById(R.id.devicelist_listitem_more_popup_window_setting_tv);
            settingLayout.setVisibility(View.VISIBLE);
            // The settings row is always shown, so itemCount is at least one and at most three.
            itemCount++;
            settingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSettingClick(channel.getRelatedDevice(), channel);//channel setting
                    }
                    MoreMenuPopupWindow.this.dismiss();
                }
            });

            // re-onboard item
            View reonboardLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_reonboard_layout);
            // The re-onboard and unbind rows are always hidden in this channel menu.
            reonboardLayout.setVisibility(View.GONE);
            // unbind item
            View unbindLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_unbind_layout);
            unbindLayout.setVisibility(View.GONE);
        }

        /**
         * Redraws only the alarm row's icon, label and text colour, without touching visibility or
         * click handling, so it can run on a popup that is already showing.
         */
        public void updateAlarmItem(boolean isAlarmOn, boolean isNetworkConnected) {
            View parentView = getContentView();
            View alarmLayout = parentView.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_layout);
            ImageView alarmIv = (ImageView) alarmLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_iv);
            TextView alarmTv = (TextView) alarmLayout.findViewById(R.id.devicelist_listitem_more_popup_window_alarm_tv);
            alarmTv.setTextColor(parentView.getResources().getColor(isNetworkConnected ? R.color.black_80 : R.color.black_28));

            if (isAlarmOn) {
                alarmIv.setImageResource(isNetworkConnected ? R.drawable.device_alarm_on_nor : R.drawable.device_alarm_on_dis);
                alarmTv.setText(parentView.getContext().getString(R.string.devicelist_listitem_message_open));
            } else {
                alarmIv.setImageResource(isNetworkConnected ? R.drawable.device_alarm_off_nor : R.drawable.device_alarm_off_dis);
                alarmTv.setText(parentView.getContext().getString(R.string.devicelist_listitem_message_closed));
            }
        }

        /**
         * This override places the popup with showAtLocation, at an x offset of screen width minus
         * popup width, rather than as a plain dropdown.
         */
        @Override
        public void showAsDropDown(View anchor) {

            int[] anchorLocation = new int[2];
            anchor.getLocationOnScreen(anchorLocation);
            // Height is the visible row count times the row height, plus the top margin. For
            // example, 3 rows of 48 px with a 16 px margin give 160 px.
            int contentHeight = itemCount * anchor.getResources().getDimensionPixelOffset(
                    R.dimen.devicelist_gridmode_popupwindow_column_height)
                    + anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_top_margin);
            int contentWidth = anchor.getResources().getDimensionPixelOffset(R.dimen.devicelist_more_popup_window_width);
            int statusBarHeight = DeviceUtils.getStatusBarHeight(anchor.getContext());
            int[] screenSize = DeviceUtils.getDisplaySize(anchor.getContext());
            // Offset below the anchor's top: the anchor height minus the configured distance
            // dimen.
            int yOffset = anchor.getHeight() - anchor.getResources().
                    getDimensionPixelOffset(R.dimen.devicelist_gridmode_popupwindow_distance_to_anchor_top);
            // not enough room below the anchor: pin the popup to the bottom of the screen
            if(screenSize[1]-statusBarHeight - anchorLocation[1] - contentHeight - yOffset < 0) {
                // Example: screen height 2000, status bar 60, anchor top 1800, popup height 160
                // and offset 20 give 2000-60-1800-160-20 = -40. The popup is then placed at y =
                // 2000-160-60 = 1780 with the bottom-anchored animation.
                setAnimationStyle(R.style.popup_anim_end_bottom_anchor);
                showAtLocation(anchor, Gravity.TOP | ChartUtils.GravityHelper.getHorizontalGravity(anchor), screenSize[0] - contentWidth,
                        screenSize[1] - contentHeight - statusBarHeight);
            }else{
                // With enough room, the popup starts at the anchor's top plus yOffset.
                setAnimationStyle(R.style.popup_anim_end_top_anchor);
                showAtLocation(anchor, Gravity.TOP | ChartUtils.GravityHelper.getHorizontalGravity(anchor), screenSize[0]-contentWidth,
                        anchorLocation[1] +yOffset);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return deviceList.size();
    }

    @Nullable
    @Override
    public GroupViewHolderTemplate onCreateEmptyViewHolder(@NonNull ViewGroup viewGroup) {
        // No empty-state holder is supplied.
        return null;
    }

    @Override
    public GroupViewHolderTemplate onCreateGroupViewHolder(@NonNull ViewGroup viewGroup) {
        // Must return a GroupItemHolder, because onBindGroupViewHolder and onBindGroupPayloads
        // cast to it.
        return new DeviceListViewHolders.GroupItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_list_group_item, viewGroup, false));
    }

    @NonNull
    @Override
    public DeviceListViewHolders.NvrChannelHolder onCreateChildViewHolder(@NonNull ViewGroup viewGroup) {
        columnWidth = viewGroup.getWidth();
        return new DeviceListViewHolders.NvrChannelHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_devicelist_list_child_item, viewGroup, false));
    }

    @Override
    public DeviceBean getGroupItem(int groupPosition) {
        return deviceList.get(groupPosition);
    }

    @Override
    public void onBindChildViewHolder(@NonNull DeviceListViewHolders.NvrChannelHolder holder, DeviceBean childInfo, int position) {
        final DeviceBean bean = childInfo;
        final ChannelBean channel = bean.getChildren().get(position);
        holder.nameTv.setText(channel.getAlias());
        holder.expendIv.setVisibility(View.GONE);
        holder.channelCover.bindChannel(channel);
        holder.settingLayout.setVisibility(View.VISIBLE);
        // With 4 children, position 3 is last: it gets a 12 dp bottom margin, the rounded bottom
        // background and no divider. This closes the card that an expanded group row opens.
        boolean isLastChild = position + 1 == bean.getChildren().size();
        ViewUtils.setBottomMargin(holder.itemView, DeviceUtils.dpToPx(isLastChild ? 12 : 0, context));
        holder.itemView.setBackground(ContextCompat.getDrawable(context,isLastChild ? R.drawable.a_message_child_item_selector : R.drawable.selector_device_list_group_item));
        holder.bottomDivider.setVisibility(isLastChild ? View.GONE : View.VISIBLE);

        holder.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isLoading()) {
                    if (listener != null) {
                        listener.onLoadingItemClick(bean);
                    }
                    return;
                }
                if (listener != null) {
                    // A new popup is built on each tap and replaces the morePopup reference.
                    morePopup = new MoreMenuPopupWindow(v.getContext(), channel, bean.getListType(), listener);
                    morePopup.showAsDropDown(v);
                }
            }
        });
        holder.subLayout.setVisibility(View.GONE);
        holder.subTv.setVisibility(View.GONE);
        holder.subIv.setVisibility(View.GONE);
    }


    @Override
    protected void onBindChildPayloads(@NonNull DeviceListViewHolders.NvrChannelHolder holder, DeviceBean childInfo, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind.
        if(payloads == null || payloads.size()==0) {
            onBindChildViewHolder(holder, childInfo, position);
        }else{
            DeviceBean bean = childInfo;
            ChannelBean channelBean = bean.getChildren().get(position);
            if(payloads.contains(IPCAppBaseConstants.PAYLOAD_CLOUD_STORAGE_CHANGED))
                holder.channelCover.updateCloudStatus(IpcCommonUtils.isChannelCloudStorageAvailable(channelBean));
            // The red dot is hidden for channels from others, for inactive channels, or when
            // neither the upgrade reminder nor legacy support applies. Since && binds tighter than
            // ||, the dot shows only for an active own channel where one of those two holds.
            if(payloads.contains(IPCAppBaseConstants.PAYLOAD_CLOUD_STORAGE_CHANGED) || payloads.contains(IPCAppBaseConstants.PAYLOAD_UPGRADE_CHANGED)) {
                if(payloads.contains(IPCAppBaseConstants.PAYLOAD_CLOUD_STORAGE_CHANGED))
                    holder.channelCover.updateCloudStatus(IpcCommonUtils.isChannelCloudStorageAvailable(channelBean));
                boolean devLegacySupportUpgrade;
                // A negative device channel ID is clamped, so -1 is passed as 0.
                devLegacySupportUpgrade = IpcCommonUtils.isLegacyDeviceSupported(bean.getCloudDeviceID(), Math.max(bean.getChannelID(), 0));
                holder.redDotIv.setVisibility(
                        channelBean.isOthers() || !IpcCommonUtils.shouldRemindChannelUpgrade(channelBean) && !devLegacySupportUpgrade || !channelBean.isActive() ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Uses the static popupCallback, so the device menu's events go to the callback of the most
     * recently constructed adapter.
     */
    public void showDevicePopup(View anchor, DeviceBean device) {
        devicePopup = new DeviceListAdapter.MoreMenuPopupWindow(anchor.getContext(), device, popupCallback);
        devicePopup.showAsDropDown(anchor);
    }



    @Override
    public void onBindGroupViewHolder(@NonNull GroupViewHolderTemplate viewHolderTemplate, DeviceBean groupInfo, boolean isExpanded) {
        // Passes the field listener, so inside bindGroupItem the parameter and the field are the
        // same object.
        bindGroupItem((DeviceListViewHolders.GroupItemHolder) viewHolderTemplate,groupInfo,isExpanded,listener);
    }

    /**
     * Redraws the alarm row of each held popup, treating the network as connected.
     */
    public void refreshPopups(boolean alarmOn) {
        if (devicePopup != null)
            devicePopup.updateAlarmItem(alarmOn, true);
        if (morePopup != null)
            morePopup.updateAlarmItem(alarmOn, true);
    }

    /**
     * Sets every part of a group row on each bind, because holders are recycled across devices.
     */
    protected void bindGroupItem(final DeviceListViewHolders.GroupItemHolder holder, final DeviceBean bean, boolean expanded,
                                 final DeviceListAdapter2.DeviceItemListener listener) {
        holder.nameTv.setText(bean.getAlias());
        holder.coverView.bindDevice(bean);
        IpcCommonUtils.updateWifiSignal(holder.coverView, bean, 0);
        // 三点按钮
        holder.settingLayout.setVisibility(View.VISIBLE);
        holder.settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(bean.isLoading()) {
                    if (DeviceListAdapter2.this.listener != null) {
                        DeviceListAdapter2.this.listener.onLoadingItemClick(bean);
                    }
                    return;
                }
                // An NVR that needs neither a password nor initialization goes to onNvrClick;
                // every other device opens the device popup.
                if (bean.isNVR() && !bean.needSetPassword() && !bean.needInitialize()) {
                    if (listener != null) {
                        listener.onNvrClick(bean);
                    }
                } else {
                    DeviceListAdapter2.this.showDevicePopup(v, bean);
                }
            }
        });
        ViewUtils.setBottomMargin(holder.itemView, DeviceUtils.dpToPx(12, context));
        holder.itemView.setBackgroundResource(R.drawable.a_message_item_selector);
        // Only an NVR or a multi-sensor device that has children and is not loading shows the
        // expand arrow; the red dot is set on every bind, as the upgrade payload sets it.
        holder.redDotIv.setVisibility(!bean.isOthers() && IpcCommonUtils.shouldRemindDeviceUpgrade(bean) ? View.VISIBLE : View.GONE);
        if (bean.isLoading()||(!bean.isNVR() && !bean.isSupportMultiSensor())||bean.getChildCount()<=0 ) {
            if (holder.expendIv != null)
                holder.expendIv.setVisibility(View.GONE);
        } else {
            if (holder.expendIv != null) {
                holder.expendIv.setVisibility(View.VISIBLE);
                holder.expendIv.setImageResource(expanded ? R.drawable.list_pack_up : R.drawable.list_pack_down);
                // An expanded group drops its bottom margin and uses the top-rounded background,
                // so it forms one card with its child rows.
                if (expanded) {
                    ViewUtils.setBottomMargin(holder.itemView, DeviceUtils.dpToPx(0, context));
                    holder.itemView.setBackgroundResource(R.drawable.background_frame_layout_top_radius);
                }
            }
        }


        // The storage icon gets a click handler only when it is shown.
        boolean hasAvailableStorage = IpcCommonUtils.hasAvailableStorage(bean, bean.getListType());
        holder.sdcardIv.setVisibility(hasAvailableStorage ? View.VISIBLE : View.GONE);
        if (hasAvailableStorage) {
            holder.sdcardIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isLoading()) {
                        if (DeviceListAdapter2.this.listener != null) {
                            DeviceListAdapter2.this.listener.onLoadingItemClick(bean);
                        }
                        return;
                    }
                    if (listener != null) {
                        listener.onDeviceMenuClick(bean);
                    }
                }
            });
        }

        // The sync-preview icon appears only for own multi-sensor devices.
        if (bean.isSupportMultiSensor() && !bean.isOthers()) {
            holder.syncPreviewIv.setVisibility(View.VISIBLE);
            holder.syncPreviewIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(bean.isLoading()) {
                        if (DeviceListAdapter2.this.listener != null) {
                            DeviceListAdapter2.this.listener.onLoadingItemClick(bean);
                        }
                        return;
                    }
                    if (DeviceListAdapter2.this.listener != null) {
                        DeviceListAdapter2.this.listener.onSensorClick(bean);
                    }
                }
            });
        } else {
            holder.syncPreviewIv.setVisibility(View.GONE);
        }

        // ip地址和局域网访问图标
        if (bean.isLocalOnly()) {
            // Local-only devices show their IP and the local tag in the sub row.
            holder.subLayout.setVisibility(View.VISIBLE);
            holder.subTv.setVisibility(View.VISIBLE);
            holder.subTv.setText(bean.getIP());
            holder.subLocalTv.setVisibility(View.VISIBLE);
        } else {
            holder.subLayout.setVisibility(View.GONE);
            holder.subTv.setVisibility(View.GONE);
            holder.subLocalTv.setVisibility(View.GONE);
            holder.subIv.setVisibility(View.GONE);
        }

        // 绑定按钮
        holder.bindIv.setVisibility(bean.isLocalOnly() ? View.VISIBLE : View.GONE);
        // The handler is attached on every bind, but the icon is visible only for local-only
        // devices.
        holder.bindIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLocalInfoClick(bean);
                }
            }
        });
        // The progress bar follows isLoading.
        if(bean.isLoading()){
            holder.loadingBar.setVisibility(View.VISIBLE);
        }else {
            holder.loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindGroupPayloads(@NonNull GroupViewHolderTemplate viewHolderTemplate, DeviceBean groupInfo, boolean isExpanded, @NonNull List<Object> payloads) {
        DeviceListViewHolders.GroupItemHolder holder = (DeviceListViewHolders.GroupItemHolder)viewHolderTemplate;
        final DeviceBean bean = groupInfo;
        // Empty payloads fall back to the full bind.
        if(payloads == null || payloads.size()==0) {
            onBindGroupViewHolder(viewHolderTemplate, groupInfo, isExpanded);
        }else{
            boolean devLegacySupportUpgrade=false;
            if(payloads.contains(IPCAppBaseConstants.PAYLOAD_CLOUD_STORAGE_CHANGED) || payloads.contains(IPCAppBaseConstants.PAYLOAD_UPGRADE_CHANGED)) {
                // NVR group rows skip the cloud status update here.
                if(payloads.contains(IPCAppBaseConstants.PAYLOAD_CLOUD_STORAGE_CHANGED)&&!bean.isNVR()){
                    holder.coverView.updateCloudStatus(IpcCommonUtils.isDeviceCloudStorageAvailable(bean));
                }
                // Negative channel IDs are passed as 0.
                devLegacySupportUpgrade = IpcCommonUtils.isLegacyDeviceSupported(bean.getCloudDeviceID(), bean.getChannelID() < 0 ? 0 : bean.getChannelID());
                // The red dot is hidden for devices from others, or when neither the upgrade
                // reminder nor legacy support applies.
                holder.redDotIv.setVisibility(bean.isOthers() || !IpcCommonUtils.shouldRemindDeviceUpgrade(bean) && !devLegacySupportUpgrade ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Nothing is done here; the arrow and background follow the expanded flag whenever the group
     * row is bound again.
     */
    @Override
    public void onGroupExpandStateChanged(@NonNull GroupViewHolderTemplate viewHolderTemplate, DeviceBean groupInfo, boolean isExpanded) {
    }
}
