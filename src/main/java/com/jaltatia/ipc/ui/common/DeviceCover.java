/*
 * Abstract cover view that shows a device's thumbnail and state inside a ScaledFrameLayout.
 * Subclasses choose the merge layout, the default drawables and the child-cover types. The
 * constructor reads the show flags from XML attributes and calls initViews, which inflates the
 * layout and looks up the shared child views. bindDevice hides every view, then sends solar
 * devices to a fixed drawable, NVR or multi-sensor devices to a single cover or a 2x2 grid of
 * channel covers, and other cameras to applyCoverState. The bind methods return true only when
 * they set the offline hint text.
 */
package com.jaltatia.ipc.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.AppResources;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.feature.device.cache.CoverSignatureCache;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.album.ScaledFrameLayout;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

public abstract class DeviceCover extends ScaledFrameLayout {
    private static final String TAG = "DeviceCover";
    protected ImageView coverImage;
    protected GridLayout gridLayout;
    protected TextView exceptionText;
    protected ImageView alarmIcon;
    protected ImageView wifiIcon;
    protected ImageView cloudIcon;
    protected ImageView playIcon;
    /**
     * Margin in pixels placed on all four sides of each grid cell.
     */
    protected final int gridMargin;

    /**
     * When false, the exception text is still made visible but set to an empty string.
     */
    protected boolean showHint;
    /**
     * When true, an offline NVR or multi-sensor device shows the default NVR cover instead of its
     * channel grid. It is false here, and DeviceGridCover turns it on.
     */
    protected boolean showOfflineStatus;
    protected boolean showPlayIcon;
    protected boolean showAlarm;
    protected boolean showWifi;
    protected boolean showCloud;

    {
        // This instance initializer runs right after the ScaledFrameLayout constructor returns and
        // before the DeviceCover constructor body, so these values are set before initViews is
        // called.
        gridMargin = getContext().getResources().getDimensionPixelOffset(R.dimen.device_cover_grid_margin);
        showHint = true;
        showOfflineStatus = false;
    }

    public DeviceCover(Context context) {
        this(context, null);
    }

