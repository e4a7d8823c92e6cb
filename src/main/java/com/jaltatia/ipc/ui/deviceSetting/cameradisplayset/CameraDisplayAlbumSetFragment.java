/*
 * Shows a camera's screen-saver album and keeps it in step with the device. It fetches the
 * device's picture list, shows it in a four-column grid with the picture count and free/total
 * space, switches the screen saver on or off, and uploads pictures picked from the phone or taken
 * with the camera. Device requests go through IPCAppContext and answer later through
 * appEventHandler, matched by the stored request ids. Uploads run one picture at a time:
 * uploadPicAt starts a picture, compressAndUpload scales it on a worker thread, uploadToDevice
 * hands it to IPCMediaPlayer, and onUploadStatusChange counts the result and starts the next
 * index. The picture list is shared with the host CameraDisplayAlbumActivity through its
 * paramBeans field.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.jaltatia.applibs.util.TPByteArrayJNI;
import com.jaltatia.foundation.Logger;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCDisplayConfigInfo;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.ipc.common.ImagePicker.PicWithProgressDialog;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.IPCMediaPlayer;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.ipc.ui.deviceSetting.view.SettingItemView;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the listener for clicks, setting rows, permission results, upload status and grid taps,
 * so all of these callbacks land on this one instance and share its fields.
 */
