/*
 * Channel cover that adds a share badge to the base ChannelCover layout. bindChannel binds through
 * the parent first. It then asks appContext whether the channel is in the company share and takes
 * the current service either from the company share or from the paid share for that device and
 * channel. The badge shows normal artwork while the service state is 1, and expired artwork while
 * the state is 3 and the per-channel hint preference is still on. In every other case, including a
 * null service, the badge is cleared.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.ui.common.ChannelCover;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.vigi.R;

public class ShareChannelCover extends ChannelCover {

    private ImageView shareBadge;

    public ShareChannelCover(Context context) {
        super(context);
    }

    public ShareChannelCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareChannelCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMergeLayoutResID() {
        return R.layout.view_share_channel_cover;
    }

    @Override
    protected void initViews() {
        super.initViews();
        shareBadge = (ImageView) findViewById(R.id.media_cover_share_iv);
    }

    /**
     * Returns this subclass, so covers created through newCoverInstance keep the share layout and
     * badge.
     */
    @Override
    protected DeviceCover newCoverInstance() {
        return new ShareChannelCover(getContext());
    }

    @Override
    public void bindChannel(ChannelBean channelBean) {
        super.bindChannel(channelBean);
        CloudStorageServiceInfo curService;
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(channelBean.getRelatedDevice().getCloudDeviceID(), channelBean.getChannelID())) {
            curService = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
        } else {
            curService = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(channelBean.getRelatedDevice().getCloudDeviceID(), channelBean.getChannelID());
        }

        // Service type 3 selects the company artwork and any other type the paid artwork, in both
        // the active and the expired case.
        if (curService != null && curService.getState() == 1) {
            shareBadge.setImageResource(curService.getServiceType() == 3 ?
                    R.drawable.share_company_normal :
                    R.drawable.share_vip);
        } else if (curService != null && curService.getState() == 3
                && shouldShowInvalidHint(channelBean)) {
            shareBadge.setImageResource(curService.getServiceType() == 3 ?
                    R.drawable.share_company_expired :
                    R.drawable.share_vip_expired);
        } else {
            shareBadge.setImageResource(0);
        }
    }

    /**
     * Builds the key from the prefix show_share_invalid_hint, the cloud id, an underscore and the
     * channel id; for example, cloud id abc and channel 2 give show_share_invalid_hint followed by
     * abc_2. The default is true, so the expired badge shows until that key is stored as false.
     */
    private boolean shouldShowInvalidHint(ChannelBean channel) {
        String key = channel.getDeviceCloudID() + "_" + channel.getChannelID();
        return PreferenceUtils.getBoolean(IPCApplication.instance, "show_share_invalid_hint" + key, true);
    }

}