    public DeviceCover(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceCover(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each flag defaults to true when its attribute is absent, and the TypedArray has to be
        // recycled after reading.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.CoverStyleable.DeviceCover);
        showPlayIcon = typedArray.getBoolean(3, true);
        showAlarm = typedArray.getBoolean(0,true);
        showWifi = typedArray.getBoolean(2,true);
        showCloud = typedArray.getBoolean(1,true);
        typedArray.recycle();
        // Called from the constructor, so a subclass override runs before that subclass's own
        // field initializers. Any field the override assigns must not have an initializer, or the
        // initializer resets it afterwards.
        initViews();
    }

    public void setShowAlarm(boolean showAlarm) {
        this.showAlarm = showAlarm;
    }

    public void setShowCloud(boolean showCloud) {
        this.showCloud = showCloud;
    }


    protected abstract int getMergeLayoutResID();

    protected abstract int getDefaultNVRCoverResID();

    protected abstract int getDefaultIPCCoverResID();

    protected int getDefaultSolarCoverResID() {
        return R.drawable.solar_large;
    }

    protected abstract DeviceCover newCoverInstance();

    @NonNull
    protected ChannelGridCover createGridChannelCover(boolean showPlay, boolean enabled) {
        return new ShrinkChannelCover(getContext(), showPlay, enabled);
    }

    protected DeviceListCover createListCover(boolean showPlay, boolean enabled) {
        return new ShrinkDeviceCover(getContext(), showPlay, enabled);
    }

    protected void initViews() {
        // Inflates with this view as the parent, so the children of a merge layout become direct
        // children of the cover.
        LayoutInflater.from(getContext()).inflate(getMergeLayoutResID(), this);

        coverImage = (ImageView) findViewById(R.id.media_cover_iv);
        gridLayout = (GridLayout) findViewById(R.id.media_cover_grid_layout);
        exceptionText = (TextView) findViewById(R.id.media_cover_exception_tv);
        alarmIcon = (ImageView) findViewById(R.id.media_cover_alarm_iv);
        wifiIcon = (ImageView) findViewById(R.id.media_cover_wifi_iv);
        cloudIcon = (ImageView) findViewById(R.id.media_cover_cloud_iv);
        playIcon = (ImageView) findViewById(R.id.media_cover_play_iv);
    }

    /**
     * resetViews hides everything first, so each path only has to make its own views visible.
     */
    public boolean bindDevice(DeviceBean deviceBean) {
        resetViews();
        if (deviceBean.isSolar()) {
            return bindSolarDevice(deviceBean);
        }
        return (deviceBean.isNVR() || deviceBean.isSupportMultiSensor()) ? bindMultiChannelDevice(deviceBean) : bindIpcDevice(deviceBean);
    }

    /**
     * Shows the subclass's solar drawable stretched to fill the view. No hint is ever shown on
     * this path, so it returns false.
     */
    private boolean bindSolarDevice(@NonNull DeviceBean deviceBean) {
        exceptionText.setVisibility(View.GONE);
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(getDefaultSolarCoverResID());

        return false;
    }

    protected boolean bindIpcDevice(@NonNull DeviceBean ipcBean) {
        // Counts as online when the device is online, or when it is local-only and reachable
        // locally.
        boolean isDeviceOnline = ipcBean.isOnline() || (!ipcBean.isOnline() && ipcBean.isLocalOnly() && ipcBean.isLocalOnline());

        String deviceCoverUri = ipcBean.getCoverUri();

        updateAlarmStatus(ipcBean.getMessagePushStatus(),ipcBean.isOthers());
        updateCloudStatus(IpcCommonUtils.isDeviceCloudStorageAvailable(ipcBean));
        return applyCoverState(ipcBean.isInSharePeriod(), isDeviceOnline, ipcBean.isIsShareEnable(), deviceCoverUri, ipcBean.isSupportFishEye(), ipcBean.isLicenseNotActive());
    }

    /**
     * Offline devices can still show their channels here. The default NVR cover is used only for
     * the cases tested first, and otherwise the offline text is laid over the grid at the end.
     */
    protected boolean bindMultiChannelDevice(@NonNull DeviceBean nvrBean) {
        coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // && binds tighter than ||, so the default cover is used when offline status is enabled
        // and the device is offline, or when it has no channels at all.
        if (showOfflineStatus && !nvrBean.isOnline() || nvrBean.getChildCount() == 0) {
            showDefaultNvrCover();
            showExceptionText();
            boolean isDeviceOnline = nvrBean.isOnline();
            boolean isDeviceInSharePeriod = nvrBean.isInSharePeriod();
            Context context = coverImage.getContext();
            if (showHint) {
                // If the device is online here it has no channels, so the hidden-channel text is
                // used. An offline device shows the offline text inside its share period and the
                // not-in-share-period text outside it.
                exceptionText.setText(isDeviceOnline ? context.getString(R.string.video_status_fail_device_channel_hidden) : context.getString(isDeviceInSharePeriod ? R.string.video_status_fail_device_offline : R.string.devicelist_device_status_not_in_share_period));
                if (!isDeviceOnline) {
                    // True only when the offline text was set.
                    return isDeviceInSharePeriod;
                }
            } else {
                exceptionText.setText("");
            }

            return false;
        }

        //region 多个Channel的封面请求

        if (nvrBean.getChildCount() == 1) {
            //只有一个Channel时直接显示其封面
            ChannelBean next = nvrBean.getChildren().get(0);
            // A single channel's cover fills the whole view instead of a one-cell grid.
            coverImage.setVisibility(VISIBLE);

            String coverUri = next.getCoverUri();
            if (TextUtils.isEmpty(coverUri)) {
                Glide.with(coverImage.getContext()).clear(coverImage);
                coverImage.setImageResource(getDefaultIPCCoverResID());
            } else {
                // The signature is part of Glide's cache key, so a new value from
                // CoverSignatureCache makes Glide reload the same URI instead of serving its
                // cached image.
                String signature = CoverSignatureCache.signatureFor(coverUri);
                Logger.debug("glideCache", "signature=" + signature + " coverUri=" + coverUri);
                Glide.with(coverImage.getContext())
                        .load(coverUri)
                        .signature(new ObjectKey(signature))
                        .into(coverImage);
            }

        } else {
            //多传感器设备或带子设备的NVR恰有两个Channel时只显示两格，否则显示四格
            int maxCount = !nvrBean.isSupportMultiSensor() && nvrBean.getSubType() != 3 || nvrBean.getChildCount() != 2 ? 4 : 2;
            // maxCount is 2 only when the device is multi-sensor or has sub type 3 and also has
            // exactly two channels. Any other device with two channels gets 4 cells, the last two
            // of them empty placeholders.
            gridLayout.setRowCount(2);
            gridLayout.setColumnCount(2);
            gridLayout.setOrientation(GridLayout.VERTICAL);
            gridLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < maxCount; ++i) {
                // Both counts are 2, so index i goes to row i / 2 and column i % 2, and indexes 0
                // to 3 fill (0,0), (0,1), (1,0) and (1,1). A width and height of zero with weight
                // 1 split the grid evenly.
                GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(
                        GridLayout.spec(i / gridLayout.getColumnCount(), 1f),
                        GridLayout.spec(i % gridLayout.getRowCount(), 1f));
                gridParams.width = 0;
                gridParams.height = 0;
                gridParams.setMargins(gridMargin, gridMargin, gridMargin, gridMargin);
                DeviceCover gridCover;
                // Cells beyond the channel count get an empty placeholder cover with no alarm,
                // cloud or hint.
                if (i >= nvrBean.getChildCount()) {
                    //省略的Channel位置
                    gridCover = createGridChannelCover(showPlayIcon, false);
                    gridCover.setShowAlarm(false);
                    gridCover.setShowCloud(false);
                    gridCover.setShowHint(false);
                    gridCover.showEmptyCover();
                } else {
                    //正常Channel的不同封面状态
                    ChannelBean channelBean = nvrBean.getChildren().get(i);
                    // A cell is enabled only when its channel is active, online and in its share
                    // period. Hints are off so the small cells show no text.
                    ChannelGridCover channelGrid = createGridChannelCover(showPlayIcon, channelBean.isActive() && channelBean.isOnline() && channelBean.isInSharePeriod());
                    channelGrid.setShowAlarm(false);
                    channelGrid.setShowCloud(false);
                    channelGrid.setShowHint(false);
                    channelGrid.bindChannel(channelBean);
                    gridCover = channelGrid;
                }
                gridLayout.addView(gridCover, gridParams);
            }
        }
        //endregion

        if (!nvrBean.isOnline()) {
            // Reached for an offline device only when showOfflineStatus is false, so the exception
            // text is drawn over the grid or single cover.
            showExceptionText();
            boolean isDeviceInSharePeriod = nvrBean.isInSharePeriod();
            Context context = coverImage.getContext();
            if (showHint) {
                exceptionText.setText(context.getString(isDeviceInSharePeriod ? R.string.video_status_fail_device_offline : R.string.devicelist_device_status_not_in_share_period));
                return isDeviceInSharePeriod;
            }
            exceptionText.setText("");
        }

        return false;
    }

