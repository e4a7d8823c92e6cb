/*
 * Hosts a camera QR scanner and also decodes QR codes from a picked gallery image. onMyResume and
 * onMyPause open and close the camera through the shared CameraManager, and the surface callbacks
 * decide whether the camera can open at once or must wait for the preview surface. A live decode
 * goes to onScanResult; an image goes through the picker (request 902), a square crop (request 69)
 * and then ImageDecodeTask, which returns through onResult. Each result is handed to the optional
 * ScanCallback, or the hosting activity is finished or sent elsewhere when there is none.
 * Subclasses supply the layout, the viewfinder and the success, failure and enable hooks.
 */
package com.jaltatia.ipc.common;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.QrCodeUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;
import com.jaltatia.zxing.ScanCodeFragment;
import com.jaltatia.zxing.camera.CameraManager;
import com.jaltatia.zxing.decoding.CaptureHandler;
import com.jaltatia.zxing.decoding.IdleTimer;
import com.jaltatia.zxing.view.ViewfinderView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.Vector;

/**
 * Subclasses must inflate a layout that holds the preview_surfaceview,
 * onboard_scan_qrcode_torch_iv and device_add_scan_hint_tv views, because resume, pause and
 * updateTorchButton look them up by id.
 */
public abstract class TPScanQRCodeFragment extends BaseFragment implements SurfaceHolder.Callback, CaptureHandler.ResultCallback, View.OnClickListener, ResultCallback, PermissionUtils.PermissionCallback {
    public static final String TAG = "TPScanQRCodeFragment";
    private static final int AUDIO_STREAM_TYPE = AudioManager.STREAM_MUSIC;
    /**
     * Argument keys read in onCreate; a missing key gives a margin of 0, and the four margins are
     * passed to CameraManager.
     */
    public static final String MARGIN_TOP_KEY = "scan_view_margin_top";
    public static final String MARGIN_BOTTOM_KEY = "scan_view_margin_bottom";
    public static final String MARGIN_RIGHT_KEY = "scan_view_margin_right";
    public static final String MARGIN_LEFT_KEY = "scan_view_margin_left";

    /**
     * Applied to both the left and right channels of the beep player.
     */
    protected final static float BEEP_VOLUME = 0.10f;
    protected final static long VIBRATE_DURATION_MS = 200L;
    protected int marginTop;
    protected int marginLeft;
    protected int marginBottom;
    protected int marginRight;
    protected View rootView;
    protected CaptureHandler decodeHandler;
    protected ViewfinderView viewfinderView;
    /**
     * True once the preview surface exists; it picks between opening the camera at once and
     * waiting for surfaceCreated.
     */
    protected boolean hasSurface;
    protected Vector<BarcodeFormat> decodeFormats;
    protected String characterSet;
    protected IdleTimer inactivityTimer;
    protected MediaPlayer mediaPlayer;
    protected boolean playBeep;
    protected boolean vibrateOnScan;

    protected ImageDecodeTask decodeTask;
    protected String scanResult;
    private io.reactivex.disposables.Disposable disposable;
    /**
     * Created only when the fragment has arguments; while null, scan results, URLs and finish
     * requests go straight to the hosting activity.
     */
    protected ScanCallback callback;
    /**
     * Set only while a picked image is being decoded, so onResult can tell a failed image
     * decode apart from other failures.
     */
    protected boolean isDecodingImage;

    /**
     * Input for saveImageAndGetPath: the content Uri to copy and the file name to give the copy in
     * the temp directory.
     */
    public static class SaveParams {

        public Context context;
        public Uri uri;
        public String fileName;

        public SaveParams(Context context, Uri uri, String fileName) {
            this.context = context;
            this.uri = uri;
            this.fileName = fileName;
        }
    }

    /**
     * Decodes a QR code from a file path off the main thread and reports the text, or null when
     * nothing is found, to the listener on the main thread.
     */
    static class ImageDecodeTask extends AsyncTask<String, Integer, String> {
        private ResultCallback resultListener;

