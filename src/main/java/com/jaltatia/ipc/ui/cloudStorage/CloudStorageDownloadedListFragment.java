/*
 * Shows one day's cloud-storage recordings as a grid grouped under time headers, with a side index
 * bar for jumping between groups, multi-selection for delete and download, and playback on tap
 * when hosted by PlaybackCloudStorageActivity. onCreateView runs initData, which reads the
 * newInstance arguments, builds the CloudStorageSource and starts a PreviewGifThread, and then
 * initView, which builds the loading overlay and the RecyclerView. Selection is kept as Points (x
 * is the group index in recordGroups, y the item index inside that group); the adapter shares that
 * list, and getSelectedEvents, getSelectedFileSize and the delete and download paths resolve it
 * against the current groups. Cover loading is paused while the list moves, and when it settles
 * covers are prefetched for newly visible cells; image results come back as app events through
 * GridItemListener to onImageLoadComplete. Delete results arrive asynchronously at
 * appEventHandler, matched by deleteRequestId.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.foundation.dialog.RoundProgressBar;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.playback.PlaybackCloudStorageActivity;
import com.jaltatia.ipc.util.DataRecordUtils;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements GifReadyCallback so the PreviewGifThread started in initData can report finished
 * items back through onGifReady.
 */
public class CloudStorageDownloadedListFragment extends BaseFragment implements View.OnClickListener, GifReadyCallback {
    public static final String TAG = "CloudStorageDownloadedListFragment";
    private static final int GRID_PADDING_LARGE = 50;
    /**
     * 44 dp is used for the landscape footer, the operation-screen footer and the portrait scroll
     * offset toward the playing event.
     */
    private static final int GRID_PADDING_SMALL = 44;
    public static final String KEY_EDIT_MODE = "is_edit_mode";
    public static final String KEY_RECORD_LIST_TYPE = "record_list_type";
    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_CHANNEL_ID = "channel_id";
    public static final String KEY_DATA_LIST = "data_list";
    public static final String KEY_CURRENT_TIME = "current_time";
    public static final String KEY_BUSINESS_TYPE = "business_type";
    public static final int HOURS_PER_DAY = 24;
    public static final int MINUTES_PER_HOUR = 60;
    public static final int INDEX_BAR_WIDTH_DP = 48;
    public static final int PAGE_SIZE = 10;
    /**
     * Works out to 10 * 2 = 20.
     */
    public static final int MIN_ITEM_COUNT = PAGE_SIZE * 2;

    /**
     * Id returned by the latest delete request; appEventHandler ignores every event whose id
     * differs, so a newer request replaces the one being waited on.
     */
    private int deleteRequestId;
    private IPCAppContext appContext;
    private int recordListType;
    private String deviceId;
    private long currentTime;
    /**
     * Reassigned by initData, loadRecordsAt and switchDevice; the adapter must hold the same list,
     * through its constructor or setGroupInfos, or Points would resolve differently in the
     * fragment and the adapter.
     */
    private ArrayList<CloudStorageRecordGroupInfo> recordGroups = new ArrayList<>();
    /**
     * Passed to the adapter at construction, so in-place changes here are what the adapter sees;
     * Point.equals compares coordinates, so contains and remove work with fresh Point instances.
     */
    private ArrayList<Point> selectedPoints = new ArrayList<>();

    private View rootView;
    private PreviewGifThread loaderThread;
    private RelativeLayout loadingLayout;
    private LinearLayout loadingFailLayout;
    private RoundProgressBar loadingProgressBar;

    private IndexBar indexBar;
    /**
     * Top offset in pixels used when scrolling a target row into view; set by updateTopPadding
     * and, in portrait on the playback screen, by initRecyclerView.
     */
    private int scrollOffset;
    private PopupWindow indexPopupWindow;
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    private CloudStorageRecordsGridListAdapter gridAdapter;
    private long extraDeviceId;
    private int channelId;
    private int extraListType;

    private boolean editMode;
    /**
     * One queue handed to both the PreviewGifThread and the adapter, and recreated on every
     * initData call.
     */
    private UniqueQueue<CloudPlayItem> loaderResult;
    private PlaybackRecordCallback playbackCallback;
    private int businessType;

    private CloudStorageSource recordManager;

    /**
     * Adapter positions that were on screen when the list last settled; these cells are skipped at
     * the next idle prefetch, so only newly revealed cells send cover requests.
     */
    private ArrayList<Integer> visibleAdapterPositions = new ArrayList<>();
    /**
     * Makes showRecordListControls fire once per scroll rather than on every state change; cleared
     * when the list goes idle.
     */
    private boolean scrollIndicatorActive;
    private RecyclerView.OnScrollListener listScrollListener;

