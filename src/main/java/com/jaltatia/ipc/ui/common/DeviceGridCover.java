/*
 * Full-size device cover whose layout adds an exception container, a help link and an offline-time
 * line. It turns on showOfflineStatus, so offline multi-channel devices show the default NVR
 * cover. It wraps bindDevice to fill in the offline time before the base binding and to show the
 * help text whenever the base reports the offline hint. Its bindChannel follows ChannelCover's
 * three cases but keeps the help text in step with the result of applyCoverState.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public class DeviceGridCover extends DeviceCover {
    /**
     * These fields are assigned in initViews, which runs from the DeviceCover constructor. They
     * have no initializers, because initializers would run afterwards and reset them to null.
     */
    protected TextView helpText;
    protected View exceptionLayout;
    protected TextView offlineTimeText;

    public DeviceGridCover(Context context) {
        super(context);
    }

    public DeviceGridCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeviceGridCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        showOfflineStatus = true;
        exceptionLayout = findViewById(R.id.media_cover_exception_layout);
        helpText = (TextView) findViewById(R.id.media_cover_help_tv);
        offlineTimeText = (TextView) findViewById(R.id.media_cover_offline_time_tv);
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover;
    }

    @Override
    protected DeviceCover newCoverInstance() {
        return new com.jaltatia.ipc.ui.common.DeviceGridCover(getContext());
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_xl_light;
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_xl_light;
    }

    @Override
    protected int getDefaultSolarCoverResID() {
        return R.drawable.solar_small;
    }

    @Override
    protected void resetViews() {
        super.resetViews();
        // Also hides the exception container and the offline time, which the base reset does not
        // cover.
        ViewUtils.setVisibilities(View.GONE, exceptionLayout, offlineTimeText);
    }

    @Override
    protected void showExceptionText() {
        super.showExceptionText();
        // The text sits inside exceptionLayout, so the container must be shown as well.
        exceptionLayout.setVisibility(View.VISIBLE);
    }


    public void setHelpViewOnClickListener(OnClickListener listener) {
        helpText.setOnClickListener(listener);
    }

    @Override
    public boolean bindDevice(DeviceBean deviceBean) {
        // The offline time is filled in before super.bindDevice. resetViews hides the view but
        // keeps its text, and its visibility is decided afterwards.
        boolean isOffline = !deviceBean.isOnline();
        String deviceOfflineTime = "";
        if (isOffline) {
            deviceOfflineTime = deviceBean.getDeviceOfflineTime();
            offlineTimeText.setText(DateFormatUtils.formatContextString(offlineTimeText.getContext(), R.string.devicelist_device_cover_offline_time_text, deviceOfflineTime));
        }
        boolean ret = super.bindDevice(deviceBean);
        helpText.setVisibility(ret ? VISIBLE : GONE);
        // Returns true only when the base showed the offline hint and isOthers() is false. Both
        // branches show the offline time under the same rule: the device is offline and the time
        // is non-empty, so an offline device with a null time keeps the line hidden.
        if (ret && !deviceBean.isOthers()) {
            offlineTimeText.setVisibility(!TextUtils.isEmpty(deviceOfflineTime) && isOffline ? VISIBLE : GONE);
            return true;
        }
        offlineTimeText.setVisibility(!TextUtils.isEmpty(deviceOfflineTime) && isOffline ? VISIBLE : GONE);
        return false;
    }

    public boolean bindChannel(ChannelBean channelBean) {
        resetViews();
        updateCloudStatus(IpcCommonUtils.isChannelCloudStorageAvailable(channelBean));
        if (!channelBean.isActive()) {
            showExceptionText();
            // Online is passed as true with no URI, so the default drawable shows, the offline
            // branch can't run and ret is false. The inactive hint then replaces any text that
            // call set.
            boolean ret = applyCoverState(channelBean.isInSharePeriod(), true, channelBean.isShareEnable(), null, channelBean.isSupportFishEye(), channelBean.isLicenseNotActive());
            exceptionText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
            playIcon.setVisibility(View.GONE);
            helpText.setVisibility(ret ? VISIBLE : GONE);
        } else if (channelBean.getAuthResult() == 1) {
            showNotCertified(channelBean.getCoverUri());
        } else {
            boolean isDeviceOnline = channelBean.isOnline();
            String coverUri = channelBean.getCoverUri();
            boolean ret = applyCoverState(channelBean.isInSharePeriod(), isDeviceOnline, channelBean.isShareEnable(), coverUri, channelBean.isSupportFishEye(), channelBean.isLicenseNotActive());
            helpText.setVisibility(ret ? VISIBLE : GONE);
            updateAlarmStatus(channelBean.getMessagePushStatus(),channelBean.isOthers());
        }
        // Always returns false, whatever the channel's state.
        return false;
    }

    @NonNull
    protected ChannelCover createChannelCover() {
        return new ChannelCover(getContext());
    }
}
