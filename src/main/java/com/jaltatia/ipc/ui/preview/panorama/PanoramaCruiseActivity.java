/*
 * Lets the user pick the horizontal range of a camera's scan tour by dragging a panorama image,
 * then sends that range to the device. On creation it reads the device's scan tour and motor
 * capability and sets up a media player. If the device has a stored panorama file, it shows the
 * image in a scroll view with a framing overlay. If not, it asks the player to build one, and the
 * image is loaded once the stream ends without error. Scroll changes update scanTourStart, which
 * saveScanTour turns into a 100-unit range. The event handler closes the screen when the device
 * accepts that range.
 */
package com.jaltatia.ipc.ui.preview.panorama;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCAppBaseConstants;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCMotorCapabilityBean;
import com.jaltatia.ipc.bean.IPCScanTour;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.media.common.TPVideoView;
import com.jaltatia.vigi.R;

public class PanoramaCruiseActivity extends BaseActivity implements View.OnClickListener, IPCMediaPlayer.OnVideoChangeListener {
    public static final String TAG = "PanoramaCruiseActivity";

    private static final int MAX_SCREEN_WIDTH = 1000;

    /**
     * Largest gap in pixels between the computed scroll offset and the saved one for which the
     * saved offset is still used when restoring the view.
     */
    private static final int SCROLL_TOLERANCE = 10;

    /**
     * Width of the scan range in motor coordinate units; the saved range always spans exactly this
     * many units.
     */
    private static final int SCROLL_RANGE_STEP = 100;

    private static final String ALPHA_PROPERTY = "alpha";


    /**
     * UI控件相关
     */

    private FrameLayout viewContainer;
    private TitleBar titleBar;
    private TextView timeTv;
    private TextView dayTv;
    private TextView tipTv;

    /**
     * 逻辑层相关
     */
    private long deviceId;
    /**
     * Read from the launch intent and passed with deviceId to every appContext and player call, so
     * both must be set before any of those calls run.
     */
    private int listType;
    private IPCScanTour scanTour;
    /**
     * Left edge of the chosen range in motor coordinates; it starts from the device's scan tour
     * and is rewritten on every scroll of the panorama.
     */
    private int scanTourStart;
    private TPVideoView videoView;
    private IPCMediaPlayer mediaPlayer;
    private IPCMotorCapabilityBean motorCapability;
    private String panoramaUri;

    /**
     * IPC back request Ids
     */
    private int scanTourRequestId;

    /**
     * Last horizontal scroll offset of the panorama view in pixels, saved to preferences on save.
     */
    private int scrollX;
    /**
     * Screen width minus 16dp on each side, used as the on-screen width the panorama is fitted to.
     */
    private int viewWidth;

    /**
     * Estimated width in source pixels of one camera frame within the stitched panorama.
     */
    private int pictureWidth;

    private int scaleMode;

    /**
     * True only when a panorama file existed at startup; it gates restoring the previous scroll
     * position.
     */
    private boolean hasPanoramaUri;

    private View backgroundView;

