/*
 * Renders a search-result thumbnail for a camera, an NVR channel or a device group, and relies on
 * the DeviceCover base class for the drawing itself. bindSearchItem picks bindDevice, bindChannel
 * or bindGroup by result type. bindChannel and bindGroup both call resetViews first, so a recycled
 * view drops what it showed before. A group of two or more devices is drawn as a 2 x 2 mosaic of
 * child covers, with each NVR expanded into its channels. A group of one device is shown as that
 * device's own cover. Both default-cover hooks return the same drawable, so IPC and NVR
 * placeholders look the same here.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.gridlayout.widget.GridLayout;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceSearchCover extends DeviceCover {

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_list;
    }

    @Override
    protected DeviceCover newCoverInstance() {
        return new DeviceSearchCover(getContext());
    }

    public DeviceSearchCover(Context context) {
        super(context);
    }

    public DeviceSearchCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceSearchCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The checks run in order. An inactive channel shows the inactive status text and stops.
     * Otherwise an auth result of 1 shows the not-certified cover and stops. Otherwise the cover
     * state and the alarm badge are applied. The cloud badge is updated before any of these
     * checks, so it is set in all three cases.
     */
    public void bindChannel(ChannelBean item) {
        resetViews();
        updateCloudStatus(IpcCommonUtils.isChannelCloudStorageAvailable(item));
        if (!item.isActive()) {
            showStatusText(null);
            return;
        } else if (item.getAuthResult() == 1) {
            showNotCertified(item.getCoverUri());
            return;
        }
        boolean isOnline = item.isOnline();
        String coverUrl = item.getCoverUri();
        applyCoverState(item.isInSharePeriod(), isOnline, item.isShareEnable(), coverUrl, item.isSupportFishEye(), item.isLicenseNotActive());
        updateAlarmStatus(item.getMessagePushStatus(), item.isOthers());
    }

    /**
     * A type other than IPC, CHANNEL or GROUP binds nothing. Nothing is reset here either, so the
     * view keeps whatever it showed before.
     */
    public void bindSearchItem(DeviceSearchBean item) {
        if (item.getType() == DeviceSearchBean.Type.IPC) {
            DeviceBean itemData = item.getDeviceBean();
            bindDevice(itemData);
        } else if (item.getType() == DeviceSearchBean.Type.CHANNEL) {
            ChannelBean itemData = item.getChannelBean();
            bindChannel(itemData);
        } else if (item.getType() == DeviceSearchBean.Type.GROUP) {
            GroupBean itemData = item.getGroupBean();
            bindGroup(itemData);
        }
    }

    /**
     * Flattens the group's devices into cover entries: each NVR gives one entry per child channel,
     * and every other device gives one IPC entry. Only the first four entries are drawn. If there
     * are fewer, the remaining cells get empty placeholder covers.
     */
    protected void bindGroup(GroupBean groupBean) {
        resetViews();
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // The device list is read from the app-wide context by group ID, so the cover shows the
        // group's membership at the moment of binding.
        ArrayList<DeviceBean> deviceList = IPCApplication.instance.getAppContext().devGetGroupDeviceList(groupBean.getId());
        if (deviceList.isEmpty()) {
            showDefaultNvrCover();
            return;
        }
        // A single device, NVR or not, is bound as a full cover rather than as a one-cell grid.
        if (deviceList.size() == 1) {
            DeviceBean deviceBean = deviceList.get(0);
            bindDevice(deviceBean);
        } else {
            List<DeviceSearchBean> searchBeanList = new ArrayList<>();
            for (DeviceBean deviceBean : deviceList) {
                if (deviceBean.isNVR()) {
                    List<ChannelBean> channelList = deviceBean.getChildren();
                    for (ChannelBean channelBean : channelList) {
                        searchBeanList.add(new DeviceSearchBean(channelBean));
                    }
                } else {
                    searchBeanList.add(new DeviceSearchBean(deviceBean, DeviceSearchBean.Type.IPC));
                }
            }

            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(2);
            gridLayout.setOrientation(GridLayout.VERTICAL);
            gridLayout.setVisibility(VISIBLE);

            // 2 x 2 grid, empty cells get a placeholder cover
            for (int i = 0; i < 4; i++) {
                // Cells fill by index with two per row. Index 3 gives row 3 / 2 = 1 and column 3 %
                // 2 = 1, which is the bottom-right cell. Both counts are 2, so dividing by the
                // column count and taking the remainder by the row count give matching positions.
                GridLayout.Spec rowSpec = GridLayout.spec(i / gridLayout.getColumnCount(), 1f);
                GridLayout.Spec colSpec = GridLayout.spec(i % gridLayout.getRowCount(), 1f);
                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(rowSpec, colSpec);
                // Zero width and height, together with the 1f weights in the specs, make the four
                // cells share the grid's space evenly.
                layoutParams.width = 0;
                layoutParams.height = 0;
                layoutParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);

                // For example, a group of one IPC and one NVR with a single channel yields two
                // entries, so indices 2 and 3 become placeholders with every badge turned off.
                if (i >= searchBeanList.size()) {
                    DeviceCover emptyGridCover = createGridChannelCover(showPlayIcon,false);
                    emptyGridCover.setShowAlarm(false);
                    emptyGridCover.setShowCloud(false);
                    emptyGridCover.setShowHint(false);
                    emptyGridCover.showEmptyCover();
                    gridLayout.addView(emptyGridCover, layoutParams);
                } else {
                    DeviceSearchBean item = searchBeanList.get(i);
                    if (item.getType() == DeviceSearchBean.Type.IPC) {
                        DeviceBean itemData = item.getDeviceBean();
                        // Child covers hide the alarm, cloud and hint so the small cells show only
                        // the picture. The second argument is online-and-in-share-period for a
                        // camera; for a channel it also requires the channel to be active.
                        DeviceCover gridCover = createListCover(showPlayIcon, itemData.isOnline() && itemData.isInSharePeriod());
                        gridCover.setShowAlarm(false);
                        gridCover.setShowCloud(false);
                        gridCover.setShowHint(false);
                        gridCover.bindDevice(itemData);
                        gridLayout.addView(gridCover, layoutParams);
                    } else {
                        ChannelBean itemData = item.getChannelBean();
                        ChannelGridCover gridCover = createGridChannelCover(showPlayIcon,
                                itemData.isActive() && itemData.isOnline() && itemData.isInSharePeriod());

                        gridCover.setShowAlarm(false);
                        gridCover.setShowCloud(false);
                        gridCover.setShowHint(false);
                        gridCover.bindChannel(itemData);
                        gridLayout.addView(gridCover, layoutParams);
                    }
                }
            }
        }
    }

    /**
     * Shows the exception text, binds the given cover and hides the play icon. bindChannel passes
     * null as the cover. The inactive-channel message appears only when showHint is set; otherwise
     * the text is cleared.
     */
    protected void showStatusText(String coverUrl) {
        showExceptionText();
        bindCover(coverUrl);
        exceptionText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
        playIcon.setVisibility(GONE);
    }

}