public class CameraDisplayAlbumSetFragment extends BaseFragment implements View.OnClickListener, SettingItemView.OnSettingItemClickListener,
        PermissionUtils.PermissionCallback, IPCMediaPlayer.OnUploadStatusChangeListener, CameraDisplayAlbumAdapter.ItemClickListener {
    /**
     * Used both as the log tag and as the fragment tag when the progress and cancel dialogs are
     * shown.
     */
    public static final String TAG = "CameraDisplayAlbumSetFragment";

    /**
     * Number of columns in the album grid.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * First-pass decode bounds for an uploaded picture, used together with MAX_HEIGHT in
     * loadScaledBitmap.
     */
    private static final int MAX_WIDTH = 1280;
    private static final int MAX_HEIGHT = 720;
    /**
     * Limit on the PNG size of the first-pass bitmap, in KB; above it the picture is decoded again
     * at 640x360.
     */
    private static final int MAX_SIZE_KB = 200; // 200Kb

    private CameraDisplayAlbumActivity albumActivity;
    private IPCAppContext appContext;
    /**
     * Created on the first upload and reused for later ones; released on a worker thread in
     * onDestroy.
     */
    private IPCMediaPlayer mediaPlayer;
    private long deviceId;
    private int channelId;

    private IPCDisplayConfigInfo displayConfig;

    /**
     * Id returned by devReqSetScreenSaver; an event carrying this id is routed to
     * handleScreenSaverEvent.
     */
    private int screenSaverReqId;

    /**
     * Id returned by devReqGetSaverPicInfo; an event carrying this id is routed to
     * handleSaverPicInfoEvent.
     */
    private int saverPicReqId;

    // 精简后的图片ThumbInfoList
    private CameraDisplayAlbumAdapter albumAdapter;
    // 所有上传点击事件触发后都更新这个指针！
    private String currentFilePath;
    /**
     * Path of the picture handed to the device last; on success it becomes the path of the new
     * ParamBean.
     */
    private String currentUploadPath;
    /**
     * Set while the cancel prompt is up or after the user cancels; while it is true, a finished
     * picture does not start the next one.
     */
    private boolean isUploadingAll;
    /**
     * True from the moment uploadPicAt starts a picture until its status callback arrives;
     * showUploadCancelDialog uses it to count what is left.
     */
    private boolean isUploading;
    // 屏保开关
    private SettingItemView saverSwitchItem;
    // 图片recyclerView
    private RecyclerView recyclerView;
    // 相册图片数量
    private TextView albumNumTv;
    // 相册图片内存
    private TextView albumSizeTv;
    // 相册图片编辑标志
    private ImageView albumEditIv;

    /**
     * Picture id last reported by the media player; onUploadStatusChange uses it as the id of the
     * newly added ParamBean.
     */
    private int saverPicId;

    private PicWithProgressDialog progressDialog;
    private LinearLayout emptyLayout;

    /**
     * Stays true until the first successful picture-info event; only while it is true do failures
     * switch the screen to the refresh state.
     */
    private boolean isFirstLoad;

    private LinearLayout loadLayout;
    private RoundProgressBar loadingProgressBar;
    private ImageView refreshIv;
    private TextView refreshTv;

    // 上传变量
    private ArrayList<Media> selectedMediaList;
    /**
     * Index into selectedMediaList of the picture being uploaded; it and the two counters below
     * are reset to 0 whenever a new batch starts.
     */
    private int uploadIndex;
    private int uploadSuccessCount;
    private int uploadFailCount;

    /**
     * True only for the first view built after onCreate; later rebuilds of the view reuse the list
     * already loaded instead of asking the device again.
     */
    private boolean needRequest;
    /**
     * Events arrive on the main thread; an event whose id matches neither stored request id is
     * ignored.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == screenSaverReqId) {
                handleScreenSaverEvent(event);
            } else if (event.id == saverPicReqId) {
                handleSaverPicInfoEvent(event);
            }
        }
    };


    /**
     * The bundle is empty; all the data comes from the host activity in initData.
     */
    public static CameraDisplayAlbumSetFragment newInstance() {
        CameraDisplayAlbumSetFragment fragment = new CameraDisplayAlbumSetFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view exists, so the adapter and event listener are ready when initView
        // binds them.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_camera_display_album_set, container, false);

        initView(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here and unregistering below stops further upload callbacks and device events
        // from reaching a destroyed fragment.
        releaseMediaPlayer();
        appContext.unregisterEventListener(appEventHandler);

    }


    private void initData() {
        // The cast requires the host to be CameraDisplayAlbumActivity; any other host throws
        // ClassCastException here.
        albumActivity = (CameraDisplayAlbumActivity) getActivity();
        appContext = IPCApplication.instance.getAppContext();
        deviceId = albumActivity.getAlbumDeviceId();
        channelId = albumActivity.getListType();

        appContext.registerEventListener(appEventHandler);

        // The adapter starts with an empty list; the first successful picture-info event replaces
        // its items with the device list.
        albumAdapter = new CameraDisplayAlbumAdapter(albumActivity, R.layout.listitem_display_album,
                new ArrayList<ParamBean>(), this, null, null, deviceId, channelId);

        // 相册新增图片数据
        selectedMediaList = new ArrayList<>();
        uploadIndex = 0;
        uploadSuccessCount = 0;
        uploadFailCount = 0;

        isFirstLoad = true;
        needRequest = true;

        currentUploadPath = "";
    }


    private void initView(View root) {
        initTitleBar(root);

        initSwitchItem(root);

        initAlbumInfoViews(root);

        initRecyclerView(root);

        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.album_add_pic_tv));

        initLoadLayout(root);

        initEmptyLayout(root);

        // On the first build the list is requested from the device. On a rebuild, a non-zero
        // albumActivity.position is put into the deleted-count message and then reset to 0, so the
        // message shows only once.
        if (needRequest) {
            requestSaverPicInfo();
        } else {
            if (albumActivity.position != 0) {
                showToast(getString(R.string.camera_display_album_delete_num_tip, albumActivity.position));
                albumAdapter.notifyDataSetChanged();
            }
            updateEmptyView();
            refreshDisplayInfo();
            albumActivity.position = 0;
        }
        SwipeRefreshLayout swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh is turned off; after a failed load the refresh icon is the only way to
        // reload.
        swipeRefreshLayout.setEnabled(false);
        // From here on, every rebuild of the view takes the no-request branch above.
        needRequest = false;
    }

    private void initEmptyLayout(View root) {
        emptyLayout = root.findViewById(R.id.empty_layout);
        emptyLayout.setVisibility(View.GONE);
        ViewUtils.setOnClickListeners(this, root.findViewById(R.id.empty_upload_btn));
    }

    private void initLoadLayout(View root) {
        loadLayout = root.findViewById(R.id.load_layout);
        loadLayout.setVisibility(View.GONE);

        loadingProgressBar = root.findViewById(R.id.loading_progress_bar);
        loadingProgressBar.setVisibility(View.VISIBLE);

        refreshIv = root.findViewById(R.id.refresh_iv);
        refreshIv.setVisibility(View.GONE);

        refreshTv = root.findViewById(R.id.refresh_tv);
        refreshTv.setVisibility(View.GONE);

        ViewUtils.setOnClickListeners(this, refreshIv);
    }

    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recycle_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        // The overridden canScrollVertically always returns true.
        GridLayoutManager manager = new GridLayoutManager(albumActivity, SPAN_COUNT) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(albumAdapter);
        albumAdapter.notifyDataSetChanged();
    }

    private void initSwitchItem(View root) {
        displayConfig = appContext.devGetDisplayConfig(deviceId, channelId);
        saverSwitchItem = root.findViewById(R.id.album_switch_set_item);
        // The switch shows as on only when saver mode is 1 and enabled is 1; for example, mode 0
        // with enabled 1 shows as off.
        saverSwitchItem.setTitleAndSwitch(getString(R.string.setting_display_album), displayConfig.getSaverMode() == 1 && displayConfig.getSaverEnabled() == 1).setOnSettingItemClickListener(this);
        // The 32dp size is converted to pixels and applied in pixel units, so it scales with
        // screen density.
        saverSwitchItem.getTitleTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtils.dpToPx(32, getActivity()));
        saverSwitchItem.getTitleTv().setTextColor(getResources().getColor(R.color.black_80));
        saverSwitchItem.getTitleTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private void initAlbumInfoViews(View root) {
        // Shows the locally cached totals until the device reply arrives and
        // handleSaverPicInfoEvent overwrites them.
        displayConfig = appContext.devGetDisplayConfig(deviceId, channelId);
        albumNumTv = root.findViewById(R.id.album_num_tv);
        albumSizeTv = root.findViewById(R.id.album_size_tv);
        albumNumTv.setText(getString(R.string.setting_display_album_photo_num, displayConfig.getPicTotalCount()));
        albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));
        albumEditIv = root.findViewById(R.id.album_edit_iv);
        albumEditIv.setOnClickListener(this);
        // Hidden until updateEmptyView finds at least one picture.
        albumEditIv.setVisibility(View.GONE);
    }

    private void initTitleBar(View root) {
        TitleBar titleBar = root.findViewById(R.id.title_bar);
        titleBar.setLeftBackThemed(this);
        titleBar.setDividerVisibility(View.GONE);
        titleBar.setCenterTitle(getString(R.string.setting_display_album));
    }

    /**
     * A negative id means the request was not sent. Its error is shown at once, and on the first
     * load the refresh state appears. A sent request shows the spinner only on the first load, so
     * a later reload keeps the current grid on screen.
     */
    private void requestSaverPicInfo() {
        saverPicReqId = appContext.devReqGetSaverPicInfo(deviceId, channelId);
        if (saverPicReqId < 0) {
            if (isFirstLoad) {
                showLoadingState(false);
            }
            showToast(appContext.getErrorMessage(saverPicReqId));
        } else if (isFirstLoad) {
            showLoadingState(true);
        }
    }

    private void refreshDisplayInfo() {
        displayConfig = appContext.devGetDisplayConfig(deviceId, channelId);
        saverSwitchItem.setRightSwitchChecked(displayConfig.getSaverMode() == 1 && displayConfig.getSaverEnabled() == 1);
        // The count comes from the shared list rather than the device total, so local adds and
        // deletes show at once.
        albumNumTv.setText(getString(R.string.setting_display_album_photo_num, albumActivity.paramBeans.size()));
        albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));

    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.album_switch_set_item:
                toggleScreenSaver();
                break;
        }
    }

    @Override
    public void onItemClick(int position) {
        // The cast relies on items being an ArrayList; after the first load it is the activity's
        // paramBeans.
        ArrayList<ParamBean> paramBeans = (ArrayList<ParamBean>) albumAdapter.items;
        ThumbPreviewActivity.start(this, paramBeans, deviceId, channelId, position);
    }

    @Override
    public void onSwitchClick(SettingItemView settingItemView) {
        switch (settingItemView.getId()) {
            case R.id.album_switch_set_item:
                toggleScreenSaver();
                break;
        }
    }

    /**
     * Sends the opposite of the current state while keeping the mode as it is. Mode 0 counts as
     * off, so mode 0 with enabled 1 gives currentStatus 0 and sends 1; mode 1 with enabled 1 sends
     * 0.
     */
    private void toggleScreenSaver() {
        int currentStatus;
        if (displayConfig.getSaverMode() == 0) {
            currentStatus = 0;
        } else {
            currentStatus = displayConfig.getSaverEnabled();
        }
        int reqId = appContext.devReqSetScreenSaver(deviceId, channelId, displayConfig.getSaverMode(), 1 - currentStatus);
        screenSaverReqId = reqId;
        if (reqId < 0) {
            showToast(appContext.getErrorMessage(reqId));
        } else {
            // The loading view stays up until handleScreenSaverEvent dismisses it.
            showLoading(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相册选择图片
        if (requestCode == 1803) {
            // The picker's success is result code 1 rather than RESULT_OK, so that exact value is
            // checked.
            if (resultCode == 1 && data != null) {
                selectedMediaList = data
                        .getParcelableArrayListExtra("extra_select_media_list");
                uploadIndex = 0;
                uploadSuccessCount = 0;
                uploadFailCount = 0;
                showUploadProgressDialog();
                uploadPicAt(uploadIndex);
            }
        // 拍照
        } else if (requestCode == 903) {
            if (resultCode == Activity.RESULT_OK) {
                // A photo becomes a one-item batch built from the path takePhoto saved. It goes
                // straight to compressAndUpload and skips uploadPicAt's path lookup; its callback
                // raises uploadIndex to 1, uploadPicAt(1) returns true and the result is shown.
                selectedMediaList.clear();
                selectedMediaList.add(new Media(currentFilePath, "", 0L, 0, 0, 0));
                uploadIndex = 0;
                uploadSuccessCount = 0;
                uploadFailCount = 0;
                showUploadProgressDialog();
                compressAndUpload(currentFilePath);
            }
        // 预览页删除图片
        } else if (requestCode == 1805) {
            if (resultCode == 1 && data != null) {
                showToast(getString(R.string.camera_display_del_photo_success));
                // Falls back to index 0 if the extra is missing.
                int previewedPosition = data.getIntExtra("extra_delete_photo_index", 0);
                // Removing from the shared list also removes the picture from the grid, because
                // the adapter holds the same list.
                albumActivity.paramBeans.remove(previewedPosition);
                albumAdapter.notifyDataSetChanged();
                updateEmptyView();
                refreshDisplayInfo();
            }
        }
    }

    private void compressAndUpload(final String path) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread because decoding and compressing can be slow. Every
                // result goes back through runOnUiThread, either here or in
                // showFileNotFoundFailure. The activity held since onCreate is used, as the screen
                // may be left meanwhile; a result that arrives after that is dropped.
                final Bitmap compressedBitmap = loadScaledBitmap(path);
                if (compressedBitmap == null) {
                    showFileNotFoundFailure();
                    return;
                }

                // The timestamp keeps names distinct between pictures; the file sits in the host
                // activity's cache directory.
                File photo = new File(albumActivity.getCacheDir(), "zoomed_" + System.currentTimeMillis() + ".png");
                // A file Uri lets the content resolver open the cache file directly for writing.
                final Uri photoUri = Uri.fromFile(photo);
                if (photoUri != null) {
                    OutputStream outputStream = null;
                    try {
                        outputStream = albumActivity.getContentResolver().openOutputStream(photoUri);
                        if (outputStream != null) {
                            compressedBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                        }
                    } catch (IOException ex) {
                        Logger.e(TAG, "Cannot open file: " + photoUri, ex);
                        showFileNotFoundFailure();
                        return;
                    } finally {
                        if (outputStream != null) {
                            try {
                                outputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The upload must start on the UI thread; the isAdded check drops the result
                    // if the fragment has been detached meanwhile.
                    albumActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) {
                                uploadToDevice(photoUri.getPath());
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }


    private void pickFromPhoneAlbum() {
        ImagePickerActivity.start(this);
    }

    private void takePhoto() {
        // currentFilePath is set before the camera starts because the 903 result carries no path
        // and onActivityResult reads it back.
        String cachePath = FileStorageUtils.getCacheDir() + File.separator + "image";
        currentFilePath = FileStorageUtils.getCacheDir() + File.separator + "image" + File.separator + System.currentTimeMillis() + ".jpg";

        File cacheFile = new File(cachePath);
        File photoFile = new File(currentFilePath);
        if (!cacheFile.exists()) {
            boolean result = cacheFile.mkdirs();
            // If the directory cannot be created the method returns quietly and the camera is
            // never opened.
            if (!result) {
                return;
            }
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photoUri = FileProvider.getUriForFile(getActivity(), getString(R.string.authorities), photoFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            photoUri = Uri.fromFile(photoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, 903);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_edit_iv:
                CameraDisplayAlbumActivity activity = (CameraDisplayAlbumActivity) getActivity();
                // The edit icon hands over to the host's delete screen.
                activity.showDelFragment();
                break;
            case R.id.album_add_pic_tv:
            case R.id.empty_upload_btn:
                // 展示上传图片弹窗
                showUploadOptionsDialog();
                break;
            case R.id.refresh_iv:
                // Shown only in the refresh state after a failed load, and retries the same
                // request.
                requestSaverPicInfo();
                break;
            case R.id.title_bar_left_back_iv:
                getActivity().onBackPressed();
                break;
        }
    }

    private void showUploadOptionsDialog() {
        // Builds a bottom sheet with two choices, camera and phone album; the history choice from
        // the shared layout is hidden.
        final CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
        layoutDialog.setLayoutResId(R.layout.dialog_face_gallery_upload);
        layoutDialog.setViewListener(new CustomDialogCallback() {
            @Override
            public void bindView(ViewHelper viewHelper, BaseCustomLayoutDialog dialog) {
                viewHelper.findView(R.id.face_gallery_upload_from_history).setVisibility(View.GONE);
                viewHelper.setViewOnClickListener(R.id.face_gallery_upload_from_photo, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutDialog.dismiss();
                        // Without CAMERA permission the request goes out and the photo is taken
                        // later from onPermissionGranted.
                        if (!PermissionUtils.hasPermissions(getActivity(), Manifest.permission.CAMERA)) {
                            PermissionUtils.requestActivityPermissions(getActivity(), CameraDisplayAlbumSetFragment.this, Manifest.permission.CAMERA);
                        } else {
                            takePhoto();
                        }
                    }
                });
                viewHelper.setViewOnClickListener(R.id.face_gallery_upload_from_phone_album, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layoutDialog.dismiss();
                        pickFromPhoneAlbum();
                    }
                });
            }
        });
        layoutDialog.setShowBottom(true);
        layoutDialog.setDimAmount(0.3f);
        layoutDialog.showDialog(((BaseActivity) getActivity()).getSupportFragmentManager());
    }


    /**
     * true shows the spinner, false shows the refresh icon and text; the empty layout is hidden in
     * both cases so the two never overlap.
     */
    private void showLoadingState(boolean refreshing) {
        loadLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        loadingProgressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        refreshTv.setVisibility(refreshing ? View.GONE : View.VISIBLE);
        refreshIv.setVisibility(refreshing ? View.GONE : View.VISIBLE);
    }

    /**
     * The empty layout and the edit icon are shown in opposite cases, so the edit icon appears
     * only when there is something to delete.
     */
    private void updateEmptyView() {
        emptyLayout.setVisibility(albumAdapter.items.size() == 0 ? View.VISIBLE : View.GONE);
        albumEditIv.setVisibility(albumAdapter.items.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * param0 of 0 means success; otherwise param1 carries the error code used for the message.
     */
    private void handleSaverPicInfoEvent(IPCAppEvent.AppEvent event) {
        if (event.param0 == 0) {
            isFirstLoad = false;
            loadLayout.setVisibility(View.GONE);
            displayConfig = appContext.devGetDisplayConfig(deviceId, channelId);
            albumNumTv.setText(getString(R.string.setting_display_album_photo_num, displayConfig.getPicTotalCount()));
            albumSizeTv.setText(getString(R.string.setting_display_album_size, displayConfig.getPicFreeSize(), displayConfig.getPicTotalSize()));
            // The activity and the adapter are given the same list object, so later adds and
            // removes through paramBeans show in the grid after notifyDataSetChanged.
            albumActivity.paramBeans = appContext.devGetSaverPicInfo(deviceId, channelId);
            albumAdapter.items = albumActivity.paramBeans;
            for (ParamBean bean : albumAdapter.items) {
                ThumbDownloadManager downloadManager = ThumbDownloadManager.obtain(deviceId, channelId);
                // Looks up a cached thumbnail keyed by the picture id plus the download manager's
                // hashCode; the path found, or an empty string, is stored in the bean.
                String filePath = appContext.downloaderGetCachedPlaybackImage(deviceId, -1, bean.getIParam0() + downloadManager.hashCode(), channelId);
                bean.setStrParam0(filePath);
                // Pictures with no cached thumbnail are queued for download by their id.
                if (filePath.equals("")) {
                    downloadManager.enqueue(bean.getIParam0());
                }
            }
            albumAdapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            if (isFirstLoad) {
                showLoadingState(false);
            }
            showToast(appContext.getErrorMessage(event.param1));
        }
    }


    /**
     * The loading view started by toggleScreenSaver is dismissed whether the device succeeded or
     * failed; on success the switch is reread from the device config.
     */
    private void handleScreenSaverEvent(IPCAppEvent.AppEvent event) {
        dismissLoading();
        if (event.param0 == 0) {
            refreshDisplayInfo();
        } else {
            showToast(appContext.getErrorMessage(event.param1));
        }
    }

    @Override
    public void onPermissionGranted(List<String> permissions) {
        // Checks CAMERA again because the granted list may hold other permissions.
        if (PermissionUtils.hasFragmentPermissions(this, Manifest.permission.CAMERA)) {
            takePhoto();
        }
    }

    @Override
    public void onPermissionDenied(List<String> permissions, boolean showSetting) {
        // Points to settings only while CAMERA is still missing.
        if (!PermissionUtils.hasFragmentPermissions(this, Manifest.permission.CAMERA)) {
            showSettingPermissionDialog(getString(R.string.permission_go_setting_content_camera_take_photo));
        }
    }

    @Override
    public void onDisplaySaverPicIDCallBack(int picID) {
        saverPicId = picID;
    }

    @Override
    public void onGreeterFileIDCallBack(int fileID) {
    }

    private void uploadToDevice(String path) {
        currentUploadPath = path;
        File file = new File(path);
        // A missing or empty file is reported through the same status callback as a device
        // failure, so the batch still moves on.
        if (!file.exists() || file.length() <= 0) {
            showToast(getString(R.string.camera_display_upload_fail_for_not_find_file));
            onUploadStatusChange(false, 0);
            return;
        }

        if (mediaPlayer == null) {
            // Created once and kept for later uploads in the batch and later batches.
            mediaPlayer = new IPCMediaPlayer(getActivity(), deviceId, channelId, appContext);
        }
        mediaPlayer.setOnUploadStatusChangeListener(this);
        mediaPlayer.setPlayType(16);
        String uri = Uri.fromFile(new File(path)).toString() ;
        byte type = 3;
        // The buffer holds three 4-byte ints (12 bytes), the uri characters and one more byte; a
        // 40-character uri gives 53 bytes.
        TPByteArrayJNI paramJni = new TPByteArrayJNI(12 + uri.length() + 1);
        paramJni.putInt(-1);
        paramJni.putInt(0); // 占位0
        paramJni.putInt(type); // 参数为string
        paramJni.putString(uri);
        mediaPlayer.doOperation(-1, 50, -1, -1, -1L, paramJni);
    }

    @Override
    public void onUploadStatusChange(boolean upload, int error) {
        // 图片上传成功后，刷新界面
        if (upload) {
            ParamBean bean = new ParamBean(saverPicId, 0, currentUploadPath);
            albumActivity.paramBeans.add(uploadSuccessCount, bean);
            uploadSuccessCount++;
        } else {
            uploadFailCount++;
        }
        uploadIndex++;
        isUploading = false;
        // uploadPicAt returns true once the index is past the end. With 3 pictures, the third
        // callback makes uploadIndex 3, so the dialog closes and the totals are shown.
        if (!isUploadingAll && uploadPicAt(uploadIndex)) {
            progressDialog.dismissAllowingStateLoss();
            showUploadResult();
        }
    }


    /**
     * @param index
     * @return 是否上传完毕
     */
    private boolean uploadPicAt(int index) {
        // Past the end means the batch is finished, and callers then close the progress dialog and
        // show the result.
        if (index >= selectedMediaList.size()) {
            return true;
        }

        // Index 0 is skipped because showUploadProgressDialog already builds the dialog at
        // position 0.
        if (progressDialog != null && index != 0) {
            progressDialog.updateProgress(index, selectedMediaList.size(), selectedMediaList.get(index).path);
        }
        Logger.debug("PlayerAllStatus", "download" + index + "total num" + selectedMediaList.size());
        String url = "file://" + selectedMediaList.get(index).path;
        currentFilePath = BitmapUtils.getRealPathFromUri(getActivity(), Uri.parse(url));
        // A picture is compressed only when its real path resolves; otherwise it counts as a
        // missing file and the batch moves on.
        if (currentFilePath != null) {
            compressAndUpload(currentFilePath);
        } else {
            showFileNotFoundFailure();
        }
        isUploading = true;
        return false;
    }

    private void showUploadProgressDialog() {
        // Clearing the flag lets status callbacks start the next picture again; the dialog's
        // confirm button sets it back and opens the cancel prompt.
        isUploadingAll = false;
        progressDialog = PicWithProgressDialog.newInstance(selectedMediaList.size(), 0, selectedMediaList.get(0).path);
        progressDialog.setConfirmListener(new CommonWithPicEditTextDialog.ConfirmListener() {
            @Override
            public void onConfirm(CommonWithPicEditTextDialog dialog) {
                dialog.dismiss();
                isUploadingAll = true;
                showUploadCancelDialog();
            }
        }).show(requireFragmentManager(), TAG);
    }

    private void showUploadCancelDialog() {
        // The picture in flight is not counted as left. With 5 selected and uploadIndex 2, the
        // count is 2 while a picture is uploading and 3 otherwise; 0 picks the single-picture
        // message.
        int leftCount = selectedMediaList.size() - (isUploading ? uploadIndex + 1 : uploadIndex);
        String tip = leftCount == 0 ? getString(R.string.camera_display_upload_cancel_one_tip)
                : getString(R.string.camera_display_upload_cancel_tip, leftCount);
        TipsDialog.newInstance(getString(R.string.camera_display_upload_cancel), tip, false, false)
                .setButtonText(1, getString(R.string.camera_display_upload_cancel))
                .setButtonText(2, getString(R.string.camera_display_upload_continue))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int index, TipsDialog dialog) {
                        if (index == 1) {
                            // Cancel leaves isUploadingAll true, so a picture still in flight is
                            // counted when it finishes but nothing more starts; the result shows
                            // the counts so far.
                            showUploadResult();
                        } else {
                            // Continue opens a new progress dialog, which clears isUploadingAll so
                            // callbacks drive the batch again.
                            showUploadProgressDialog();
                            // If a picture is still in flight, its callback will start the next
                            // one, so only the progress text is refreshed here. Otherwise the next
                            // one starts here, or, with none left, the result is shown.
                            if (!isUploading) {
                                if (uploadPicAt(uploadIndex)) {
                                    progressDialog.dismissAllowingStateLoss();
                                    showUploadResult();
                                }
                            } else if (progressDialog != null && uploadIndex != 0) {
                                progressDialog.updateProgress(uploadIndex, selectedMediaList.size(), selectedMediaList.get(uploadIndex).path);
                            }
                        }
                        dialog.dismiss();
                    }
                }).show(requireFragmentManager(), TAG);
    }

    private void showUploadResult() {
        // Zero successes gives the failure message, no failures gives the success count, and a mix
        // gives both counts; 2 done and 1 failed gives the mixed message with 2 and 1.
        if (uploadSuccessCount == 0) {
            showToast(getString(R.string.camera_display_upload_image_fail));
        } else if (uploadFailCount == 0) {
            showToast(getString(R.string.camera_display_upload_image_success, uploadSuccessCount));
        } else {
            showToast(getString(R.string.camera_display_upload_image_success_with_fail, uploadSuccessCount, uploadFailCount));
        }
        // Refreshes the grid, the empty view and the count from the shared list.
        albumAdapter.notifyDataSetChanged();
        updateEmptyView();
        refreshDisplayInfo();
    }

    private void showFileNotFoundFailure() {
        // Posts to the UI thread because compressAndUpload calls this from its worker thread; the
        // failure then goes through onUploadStatusChange so the batch advances.
        albumActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    showToast(getString(R.string.camera_display_upload_fail_for_not_find_file));
                    onUploadStatusChange(false, 0);
                }
            }
        });
    }

    private Bitmap loadScaledBitmap(String path) {
        // Decodes within 1280x720, then measures the size as PNG in whole KB using integer
        // division. 250,000 bytes gives 244 KB, which is over 200, so the picture is decoded again
        // at 640x360; 204,800 bytes gives exactly 200 and is kept.
        Bitmap compresseBitmap = BitmapUtils.decodeScaledBitmap(path, MAX_WIDTH, MAX_HEIGHT, true);
        if (compresseBitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        compresseBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        int compressedSize = out.toByteArray().length / 1024;
        if (compressedSize > MAX_SIZE_KB) {
            // The smaller decode is not measured again, and a null result from it ends the method
            // below.
            compresseBitmap = BitmapUtils.decodeScaledBitmap(path, 640, 360, true);
        }
        if (compresseBitmap == null) {
            return null;
        }
        // RGB_565 has no alpha channel, so the bitmap is copied onto a black background in that
        // format before rotation.
        compresseBitmap = BitmapUtils.copyWithBlackBackground(compresseBitmap, Bitmap.Config.RGB_565);
        if (compresseBitmap == null) {
            return null;
        }
        // Applies the rotation read from the file's EXIF data, so the picture reaches the device
        // upright.
        compresseBitmap = BitmapUtils.rotateBitmap(compresseBitmap, BitmapUtils.getExifRotation(path));
        return compresseBitmap;
    }

    private void releaseMediaPlayer() {
        Logger.debug(TAG, this + "MediaPlayer release");
        if (mediaPlayer != null) {
            // Sends operation 51 and releases the player on a new thread, then clears the field
            // from that thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    mediaPlayer.doOperation(-1, 51);
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }).start();
        }
    }

}
