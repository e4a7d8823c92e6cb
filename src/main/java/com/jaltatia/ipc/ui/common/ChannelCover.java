/*
 * Cover view for a single channel, using the channel-sized layout and drawables. bindChannel
 * resets the inherited views and then takes one of three paths. An inactive channel has its
 * leftover cover file deleted and shows the inactive hint. A channel whose auth result is 1 shows
 * the not-certified cover, and any other channel goes through applyCoverState with its share,
 * online, fish-eye and license flags.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.io.File;

public class ChannelCover extends DeviceCover {
    public ChannelCover(Context context) {
        super(context);
    }

    public ChannelCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_device_cover_channel;
    }

    @Override
    protected DeviceCover newCoverInstance() {
        return new ChannelCover(getContext());
    }

    @Override
    protected int getDefaultNVRCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    @Override
    protected int getDefaultIPCCoverResID() {
        return R.drawable.device_cover_m_light;
    }

    public void setHintSize(int hintSize) {
        // The size is read as dip, so 12 gives a 12dp hint.
        exceptionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, hintSize);
    }

    /**
     * Unlike DeviceCover.bindDevice this returns nothing, so the offline result from
     * applyCoverState is dropped.
     */
    public void bindChannel(ChannelBean channelBean) {
        resetViews();
        updateCloudStatus(IpcCommonUtils.isChannelCloudStorageAvailable(channelBean));
        if (!channelBean.isActive()) {//还未激活
            //删除未激活通道残留的封面文件
            String channelBeanCoverUri = channelBean.getCoverUri();
            Logger.debug("bindDevice", "离线设备封面为：" + channelBeanCoverUri);
            if (!TextUtils.isEmpty(channelBeanCoverUri)) {
                File file = new File(channelBeanCoverUri);
                if (file.exists()) {
                    file.delete();
                }
            }
            // Passing null makes bindCover show the default IPC drawable.
            showInactiveCover(null);
            return;
        }
        if (channelBean.getAuthResult() == 1) {
            showNotCertified(channelBean.getCoverUri());
            return;
        }
        boolean isOnline = channelBean.isOnline();
        String coverUri = channelBean.getCoverUri();
        applyCoverState(channelBean.isInSharePeriod(), isOnline, channelBean.isShareEnable(), coverUri,channelBean.isSupportFishEye(), channelBean.isLicenseNotActive());
        updateAlarmStatus(channelBean.getMessagePushStatus(),channelBean.isOthers());
    }

    /**
     * bindCover passes all-normal flags, so it never sets the exception text; with an empty URI it
     * calls showPlayIconIfEnabled. The play icon is hidden at the end to undo that.
     */
    protected void showInactiveCover(String coverUri) {
        showExceptionText();
        bindCover(coverUri);
        exceptionText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_inactive) : "");
        playIcon.setVisibility(View.GONE);
    }
}