    /**
     * Binds with every state flag set to the normal case, so only the image changes and the result
     * is always false.
     */
    protected boolean bindCover(String coverUri) {
        return applyCoverState(true, true, true, coverUri,false, false);
    }

    /**
     * The image is always made visible. Returns true only when showHint is on and the device is
     * offline, which is the same case that sets the offline text.
     */
    protected boolean applyCoverState(boolean isInSharePeriod, boolean isDeviceOnline, boolean isShareEnable, String coverUri, boolean supportFishEye, boolean licenseNotActive) {
        boolean ret = false;

        coverImage.setVisibility(View.VISIBLE);
        //鱼眼设备且有封面时使用黑色背景和 FIT_CENTER，否则使用普通背景和 FIT_XY
        if (!TextUtils.isEmpty(coverUri) && supportFishEye){
            coverImage.setBackgroundResource(R.drawable.shape_device_cover_black_with_corner);
            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            coverImage.setBackgroundResource(R.drawable.shape_device_cover_with_corner);
            coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        boolean isLoadCover = false;
        if (TextUtils.isEmpty(coverUri)) {
            // Clearing cancels any pending Glide load for this view, so a late result can't
            // replace the default drawable.
            Glide.with(coverImage.getContext()).clear(coverImage);
            coverImage.setImageResource(getDefaultIPCCoverResID());
            coverImage.setTag(null);
        } else {
            isLoadCover = true;

            String signature = CoverSignatureCache.signatureFor(coverUri);
            Logger.debug("glideCache", "signature=" + signature + " coverUri=" + coverUri);
            Glide.with(coverImage.getContext())
                    .load(coverUri)
                    .signature(new ObjectKey(signature))
                    .into(coverImage);
        }
        if (isDeviceOnline && isInSharePeriod && isShareEnable && !licenseNotActive) {
            // The play icon appears only over the default drawable; it stays hidden while a cover
            // image is being loaded.
            if (!isLoadCover) {
                showPlayIconIfEnabled();
            }
        } else {
            // When the device is online but outside its share period or not share-enabled, with an
            // active license, the text is made visible without new wording.
            showExceptionText();
            if (showHint) {
                if (!isDeviceOnline) {
                    exceptionText.setText(coverImage.getContext().getString(R.string.video_status_fail_device_offline));
                    ret = true;
                } else if (licenseNotActive) {
                    exceptionText.setText(coverImage.getContext().getString(R.string.device_vms_license_label));
                }
            } else {
                exceptionText.setText("");
            }

        }
        return ret;
    }

    /**
     * 显示未认证通道封面
     */
    protected void showNotCertified(String coverUri) {
        showExceptionText();
        bindCover(coverUri);
        exceptionText.setText(showHint ? getContext().getString(R.string.devicelist_device_status_channel_not_certified) : "");
        // Hidden last because bindCover shows the play icon when coverUri is empty.
        playIcon.setVisibility(View.GONE);
    }

    protected void resetViews() {
        //重置，保证Cover为一个View
        gridLayout.removeAllViews();
        // The cover, text and icons all start as GONE, and each bind path makes visible only what
        // it needs.
        ViewUtils.setVisibilities(View.GONE, gridLayout, alarmIcon, exceptionText, coverImage, playIcon, wifiIcon, cloudIcon);
    }

    @DrawableRes
    public int getWifiRssiResId(int signalLevel) {
        // Looks the drawable up by name, so level 3 resolves device_wifi_rssi_3.
        // Resources.getIdentifier returns 0 when no drawable of that name exists.
        return getResources().getIdentifier("device_wifi_rssi_" + signalLevel,
                "drawable",
                getContext().getPackageName());
    }

    public void showEmptyCover() {
        // Resetting first removes any grid cells before the placeholder drawable is shown.
        resetViews();
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(R.drawable.device_cover_empty);
        coverImage.setTag(null);
    }

    protected void showDefaultNvrCover() {
        coverImage.setVisibility(View.VISIBLE);
        coverImage.setImageResource(getDefaultNVRCoverResID());
        coverImage.setTag(null);
    }

    protected void showExceptionText() {
        exceptionText.setVisibility(View.VISIBLE);
    }

    protected void showPlayIconIfEnabled() {
        // The flag comes from the XML attribute or from setShowPlayIcon.
        if (showPlayIcon) {
            playIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setShowPlayIcon(boolean showPlayIcon) {
        this.showPlayIcon = showPlayIcon;
    }

    protected void updateAlarmStatus(int statusStatus ,boolean isShare) {
        showAlarm = false;
        alarmIcon.setVisibility(View.GONE);
    }

    public void updateCloudStatus(boolean enable) {
        cloudIcon.setVisibility(GONE);
    }

    public void updateWifiStatus(boolean isDeviceOnline, int signalLevel) {
        showWifi = false;
        wifiIcon.setVisibility(GONE);
    }

}