    /**
     * Sum of the absolute left and right panorama limits, e.g. limits of -180 and 180 give 360.
     */
    private int panoramaRange; //全景图像扫描范围

    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the response to this screen's save request is handled. A zero param0 means the
            // device took the range, so the screen closes; otherwise param1 supplies the error
            // text.
            if (scanTourRequestId == event.id) {
                dismissLoadingDialog();
                // 此时设备已收到数据
                if (event.param0 == 0) {
                    finish();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };


    /**
     * Must run before initView, which reads panoramaUri and scanTour. scanTour and motorCapability
     * are fetched before initPlayer and the range math that depend on them.
     */
    private void initData() {
        videoView = null;
        mediaPlayer = null;
        appContext.registerEventListener(appEventHandler);
        viewWidth = DeviceUtils.getScreenSize(this)[0] - 2 * DeviceUtils.dpToPx(16, this);
        scaleMode = 1;
        listType = getIntent().getIntExtra("extra_list_type", -1);
        deviceId = getIntent().getLongExtra("extra_device_id", -1);
        scanTour = appContext.devGetScanTour(deviceId, listType);
        motorCapability = appContext.devGetMotorCapability(deviceId, listType, -1);
        scanTourStart = scanTour.xCoordStart;
        panoramaRange = Math.abs(motorCapability.getPanoramaXCoordEnd()) + Math.abs(motorCapability.getPanoramaXCoordStart()); //向左范围加向右范围
        initPlayer();
        panoramaUri = appContext.devGetPanoramaUri(deviceId, -1);
    }

    private void initView() {
        viewContainer = (FrameLayout) findViewById(R.id.panoram_cruise_view_container);
        titleBar = (TitleBar) findViewById(R.id.panoram_cruise_titlebar);
        titleBar.setLeftImage(0, null)
                .setCenterTitle(getString(R.string.panorama_scan_cruise))
                .setLeftText(getString(R.string.common_cancel), this)
                .setRightText(getString(R.string.common_save), this);
        ((TextView) titleBar.getRightText()).setTextColor(getResources().getColorStateList(R.color.selector_common_titlebar_text_color));

        timeTv = (TextView) findViewById(R.id.panoram_cruise_time_tv);
        dayTv = (TextView) findViewById(R.id.panoram_cruise_day_tv);
        tipTv = (TextView) findViewById(R.id.panorama_tip_tv);

        ViewUtils.setOnClickListeners(this, findViewById(R.id.panoram_cruise_scan_btn), findViewById(R.id.panorama_set_time_layout));

        refreshDayNight();

        // With no panorama file the player is asked to generate one; otherwise the stored file is
        // shown and the saved scroll position is restored.
        if (TextUtils.isEmpty(panoramaUri)) {
            Logger.d(TAG, "there is no panorama uri of the device");
            startPanoramaGeneration();
        } else {
            Logger.d(TAG, panoramaUri);
            hasPanoramaUri = true;
            loadPanoramaImage();
        }
    }

    /**
     * Stores the pixel scroll offset for the next visit, then builds a range 100 units wide ending
     * at scanTourStart plus 100, capped at the right limit. For example, start -131 gives -131 to
     * -31, while start 150 with a limit of 180 gives 80 to 180. A negative request id is an error
     * code shown at once; otherwise a loading dialog waits for the event handler.
     */
    private void saveScanTour() {
        /**
         * 记录设置的扫描范围
         */
        PreferenceUtils.putInt(this, "spk_panorama_scroll_range", scrollX);
        // 计算扫描范围
        scanTour.xCoordEnd = Math.min(scanTourStart + SCROLL_RANGE_STEP, motorCapability.getPanoramaXCoordEnd());
        scanTour.xCoordStart = scanTour.xCoordEnd - SCROLL_RANGE_STEP;
        scanTourRequestId = appContext.devReqSetScanTour(deviceId, scanTour, listType, -1);
        if (scanTourRequestId < 0) {
            showToast(appContext.getErrorMessage(scanTourRequestId));
        } else {
            showLoading(null);
        }
    }

    /**
     * Puts the device id and list type under the extra keys that initData reads back.
     */
    public static void launch(Activity comeFrom, long deviceId, int listType) {
        Intent intent = new Intent(comeFrom, PanoramaCruiseActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        comeFrom.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panoram_cruise);
        initData();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the handler registered in initData and frees the player if it is still held.
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * The day/night label is shown when either helper accepts the start and end times. Its text is
     * the day string only when the first helper does, and the night string otherwise.
     */
    private void refreshDayNight() {
        dayTv.setVisibility(IpcCommonUtils.isResolution480By1080(scanTour.startTime, scanTour.endTime) || IpcCommonUtils.isResolution1080By480(scanTour.startTime, scanTour.endTime) ? View.VISIBLE : View.GONE);
        dayTv.setText(getString(IpcCommonUtils.isResolution480By1080(scanTour.startTime, scanTour.endTime) ? R.string.panorama_cruise_day : R.string.panorama_cruise_night));

        // fill timeTv
        timeTv.setText(getScanTourTimeText());
    }

    /**
     * Decodes twice. The first pass only reads the file's dimensions. The second decodes a
     * subsampled bitmap whose sample size is a power of two derived from how much the image must
     * shrink. A null bitmap leaves the container empty.
     */
    private void loadPanoramaImage() {
        tipTv.setText(getString(R.string.panorama_drag_to_set_tip));
        panoramaUri = appContext.devGetPanoramaUri(deviceId, -1);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(panoramaUri, options);
        final int imageWidth = options.outWidth;
        final int imageHeight = options.outHeight;
        //获取的是单张图片的大小
        pictureWidth = (int) (imageWidth * 1.0 / ((motorCapability.getPictureNum() - 1) * (1 - motorCapability.getOverlapWidthPercent() * 0.01) + 1));
        // Width in source pixels that the 100-unit range covers: with range 360 this is 100 / 360
        // * (4000 - 952) + 952, about 1799. Against a viewWidth of 984 that gives dstScale about
        // 1.83, so round(sqrt(1.83)) = 1 and inSampleSize is 2.
        double tmpPictureWidth = 100.0 / panoramaRange * (imageWidth - pictureWidth) + pictureWidth;
        final float dstScale = (float) (tmpPictureWidth / viewWidth);
        long sample = Math.round(Math.sqrt(dstScale));
        options.inSampleSize = (int) Math.pow(2, sample);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(panoramaUri, options);
        if (bitmap == null) {
            return;
        }
        final PanoramaSettingRectView rectView = new PanoramaSettingRectView(this);
        final PanoramaImageHorizontalScrollView scrollView = new PanoramaImageHorizontalScrollView(this);
        viewContainer.addView(scrollView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ObjectAnimator viewAlphaAnimator = ObjectAnimator.ofFloat(scrollView, ALPHA_PROPERTY, 0.5f, 1.0f);
        ObjectAnimator viewXScaleAnimator = ObjectAnimator.ofFloat(scrollView, "scaleX", 0.5f, 1.0f);
        ObjectAnimator viewYScaleAnimator = ObjectAnimator.ofFloat(scrollView, "scaleY", 0.5f, 1.0f);
        AnimatorSet showSet = new AnimatorSet();
        showSet.playTogether(viewAlphaAnimator, viewXScaleAnimator, viewYScaleAnimator);
        showSet.setDuration(1000).start();

        viewContainer.addView(rectView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ObjectAnimator rectViewAlphaAnimator = ObjectAnimator.ofFloat(rectView, ALPHA_PROPERTY, 0.5f, 1.0f);
        ObjectAnimator rectViewXScaleAnimator = ObjectAnimator.ofFloat(rectView, "scaleX", 0.5f, 1.0f);
        ObjectAnimator rectViewYScaleAnimator = ObjectAnimator.ofFloat(rectView, "scaleY", 0.5f, 1.0f);
        AnimatorSet rectShowSet = new AnimatorSet();
        rectShowSet.playTogether(rectViewAlphaAnimator, rectViewXScaleAnimator, rectViewYScaleAnimator);
        rectShowSet.setDuration(1000).start();

        final int scaledWidth = (int) (imageWidth / dstScale);
        final int scaledHeight = (int) (imageHeight / dstScale);
        scrollView.setImage(bitmap, scaledWidth, scaledHeight);
        // The overlay spans the full screen width and matches the scaled image height, so it
        // frames the same area as the scroll view.
        rectView.setSize(DeviceUtils.getScreenSize(this)[0], scaledHeight);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollX = scrollView.getScrollX();
                // Maps pixels back to motor units. With viewWidth 984 and 952 / 1.83 ≈ 521, the
                // divisor is about 463. A scroll of 231 then gives int(49.9) = 49, minus 180 =
                // -131.
                scanTourStart = (int) (SCROLL_RANGE_STEP * 1.0 / ((viewWidth - pictureWidth / dstScale)) * scrollX) - Math.abs(motorCapability.getPanoramaXCoordStart());
                Logger.d(TAG, "mScanTourStart is " + scanTourStart);
            }
        });
        if (hasPanoramaUri) {
            // Inverse of the scroll mapping. If the result is within SCROLL_TOLERANCE of the saved
            // pixel offset, the saved offset is used, so small rounding drift does not shift the
            // view.
            int tempScrollDistance = (int) ((scanTourStart + Math.abs(motorCapability.getPanoramaXCoordStart())) * 1.0 / 100 * (viewWidth - pictureWidth / dstScale));
            Logger.d(TAG, "tempScrollDistance is " + tempScrollDistance);
            final int ScrollDistance = Math.abs(tempScrollDistance - PreferenceUtils.getInt(getApplicationContext(), "spk_panorama_scroll_range", 0)) > SCROLL_TOLERANCE ? tempScrollDistance : PreferenceUtils.getInt(getApplicationContext(), "spk_panorama_scroll_range", 0);
            // Posted so the scroll runs after the scroll view has been laid out with its image.
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    Logger.d(TAG, "try scroll, and ScrollDistance is " + ScrollDistance);
                    scrollView.smoothScrollTo(ScrollDistance, 0);
                }
            });
        }
    }

    /**
     * Does nothing while a player exists. After a successful generation releasePlayer clears it,
     * so the scan button creates a new one here before generating again.
     */
    private void initPlayer() {
        if (mediaPlayer != null) {
            return;
        }
        mediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
        mediaPlayer.setOnVideoChangeListener(this);
        mediaPlayer.setPlayType(8);
    }

    private void startPanoramaGeneration() {
        hasPanoramaUri = false;
        if (mediaPlayer != null) {
            // The parameter buffer is filled in this order: picture count, overlap percent, then
            // the two distortion coefficients.
            TPByteArrayJNI param = new TPByteArrayJNI(28);
            param.putInt(motorCapability.getPictureNum());
            param.putDouble(motorCapability.getOverlapWidthPercent());
            param.putDouble(motorCapability.getDistortionCorrectionK1());
            param.putDouble(motorCapability.getDistortionCorrectionK2());
            mediaPlayer.setDecoderMode(1);
            mediaPlayer.doPanorama(-1, param);
            // 移除render view
            viewContainer.removeAllViews();
            tipTv.setText(getString(R.string.panorama_genarating));
            // 设置生成全景图中背景色
            backgroundView = new View(getApplicationContext());
            backgroundView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            backgroundView.setBackgroundColor(ContextCompat.getColor(this, R.color.panorama_generate_background));
            viewContainer.addView(backgroundView);
        }
    }

    /**
     * Scan tour times are minutes after midnight, e.g. 1350 gives 22:30. In 12-hour mode (22 + 11)
     * % 12 + 1 = 10 with the PM suffix, and 0 gives 12 AM. An end before the start adds the
     * next-day suffix.
     */
    private String getScanTourTimeText() {
        String scanTourTime = "";
        int startHour = scanTour.startTime / 60;
        int startMinute = scanTour.startTime % 60;
        int endHour = scanTour.endTime / 60;
        int endMinute = scanTour.endTime % 60 ;
        if (DateFormat.is24HourFormat(this)) {
            scanTourTime = getString(R.string.panorama_scan_tour_time, startHour, startMinute, endHour, endMinute);
        } else {
            String am = getString(R.string.system_time_am).toUpperCase();
            String pm = getString(R.string.system_time_pm).toUpperCase();
            int tmpStartHour = (startHour + 11) % 12 + 1;
            int tmpendHour = (endHour + 11) % 12 + 1;
            String startSuffix = startHour >= 12 ? pm : am;
            String endSuffix = endHour >= 12 ? pm : am;

            scanTourTime = getString(R.string.panorama_scan_tour_time_new,
                    tmpStartHour, startMinute, startSuffix,
                    tmpendHour, endMinute, endSuffix);
        }
        if (scanTour.endTime < scanTour.startTime) {
            scanTourTime = scanTourTime + getString(R.string.share_setting_time_second_day_suffix);
        }

        return scanTourTime;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Replaces the scan tour with the one returned by the time screen and refreshes the
        // labels. scanTourStart is left as it is, so the chosen range is kept.
        if (requestCode == 1501 && resultCode == 1) {
            scanTour = data.getParcelableExtra("panorama_scantour_bean");
            refreshDayNight();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_tv:
                finish();
                break;
            case R.id.title_bar_right_tv:
                saveScanTour();
                break;
            case R.id.panorama_set_time_layout:
                PanoramaCruiseTimeActivity.launch(this, scanTour);
                break;
            case R.id.panoram_cruise_scan_btn:
                initPlayer();
                startPanoramaGeneration();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateStatus(IPCAppBaseConstants.PlayerAllStatus status) {

    }

    @Override
    public void onVideoViewAdd(TPVideoView view, IPCMediaPlayer player) {
        // The same view is ignored. A different one first releases the old view from the container
        // so only one video view is attached.
        if (videoView != null) {
            if (videoView == view) { // 同一个视频通道
                return;
            }
            videoView.release(viewContainer);
        }
        videoView = view;
        videoView.setBackgroundView(backgroundView);
        videoView.setScaleMode(scaleMode);
        videoView.start();
        videoView.setVideoBackgroundColor(getResources().getColor(R.color.white));
        viewContainer.addView(videoView, 0);
    }

    @Override
    public void onVideoViewRemove() {
        if (videoView != null) {
            // Fades out the view that is already in the container; the view is released from the
            // container and the reference is cleared at once.
            ObjectAnimator viewAlphaAnimator = ObjectAnimator.ofFloat(videoView, ALPHA_PROPERTY, 1.0f, 0.0f);
            viewAlphaAnimator.setDuration(1000).start();
            videoView.release(viewContainer);
            videoView = null;
        }
    }

    @Override
    public void onVideoProgressUpdate(long position) {

    }

    @Override
    public void onVideoFinished(boolean error) {
        // On success the generated panorama is loaded and the player freed. On error only the tip
        // changes and the player is kept, so the scan button can retry.
        if (!error) {
            Logger.d(TAG, "Video stream finish!");
            loadPanoramaImage();
            releasePlayer();
        } else {
            tipTv.setText(getString(R.string.panorama_generate_failed));
        }
    }
}
