/*
 * Shows one message or call-record entry of a detail pager: refreshContent either shows message
 * text or asks ipcAppContext to download an image or clip. It tags the image view with the request
 * id, and the app event handler matches incoming events against that id. A successful download is
 * shown from its cached file in the zoomable image view or in a looping TPMediaPlayer video view;
 * a failure shows an error text whose reason can trigger a retry. The handler is registered in
 * onCreate and unregistered in onDestroy. Single taps on either view toggle the host activity's
 * operation bar, message text and title, which all pages share.
 */
package com.jaltatia.ipc.ui.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.MessageBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.ui.cloudStorage.Order.CloudServiceActivity;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.media.jni.TPMediaPlayer;
import com.jaltatia.vigi.R;

/**
 * Each instance serves one pager position, fixed by the arguments set in one of the two factory
 * methods.
 */
public class MessageDetailImageFragment extends MessageDetailBaseFragment implements View.OnClickListener,
        TPMediaPlayer.OnVideoChangeListener, TPMediaPlayer.OnSingleTapListener {

    /**
     * Uses the runtime class's simple name, so a subclass would log under its own name.
     */
    private final String logTag = this.getClass().getSimpleName();

    // static field
    private static final int REQUEST_ID_TAG_KEY = 0x6FFFFFF;
    /**
     * Keys for View.setTag(int, Object) on imageView: the first holds the pending download request
     * id that the event handler compares against, and the second holds the playable resource name
     * set in refreshContent.
     */
    private static final int RESOURCE_ID_TAG_KEY = 0x7FFFFFF;

    // UI field
    private View defaultLayout;
    /**
     * These views come from this fragment's own layout and are found in initView, so they are null
     * until the view exists.
     */
    private RoundProgressBar progressBar;
    private TextView errorTextView;
    private MessageMatrixImageView imageView;
    private TPMediaPlayer mediaPlayer;
    private FrameLayout mediaContainer;
    private ImageView previewImageView;
    private TextView deviceMessageContentView;
    private TextView diskStatusView;
    private TextView openCloudStorageTextView;

    /**
     * These three are found through the host activity, so every page in the pager shows and hides
     * the same instances.
     */
    private View msgTextLayout;
    private View operationBar;
    private View titleView;

    // normal field
    private int loadType = 2;

    // requestCode
    private int hardDiskRequestId;

    /**
     * Counterpart of showOperationViews, called from onVisibilityChanged when the bar was showing.
     */
    private void hideOperationViews() {
        operationBar.setVisibility(View.GONE);
        msgTextLayout.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    /**
     * Memory and disk caching are off, so each display decodes the downloaded file again.
     * resetViewBeforeLoading clears the previous bitmap first, so an old picture does not linger
     * while the new file decodes.
     */
    private DisplayImageOptions buildDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.NONE_SAFE)
                .handler(null)
                .build();
    }

    /**
     * The handler sees every app event and acts only on ids it owns: the download id stored on
     * imageView and hardDiskRequestId from the disk-status click. For the disk request it
     * dismisses the loading dialog opened in onClick. It then opens the hard disk list when param0
     * is 0, or toasts the message for param1. It must be built before onCreate registers it.
     */
    private void initHandler() {
        appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {

                // refreshContent clears this tag before each new request, so an event carrying an
                // earlier request's id is ignored.
                if (imageView.getTag(REQUEST_ID_TAG_KEY) != null
                        && (int) imageView.getTag(REQUEST_ID_TAG_KEY) == event.id)
                    handleAppEvent(event);

                if (hardDiskRequestId == event.id) {
                    ((BaseActivity) getActivity()).dismissLoadingDialog();
                    if (event.param0 == 0)
                        DeviceSettingModifyActivity.launch(getActivity(), deviceIdLong, 0, BaseModifyDeviceSettingInfoFragment.HARD_DISK_LIST, channelId);
                    else
                        ((BaseActivity) getActivity()).showWarningToast(ipcAppContext.getErrorMessage(event.param1));
                }
            }
        };
    }

    /**
     * Call-record pages are always images (is_video false) and carry type 1, which routes
     * refreshContent, handleAppEvent and showLoadFail to their call-record branches.
     */
    public static MessageDetailImageFragment newCallRecordInstance(long deviceIdLong, String deviceId, int channelId, CallRecordBean callRecordBean, int position) {
        MessageDetailImageFragment fragment = new MessageDetailImageFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("deviceIdLong", deviceIdLong);
        bundle.putString("deviceId", deviceId);
        bundle.putInt("channelId", channelId);
        bundle.putBoolean("is_video", false);
        bundle.putParcelable("event", callRecordBean);
        bundle.putInt("position", position);
        bundle.putInt("type", 1);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shares its bundle layout with the base class through buildArguments, which type-0 style
     * message pages rely on in parseArguments.
     */
    public static MessageDetailImageFragment newMessageInstance(long deviceIdLong, String deviceId, int channelId, boolean isVideo, boolean deviceIsOnline, MessageBean msgBean, int position, boolean isPlayTimeOut) {
        MessageDetailImageFragment fragment = new MessageDetailImageFragment();
        Bundle bundle = buildArguments(deviceIdLong, deviceId, channelId, isVideo, deviceIsOnline, msgBean, position, isPlayTimeOut);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The two sources report differently. Call records carry the status in param0 and the reason
     * in param1, and always load as type 2, which is an image. Other param0 values change nothing.
     * Messages treat param0 0 as success with lparam as the load type, and any other param0 is
     * itself the failure reason.
     */
    private void handleAppEvent(IPCAppEvent.AppEvent event) {
        if (type == 1) {
            switch (event.param0) {
                case 5://下载成功
                    showLoadSuccess(new String(event.buffer), 2L);
                    break;
                case 6://下载失败
                    showLoadFail(event.param1);
                    break;
            }
        } else {
            switch (event.param0) {
                case 0:
                    showLoadSuccess(new String(event.buffer), event.lparam);
                    break;
                default:
                    showLoadFail(event.param0);
                    break;
            }
        }
    }


    /**
     * The reason is kept as errorTextView's tag so onClick can retry: a tag of -15 refreshes, and
     * any other value does nothing on tap. Message pages also hide the cloud-storage link, while
     * call-record pages leave it as it was.
     */
    private void showLoadFail(int failReason) {
        logEvent("onLoadFail # failReason: " + failReason);
        hideAllViews();
        defaultLayout.setVisibility(View.VISIBLE);
        errorTextView.setVisibility(View.VISIBLE);
        errorTextView.setTag(failReason);
        errorTextView.setText(type == 1 ?
                IpcCommonUtils.getDoorbellImageErrorText(failReason, getActivity()) :
                IpcCommonUtils.getPictureErrorMessage(failReason, getActivity(), isVideo));
        if (type != 1)
            openCloudStorageTextView.setVisibility(View.GONE);
    }

    /**
     * The load type decides the viewer. For example, lparam 1 plays the file as video, while 2
     * (always the value for call records) shows it as an image. The activity's bottom buttons are
     * then refreshed for this page's position.
     */
    private void showLoadSuccess(String imagePath, long loadType) {
        this.loadType = (int) loadType;
        logEvent("onLoadSuccess # filePath: " + imagePath);
        showCachedFile(imagePath, loadType == 1, true);
        ((MessageDetailActivity) getActivity()).updateBottomButton(position);
    }

    /**
     * Nulling the field lets the next showCachedFile build a fresh player.
     */
    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The container's first child is the TPVideoView added in onVideoViewAdd.
     */
    private void releaseVideoView() {
        if (mediaContainer.getChildAt(0) != null)
            ((TPVideoView) mediaContainer.getChildAt(0)).release(mediaContainer);
    }

    /**
     * Resets the page before one state is shown. The operation views and the cloud-storage link
     * are left untouched.
     */
    private void hideAllViews() {
        deviceMessageContentView.setVisibility(View.GONE);
        diskStatusView.setVisibility(View.GONE);
        defaultLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorTextView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        mediaContainer.setVisibility(View.GONE);
    }

    /**
     * Nothing is shown when messageBean is null, even on a call-record page. The operation bar
     * appears only for call records, for type 1 messages, or for type 2 messages whose subtypes
     * contain 8. Text layout and title are shown in all other cases.
     */
    private void showOperationViews() {
        if (messageBean == null)
            return;

        if (type == 1
                || messageBean.getMessageType() == 2 && IpcCommonUtils.containsValue(messageBean.getMessageSubType(), 8)
                || messageBean.getMessageType() == 1) {
            operationBar.setVisibility(View.VISIBLE);
        }
        msgTextLayout.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    private void showCachedFile(String cachedFile, boolean isVideo, boolean isResume) {
        logEvent("showCachedFile # filePath: " + cachedFile);
        hideAllViews();
        if (isVideo) {
            mediaContainer.setVisibility(View.VISIBLE);
            if (mediaPlayer == null) {
                mediaPlayer = new TPMediaPlayer(this, getContext(), cachedFile, 1);
                mediaPlayer.setRepeatMode(true, 1000);
                mediaPlayer.setOnSingleTabListener(this);
            }
            if (isHostVisible() && isResume) {
                logEvent("showCachedFile: mPlayer.play()");
                mediaPlayer.play();
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(cachedFile), imageView, buildDisplayOptions());
        }
    }

    /**
     * The placeholder is given a 4:3 height and centred vertically. For a 1080 x 1920 screen the
     * height is 810 and the top margin is 960 - 405 = 555.
     */
    private void adjustDefaultLayoutHeight() {
        int width = ((MessageDetailActivity) getActivity()).getScreenWidth();
        int height = ((MessageDetailActivity) getActivity()).getScreenHeight();
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) defaultLayout.getLayoutParams();
        lp.height = (int) (width * 3.0f / 4);
        lp.setMargins(lp.leftMargin, (int) (height * 0.5f - lp.height * 0.5f), lp.rightMargin, lp.bottomMargin);
        defaultLayout.setLayoutParams(lp);
    }

    /**
     * Error text, disk status and cloud-storage link all route clicks to onClick, which tells them
     * apart by view id.
     */
    @Override
    public void initView(final View rootView) {
        defaultLayout = rootView.findViewById(R.id.message_detail_item_default_layout);
        adjustDefaultLayoutHeight();
        errorTextView = (TextView) rootView.findViewById(R.id.message_detail_item_err_tv);
        errorTextView.setOnClickListener(this);
        progressBar = (RoundProgressBar) rootView.findViewById(R.id.message_detail_item_progress_iv);
        imageView = (MessageMatrixImageView) rootView.findViewById(R.id.message_detail_item_iv);
        // Image taps reach the same onSingleTapEvent as video taps, so both toggle the bars the
        // same way.
        imageView.setMessageDetailSingleTapListener(this::onSingleTapEvent);
        imageView.setUseExternalIntercept(true);
        mediaContainer = (FrameLayout) rootView.findViewById(R.id.message_detail_item_media_container);

        operationBar = getActivity().findViewById(R.id.message_detail_operation_bar);
        msgTextLayout = getActivity().findViewById(R.id.message_detail_msg_text_layout);
        titleView = getActivity().findViewById(R.id.message_detail_title);
        deviceMessageContentView = (TextView) rootView.findViewById(R.id.message_detail_item_device_message_content_tv);
        diskStatusView = (TextView) rootView.findViewById(R.id.message_detail_disk_status_tv);
        diskStatusView.setOnClickListener(this);
        openCloudStorageTextView = (TextView) rootView.findViewById(R.id.message_detail_item_open_cloud_storage_tv);
        openCloudStorageTextView.setOnClickListener(this);
    }

    @Override
    public int getDetailType() {
        return 1;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_message_detail_matrix_image;
    }

    /**
     * isVisible is stored inverted so the next tap flips the state. With isVisible false, a tap
     * passes false and shows the views, and isVisible becomes true. The following tap passes true,
     * hides them, and sets isVisible back to false.
     */
    @Override
    public void onVisibilityChanged(boolean isBarShowing) {
        if (isBarShowing)
            hideOperationViews();
        else
            showOperationViews();
        this.isVisible = !isBarShowing;
    }

    /**
     * Message pages only. Play or pause is sent only when a player exists and the downloader still
     * reports a non-empty cached file for this resource. The file is looked up with devTime
     * divided by 1000 and the resource type.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        if (type == 1)
            return;

        if (messageBean == null)
            return;

        String cachedFile = ipcAppContext.downloaderGetCachedMessageImage(deviceIdLong, channelId, getPlayableResource(), messageBean.getDevTime() / 1000, getResourceType());

        if (isPlaying && mediaPlayer != null && !TextUtils.isEmpty(cachedFile)) {
            logEvent("mPlayer.play()");
            mediaPlayer.play();
        } else if (!isPlaying && mediaPlayer != null && !TextUtils.isEmpty(cachedFile)) {
            logEvent("mPlayer.pause()");
            mediaPlayer.pause();
        }
    }

    /**
     * Stays 2 until a successful load stores the event's type.
     */
    public int getLoadType() {
        return loadType;
    }

    /**
     * Video pages compare the player's zoom status (2 here, 3 in isMinZoomed, 0 in isDefaultZoom).
     * Image pages read the matrix view's edge and zoom state. All three checks return false while
     * the player or view is absent.
     */
    public boolean isMaxZoomed() {
        if (isVideo) {
            return mediaPlayer != null && mediaPlayer.getZoomStatus() == 2;
        } else {
            return imageView != null && imageView.isAtLeftEdge();
        }
    }

    public boolean isMinZoomed() {
        if (isVideo) {
            return mediaPlayer != null && mediaPlayer.getZoomStatus() == 3;
        } else {
            return imageView != null && imageView.isAtRightEdge();
        }
    }

    /**
     * Fills the fields read by refreshContent and the handlers from the bundle built by the
     * factory methods, so it must run before the view is created.
     */
    @Override
    public void initData() {
        parseArguments();
    }

    public boolean isDefaultZoom() {
        if (isVideo) {
            return mediaPlayer != null && mediaPlayer.getZoomStatus() == 0;
        } else {
            return imageView != null && !imageView.isZoomed();
        }
    }

    /**
     * A negative id from the disk request is an error code that is shown as a toast. Otherwise a
     * loading dialog waits until the event handler dismisses it when the matching event arrives.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_item_err_tv:
                // -15 is the reason set when a call-record request could not start, so only that
                // case is retried.
                if ((int) errorTextView.getTag() == -15)
                    refreshContent();
                break;
            case R.id.message_detail_disk_status_tv:
                hardDiskRequestId = ipcAppContext.devReqGetHardDiskInfo(deviceIdLong, 0);
                if (hardDiskRequestId < 0) {
                    ((BaseActivity) getActivity()).showWarningToast(ipcAppContext.getErrorMessage(hardDiskRequestId));
                } else {
                    ((BaseActivity) getActivity()).showLoadingDialog("");
                }
                break;
            case R.id.message_detail_item_open_cloud_storage_tv:
                CloudServiceActivity.launch(getActivity(), deviceIdLong, channelId, false);
                break;
        }
    }

    /**
     * Registration lasts until onDestroy, across any view recreation.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initHandler();
        ipcAppContext.registerEventListener(appEventHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ipcAppContext.unregisterEventListener(appEventHandler);
    }

    /**
     * The fragment may outlive its view in a pager, so the bitmap and player are dropped here.
     * showCachedFile recreates the player when the view returns.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        logEvent("onDestroyView");
        imageView.setImageBitmap(null);
        releasePlayer();
    }

    @Override
    public void onSingleTapEvent() {
        onVisibilityChanged(isVisible);
    }

    /**
     * Releasing here means a later showCachedFile builds a new player instead of reusing a
     * finished one.
     */
    @Override
    public void onVideoFinished() {
        releasePlayer();
    }

    @Override
    public void onVideoProgressUpdate(int progress) {

    }

    @Override
    public void onVideoUTCTimeUpdate(long utcTime) {

    }

    /**
     * Views from any other player are ignored. A view still attached elsewhere is detached first,
     * because ViewGroup.addView throws for a child that already has a parent.
     */
    @Override
    public void onVideoViewAdd(TPVideoView videoView, TPMediaPlayer player) {
        if (mediaPlayer != null && mediaPlayer == player) {
            videoView.setScaleMode(1);
            videoView.start();
            if (videoView.getParent() instanceof ViewGroup)
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            mediaContainer.addView(videoView);
        }
    }

    @Override
    public void onVideoViewRemove() {
        releaseVideoView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshContent();
    }

    /**
     * Clearing the request tag first keeps events from an earlier request from being shown. A
     * negative request id is still stored, and no event id is expected to match it.
     */
    public void refreshContent() {
        int requestID;
        imageView.setTag(REQUEST_ID_TAG_KEY, null);

        if (type == 1) {
            hideAllViews();
            defaultLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            // A call-record photo is requested by path and timestamp. A failed start shows reason
            // -15, which the error text can retry.
            requestID = ipcAppContext.downloaderReqGetCallLogPhoto(callRecordBean.getPath(), callRecordBean.getTimeStamp());
            logEvent("download resource: requestId = " + requestID);
            if (requestID < 0) {
                showLoadFail(-15);
            }
            imageView.setTag(REQUEST_ID_TAG_KEY, requestID);
            return;
        }

        if (messageBean == null)
            return;

        Logger.log(logTag, messageBean.toResourcesString() + "; ActualResId = " + getPlayableResource());

        imageView.setTag(RESOURCE_ID_TAG_KEY, getPlayableResource());
        // Types 2 and 7, and type 1 with first subtype 19, are text-only pages: no download is
        // made. The disk-status link is added for type 7, or for type 2 with first subtype 3, 4 or
        // 7.
        if (messageBean.getMessageType() == 2
                || messageBean.getMessageType() == 7
                || messageBean.getMessageType() == 1 && messageBean.getMessageSubType()[0] == 19) {
            hideAllViews();
            deviceMessageContentView.setVisibility(View.VISIBLE);
            deviceMessageContentView.setText(IpcCommonUtils.getMessageContent(messageBean.getMessageType(), messageBean.getMessageSubType(), messageBean.getLocalTime(), messageBean.getDisk(), messageBean.getAppend(), getActivity()));
            if (messageBean.getMessageType() == 7
                    || messageBean.getMessageType() == 2 &&
                    (messageBean.getMessageSubType()[0] == 3
                            || messageBean.getMessageSubType()[0] == 4
                            || messageBean.getMessageSubType()[0] == 7)) {
                diskStatusView.setVisibility(View.VISIBLE);
                diskStatusView.setText(R.string.message_type_check_disk_status);
            }
        } else if (messageBean.getMessageType() == 3
                || messageBean.getMessageType() == 4) {
            hideAllViews();
        } else if (messageBean.getMessageType() == 1) {
            hideAllViews();
            defaultLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);

            String resource = "";
            // A video page sends its .ts clip. Otherwise an empty resource list sends an empty
            // string as the resource name.
            if (isVideo) {
                resource = getPlayableResource();
            } else if (messageBean.getResources().size() > 0) {
                resource = messageBean.getResources().get(0);
            }

            // The download type is 1 for video pages and 2 for images. All subtypes and their
            // count are passed, and a failed start shows reason -25, which the error text does not
            // retry.
            requestID = ipcAppContext.msgDownloadResource(deviceIdLong, 0, channelId,
                    messageBean.getDevTime(),
                    isVideo ? 1 : 2,
                    messageBean.getMessageSubType(),
                    messageBean.getMessageSubType().length,
                    resource,
                    messageBean.getMessageID());
            logEvent("download resource: requestId = " + requestID);
            if (requestID < 0) {
                showLoadFail(-25);
            }
            imageView.setTag(REQUEST_ID_TAG_KEY, requestID);
        }
    }

}