        @Override
        protected String doInBackground(String... paths) {
            return QrCodeUtils.scanQrCodeFile(paths[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (resultListener != null) {
                // A null decode result counts as failure; any non-null string, even an empty one,
                // counts as success.
                resultListener.onResult(!(s == null), s);
            }
        }

        public void setResultListener(ResultCallback resultListener) {
            this.resultListener = resultListener;
        }
    }

    /**
     * Emits the absolute path of a temp-dir copy of the Uri's content; the copy runs on the io
     * scheduler and the path reaches subscribers on the main thread, while any exception thrown in
     * the map step is delivered to onError.
     */
    public static io.reactivex.Observable<String> saveImageAndGetPath(SaveParams params) {
        return io.reactivex.Observable.just(params)
                .map((Function<TPScanQRCodeFragment.SaveParams, String>) param -> {
                    Context context = param.context;
                    String fileName = param.fileName;
                    Uri uri = param.uri;
                    ContentResolver localContentResolver = context.getContentResolver();
                    File cacheDir = new File(FileStorageUtils.getTempDir());
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    File qrcodeFile = new File(FileStorageUtils.getTempDir(), fileName);
                    // An old file with the same name is removed first so the copy always starts
                    // from an empty file.
                    if (qrcodeFile.exists() && qrcodeFile.isFile()) {
                        qrcodeFile.delete();
                    }
                    ParcelFileDescriptor descriptor = localContentResolver.openFileDescriptor(uri, "r");
                    FileInputStream fileInputStream = new FileInputStream(descriptor.getFileDescriptor());
                    // The buffer is sized from the descriptor's reported length, and all bytes are
                    // written out in one call.
                    byte[] buffer = new byte[(int) descriptor.getStatSize()];
                    fileInputStream.read(buffer);
                    FileOutputStream fileOutputStream = new FileOutputStream(qrcodeFile);
                    fileOutputStream.write(buffer);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    descriptor.close();
                    return qrcodeFile.getAbsolutePath();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    protected abstract View inflateContentView(LayoutInflater inflater, ViewGroup container);

    protected abstract void setScanningEnabled(boolean enabled);

    protected abstract void onQrCodeResult(String content);

    protected abstract void onScanFailed();

    protected abstract ViewfinderView findViewfinderView(View view);

    protected abstract void initView(View view);


    /**
     * Falls back to the fixed package name when the application instance throws or returns an
     * empty name.
     */
    public static String getPackageNameOrDefault() {
        String packageName = null;
        try {
            packageName = IPCApplication.instance.getPackageName();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(packageName) ? "com.jaltatia.vigi" : packageName;
    }

    /**
     * init MediaPlayer
     */
    private void initBeepSound() {
        // Builds the player only once, and only when beeping is allowed; later resumes reuse it.
        if (playBeep && mediaPlayer == null) {
            getActivity().setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // A failed load leaves the player null, so playBeepAndVibrate skips the sound but
                // still vibrates.
                mediaPlayer = null;
            }
        }
    }

    /**
     * Rewinds after each play so the next mediaPlayer.start() plays the beep from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Any IO or runtime failure while opening the driver goes to the callback's onCameraError and
     * returns without a decode handler, which also keeps pauseScanning from closing a driver that
     * never opened.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        boolean isOpenFailed = false;
        try {
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            isOpenFailed = true;
        } catch (RuntimeException e) {
            e.printStackTrace();
            isOpenFailed = true;
        }
        if (isOpenFailed) {
            if (callback != null) {
                callback.onCameraError();
            }
            Logger.d(TAG, "Can't open camera here!");
            return;
        }
        // The handler is built once per open camera; pauseScanning quits it and sets it to null,
        // so the next resume builds a new one.
        if (decodeHandler == null) {
            decodeHandler = new CaptureHandler(this, decodeFormats, characterSet);
        }
    }


    /**
     * Called on every resume: it restarts the idle timer only while the fragment is visible, opens
     * the camera now or after the surface arrives, and resets the beep, vibration and torch UI.
     */
    private void resumeScanning() {
        if (isVisible()) {
            inactivityTimer.resume();
        }
        setScanningEnabled(false);

        SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_surfaceview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // When the surface already exists, surfaceCreated will not fire again, so the camera has
        // to be opened here.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getActivity()
                .getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes both turn the beep off; vibration stays on either way.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrateOnScan = true;
        updateTorchButton();
    }

    /**
     * The flag is set before the task starts so that onResult can send a failed image decode to
     * onScanFailed instead of the toast.
     */
    private void decodeImageFile(String path) {
        isDecodingImage = true;
        decodeTask = new ImageDecodeTask();
        decodeTask.setResultListener(this);
        decodeTask.execute(path);
    }

    /**
     * Closes the loading indicator shown after the crop step, sends the result to a success,
     * failure or toast path, and then clears the image-decode flag.
     */
    @Override
    public void onResult(boolean success, String qrcodeStr) {
        dismissLoading();
        if (success) {
            onQrCodeResult(qrcodeStr);
        } else if (isDecodingImage) {
            onScanFailed();
        } else {
            showToast(getString(R.string.share_add_tplinkid_from_qrcode_error));
        }
        isDecodingImage = false;
    }

    /**
     * Restarts decoding on the live preview 3000 ms after the call, on the Handler of the calling
     * thread.
     */
    protected void scheduleRestartPreview() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                restartPreviewAndDecode();
            }
        }, 3000);
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    private void onStoragePermissionDenied() {
        showPermissionSettingsDialog(getString(R.string.permission_go_setting_content_storage), "Storage permission dialog");
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap; its positive button opens this
     * app's details screen in system settings. The host activity must be a BaseActivity.
     */
    private void showPermissionSettingsDialog(String content, String tag) {
        DialogFragment dialog = UniversalDialog.newBuilder()
                .setTitle(getString(R.string.permission_title))
                .setMessage(content)
                .setPositiveText(getString(R.string.permission_go_setting))
                .setNegativeText(getString(R.string.common_cancel))
                .setPositiveListener(new UniversalDialog.PositiveClickListener() {
                    @Override
                    public void onClick(UniversalDialog dialog) {
                        Uri packageURI = Uri.parse("package:" + TPScanQRCodeFragment.this.getActivity().getPackageName());
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                    }
                }).build();
        dialog.setCancelable(false);
        dialog.show(((BaseActivity) getActivity()).getSupportFragmentManager(), tag);
    }

    @Override
    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The beep needs both the ringer check and a loaded player; vibration lasts
     * VIBRATE_DURATION_MS (200 ms).
     */
    protected void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrateOnScan) {
            Vibrator vibrator = (Vibrator) getActivity().getSystemService(
                    Context.VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION_MS);
        }
    }

