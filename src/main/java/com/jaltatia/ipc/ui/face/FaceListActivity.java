/*
 * Shows a device's faces in three grids: followed people, the first ten unfollowed faces and the
 * remaining history. In visitor mode it shows followed visitors and the rest of the cloud visitor
 * list instead. onCreate registers an app event handler, reads the extras written by start, fills
 * the three lists from the app context and binds each list to its own five-column adapter.
 * Thumbnails are fetched for each bound item, and the download request id stored on the item view
 * lets the shared event handler route each finished download to its cell. The add button lets the
 * user take or pick a photo that is passed to ImageClipActivity, and returning from the face
 * settings screen re-requests the whole list.
 */
package com.jaltatia.ipc.ui.face;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseActivity;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.ipc.common.TitleBar;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.BaseCustomLayoutDialog;
import com.jaltatia.ipc.ui.common.CustomDialogCallback;
import com.jaltatia.ipc.ui.common.CustomLayoutDialog;
import com.jaltatia.ipc.ui.common.ViewHelper;
import com.jaltatia.ipc.ui.deviceSetting.base.BaseModifyDeviceSettingInfoFragment;
import com.jaltatia.ipc.ui.deviceSetting.base.DeviceSettingModifyActivity;
import com.jaltatia.ipc.ui.preview.PreviewFaceAlbumAdapter;
import com.jaltatia.ipc.util.BitmapUtils;
import com.jaltatia.ipc.util.PermissionUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FaceListActivity extends BaseActivity implements PermissionUtils.PermissionCallback {

    private final String logTag = getClass().getSimpleName();
    private static final int DEFAULT_COLUMN_COUNT = 5;
    private static final int NEW_FACE_MAX_COUNT = 10;
    // view tag key holding the id of the photo download request of an item
    public static final int TAG_PHOTO_REQUEST_ID = 0x3FFFFFF;
    /**
     * Number of grid rows the history section shows before the load-more button is pressed; with
     * five columns that caps the preview at 20 faces.
     */
    public static final int PREVIEW_ROW_COUNT = 4;
    private static final int DEFAULT_SPAN_SIZE = 5;
    private static final int DEFAULT_PAGE_SIZE = 5;

    private long deviceId;
    /**
     * Id of the latest face or visitor list request; the event handler treats an event with this
     * id as that list's reply and any other event as a possible thumbnail download.
     */
    private int requestId;
    private DeviceBean deviceBean;
    private int listType;
    /**
     * Column count of all three grids, set to DEFAULT_SPAN_SIZE in initData before initViews
     * builds the layout managers.
     */
    private int spanCount;
    private int channelId;
    /**
     * Chooses visitor mode (cloud visitor list, visitor ids, call-log photos) over device face
     * mode; it is read once from the intent in initData.
     */
    private boolean isVisitHistory;
    /**
     * True when the whole history list is bound; it starts true only when the history already fits
     * in the preview, and the load-more button sets it.
     */
    private boolean showAllHistory;
    /**
     * File the camera writes to, kept here because onActivityResult needs it for request 903; a
     * gallery pick also overwrites it with the picked file's path.
     */
    private String imagePath;

    private TitleBar titleBar;
    private TextView loadMoreButton;
    private RecyclerView.ItemDecoration itemDecoration;
    private RecyclerView followedPersonRecycler;
    private RecyclerView historyFaceRecycler;
    private RecyclerView newFaceRecycler;

    private PreviewFaceAlbumAdapter followedPersonAdapter;
    private PreviewFaceAlbumAdapter newFaceAdapter;
    private PreviewFaceAlbumAdapter historyFaceAdapter;


    /**
     * In device mode loadFaceData replaces these references with new lists or subList views, so
     * adapters must be given the lists again after each load. In visitor mode the followed and
     * history lists are cleared and refilled in place, and newFaceList stays empty.
     */
    private List<FollowedPersonBean> followedPersonList = new ArrayList<>();
    private List<FollowedPersonBean> newFaceList = new ArrayList<>();
    private List<FollowedPersonBean> historyFaceList = new ArrayList<>();

    /**
     * Returns the history list to bind: the full list when showAllHistory is set or the list fits
     * the preview, otherwise a new list holding its first PREVIEW_ROW_COUNT * spanCount items,
     * e.g. 25 entries and 5 columns give the first 20.
     */
    private List<FollowedPersonBean> getDisplayedHistoryList() {
        if (showAllHistory || historyFaceList.size() <= PREVIEW_ROW_COUNT * spanCount) {
            return historyFaceList;
        }
        List<FollowedPersonBean> list =
                new ArrayList<>();
        for (int idx = 0; idx < PREVIEW_ROW_COUNT * spanCount; idx++) {
            list.add(historyFaceList.get(idx));
        }
        return list;
    }


    /**
     * Receives app events on the main thread. An event matching requestId is the list reply: a
     * param0 of 0 reloads and rebinds all three lists, any other value shows the error text, and
     * either way the section visibilities are recomputed. Every other event is offered to each
     * non-empty grid as a possible thumbnail download.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (requestId ==  event.id) {
                dismissLoadingDialog();
                if (event.param0 == 0) {
                    loadFaceData();
                    followedPersonAdapter.setItems(followedPersonList);
                    newFaceAdapter.setItems(newFaceList);
                    historyFaceAdapter.setItems(historyFaceList);
                } else {
                    showWarningToast(appContext.getErrorMessage(requestId));
                }
                // A section with no items hides both its grid and its title, while an empty
                // followed list swaps its grid for the empty hint.
                ViewUtils.setVisibilities(newFaceList.isEmpty() ? View.GONE : View.VISIBLE, newFaceRecycler, findViewById(R.id.face_list_new_face_title));
                ViewUtils.setVisibilities(historyFaceList.isEmpty() ? View.GONE : View.VISIBLE, historyFaceRecycler, findViewById(R.id.face_list_history_face_title));
                ViewUtils.setVisibilities(followedPersonList.isEmpty() ? View.VISIBLE : View.GONE, findViewById(R.id.followed_person_list_empty_hint_tv));
                ViewUtils.setVisibilities(followedPersonList.isEmpty() ? View.GONE : View.VISIBLE, followedPersonRecycler);
            } else {
                if (followedPersonList != null && !followedPersonList.isEmpty()) {
                    updateVisibleItemNames(followedPersonRecycler, followedPersonAdapter, event);
                }
                if (newFaceList != null && !newFaceList.isEmpty()) {
                    updateVisibleItemNames(newFaceRecycler, newFaceAdapter, event);
                }
                if (historyFaceList != null && !historyFaceList.isEmpty()) {
                    updateVisibleItemNames(historyFaceRecycler, historyFaceAdapter, event);
                }
            }
        }
    };
    /**
     * Starts a picker for any image type; the action set at creation is replaced by
     * ACTION_GET_CONTENT, and the result returns under request code 902.
     */
    private void pickImageFromGallery() {
        Intent i = new Intent(Intent.ACTION_PICK, null);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityForResult(i, 902);
    }

    /**
     * Builds a timestamped jpg path under the cache dir's image folder and asks a camera app to
     * write the shot there, with the result under request code 903.
     */
    private void captureImageFromCamera() {
        String path = FileStorageUtils.getCacheDir() + File.separator + "image" + File.separator + System.currentTimeMillis() + ".jpg";
        imagePath = path;
        File imageFile = new File(path);
        Intent textIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(this, getString(R.string.authorities), imageFile);
            textIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(imageFile);
        }
        textIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(textIntent, 903);
    }

    /**
     * Hands the chosen image to ImageClipActivity with this device and list type; its result
     * arrives under request code 904.
     */
    private void startImageClip(Uri sourceUri) {
        ImageClipActivity.start(this, sourceUri, deviceId, listType, 1, 904);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_list);
        initData();
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Removes the handler registered in initData so events stop reaching this activity once it
        // is destroyed.
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
    }

    @Override
    public void onPermissionGranted(List<String> grantedPermissions) {
        // The camera opens only if CAMERA is actually held, whatever list of permissions the
        // callback reports.
        if (PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            captureImageFromCamera();
        }
    }

    @Override
    public void onPermissionDenied(List<String> deniedPermissions, boolean doNotAskAgain) {
        // The settings dialog is shown only if CAMERA is still not held.
        if (!PermissionUtils.hasPermissions(this, Manifest.permission.CAMERA)) {
            showPermissionDialog(getString(R.string.permission_go_setting_content_camera_take_photo));
        }
    }

    private void initData() {
        // Registered here and removed in onDestroy, so list replies and thumbnail downloads reach
        // the handler for the activity's whole lifetime.
        appContext.registerEventListener(appEventHandler);
        // Extra keys must match those written by start; a missing device id falls back to -1.
        deviceId = getIntent().getLongExtra("extra_device_id", -1L);
        channelId = getIntent().getIntExtra("extra_channel_id", 0);
        listType = getIntent().getIntExtra("extra_list_type", -1);
        isVisitHistory = getIntent().getBooleanExtra("setting_is_visit_history", false);
        // This lookup also takes the channel; deviceBean supplies the cloud device id for visitor
        // requests.
        deviceBean = appContext.devGetDeviceBeanById(deviceId, listType, channelId);
        loadFaceData();
        spanCount = DEFAULT_SPAN_SIZE;
        // With 5 columns the preview holds 20 faces, so 20 or fewer history entries are shown in
        // full and the load-more button stays hidden.
        showAllHistory = historyFaceList.size() <= PREVIEW_ROW_COUNT * spanCount;
    }

    private void initViews() {
        titleBar = findViewById(R.id.face_list_title);
        titleBar.setCenterTitle(isVisitHistory ? getString(R.string.door_bell_all_visitor) : getString(R.string.face));
        titleBar.findViewById(R.id.title_bar_left_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isVisitHistory) {
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_followed_person_list_hint_tv), getString(R.string.visitor_album_followed_person_info));
        } else {
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_followed_person_list_hint_tv), getString(R.string.face_album_followed_person_info));
        }
        //follow
        followedPersonRecycler = findViewById(R.id.face_list_followed_person_list);
        followedPersonRecycler.setHasFixedSize(true);
        followedPersonRecycler.setNestedScrollingEnabled(false);
        // Each grid refuses vertical scrolling and nested scrolling, so it never scrolls on its
        // own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        followedPersonRecycler.setLayoutManager(gridLayoutManager);

        //new face
        newFaceRecycler = findViewById(R.id.face_list_new_face_list);
        newFaceRecycler.setHasFixedSize(true);
        newFaceRecycler.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        newFaceRecycler.setLayoutManager(layoutManager);
        //history face
        if (isVisitHistory) {
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_history_face_title_tv), getString(R.string.visitor_list_visit_history));
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_history_face_hint_tv), getString(R.string.visitor_list_visit_history_hint));
        } else {
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_history_face_title_tv), getString(R.string.face_album_face_history));
            ViewUtils.setTextIfPresent((TextView) findViewById(R.id.face_list_history_face_hint_tv), getString(R.string.face_album_face_history_info));
        }
        historyFaceRecycler = findViewById(R.id.face_list_face_history_list);
        followedPersonRecycler.setHasFixedSize(true);
        historyFaceRecycler.setNestedScrollingEnabled(false);
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, spanCount) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        historyFaceRecycler.setLayoutManager(gridLayoutManager1);
        // These starting visibilities follow the same rules the event handler applies after a list
        // reply.
        ViewUtils.setVisibilities(followedPersonList.isEmpty() ? View.VISIBLE : View.GONE, findViewById(R.id.followed_person_list_empty_hint_tv));
        ViewUtils.setVisibilities(followedPersonList.isEmpty() ? View.GONE : View.VISIBLE, followedPersonRecycler);
        ViewUtils.setVisibilities(newFaceList.isEmpty() ? View.GONE : View.VISIBLE,  newFaceRecycler, findViewById(R.id.face_list_new_face_title));
        ViewUtils.setVisibilities(historyFaceList.isEmpty() ? View.GONE : View.VISIBLE,  historyFaceRecycler, findViewById(R.id.face_list_history_face_title));
        // The add button appears only when the device bean reports face gallery upload support.
        ViewUtils.setVisibilities(appContext.devGetDeviceBeanById(deviceId, listType).isSupportFaceGalleryUpload() ? View.VISIBLE : View.GONE, findViewById(R.id.face_list_add_more));
        // Each adapter's bind callback starts a thumbnail download for the bound cell, and its
        // click callback opens that face's settings from the same list.
        followedPersonAdapter = new PreviewFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                if (followedPersonList != null && !followedPersonList.isEmpty()) {
                    loadFaceThumbnail(holder, position, followedPersonList);
                }
            }
        }, isVisitHistory);
        followedPersonAdapter.setItemClickListener(new PreviewFaceAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFaceSettings(followedPersonList, position);
            }
        });
        followedPersonAdapter.setPageLimits(spanCount, 0);
            followedPersonRecycler.setAdapter(followedPersonAdapter);
        followedPersonAdapter.setItems(followedPersonList);
        newFaceAdapter = new PreviewFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                if (newFaceList != null && !newFaceList.isEmpty()) {
                    loadFaceThumbnail(holder, position, newFaceList);
                }
            }
        }, isVisitHistory);
        newFaceAdapter.setItemClickListener(new PreviewFaceAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFaceSettings(newFaceList, position);
            }
        });
        newFaceAdapter.setPageLimits(spanCount, 0);
        newFaceRecycler.setAdapter(newFaceAdapter);
        newFaceAdapter.setItems(newFaceList);
        historyFaceAdapter = new PreviewFaceAlbumAdapter(this, R.layout.listitem_face_album_5_raw, new PreviewFaceAlbumAdapter.ItemBindListener() {
            @Override
            public void onBindItem(RecyclerView.ViewHolder holder, int position) {
                if (historyFaceList != null && !historyFaceList.isEmpty()) {
                    loadFaceThumbnail(holder, position, historyFaceList);
                }
            }
        }, isVisitHistory);
        historyFaceAdapter.setItemClickListener(new PreviewFaceAlbumAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openFaceSettings(historyFaceList, position);
            }
        });
        historyFaceAdapter.setPageLimits(spanCount, 0);
        historyFaceRecycler.setAdapter(historyFaceAdapter);
        // History is bound through getDisplayedHistoryList, so only the preview rows show until
        // load more is pressed.
        historyFaceAdapter.setItems(getDisplayedHistoryList());
        loadMoreButton = findViewById(R.id.history_list_load_more_btn);
        ViewUtils.setOnClickListeners(this, loadMoreButton, findViewById(R.id.face_list_add_more));
        // The load-more button is shown only when the history exceeds the preview, e.g. 21 or more
        // entries with 5 columns.
        ViewUtils.setVisibilities(historyFaceList.size() > PREVIEW_ROW_COUNT * spanCount ? View.VISIBLE : View.GONE, loadMoreButton);
    }

    /**
     * Copies the chosen entry's details into a bundle for the face settings screen; visitor mode
     * identifies the entry by its visitor id string, device mode by its integer face id.
     * onActivityResult re-requests the list when a result arrives with the FACE_INFO request code,
     * the constant passed here.
     */
    private void openFaceSettings(List<FollowedPersonBean> list, int position) {
        Bundle bundle = new Bundle();
        if (isVisitHistory) {
            bundle.putString("setting_visitor_id", list.get(position).getVisitorId());
        } else {
            bundle.putInt("setting_face_info_id", list.get(position).getID());
        }
        bundle.putBoolean("setting_face_info_follow_status", list.get(position).isFollow());
        bundle.putString("setting_face_info_comment", list.get(position).getName());
        bundle.putString("setting_face_info_image_path", list.get(position).getPath());
        bundle.putString("setting_face_info_cached_path", list.get(position).getCachedImagePath());
        bundle.putBoolean("setting_is_visit_history", isVisitHistory);
        DeviceSettingModifyActivity.launchWithBundle(this, deviceId, listType, BaseModifyDeviceSettingInfoFragment.FACE_INFO, appContext.devGetDeviceBeanById(deviceId, listType).getChannelID(), bundle);
    }

    /**
     * Walks the grid's visible cells by child index, from 0 up to the last minus the first visible
     * position, e.g. positions 3 to 7 give children 0 to 4. A cell whose stored download id equals
     * the event id gets, when param0 is 5, the event buffer decoded as a path and loaded as its
     * cached image; a cell without a tag compares as 0.
     */
    private void updateVisibleItemNames(RecyclerView recyclerView, RecyclerView.Adapter adapter, IPCAppEvent.AppEvent event) {
        int startPosition;
        int endPosition;
        GridLayoutManager linearLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        startPosition = linearLayoutManager.findFirstVisibleItemPosition();
        endPosition = linearLayoutManager.findLastVisibleItemPosition();
        for (int i = 0; i <= endPosition - startPosition; i++) {
            BaseRecyclerViewHolder holder = (BaseRecyclerViewHolder) recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            int tmpID = holder.itemView.getTag(TAG_PHOTO_REQUEST_ID) != null ?
                    (int) holder.itemView.getTag(TAG_PHOTO_REQUEST_ID) : 0;
            if (event.id == tmpID) {
                if (event.param0 == 5) {
                    // new String(byte[]) decodes the bytes with the platform default charset.
                    String path = new String(event.buffer);
                    PreviewFaceAlbumAdapter preAdapter = (PreviewFaceAlbumAdapter) adapter;
                    preAdapter.loadCachedImage(holder, path);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Binds the full history list and hides the button, since there is nothing left to
            // load.
            case R.id.history_list_load_more_btn:
                showAllHistory = true;
                ViewUtils.setVisibilities(View.GONE, loadMoreButton);
                historyFaceAdapter.setItems(getDisplayedHistoryList());
                break;
            // Shows a bottom sheet with three sources, and each option dismisses the sheet first.
            case R.id.face_list_add_more:
                CustomLayoutDialog layoutDialog = CustomLayoutDialog.newInstance();
                layoutDialog.setLayoutResId(R.layout.dialog_face_gallery_upload);
                layoutDialog.setViewListener(new CustomDialogCallback() {
                    @Override
                    public void onBindView(ViewHelper holder, final BaseCustomLayoutDialog dialog) {
                        holder.setViewOnClickListener(R.id.face_gallery_upload_from_history, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The history option only closes the sheet.
                                layoutDialog.dismiss();
                            }
                        });
                        holder.setViewOnClickListener(R.id.face_gallery_upload_from_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutDialog.dismiss();
                                // Without CAMERA the permission is requested with this activity as
                                // callback, and onPermissionGranted opens the camera once the
                                // grant arrives.
                                if (!PermissionUtils.hasPermissions(FaceListActivity.this, Manifest.permission.CAMERA)) {
                                    PermissionUtils.requestActivityPermissions(FaceListActivity.this, FaceListActivity.this, Manifest.permission.CAMERA);
                                } else {
                                    captureImageFromCamera();
                                }
                            }
                        });
                        holder.setViewOnClickListener(R.id.face_gallery_upload_from_phone_album, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutDialog.dismiss();
                                pickImageFromGallery();
                            }
                        });
                    }
                });
                layoutDialog.setShowBottom(true);
                layoutDialog.setDimAmount(0.3f);
                layoutDialog.showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }


    /**
     * Asks the cloud for the visitor list or the device for all faces, and stores the request id
     * for the event handler. A positive id shows a loading dialog until the reply; otherwise the
     * id is passed to getErrorMessage to show the failure.
     */
    private void requestFaceList() {
        if (isVisitHistory) {
            requestId = appContext.cloudReqGetVisitorList(deviceBean.getCloudDeviceID(), channelId, false, true);
        } else {
            requestId = appContext.devReqGetAllFaceList(deviceId, listType);
        }
        if (requestId > 0) {
            showLoadingDialog("");
        } else {
            showWarningToast(appContext.getErrorMessage(requestId));
        }
    }

    /**
     * The old tag is cleared first so a recycled cell does not match a download started for its
     * earlier item; the new request id is then stored where updateVisibleItemNames looks it up.
     */
    private void loadFaceThumbnail(RecyclerView.ViewHolder holder, int position, List<FollowedPersonBean> faceList) {
        holder.itemView.setTag(TAG_PHOTO_REQUEST_ID, null);
        int requestID;
        if (isVisitHistory) {
            // Visitor mode fetches the call-log photo by path, while device mode fetches the face
            // photo over the device's channel.
            requestID = appContext.downloaderReqGetCallLogPhoto(faceList.get(position).getPath(), -1L);
        } else {
            requestID = appContext.downloaderReqFacePhoto(deviceId, appContext.devGetDeviceBeanById(deviceId, listType).getChannelID(), faceList.get(position).getPath(), listType);
        }
        holder.itemView.setTag(TAG_PHOTO_REQUEST_ID, requestID);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This check stands apart from the chain below, so a FACE_INFO result re-requests the list
        // whatever its result code.
        if (requestCode == BaseModifyDeviceSettingInfoFragment.FACE_INFO) {
            requestFaceList();
        }
        if (requestCode == 902) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // The picked content URI is resolved to a file path; if none is found, nothing
                // else happens.
                imagePath = BitmapUtils.getRealPathFromUri(this, data.getData());
                if (imagePath != null) {
                    Uri uri = Uri.fromFile(new File(imagePath));
                    startImageClip(uri);
                }
            }
        } else if (requestCode == 904) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful clip reloads the lists from the app context.
                loadFaceData();
            }
        } else if (requestCode == 903) {
            if (resultCode == Activity.RESULT_OK) {
                // Uses the path chosen in captureImageFromCamera, since the camera was told where
                // to write.
                Uri uri = Uri.fromFile(new File(imagePath));
                startImageClip(uri);
            }
        }
    }

    /**
     * Launches this screen with the extras that initData reads back.
     */
    public static void start(Activity activity, long deviceId, int channelId, int listType, boolean isVisitHistory) {
        Intent intent = new Intent(activity, FaceListActivity.class);
        intent.putExtra("extra_device_id", deviceId);
        intent.putExtra("extra_channel_id", channelId);
        intent.putExtra("extra_list_type", listType);
        intent.putExtra("setting_is_visit_history", isVisitHistory);
        activity.startActivity(intent);
    }

    /**
     * Rebuilds the lists from the app context's current data without issuing any request.
     */
    private void loadFaceData() {
        if (isVisitHistory) {
            List<FollowedPersonBean> faceList = appContext.cloudGetVisitorList();
            followedPersonList.clear();
            historyFaceList.clear();
            // Visitor entries are split by their follow flag: followed ones go to the top grid and
            // the rest to history.
            for (FollowedPersonBean bean : faceList) {
                if (bean.isFollow()) {
                    followedPersonList.add(bean);
                } else {
                    historyFaceList.add(bean);
                }
            }
        } else {
            // Device mode fetches followed and unfollowed faces with separate calls.
            followedPersonList = appContext.devGetFaceList(deviceId, listType, true);
            List<FollowedPersonBean> faceList = appContext.devGetFaceList(deviceId, listType, false);
            // The first ten unfollowed faces go to the new grid and the rest to history, e.g. 14
            // faces give 10 and 4, while 7 faces give 7 and an empty history. The new list is
            // always a subList view of the fetched list, as is the history when there are ten or
            // more faces.
            if (faceList.size() >= NEW_FACE_MAX_COUNT) {
                newFaceList = faceList.subList(0, NEW_FACE_MAX_COUNT);
                historyFaceList = faceList.subList(NEW_FACE_MAX_COUNT, faceList.size());
            } else {
                newFaceList = faceList.subList(0, faceList.size());
                historyFaceList = new ArrayList<>();
            }
        }
    }
}