    /**
     * Delivered on the main thread, so it can touch views and finish the activity directly.
     */
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // Only the result of this fragment's own delete request is handled. param0 of 0 takes
            // the completion branch, where lparam is the count put into the failed-count message;
            // any other param0 shows the error message for param1.
            if (deleteRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    if (event.lparam > 0) {
                        showToast(DateFormatUtils.format2(getString(R.string.cloud_storage_delete_failed_num_format), event.lparam));
                        // Selection is cleared before reloading because the old Points index the
                        // old groups and would point at shifted or missing items afterwards.
                        selectedPoints.clear();
                        updateSelectionUi();
                        loadRecordsAt(currentTime);
                    } else {
                        // Nothing failed, so the hosting screen is closed.
                        getActivity().finish();
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            }
        }
    };

    /**
     * Two keys are written as literal strings rather than constants; initData reads the same
     * literals, so both places must change together.
     */
    public static CloudStorageDownloadedListFragment newInstance(boolean editMode, int recordListType,
                                                                 long extraDeviceId, String deviceId, int channelId,
                                                                 long currentTime,
                                                                 ArrayList<CloudStorageRecordGroupInfo> dataList,
                                                                 int extraListType, int businessType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_EDIT_MODE, editMode);
        bundle.putInt(KEY_RECORD_LIST_TYPE, recordListType);
        bundle.putLong("extra_device_id", extraDeviceId);
        bundle.putString(KEY_DEVICE_ID, deviceId);
        bundle.putInt(KEY_CHANNEL_ID, channelId);
        bundle.putLong(KEY_CURRENT_TIME, currentTime);
        bundle.putParcelableArrayList(KEY_DATA_LIST, dataList);
        bundle.putInt("extra_list_type", extraListType);
        bundle.putInt(KEY_BUSINESS_TYPE, businessType);

        CloudStorageDownloadedListFragment fragment = new CloudStorageDownloadedListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated view is kept in rootView, which every later findViewById goes through.
        rootView = inflater.inflate(R.layout.fragment_cloud_storage_downloading_list, container, false);
        appContext = IPCApplication.instance.getAppContext();
        // Unregistered in onDestroy rather than onDestroyView, so delete results are still
        // received while the fragment exists without a view.
        appContext.registerEventListener(appEventHandler);
        // initData must run first: initRecyclerView reads recordGroups, recordManager and
        // loaderResult, which initData sets.
        initData();
        initView();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        appContext.unregisterEventListener(appEventHandler);
        // The adapter's handler is registered at the end of initRecyclerView and must be removed
        // here too, or it keeps receiving image events.
        if (gridAdapter.getEventHandler() != null) {
            appContext.unregisterEventListener(gridAdapter.getEventHandler());
        }
        if (loaderThread != null) {
            // Interrupting ends the preview thread; a new one is started only when initData runs
            // again.
            loaderThread.interrupt();
            loaderThread = null;
        }
        if (loaderResult != null) {
            loaderResult = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /** Stops sending cover requests until the list next settles; see setLoadingPaused. */
    public void pauseList() {
        gridAdapter.setLoadingPaused(true);
    }

    @Override
    public void onClick(View v) {
        // Only the refresh icon in the failure overlay is wired to this listener. Other hosts get
        // the spinner but no new request, so the overlay stays until showContent or showLoadFailed
        // is called.
        if (v.getId() == R.id.cloud_storage_list_loading_refresh_iv) {
            showListLoading();
            if (getActivity() instanceof PlaybackCloudStorageActivity) {
                ((PlaybackCloudStorageActivity) getActivity()).requestEventsForDay();
            }
        }

    }

    /**
     * Events are passed to requestDelete by start timestamp, in selection order; with nothing
     * selected an empty array is still sent.
     */
    public void deleteSelected() {
        ArrayList<CloudStorageEvent> events = getSelectedEvents();
        long[] timestamps = new long[events.size()];
        for (int i = 0; i < events.size(); i++) {
            timestamps[i] = events.get(i).getStartTimeStamp();
        }
        requestDelete(timestamps);
    }

    /**
     * Queues the selected recordings for download, after the mobile-data prompt when not on Wi-Fi;
     * once queued, the hosting screen closes with result 70301 (the player then shows the download bar).
     */
    public void downloadSelected() {
        ArrayList<CloudStorageDownloadItem> items = new ArrayList<>();
        for (CloudStorageEvent event : getSelectedEvents()) {
            // A negative channel id is sent as 0, the same mapping requestDelete uses.
            items.add(new CloudStorageDownloadItem(event, deviceId, channelId < 0 ? 0 : channelId, businessType));
        }
        // Returning here shows no dialog and sends no request when the selection is empty.
        if (items.isEmpty()) {
            return;
        }
        // The prompt appears only off Wi-Fi when mobile downloads have not been allowed yet;
        // Continue (button 2) stores the permission so later downloads skip the dialog, while
        // Cancel (button 1) only dismisses.
        if (!DeviceUtils.isWifiConnected(getActivity()) && !recordManager.canDownloadOnMobile()) {
            TipsDialog.newInstance(getString(R.string.cloud_storage_flow_tips_title), getString(R.string.cloud_storage_flow_tips_content), false, false)
                    .setButtonText(1, getString(R.string.common_cancel))
                    .setButtonText(2, getString(R.string.common_continue))
                    .setButtonClickListener((button, dialog) -> {
                        dialog.dismiss();
                        if (button == 2) {
                            recordManager.setDownloadOnMobile(true);
                            requestDownload(items);
                        }
                    }).show(requireFragmentManager(), TAG);
            return;
        }
        requestDownload(items);
    }

    private void requestDownload(ArrayList<CloudStorageDownloadItem> items) {
        // Only the first returned id is checked: positive means queued and the screen closes, -23
        // shows the dialog built from the download-full strings, and any other value is turned
        // into an error message.
        int[] reqIDs = recordManager.requestCloudVideos(items, currentTime);
        if (reqIDs[0] > 0) {
            getActivity().setResult(70301);
            getActivity().finish();
        } else if (reqIDs[0] == -23) {
            TipsDialog.newInstance(getString(R.string.cloud_storage_download_full_title), getString(R.string.cloud_storage_download_full_detail2), false, false)
                    .setButtonText(2, getString(R.string.common_known))
                    .setButtonClickListener((button, dialog) -> dialog.dismiss()).show(requireFragmentManager(), TAG);
        } else {
            showToast(appContext.getErrorMessage(reqIDs[0]));
        }
    }

    /**
     * Forces the overlay to fill its parent and picks dark or light colors by orientation; it ends
     * with the list visible and the overlay hidden.
     */
    private void initLoadingView() {
        loadingLayout = rootView.findViewById(R.id.cloud_storage_list_loading_layout);
        loadingProgressBar = loadingLayout.findViewById(R.id.cloud_storage_list_loading_progress_bar);
        loadingFailLayout = loadingLayout.findViewById(R.id.cloud_storage_list_loading_fail_layout);
        ImageView refreshBtn = rootView.findViewById(R.id.cloud_storage_list_loading_refresh_iv);
        TextView refreshTv = rootView.findViewById(R.id.cloud_storage_list_loading_refresh_tv);
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) loadingLayout.getLayoutParams());
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        loadingLayout.setLayoutParams(params);

        if (DeviceUtils.isLandscape(getActivity())) {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.preview_focusing_bg_in_land));
            loadingProgressBar.setProgressColor(getResources().getColor(R.color.white));
            refreshBtn.setImageResource(R.drawable.drop_refresh_dark);
            refreshTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            loadingLayout.setBackgroundColor(getResources().getColor(R.color.white));
            loadingProgressBar.setProgressColor(getResources().getColor(R.color.playback_time_axis_background_land));
            refreshBtn.setImageResource(R.drawable.drop_refresh);
            refreshTv.setTextColor(getResources().getColor(R.color.black_40));
        }

        showContent();
        // Only the refresh icon receives clicks; the text next to it has no listener.
        ViewUtils.setOnClickListeners(this,
                loadingLayout.findViewById(R.id.cloud_storage_list_loading_refresh_iv));
    }

    // Initializes the index bar and the record grid list
    private void initRecyclerView() {
        // Must run before the scroll listener is installed, since onScrolled and refreshIndexList
        // both use indexBar.
        initIndexBar();
        recyclerView = rootView.findViewById(R.id.downloading_list_view);
        recyclerView.setTag(TAG);
        int padding = DeviceUtils.dpToPx(16, getActivity());
        recyclerView.setPadding(padding, 0, padding, 0);

        // initRecyclerView runs again from switchDevice; the previous adapter's handler is removed
        // before the adapter is replaced, and the new one is registered at the end.
        if (this.gridAdapter != null && this.gridAdapter.getEventHandler() != null) {
            appContext.unregisterEventListener(gridAdapter.getEventHandler());
        }
        // List types 1 and 2 build the adapter with its boolean flag set to true, every other type
        // with false; the remaining arguments are the same.
        if (recordListType == 1 || recordListType == 2) {
            gridAdapter = new CloudStorageRecordsGridListAdapter(new GridItemListener(), recordGroups,
                    selectedPoints, extraDeviceId, deviceId, channelId, true, businessType, extraListType, loaderResult);
        } else {
            gridAdapter = new CloudStorageRecordsGridListAdapter(new GridItemListener(), recordGroups,
                    selectedPoints, extraDeviceId, deviceId, channelId, false, businessType, extraListType, loaderResult);
        }

        // For list type 0 with records, the footer is 44 dp high in landscape and 88 dp in
        // portrait; addFooterView itself only acts for type 0 or in portrait.
        if (recordListType == 0 && !recordGroups.isEmpty()) {
            if (DeviceUtils.isLandscape(getActivity())) {
                addFooterView(DeviceUtils.dpToPx(GRID_PADDING_SMALL, getActivity()));
            } else {
                addFooterView(DeviceUtils.dpToPx(88, getActivity()));
            }
        }
        if (!recordGroups.isEmpty()) {
            // On the operation screen, list types 1 and 2 get a 44 dp footer only while
            // getPlayingTime is above zero.
            if ((recordListType == 1 || recordListType == 2)
                    && (getActivity() instanceof CloudStorageRecordFilesOperationActivity)
                    && ((CloudStorageRecordFilesOperationActivity) getActivity()).getPlayingTime() > 0) {
                addFooterView(DeviceUtils.dpToPx(GRID_PADDING_SMALL, getActivity()));
            }
        }

        if (getActivity() instanceof PlaybackCloudStorageActivity) {
            this.setHeaderProducer(((PlaybackCloudStorageActivity) getActivity()).getFaceProducer());
        }

        // The empty view uses the visitor-history hint when the source is visitor history and the
        // no-records hint otherwise; the icon is hidden for fisheye devices.
        gridAdapter.setEmptyViewProducer(new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cloud_storage_download_list_empty_view,
                        parent, false);
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                return new ViewProducer.DefaultEmptyViewHolder(view);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                String text = recordManager != null && recordManager.isVisitorHistory()
                        ? getString(R.string.visit_history_event_list_empty_hint)
                        : getString(R.string.current_day_has_no_records);
                TextView textView = holder.itemView.findViewById(R.id.download_list_empty_view_tv);
                ImageView imageView = holder.itemView.findViewById(R.id.download_list_empty_view_iv);
                ViewUtils.setTextIfPresent(textView, text);
                if (DeviceUtils.isLandscape(getActivity())) {
                    ViewUtils.setTextColorIfPresent(textView, getResources().getColor(R.color.white_80));
                } else {
                    ViewUtils.setTextColorIfPresent(textView, getResources().getColor(R.color.main_tab_fragment_empty_view_hint));
                }

                DeviceBean deviceBean = appContext.devGetDeviceBeanById(extraDeviceId, extraListType);
                if (deviceBean != null && deviceBean.isSupportFishEye()) { // fish eye
                    ViewUtils.setVisibilities(View.GONE, imageView);
                } else { // normal
                    ViewUtils.setVisibilities(View.VISIBLE, imageView);
                    if (recordManager != null && recordManager.isVisitorHistory()) {
                        ViewUtils.setImageResourceIfPresent(imageView, R.drawable.visit_history_event_list_empty_hint_icon);
                    } else {
                        ViewUtils.setImageResourceIfPresent(imageView, R.drawable.cloud_video_empty_icon);
                    }
                }

            }
        });

        // Removing the old listener keeps repeated rebuilds from stacking listeners that would all
        // prefetch and toggle controls.
        if (listScrollListener != null) {
            recyclerView.removeOnScrollListener(listScrollListener);
        }
        listScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView listView, int newState) {
                super.onScrollStateChanged(listView, newState);
                int firstVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                int lastVisiblePosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
                int spanCount = lastVisiblePosition - firstVisiblePosition;

                // All the work is skipped when there are no groups.
                if(!recordGroups.isEmpty() && spanCount != gridAdapter.getItemCount()) {
                    // On settling, loading resumes, covers are requested for cells not seen at the
                    // last settle, the seen set is rebuilt and the controls are hidden. During
                    // drag or fling, loading is paused, the controls are shown once and the seen
                    // set is pruned.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        gridAdapter.setLoadingPaused(false);
                        // Number of attached children to walk, by child index; for example first
                        // visible 12 and last 23 gives 12 children, index 0 to 11.
                        int visibleListItems = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition() + 1;

                        Point pointer = null;
                        int listPosition = 0, adapterPosition = 0;
                        for (int i = 0; i < visibleListItems; i++) {
                            try {
                                View view = recyclerView.getChildAt(i);
                                if (recyclerView.getChildViewHolder(view) instanceof CloudStorageRecordsGridListAdapter.GridViewHolder) {
                                    CloudStorageRecordsGridListAdapter.GridViewHolder itemHolder = (CloudStorageRecordsGridListAdapter.GridViewHolder) recyclerView.getChildViewHolder(view);
                                }

                                adapterPosition = recyclerView.getChildAdapterPosition(view);

                                // For face or visitor-history sources in list type 0, one is
                                // subtracted before mapping to a (group, item) Point; a null Point
                                // skips the prefetch.
                                if (recordManager.isFaceSource() || recordManager.isVisitorHistory()) {
                                    if (recordListType == 0) { // positions are shifted by one in this list type
                                        pointer = gridAdapter.positionToPoint(adapterPosition - 1);
                                    } else {
                                        pointer = gridAdapter.positionToPoint(adapterPosition);
                                    }
                                } else {
                                    pointer = gridAdapter.positionToPoint(adapterPosition);
                                }
                                if (!visibleAdapterPositions.contains(adapterPosition) && pointer != null) {
                                    if (recyclerView.getChildViewHolder(view) instanceof CloudStorageRecordsGridListAdapter.GridViewHolder) {
                                        gridAdapter.prefetchCover(view, (CloudStorageRecordsGridListAdapter.GridViewHolder) recyclerView.getChildViewHolder(view), gridAdapter.getEvent(pointer));
                                    }
                                }
                            } catch (IllegalStateException ise) {
                                Logger.d(TAG, "java.lang.IllegalStateException, ChildCount = " + recyclerView.getChildCount()
                                        + "; VisibleListPosition = " + i + "; AdapterPosition = " + adapterPosition + "; pointer = " + pointer);
                            } catch (IndexOutOfBoundsException r) {
                                Logger.d(TAG, "java.lang.IndexOutOfBoundsException, ChildCount = " + recyclerView.getChildCount()
                                        + "; VisibleListPosition = " + i + "; AdapterPosition = " + adapterPosition + "; pointer = " + pointer);
                            }
                        }

                        // Rebuilt only after prefetching, so the next idle compares against
                        // exactly what was on screen now.
                        visibleAdapterPositions.clear();
                        for (int i = 0; i < visibleListItems; i++) {
                            View view = recyclerView.getChildAt(i);
                            listPosition = recyclerView.getChildAdapterPosition(view);
                            visibleAdapterPositions.add(listPosition);
                        }
                        scrollIndicatorActive = false;
                        if (getActivity() instanceof PlaybackCloudStorageActivity) {
                            ((PlaybackCloudStorageActivity) getActivity()).hideRecordListControls();
                        }

                    } else {
                        gridAdapter.setLoadingPaused(true);
                        if (!scrollIndicatorActive) {
                            if (getActivity() instanceof PlaybackCloudStorageActivity) {
                                ((PlaybackCloudStorageActivity) getActivity()).showRecordListControls();
                            }
                            scrollIndicatorActive = true;
                        }

                        prunePositions();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // splitItemPosition()[0] gives the group of the first fully visible item; the
                // first two characters of its date are the same keys refreshIndexList builds, so
                // the bar highlights the matching entry.
                if (!recordGroups.isEmpty()) {
                    int firstVisiblePosition = gridLayoutManager.findFirstCompletelyVisibleItemPosition();
                    int index = gridAdapter.splitItemPosition(firstVisiblePosition)[0];
                    String timeKey = recordGroups.get(index).getDate().substring(0, 2);
                    indexBar = rootView.findViewById(R.id.cloud_storage_list_index_bar);
                    indexBar.setSelectedIndex(timeKey);
                }
                // Runs on every scroll step so positions that leave the screen lose their seen
                // mark and get a prefetch once they return.
                prunePositions();
            }
        };
        recyclerView.addOnScrollListener(listScrollListener);
        // The adapter is attached before the layout manager; HeaderSpanSizeLookup asks the adapter
        // for view types.
        recyclerView.setAdapter(gridAdapter);

        int spanCount = getResources().getInteger(R.integer.cloud_storage_list_grid_span_num);
        gridLayoutManager = new GridLayoutManager(getActivity(), spanCount);
        // Rows of view type 2 take one column, every other row spans the whole width.
        gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(gridLayoutManager));
        recyclerView.setLayoutManager(gridLayoutManager);
        // With no off-screen cache, cells that scroll back in go through the adapter again instead
        // of being reattached as they were.
        recyclerView.setItemViewCacheSize(0);

        final int paddingPx = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_grid_list_grid_padding);
        // All old decorations are removed so rebuilds do not add up spacing; each cell then gets
        // half the padding on every side, so with 16 px padding a cell has 8 px per side and
        // neighbors sit 16 px apart.
        while (recyclerView.getItemDecorationCount() > 0) {
            recyclerView.removeItemDecorationAt(0);
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                scrollOffset = 0;
                outRect.set(paddingPx / 2, paddingPx / 2,
                        paddingPx / 2, paddingPx / 2);
            }
        });
        // For business type 0 the list starts at the position mapped from the item count, the end
        // of the list.
        if (recyclerView != null && businessType == 0) {
            scrollToAdapterPosition(gridAdapter.getItemCount());
        }

        // On the playback screen the event at the current play time is highlighted and scrolled
        // to, 44 dp below the top in portrait.
        if (getActivity() instanceof PlaybackCloudStorageActivity) {
            PlaybackCloudStorageActivity activity = (PlaybackCloudStorageActivity) getActivity();
            CloudStorageEvent focusEvent = activity.findEventAt(activity.getPlayingEventTime(), false);
            if (!DeviceUtils.isLandscape(getActivity())) {
                scrollOffset = DeviceUtils.dpToPx(GRID_PADDING_SMALL, getActivity());
            }
            highlightEvent(focusEvent, true);
        }

        // Pairs with the unregister at the start of this method and in onDestroy.
        if (gridAdapter.getEventHandler() != null) {
            appContext.registerEventListener(gridAdapter.getEventHandler());
        }
    }

    /**
     * Select-all is reported when the selected count equals the adapter's total, so an empty list
     * with an empty selection counts as all selected. The result goes to whichever supported host
     * activity is present; other hosts get no update.
     */
    private void updateSelectionUi() {
        int count = selectedPoints.size();
        boolean isSelectAll = count == gridAdapter.countTotalItems();
        if (getActivity() instanceof CloudStorageRecordFilesOperationActivity) {
            ((CloudStorageRecordFilesOperationActivity) getActivity()).updateSelectAllButton(isSelectAll);
            ((CloudStorageRecordFilesOperationActivity) getActivity()).updateBottomInfo(count, getSelectedFileSize());
        } else if (getActivity() instanceof AlbumActivity) {
            ((AlbumActivity) getActivity()).setAllSelected(isSelectAll);
            ((AlbumActivity) getActivity()).updateTitleBar(true);
        }
    }

    /**
     * Points are resolved against the current recordGroups, so they must be cleared whenever the
     * groups are replaced.
     */
    public ArrayList<CloudStorageEvent> getSelectedEvents() {
        ArrayList<CloudStorageEvent> events = new ArrayList<>();
        for (Point point : selectedPoints) {
            events.add(recordGroups.get(point.x).getItemInfos().get(point.y));
        }
        return events;
    }

    public int getSelectedCount() {
        return selectedPoints.size();
    }

    /**
     * Sums the file sizes of the selected events into a long.
     */
    public long getSelectedFileSize() {
        long size = 0;
        for (Point point : selectedPoints) {
            size += recordGroups.get(point.x).getItemInfos().get(point.y).getFileSize();
        }
        return size;
    }

    private void requestDelete(long[] timestamps) {
        // A positive id means the request went out and the loading view stays until
        // appEventHandler sees a matching event; otherwise the value is an error code shown as a
        // toast.
        deleteRequestId = appContext.cloudStorageReqDeleteEventList(deviceId, (channelId < 0 ? 0 : channelId), timestamps);
        if (deleteRequestId > 0) {
            showLoading("");
        } else {
            showToast(appContext.getErrorMessage(deleteRequestId));
        }
    }

    /**
     * Called from the preview thread, so the cell refresh is posted to the UI thread; nothing runs
     * once the fragment has no activity, and null item, adapter or source stops it.
     */
    @Override
    public void onGifReady(final CloudPlayItem item) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (item == null || gridAdapter == null || recordManager == null) {
                        return;
                    }

                    gridAdapter.notifyCoverChanged(item.getPosition());
                }
            });
        }
    }

    /**
     * Finds the attached child whose request-id tag matches the event id, then loads the cover
     * when param0 is 5 or shows the failure when param0 is 6, both using param1. A matching title
     * row ends the whole search.
     */
    private void onImageLoadComplete(IPCAppEvent.AppEvent event) {
        int spanCount = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition() + 1;
        for (int position = 0; position < spanCount; position++) {
            final View view = recyclerView.getChildAt(position);
            int requestId = 0;
            if (view.getTag(67108863) != null) {
                requestId = (int) view.getTag(67108863);
            }

            if (event.id == requestId) {
                Logger.log(TAG, "onImageLoadComplete: requestId = " + requestId + "; event.param0 = " + event.param0);
                Point pointer;

                if (recyclerView.getChildViewHolder(view) instanceof CloudStorageRecordsGridListAdapter.TitleViewHolder) {
                    return;
                }

                CloudStorageRecordsGridListAdapter.GridViewHolder itemHolder =
                        (CloudStorageRecordsGridListAdapter.GridViewHolder) recyclerView.getChildViewHolder(view);
                switch (event.param0) {
                    case 5: {
                        if (recordManager.isFaceSource() || recordManager.isVisitorHistory()) {
                            // Same position shift as in the scroll listener, so the cover lands on
                            // the event the cell shows.
                            if (recordListType == 0) { // positions are shifted by one in this list type
                                pointer = gridAdapter.positionToPoint(gridLayoutManager.getPosition(view) - 1);
                            } else {
                                pointer = gridAdapter.positionToPoint(gridLayoutManager.getPosition(view));
                            }
                        } else {
                            pointer = gridAdapter.positionToPoint(gridLayoutManager.getPosition(view));
                        }

                        CloudStorageEvent curEvent = recordGroups.get(pointer.x).getItemInfos().get(pointer.y);
                        gridAdapter.loadCoverImage(itemHolder, curEvent, event.param1);
                    }
                    break;
                    case 6:
                        gridAdapter.showLoadFailure(itemHolder, event.param1);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Keeps only positions that were seen before and are still attached; for example seen 4 to 7
     * with 6 to 9 now on screen leaves 6 and 7, so 8 and 9 get a cover request at the next idle.
     */
    private void prunePositions() {
        if (gridLayoutManager != null && visibleAdapterPositions != null) {
            ArrayList<Integer> temp = new ArrayList<>();
            int visibleListItems = gridLayoutManager.findLastVisibleItemPosition() - gridLayoutManager.findFirstVisibleItemPosition() + 1;
            for (int i = 0; i < visibleListItems; i++) {
                View view = recyclerView.getChildAt(i);
                int listPosition = recyclerView.getChildAdapterPosition(view);
                if (visibleAdapterPositions.contains(listPosition)) {
                    temp.add(listPosition);
                }
            }
            visibleAdapterPositions.clear();
            visibleAdapterPositions.addAll(temp);
        }
    }

    /**
     * Bridges adapter callbacks back to the fragment: clicks carry their Point in a view tag, and
     * app events go on to onImageLoadComplete.
     */
    private class GridItemListener extends CloudStorageRecordsGridListAdapter.AppEventListener {
        @Override
        public void onClick(View view) {
            Point data = (Point) view.getTag(83886079);
            // In edit mode the click toggles the Point and refreshes that cell and its group
            // title; otherwise, only on the playback screen, it notifies playbackCallback,
            // highlights without scrolling, starts playback and logs a view event when the user is
            // logged in.
            if (editMode) {
                if (selectedPoints.contains(data)) {
                    selectedPoints.remove(data);
                } else {
                    selectedPoints.add(data);
                }
                gridAdapter.notifySelectionChanged(data);
                gridAdapter.notifyTitleChanged(data.x);
                updateSelectionUi();
            } else {
                if (getActivity() instanceof PlaybackCloudStorageActivity) {
                    if (playbackCallback != null) {
                        playbackCallback.onRecordClicked();
                    }
                    highlightEvent(recordGroups.get(data.x).getItemInfos().get(data.y), false);
                    ((PlaybackCloudStorageActivity) getActivity()).playRecord(recordGroups.get(data.x).getItemInfos().get(data.y));

                    if (appContext != null && appContext.appIsLogin()) {
                        DataRecordUtils.trackViewEvent(getString(R.string.operands_choose_video),
                                getString(R.string.action_click),
                                appContext.getUsername(), getActivity(), new HashMap<>());
                    }
                }
            }
        }

        @Override
        public boolean onLongClick(View view) {
            // Returning true consumes the long click, so no other handling follows.
            return true;
        }

        @Override
        public void onAppEvent(IPCAppEvent.AppEvent event) {
            CloudStorageDownloadedListFragment.this.onImageLoadComplete(event);
        }
    }

    /**
     * Does not touch the selection; callers clear it first when the old Points would no longer
     * match, as appEventHandler does.
     */
    public void loadRecordsAt(long time) {
        currentTime = time;
        recordGroups = recordManager.getRecordGroups(time);
        refreshIndexList();
        gridAdapter.setGroupInfos(recordGroups);
    }

    /**
     * If anything is unselected, every missing Point is added; otherwise everything is cleared.
     * For example 3 groups of 2 items with 4 selected adds the 2 missing Points, giving 6.
     */
    public void toggleSelectAll() {
        boolean selectAll = gridAdapter.countTotalItems() != selectedPoints.size();
        if (selectAll) {
            Point point;
            for (int i = 0; i < recordGroups.size(); i++) {
                for (int j = 0; j < recordGroups.get(i).getItemInfos().size(); j++) {
                    point = new Point(i, j);
                    if (!selectedPoints.contains(point)) {
                        selectedPoints.add(point);
                        gridAdapter.notifySelectionChanged(point);
                    }
                }
            }

        } else {
            clearSelection();
        }

        updateSelectionUi();
    }

    private void clearSelection() {
        // Copied first so each previously selected cell is notified after the list is empty and is
        // redrawn as unselected.
        ArrayList<Point> temp = (ArrayList<Point>) selectedPoints.clone();
        selectedPoints.clear();
        for (Point p : temp) {
            gridAdapter.notifySelectionChanged(p);
        }
    }

    public void scrollToAdapterPosition(int listPosition) {
        // Takes a list index and converts it with toAdapterPosition before scrolling.
        recyclerView.scrollToPosition(gridAdapter.toAdapterPosition(listPosition));
    }

    /**
     * Takes an adapter position as it is; a negative value, such as the -1 from findEventPosition,
     * is ignored. The plain scroll brings the row into layout, then the offset scroll places it
     * scrollOffset pixels from the top.
     */
    public void scrollToPositionWithOffset(int listPosition) {
        if (recyclerView != null && gridLayoutManager != null && listPosition >= 0) {
            recyclerView.scrollToPosition(listPosition);
            gridLayoutManager.scrollToPositionWithOffset(listPosition, scrollOffset);
        }
    }

    /**
     * Leaving edit mode clears the selection; entering it keeps whatever is selected.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (!editMode) {
            clearSelection();
        }
    }

    /**
     * Replaces the whole selection with this Point; a null Point leaves everything unchanged.
     */
    public void selectSingle(Point pointer) {
        if (pointer != null) {
            selectedPoints.clear();
            selectedPoints.add(pointer);
            gridAdapter.notifySelectionChanged(pointer);
            gridAdapter.notifyTitleChanged(pointer.x);
            updateSelectionUi();
        }
    }

    /**
     * Only the first callback is kept; later calls are ignored.
     */
    public void setPlaybackCallback(PlaybackRecordCallback callback) {
        if (playbackCallback == null) {
            playbackCallback = callback;
        }
    }

    /**
     * Failure state: overlay and failure layout shown, spinner gone, list and index bar hidden.
     */
    public void showLoadFailed() {
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, loadingFailLayout);
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.GONE, loadingProgressBar);
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.INVISIBLE,
                rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar));
    }

    /**
     * Loading state: overlay and spinner shown, failure layout gone, list and index bar hidden.
     */
    public void showListLoading() {
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.VISIBLE, loadingLayout, loadingProgressBar);
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.GONE, loadingFailLayout);
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.INVISIBLE,
                rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar));
    }

    public void showContent() {
        // Content state: overlay gone, list and index bar shown.
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.GONE, loadingLayout);
        com.jaltatia.ipc.foundation.ViewUtils.setVisibilities(View.VISIBLE,
                rootView.findViewById(R.id.downloading_list_view), rootView.findViewById(R.id.cloud_storage_list_index_bar));
    }

    /**
     * Rebinds the fragment to another device: the numeric device id is looked up from the cloud
     * id, a new source is created, that day's groups are loaded and the whole list is rebuilt.
     */
    public void switchDevice(String deviceId, int channelId, int cloudListType, int businessType, long currentTime) {
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.extraListType = cloudListType;
        this.businessType = businessType;
        this.currentTime = currentTime;
        DeviceBean deviceBean = appContext.devGetDeviceBeanByCloudId(deviceId, cloudListType);
        this.extraDeviceId = deviceBean.getDeviceID();

        this.recordManager = CloudStorageSource.create(businessType, IPCApplication.instance.getAppContext(),
                channelId, extraDeviceId, extraListType);
        this.recordGroups = this.recordManager.getRecordGroups(currentTime);

        initRecyclerView();
    }

    public void setHeaderProducer(ViewProducer producer) {
        // Needs gridAdapter, so it only works once initRecyclerView has run.
        gridAdapter.setHeaderViewProducer(producer);
    }

    /**
     * scrollOffset is always updated; only in portrait for list type 0 is the first decoration
     * replaced by one that puts topPadding above a title row at position 0, keeps half padding on
     * grid cells and gives other rows no offset.
     */
    public void updateTopPadding(final int topPadding) {
        scrollOffset = topPadding;
        final int paddingPx = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_grid_list_grid_padding);
        if (!DeviceUtils.isLandscape(getActivity()) && recordListType == 0) {
            recyclerView.removeItemDecoration(recyclerView.getItemDecorationAt(0));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0 && parent.getChildViewHolder(view) instanceof CloudStorageRecordsGridListAdapter.TitleViewHolder) {
                        outRect.set(0, topPadding, 0, 0);
                    } else if (parent.getChildViewHolder(view) instanceof CloudStorageRecordsGridListAdapter.GridViewHolder) {
                        outRect.set(paddingPx / 2, paddingPx / 2,
                                paddingPx / 2, paddingPx / 2);
                    }
                }
            });
            // Rebinding row 0 makes the new top gap take effect.
            gridAdapter.notifyItemChanged(0);
        }
    }

    /**
     * Acts only for list type 0 or in portrait. The footer height is 0 when there are no groups
     * and is set again on every bind, so it follows data changes; the day-count text is shown only
     * for list type 0.
     */
    public void addFooterView(final int footHeight) {
        if (recordListType == 0 || !DeviceUtils.isLandscape(getActivity())) {
            gridAdapter.setFooterViewProducer(new ViewProducer() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cloud_storage_list_footer_view, parent, false);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, recordGroups.isEmpty() ? 0 : footHeight));
                    return new ViewProducer.DefaultFootViewHolder(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                    TextView textView = holder.itemView.findViewById(R.id.cloud_event_count_of_day_tv);
                    if (recordListType == 0) {
                        ViewUtils.setVisibilities(View.VISIBLE, textView);
                        ViewUtils.setTextIfPresent(textView, DateFormatUtils.format2(
                                getString(R.string.cloud_storage_event_count_of_day_format), gridAdapter.countTotalItems()));
                        if (DeviceUtils.isLandscape(getActivity())) {
                            ViewUtils.setTextColorIfPresent(textView, getResources().getColor(R.color.white));
                        } else {
                            ViewUtils.setTextColorIfPresent(textView, getResources().getColor(R.color.black_40));
                        }
                    } else {
                        ViewUtils.setVisibilities(View.GONE, textView);
                    }
                    holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            recordGroups.isEmpty() ? 0 : footHeight));
                }
            });
            // Rebinds the footer row so the new producer takes effect right away.
            gridAdapter.notifyItemChanged(gridAdapter.toAdapterPosition(gridAdapter.getItemCount()));
        }
    }

    /**
     * The event, null included, goes to the adapter; scrolling only happens for a non-null event
     * when scroll is true.
     */
    public void highlightEvent(CloudStorageEvent event, boolean scroll) {
        gridAdapter.setSelectedEvent(event);
        if (event != null && scroll) {
            int position = findEventPosition(event);
            scrollToPositionWithOffset(position);
        }
    }

    /**
     * Events match by start timestamp. The list index is groupIndex + 1 + countItemsBefore; for
     * example group 2 item 1 with countItemsBefore returning 5 gives 2 + 1 + 5 = 8, which is then
     * converted to an adapter position. Returns -1 when no event matches.
     */
    public int findEventPosition(CloudStorageEvent event) {
        for (CloudStorageRecordGroupInfo info : recordGroups) {
            for (CloudStorageEvent e : info.getItemInfos()) {
                if (event.getStartTimeStamp() == e.getStartTimeStamp()) {
                    int groupIndex = recordGroups.indexOf(info);
                    int childIndex = info.getItemInfos().indexOf(e);
                    int findId = groupIndex + 1 + gridAdapter.countItemsBefore(groupIndex, childIndex);
                    return gridAdapter.toAdapterPosition(findId);
                }
            }
        }
        return -1;
    }

    /**
     * Without arguments the source stays null and recordGroups keeps its previous value. Either
     * way a fresh queue and a new preview thread are started on every call.
     */
    private void initData() {
        selectedPoints.clear();
        if (getArguments() != null) {
            editMode = getArguments().getBoolean(KEY_EDIT_MODE, false);
            recordListType = getArguments().getInt(KEY_RECORD_LIST_TYPE, 0);
            deviceId = getArguments().getString(KEY_DEVICE_ID, "");
            channelId = getArguments().getInt(KEY_CHANNEL_ID, 0);
            // Defaults to the current local time when no time was passed.
            currentTime = getArguments().getLong(KEY_CURRENT_TIME,
                    IpcCommonUtils.getLocalCalendar().getTimeInMillis());
            recordGroups = getArguments().getParcelableArrayList(KEY_DATA_LIST);
            extraDeviceId = getArguments().getLong("extra_device_id", -1);
            extraListType = getArguments().getInt("extra_list_type", -1);
            businessType = getArguments().getInt(KEY_BUSINESS_TYPE, 0);
            this.recordManager = CloudStorageSource.create(businessType, IPCApplication.instance.getAppContext(),
                    channelId, extraDeviceId, extraListType);
        } else {
            editMode = false;
            recordListType = 0;
            recordManager = null;
        }

        scrollIndicatorActive = false;
        loaderResult = new UniqueQueue<>();
        loaderThread = new PreviewGifThread(loaderResult, this);
        loaderThread.start();
    }

    private void initView() {
        initLoadingView();
        initRecyclerView();
    }

    /**
     * Sizes grid rows for the layout manager: view type 2 takes one column, any other type takes
     * the full span.
     */
    private class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private GridLayoutManager layoutManager;

        HeaderSpanSizeLookup(GridLayoutManager manager) {
            this.layoutManager = manager;
        }

        @Override
        public int getSpanSize(int position) {
            if (gridAdapter.getItemViewType(position) == 2) {
                return  1;
            }
            return layoutManager.getSpanCount();
        }
    }

    /**
     * Index text and background depend on orientation; the listener shows a popup while the bar is
     * touched and scrolls the list to the touched group.
     */
    private void initIndexBar() {
        indexBar = rootView.findViewById(R.id.cloud_storage_list_index_bar);
        refreshIndexList();
        if (DeviceUtils.isLandscape(getActivity())) {
            indexBar.setNormalIndexTextColor(R.color.white_80);
            indexBar.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(12, getActivity()), getResources().getColor(R.color.black_20)));
        } else {
            indexBar.setNormalIndexTextColor(R.color.black_60);
        }
        indexBar.setOnIndexChangeListener(new IndexBar.OnIndexChangeListener() {
            @Override
            public void onReleased() {
                // Releasing the bar dismisses the popup and drops it, so the next press builds a
                // new one.
                if (indexPopupWindow != null && indexPopupWindow.isShowing()) {
                    indexPopupWindow.dismiss();
                    indexPopupWindow = null;
                }
            }

            @Override
            public void onIndexPressed(String index, int y) {
                // A new focusable popup is created on every press and shown at the touch point.
                indexPopupWindow = new PopupWindow(LayoutInflater.from(getActivity()).inflate(R.layout.layout_index_bar_indicator_popup_window, null), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                indexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                indexPopupWindow.setTouchable(true);
                indexPopupWindow.setOutsideTouchable(true);
                showIndexPopup(index, y, true);
            }

            @Override
            public void onIndexChanged(String index, int y) {
                // Every group whose first two date characters match is scrolled to in turn, so the
                // last matching group is where the list ends up. The target is groupIndex +
                // countItemsBefore(groupIndex, 0), converted to an adapter position.
                if (indexPopupWindow != null && indexPopupWindow.isShowing()) {
                    showIndexPopup(index, y, false);
                }
                if (recyclerView != null && !recordGroups.isEmpty()) {
                    for (CloudStorageRecordGroupInfo component : recordGroups) {
                        if (component.getDate().substring(0, 2).equals(index)) {
                            int pointer = recordGroups.indexOf(component) + gridAdapter.countItemsBefore(recordGroups.indexOf(component), 0);
                            recyclerView.scrollToPosition(gridAdapter.toAdapterPosition(pointer));
                            gridLayoutManager.scrollToPositionWithOffset(gridAdapter.toAdapterPosition(pointer), scrollOffset);
                        }
                    }
                }
            }
        });
    }

    /**
     * x is the screen size at index 1 minus the bar width in landscape, or the bar's left edge in
     * portrait, minus 84 dp in both cases. y is the touch y plus the bar's top minus half of 48
     * dp; for example at density 2, a bar top of 300 px and a touch at 100 give 300 + 100 - 48 =
     * 352.
     */
    private void showIndexPopup(String text, int y, boolean willShow) {
        int[] location = new int[2];
        indexBar.getLocationOnScreen(location);
        int xOffset = 0;
        if (DeviceUtils.isLandscape(getActivity())) {
            xOffset = DeviceUtils.getScreenSize(getActivity())[1] - indexBar.getWidth();
            xOffset -= DeviceUtils.dpToPx(84, getActivity());
        } else {
            xOffset = location[0];
            xOffset -= DeviceUtils.dpToPx(84, getActivity());
        }

        int yOffset = y + location[1] - DeviceUtils.dpToPx(INDEX_BAR_WIDTH_DP, getActivity()) / 2;

        TextView indicator = indexPopupWindow.getContentView().findViewById(R.id.index_bar_indicator_tv);
        indicator.setText(text);

        // The first call shows the popup; later calls only move it, and -1 keeps its current size.
        if (willShow) {
            indexPopupWindow.showAtLocation(indexBar, Gravity.START | Gravity.TOP, xOffset, yOffset);
        } else {
            indexPopupWindow.update(xOffset, yOffset, -1, -1);
        }
    }

    /**
     * Keys are the first two characters of each group's date, duplicates included; onScrolled and
     * onIndexChanged compare against the same keys.
     */
    private void refreshIndexList() {
        ArrayList<String> indexList = new ArrayList<>();
        for (CloudStorageRecordGroupInfo component : recordGroups) {
            indexList.add(component.getDate().substring(0, 2));
        }
        indexBar.setIndexList(indexList);
    }

    /**
     * Called on a record tap on the playback screen, before the record is played.
     */
    public interface PlaybackRecordCallback {
        void onRecordClicked();
    }

}
