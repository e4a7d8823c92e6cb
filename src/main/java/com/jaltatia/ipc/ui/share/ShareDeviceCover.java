/*
 * bindDevice lets the parent bind the cover, then chooses a share service for the device's cloud
 * id and sets the badge from that service's state and type. The badge view comes from the share
 * channel cover layout and is looked up in initViews.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageServiceInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.ui.common.DeviceCover;
import com.jaltatia.ipc.ui.common.DeviceListCover;
import com.jaltatia.vigi.R;

/**
 * Device cover of the share pickers with a share badge, as ShareChannelCover has for channels:
 * the company-share service when the device belongs to one, the paid share service otherwise.
 */
public class ShareDeviceCover extends DeviceListCover {

    private ImageView shareBadge;

    public ShareDeviceCover(Context context) {
        super(context);
    }

    public ShareDeviceCover(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShareDeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getMergeLayoutResID() {
        // Uses the channel cover's layout, which supplies the media_cover_share_iv badge looked up
        // in initViews.
        return R.layout.view_share_channel_cover;
    }

    @Override
    protected void initViews() {
        super.initViews();
        shareBadge = (ImageView) findViewById(R.id.media_cover_share_iv);
    }

    @Override
    protected DeviceCover newCoverInstance() {
        // Copies created by the parent are of this type, so they carry the badge as well.
        return new ShareDeviceCover(getContext());
    }

    @Override
    public boolean bindDevice(DeviceBean deviceBean) {
        boolean bound = super.bindDevice(deviceBean);
        CloudStorageServiceInfo service;
        // The company-share inquiry decides which service is read. Both calls pass 0 as their
        // second argument.
        if (IPCApplication.instance.getAppContext().cloudStorageInquireDeviceInCompanyShare(deviceBean.getCloudDeviceID(), 0)) {
            service = IPCApplication.instance.getAppContext().cloudStorageGetCurrentCompanyShareService();
        } else {
            service = IPCApplication.instance.getAppContext().paidShareGetCurServiceInfo(deviceBean.getCloudDeviceID(), 0);
        }
        // State 1 chooses the normal badge and state 3 the expired one. Service type 3 selects the
        // company drawables and any other type the vip ones. Example: state 3 with type 2 shows
        // share_vip_expired.
        if (service != null && service.getState() == 1) {
            shareBadge.setImageResource(service.getServiceType() == 3 ? R.drawable.share_company_normal : R.drawable.share_vip);
        } else if (service != null && service.getState() == 3) {
            shareBadge.setImageResource(service.getServiceType() == 3 ? R.drawable.share_company_expired : R.drawable.share_vip_expired);
        } else {
            // For any other state, or no service, resource 0 clears the badge, so a reused cover
            // does not keep the previous device's badge.
            shareBadge.setImageResource(0);
        }
        return bound;
    }
}
