/*
 * Fills the device rows of a share detail list. Inflating, counting and binding all run over the
 * base adapter's shareDevices, with a single view type. Each bind calls the base bindItem first
 * for the check box and click handling. It then sets the name, share badge, cover image, time
 * period and permission text from the bean and its ShareDeviceBean.
 */
package com.jaltatia.ipc.ui.share;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jaltatia.ipc.bean.ShareDeviceBean;
import com.jaltatia.ipc.bean.ShareInfoDeviceBean;
import com.jaltatia.vigi.R;

import java.util.List;

public class ShareDetailDeviceListAdapter extends ShareDetailCheckableAdapter<ShareDetailCheckableViewHolders.DeviceViewHolder> {

    public ShareDetailDeviceListAdapter(boolean checkable, List<ShareInfoDeviceBean> shareDevices) {
        super(checkable, shareDevices);
    }

    @Override
    public ShareDetailCheckableViewHolders.DeviceViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ShareDetailCheckableViewHolders.DeviceViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.listitem_share_device_detail, parent, false));
    }

    @Override
    public int getContentItemCount() {
        return shareDevices.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // Every row uses the same layout, so the type is always 0.
        return 0;
    }

    @Override
    public void bindItem(ShareDetailCheckableViewHolders.DeviceViewHolder viewHolder, int position) {
        super.bindItem(viewHolder, position);
        ShareInfoDeviceBean deviceBean = shareDevices.get(position);

        ShareDeviceBean device = deviceBean.getShareDevice();
        viewHolder.nameText.setText(deviceBean.getShareDevice().getName());
        // Share state 1 shows the active badge, with the company artwork for service type 3. State
        // 3 shows an expired badge only while its hint preference still allows it: per device and
        // channel for service type 1, and one shared hint for type 3. Any other case clears the
        // image.
        if (device.getShareState() == 1) {
            viewHolder.sharedIcon.setImageResource(device.getServiceType() == 3 ?
                    R.drawable.share_company_normal :
                    R.drawable.share_vip);
        } else if (device.getServiceType() == 1
            && device.getShareState() == 3
                && ShareHintUtils.shouldShowInvalidHint(device.getCloudDeviceID(), device.isIPC() ? -1 : device.getChannelID())) {
            // For a standalone IPC the hint is looked up with channel -1 and not with the device's
            // channel id.
            viewHolder.sharedIcon.setImageResource(R.drawable.share_vip_expired);
        } else if (device.getServiceType() == 3
                && device.getShareState() == 3
                && ShareHintUtils.shouldShowBusinessInvalidHint()) {
            viewHolder.sharedIcon.setImageResource(R.drawable.share_company_expired);
        } else {
            viewHolder.sharedIcon.setImageResource(0);
        }
        // Set visible on every bind; in the cleared case the view stays visible but holds no
        // image.
        viewHolder.sharedIcon.setVisibility(View.VISIBLE);
        // Fisheye covers keep their aspect ratio inside a black rounded background. Other covers
        // are stretched to fill the rounded frame. A null or empty cover URI falls back to the
        // default artwork.
        if (!TextUtils.isEmpty(device.getCoverUri())) {
            if (device.isSupportFishEye()) {
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewHolder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
            } else {
                viewHolder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                viewHolder.coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
            }
            viewHolder.coverImage.setImageURI(Uri.parse(device.getCoverUri()));
        } else {
            viewHolder.coverImage.setImageResource(R.drawable.device_cover_m_light);
        }
        viewHolder.periodText.setText(deviceBean.getShareTimePeriodString());
        viewHolder.permissionText.setText(deviceBean.getPermissionsString());
    }

}