    public void restartPreviewAndDecode() {
        if (decodeHandler != null) {
            decodeHandler.restartDecode();
        }
    }

    /**
     * The result comes back to onActivityResult with request code 902.
     */
    protected void openImagePicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(intent, 902);
    }

    /**
     * The camera closes only when a decode handler exists, meaning the camera had opened; the
     * surface callback is removed only when no surface came, because it is still waiting for one.
     */
    protected void pauseScanning() {
        inactivityTimer.pause();
        if (decodeHandler != null) {
            decodeHandler.quit();
            decodeHandler = null;
            CameraManager.get().closeDriver();
        }
        if (!hasSurface) {
            SurfaceView surfaceView = (SurfaceView) rootView.findViewById(R.id.preview_surfaceview);
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
    }

    /**
     * On Android 13 and later the image-media permission is asked for; on older versions it is
     * external storage read. When the permission is granted already, the picker opens at once;
     * otherwise the answer comes to onPermissionGranted or onPermissionDenied.
     */
    protected void requestStoragePermission() {
        String permissionStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionStorage = Manifest.permission.READ_MEDIA_IMAGES;
        }
        boolean grantCamera = PermissionUtils.hasFragmentPermissions(this, permissionStorage);
        if (!grantCamera) {
            PermissionUtils
                    .requestPermissionsWithRationale(this, R.string.permission_tip_apply_access_storage_qrcode, this, permissionStorage);

        } else {
            openImagePicker();
        }
    }

    /**
     * With no callback, the URL is opened by a VIEW intent started from the host activity.
     */
    @Override
    public void onOpenUrl(String url) {
        if (callback != null) {
            callback.onOpenUrl(url);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            getActivity().startActivity(intent);
        }
    }

