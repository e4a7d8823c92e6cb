/*
 * Lets the user crop a picture, passed in as the intent's data, to a 320x240 bitmap and checks it
 * for faces before uploading it through an IPCMediaPlayer. Confirming crops the bitmap and runs
 * detection on a worker thread, then posts the result back to the main thread through the handler.
 * Only a result of exactly one clear face goes on: the crop is written as a JPEG into the cache
 * directory and its file URI is packed into a buffer for the player. The upload status callback
 * shows a toast, and on success returns RESULT_OK and finishes. The player is created on the first
 * upload, reused after that, and released in onDestroy.
 */
package com.jaltatia.ipc.ui.face;

import com.gyf.immersionbar.ImmersionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.util.facedetect.Face;
import com.jaltatia.ipc.util.facedetect.FaceDetectUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ImageClipActivity extends BaseActivity implements IPCMediaPlayer.OnUploadStatusChangeListener{

    private static final String TAG = ImageClipActivity.class.getSimpleName();

    /**
     * Values for the image_clip_mode extra; MODE_FACE_ADD is the default when the extra is absent.
     */
    public static final int MODE_FACE_ADD = 0;
    public static final int MODE_FACE_EDIT = 1;

    // 裁剪后的图片统一为 4:3
    private static final int OUTPUT_WIDTH = 320;
    private static final int OUTPUT_HEIGHT = 240;

    /**
     * Both fall back to -1 when the extra is missing and are only passed on to the IPCMediaPlayer
     * constructor.
     */
    private long deviceId;
    private int listType;
    private int clipMode;

    private ClipViewLayout clipViewLayout;

    /**
     * Written on the main thread before the worker starts, so Thread.start makes it visible to the
     * worker; the posted runnable then reads it again on the main thread to compress it.
     */
    private Bitmap zoomedBitmap;
    /**
     * Created lazily by uploadCroppedFile, reused by later uploads, and set back to null by
     * releasePlayer.
     */
    private IPCMediaPlayer mediaPlayer;
    /**
     * Built on the main thread with no looper argument, so runnables posted to it run on that
     * thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * Blocking detection runs here, off the main thread; only the dialogs, file write and upload
     * are posted back.
     */
    private Runnable faceDetectTask = new Runnable() {
        @Override
        public void run() {
            final Face[] detected = FaceDetectUtils.facedetect(zoomedBitmap);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The screen may have been left while detection ran.
                    if (isDestroyed()) {
                        return;
                    }
                    dismissLoadingDialog();
                    // The length check keeps detected[0] from being read on an empty result; zero
                    // faces reach showFaceCountTips with isFaceClear false.
                    if (showFaceCountTips(detected.length, detected.length > 0 && detected[0].valid)) {
                        return;
                    }

                    // The timestamp gives each confirm its own file name in the app cache
                    // directory.
                    Uri saveUri = Uri.fromFile(new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg"));
                    if (saveUri != null) {
                        OutputStream outputStream = null;
                        try {
                            outputStream = getContentResolver().openOutputStream(saveUri);
                            if (outputStream != null) {
                                zoomedBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            }
                        } catch (IOException e) {
                            Logger.error(TAG, "Cannot open file: " + saveUri, e);
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // uploadCroppedFile checks that the file exists and is not empty, so a
                        // failed write ends in a toast instead of an upload.
                        uploadCroppedFile(saveUri.getPath());
                    }
                }
            });
        }
    };

    @Override
    protected boolean shouldFitSystemWindows() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_clip);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        Intent gotIntent = getIntent();
        // Keys must match those written by start().
        deviceId = gotIntent.getLongExtra("extra_device_id", -1);
        listType = gotIntent.getIntExtra("extra_list_type", -1);
        clipMode = gotIntent.getIntExtra("image_clip_mode", MODE_FACE_ADD);
    }

    private void initViews() {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(false).init();

        clipViewLayout = findViewById(R.id.image_clip_layout);
        clipViewLayout.setClipType(2);

        // Both buttons route to onClick, which finishes on cancel and starts detection on confirm.
        ViewUtils.setOnClickListeners(this, findViewById(R.id.image_clip_btn_confirm), findViewById(R.id.image_clip_btn_cancel));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_clip_btn_cancel: {
                finish();
                break;
            }
            case R.id.image_clip_btn_confirm: {
                // 开始人脸识别
                startFaceDetection();
                break;
            }
            default:{
                break;
            }
        }
    }

    private void startFaceDetection() {
        zoomedBitmap = clipViewLayout.getZoomedCropBitmap(OUTPUT_WIDTH, OUTPUT_HEIGHT);
        // A null crop only logs, so no loading dialog is shown and nothing else happens.
        if (zoomedBitmap == null) {
            Logger.debug(TAG, "zoomedCropBitmap == null");
            return;
        }
        // The dialog stays up until the posted detection result dismisses it.
        showLoading(getString(R.string.face_detecting));

        new Thread(faceDetectTask).start();
    }

    /**
     * Returns false only for one clear face, meaning the caller may continue; otherwise it shows a
     * dialog and returns true. Trace: count 0 gives the "none" text with a cancel button; count 3
     * gives the "more than 1" text; count 1 but unclear gives the "not clear" text plus a reason,
     * with rechoose and continue buttons.
     */
    private boolean showFaceCountTips(int count, boolean isFaceClear) {
        if (count == 1 && isFaceClear) {
            return false;
        }
        String informativeString = "";
        String defaultString;
        if (count <= 0) {
            defaultString = getString(R.string.face_detect_none);
        } else if (count >= 2) {
            defaultString = getString(R.string.face_detect_more_than_1);
        } else {
            defaultString = getString(R.string.face_detect_not_clear);
            informativeString = getString(R.string.face_detect_not_clear_reason);
        }
        TipsDialog dialog = TipsDialog.newInstance(defaultString, informativeString, false, false);
        if (count == 1) {
            // count 为 1，但是照片不清楚，可以重新选择，或者继续添加
            dialog.setButtonText(2, getString(R.string.face_detect_rechoose));
            dialog.setButtonText(1, getString(R.string.common_continue));
        } else {
            // count 为 0 或者大于 1，只提供取消按钮
            dialog.setButtonText(1, getString(R.string.common_cancel));
        }

        // Every button only dismisses the dialog, so the user stays on the crop screen and can
        // confirm again.
        dialog.setButtonClickListener(new TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int btnTag, TipsDialog dialog) {
                dialog.dismiss();
            }
        }).show(getSupportFragmentManager(), TAG);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, reloading the source image from the Uri that start() put in the
        // intent data.
        clipViewLayout.setImageSrc(getIntent().getData());
    }

    /**
     * Launches for a result; the caller gets RESULT_OK only after onUploadStatusChange reports
     * success.
     */
    public static void start(BaseActivity activity, Uri uri, long deviceId, int listType, int clipMode, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(activity, ImageClipActivity.class);
        intent.setData(uri);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("image_clip_mode", clipMode);
        activity.startActivityForResult(intent, requestCode);
    }

    private void releasePlayer() {
        Logger.info(TAG, this + "MediaPlayer release");
        if (mediaPlayer != null) {
            // The same operation uploadCroppedFile issues before each upload is sent here before
            // release.
            mediaPlayer.doOperation(-1, 51);
            mediaPlayer.release();
            // Clearing the field makes a second call a no-op and lets a later upload build a new
            // player.
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releasePlayer();
    }

    /**
     * 来自 IPCMediaPlayer.OnUploadStatusChangeListener 的回调
     */
    @Override
    public void onUploadStatusChange(boolean success, int errorCode) {
        // Closes the dialog opened by uploadCroppedFile. A failure leaves the screen open for
        // another try.
        dismissLoadingDialog();
        if (!success) {
            showToast(getString(R.string.face_album_add_failed));
        } else {
            showToast(getString(R.string.face_album_add_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    private void uploadCroppedFile(String path) {
        File file = new File(path);
        if (!file.exists() || file.length() <= 0) {
            showToast("未找到对应文件");
            return;
        }
        showLoading("");
        // The listener is registered once, when the player is created, so later uploads reuse it.
        if (mediaPlayer == null) {
            mediaPlayer = new IPCMediaPlayer(this, deviceId, listType, appContext);
            mediaPlayer.setOnUploadStatusChangeListener(this);
        }
        if (mediaPlayer != null) {
            mediaPlayer.doOperation(-1, 51);
            mediaPlayer.setPlayType(16);

            String localVideoPath = Uri.fromFile(new File(path)).toString();
            // 三个 int 头部加上路径和结尾的 0
            int bufLen = localVideoPath.length() + 12 + 1;
            TPByteArrayJNI buf = new TPByteArrayJNI(bufLen);
            buf.putInt(-1);
            buf.putInt(0);
            buf.putInt(2);
            buf.putString(localVideoPath);
            // This activity was registered above as the player's upload status listener.
            mediaPlayer.doOperation(-1, 50, -1, -1, -1, buf);
        }
    }

    /**
     * Required by the listener interface; these callbacks are ignored here.
     */
    @Override
    public void onGreeterFileIDCallBack(int fileID) {

    }

    @Override
    public void onDisplaySaverPicIDCallBack(int displaySaverPicID) {

    }
}