    /**
     * With no callback, the host activity always finishes with RESULT_OK and the given intent,
     * whatever ret is.
     */
    @Override
    public void onFinishWithResult(int ret, Intent intent) {
        if (callback != null) {
            callback.onFinishWithResult(ret, intent);
        } else {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker result: a picked image goes to the cropper, while an OK result without a Uri
        // counts as a failed scan.
        if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getData() != null && getActivity() != null) {
                    Uri sourceUri = data.getData();
                    File cacheDir = new File(FileStorageUtils.getCacheDir());
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // The crop output always goes to the same cache file, and any old copy is
                    // deleted first.
                    File qrcodeFile = new File(FileStorageUtils.getCacheDir(), "qrcode.png");
                    if (qrcodeFile.exists() && qrcodeFile.isFile()) {
                        qrcodeFile.delete();
                    }
                    Uri dest = Uri.fromFile(qrcodeFile);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
                    bundle.putParcelable("com.yalantis.ucrop.OutputUri", dest);
                    // An aspect ratio of 1 to 1 gives a square crop; the result returns with
                    // request code 69.
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
                    bundle.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
                    bundle.putString("com.yalantis.ucrop.UcropToolbarTitleText", "");
                    intent.setClass(Objects.requireNonNull(getActivity()), UCropActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 69);

                } else {
                    onScanFailed();
                }
            }
        } else if (requestCode == 69) {
            // Crop result: a cancelled crop or a missing output Uri is reported as a scan failure;
            // otherwise the cropped file is decoded in the background while a loading view shows.
            if (resultCode == Activity.RESULT_OK) {
                Uri croppedUri = UCrop.getOutput(data);
                if (croppedUri == null) {
                    onScanFailed();
                    return;
                }
                decodeImageFile(croppedUri.getPath());
                showLoading(null);
            } else {
                onScanFailed();
            }

        }
    }

    @Override
    public void onClick(View v) {
        // The torch is toggled first, then the icon and hint text are redrawn from the new torch
        // state.
        switch (v.getId()) {
            case R.id.onboard_scan_qrcode_torch_iv:
                CameraManager.get().toggleTorch();
                updateTorchButton();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Having arguments is what turns on ScanCallback routing; with no arguments the margins
        // stay 0 and callback stays null.
        if (args != null) {
            callback = new ScanCallback();
            marginTop = args.getInt(MARGIN_TOP_KEY, 0);
            marginLeft = args.getInt(MARGIN_LEFT_KEY, 0);
            marginBottom = args.getInt(MARGIN_BOTTOM_KEY, 0);
            marginRight = args.getInt(MARGIN_RIGHT_KEY, 0);
        }
        // CameraManager is set up before any view exists, so it is ready when onMyResume opens the
        // driver.
        CameraManager.init(getActivity().getApplication(), marginTop, marginLeft, marginBottom, marginRight);
        isDecodingImage = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout has to be inflated before the viewfinder, the torch button and initView can
        // find their views.
        rootView = inflateContentView(inflater, container);
        CameraManager.applyMargins(getActivity().getApplication(), marginTop, marginLeft, marginBottom, marginRight);
        viewfinderView = findViewfinderView(rootView);
        ImageView takePictureBtn = rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv);
        takePictureBtn.setOnClickListener(this);
        initView(rootView);
        hasSurface = false;
        inactivityTimer = new IdleTimer(getActivity());
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The listener is cleared before the task is cancelled so that a decode finishing late
        // does not call onResult on a fragment without a view.
        super.onDestroyView();
        inactivityTimer.shutdown();
        if (decodeTask != null) {
            decodeTask.setResultListener(null);
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    protected void onMyPause() {
        super.onMyPause();
        pauseScanning();
    }

    @Override
    protected void onMyResume() {
        super.onMyResume();
        resumeScanning();
    }

    /**
     * Only storage is ever requested here, so any denial shows the storage settings dialog.
     */
    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean shouldRationale) {
        onStoragePermissionDenied();
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        openImagePicker();
    }

    /**
     * Beeps and vibrates first; with no callback an empty result finishes the activity without
     * setting a result, and a non-empty one is returned under the "result" extra.
     */
    @Override
    public void onScanResult(Result rawResult) {
        playBeepAndVibrate();
        String resultString = rawResult.getText();
        if (callback != null) {
            callback.onScanResult(rawResult);
        } else {
            if (resultString.equals("")) {
                Logger.d(TAG, "Can't get anything");
            } else {
                Intent resultIntent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("result", resultString);
                resultIntent.putExtras(bundle);
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
            }
            getActivity().finish();
        }
    }

    /**
     * Reflects the CameraManager torch state in both the button icon and the hint text; a null
     * manager counts as torch off.
     */
    private void updateTorchButton() {
        if (CameraManager.get() != null && CameraManager.get().isTorchOn()) {
            ((ImageView) rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv)).setImageResource(R.drawable.selector_common_flashlight_on);
            ((TextView) rootView.findViewById(R.id.device_add_scan_hint_tv)).setText(R.string.device_add_qrcode_close_light);
        } else {
            ((ImageView) rootView.findViewById(R.id.onboard_scan_qrcode_torch_iv)).setImageResource(R.drawable.selector_common_flashlight_off);
            ((TextView) rootView.findViewById(R.id.device_add_scan_hint_tv)).setText(R.string.device_add_qrcode_open_light);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera, and only while the fragment is not hidden; a
        // hidden fragment waits for the next resume.
        if (!hasSurface) {
            hasSurface = true;
            if (!isHidden()) {
                initCamera(holder);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes the next resume register for the surface again instead of
        // opening the camera right away.
        hasSurface = false;
    }

    /**
     * Routing used when the fragment was created with arguments: camera errors go to
     * setScanningEnabled(true), and decoded text goes to onQrCodeResult; the URL and finish routes
     * only log.
     */
    public class ScanCallback implements ScanCodeFragment.ScanResultListener {
        private static final long serialVersionUID = 8484625783566732434L;

        @Override
        public void onCameraError() {
            setScanningEnabled(true);
        }

        @Deprecated
        @Override
        public void onOpenUrl(String url) {
            Logger.log(TAG, "un-handle getProuductQuery url=" + url);
        }

        @Deprecated
        @Override
        public void onFinishWithResult(int ret, Intent intent) {
            Logger.log(TAG, "un-handle reportScanResult ret=" + ret + ", intent:" + intent);
        }

        @Override
        public void onScanResult(Result rawResult) {
            // The raw text is stored in scanResult before it is passed to the subclass.
            scanResult = rawResult.getText();
            onQrCodeResult(scanResult);
        }
    }

}
