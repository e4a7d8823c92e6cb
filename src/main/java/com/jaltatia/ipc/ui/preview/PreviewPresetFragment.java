/*
 * Shows a device channel's presets as a three-column thumbnail grid and handles tapping,
 * long-press multi-selection and deletion of presets. Taps send a go-to request to the device,
 * except on fisheye channels, where the hosting activity applies the preset itself. Each device
 * request returns an id that is stored in a field, and the shared event handler matches incoming
 * events against those ids to continue the flow. For example, a successful delete reloads the
 * list, leaves select mode and fetches path tours so that deleted presets can be stripped from
 * each tour. The hosting activity drives select mode and deletion through the public methods and
 * hears selection changes through PresetSelectListener.
 */
package com.jaltatia.ipc.ui.preview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.app.PreferenceUtils;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.IPCPathTourInfo;
import com.jaltatia.ipc.bean.PresetBean;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.CommonWithPicEditTextDialog;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.core.WindowController;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewPresetFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {

    public static final String TAG = PreviewPresetFragment.class.getSimpleName();
    public static final String BUNDLE_KEY_LIST_TYPE = "bundle_list_type";
    public static final String BUNDLE_KEY_DEVICE_ID = "bundle_device_id";
    public static final String BUNDLE_KEY_CHANNEL_ID = "bundle_channel_id";
    public static final String BUNDLE_KEY_IS_SUPPORT_PTZ = "bundle_is_support_ptz";
    public static final String BUNDLE_KEY_IS_SUPPORT_FISHEYE = "bundle_is_support_fisheye";
    /**
     * What iconHandler messages carry; the message posted when scrolling stops slides the resize
     * icon back in.
     */
    private static final int MESSAGE_ANIMATE_ICON = 1;
    /**
     * Wait after scrolling stops before the resize icon slides back into view; a new scroll within
     * this window cancels the pending message.
     */
    private static final int ICON_HIDE_DELAY_MS = 750;
    private static final String ICON_ANIM_PROPERTY = "translationX";
    private static final int ICON_ANIM_DURATION_MS = 200;
    /**
     * These three values match AbsListView.OnScrollListener's idle, touch-scroll and fling states,
     * so they can be compared directly with the scrollState passed to onScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_TOUCH_SCROLL = 1;
    private static final int SCROLL_STATE_FLING = 2;
    IPCAppContext appContext;
    private int listType;
    /**
     * Request ids from the most recent calls of each kind; appEventHandler compares event.id
     * against them, so each new request replaces the id the handler waits for.
     */
    private int removeRequestId;
    private int gotoRequestId;
    private int pathTourRequestId;
    private int ptzStatusRequestId;
    private PresetSelectListener selectListener;
    private boolean selectMode = false;
    /**
     * Grid position of the last preset whose go-to request was sent; the preset-not-exist dialog
     * reads it to pick which preset to remove.
     */
    private int selectedPosition;
    /**
     * Running count kept in step with the toggles in onItemClick and onItemLongClick; it is reset
     * to zero on reload and on leaving select mode.
     */
    private int selectedCount = 0;
    private Context context;
    private long deviceId;
    private int channelId;
    private GridView gridView;
    private PresetAdapter adapter;
    private TextView noPresetView;
    /**
     * While false, PresetAdapter.getView rebinds rows without starting a thumbnail load; callers
     * set it false only around a rebind and then restore it to true.
     */
    private boolean imageLoadEnabled = true;
    private WindowController windowController;
    private int zoomStatus;
    private boolean supportPtz = false;
    private ImageView resizeIcon;
    /**
     * Whether the resize icon is currently slid into view; the scroll listener and iconHandler
     * flip it so each slide animation runs only once per direction.
     */
    private boolean resizeIconShown = true;
    private View guideView;
    private boolean supportFisheye = false;
    private ArrayList<PresetBean> presetList = new ArrayList<>();
    private IPCPathTourInfo currentPathTour;
    private Handler handler = new Handler();
    private IPCAppEvent.AppEventHandler appEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            // A successful delete reloads the list, clears select mode, then asks for path tour
            // info; the reply to that request is handled in the pathTourRequestId branch below.
            if (removeRequestId == event.id) {
                dismissLoading();
                if (event.param0 == 0) {
                    reloadPresets(true);
                    applySelectMode(false, true);
                    updateEmptyState();
                    pathTourRequestId = appContext.devReqGetPathTourInfo(deviceId, listType, channelId);
                    if (pathTourRequestId > 0) {
                        showLoading(null);
                    } else {
                        showToast(getString(R.string.preset_send_request_fail));
                    }
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                }
            } else if (gotoRequestId == event.id) {
                dismissLoading();
                // A failed go-to whose lparam has this value opens the not-exist dialog, which
                // offers to remove the preset at selectedPosition; every other result falls to the
                // toast branch.
                if (event.param0 != 0 && event.lparam == -64321) {
                    showPresetNotExistDialog();
                } else {
                    showToast(appContext.getErrorMessage(event.param1));
                    if (event.param0 == 0) {
                        showToast(getString(R.string.preview_preset_add_preset_success));
                        // After a successful go-to on a zoom-capable window, the PTZ status is
                        // fetched; its reply enters the polling branch below.
                        if (windowController.isDeviceSupportZoom(windowController.getSelectedWindow())) {
                            ptzStatusRequestId = appContext.devReqGetPTZStatus(deviceId, listType, channelId);
                        }
                        if (((PreviewActivity) getActivity()).isPresetPending()) {
                            ((PreviewActivity) getActivity()).resetPresetState();
                        }
                    }
                }
            } else if (pathTourRequestId == event.id) {
                dismissLoading();
                if (event.param0 != 0) {
                    appContext.getErrorMessage(event.param1);
                } else {
                    // The tour list is now current, so each tour is checked against the reloaded
                    // presetList.
                    removeDeletedPresetsFromTours();
                }
            } else if (ptzStatusRequestId == event.id) {
                if (event.param0 == 0) {
                    // The controller is fetched again so the zoom status is read from the state
                    // just updated by the PTZ status reply.
                    windowController = appContext.getPreviewWindowController();
                    zoomStatus = windowController.getDeviceZoomStatus(windowController.getSelectedWindow());
                    // Zoom still in progress: poll the PTZ status again
                    if (zoomStatus == 1) {
                        // Each poll stores a new ptzStatusRequestId, so this branch runs again on
                        // the next reply until the status is no longer 1.
                        handler.postDelayed(() -> requestPtzStatus(), 1000);
                    } else if (zoomStatus == 0) {
                        if (getActivity() instanceof PreviewActivity) {
                            ((PreviewActivity) getActivity()).refreshZoomProgress();
                        }
                    }
                }
            }
        }

        private void requestPtzStatus() {
            // Same request as in the go-to branch, repeated by the delayed poll above.
            ptzStatusRequestId = appContext.devReqGetPTZStatus(deviceId, listType, channelId);
        }

    };

    /**
     * Swaps the grid for the no-preset text whenever presetList is empty.
     */
    private void updateEmptyState() {
        if (presetList.isEmpty()) {
            gridView.setVisibility(View.GONE);
            noPresetView.setVisibility(View.VISIBLE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            noPresetView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces presetList with the device's current presets and zeroes selectedCount. With refresh
     * false, only the rows on screen are rebound, and their thumbnails are not reloaded.
     */
    private void reloadPresets(boolean refresh) {
        presetList.clear();
        presetList.addAll(appContext.devOnGetAllPreset(deviceId, channelId, listType, supportFisheye));
        selectedCount = 0;
        if (refresh) {
            adapter.notifyDataSetChanged();
        } else {
            if (!presetList.isEmpty()) {
                refreshVisibleItems(false);
            }
        }
    }

    /**
     * Returns, in tour order, each preset id from the tour that has no matching entry in
     * presetList. A null tour or null id array gives an empty list, and an id listed twice in the
     * tour is reported twice.
     */
    private List<Integer> getMissingPresetIds(IPCPathTourInfo pathTourInfo) {
        List<Integer> missingIds = new ArrayList<>();
        if (pathTourInfo != null && pathTourInfo.mPresetIDs != null) {
            for (int presetId : pathTourInfo.mPresetIDs) {
                boolean missing = true;
                for (PresetBean existingPreset : presetList) {
                    if (presetId == existingPreset.getPresetID()) {
                        missing = false;
                        break;
                    }
                }
                if (missing) {
                    missingIds.add(presetId);
                }
            }
        }
        return missingIds;
    }

    /**
     * Builds the ids from the selection flags on each PresetBean, in list order, rather than from
     * selectedCount.
     */
    private int[] getSelectedPresetIds() {
        ArrayList<Integer> selectedIds = new ArrayList<>();
        for (int i = 0; i < presetList.size(); i++) {
            if (presetList.get(i).isSelect()) {
                selectedIds.add(presetList.get(i).getPresetID());
            }
        }
        return DeviceUtils.toIntArray(selectedIds);
    }

    private void showGuide() {
        guideView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a modify request for a copy of the tour that keeps only the ids not in
     * deletedPresetIds, in their original order. For example, tour ids {3,5,7} with deleted {5}
     * are sent as {3,7} with count 2. A negative request id closes the loading indicator, because
     * no reply will arrive.
     */
    private void removePresetsFromTour(List<Integer> deletedPresetIds, IPCPathTourInfo pathTourInfo) {
        List<Integer> filteredPresetIds = new ArrayList<>();
        IPCPathTourInfo newTourInfo = new IPCPathTourInfo(pathTourInfo);
        for (int presetId : newTourInfo.mPresetIDs) {
            boolean shouldRemove = false;
            for (int deletedId : deletedPresetIds) {
                if (deletedId == presetId) {
                    shouldRemove = true;
                    break;
                }
            }
            if (!shouldRemove) {
                filteredPresetIds.add(presetId);
            }
        }
        int filteredCount = filteredPresetIds.size();
        int newCount = filteredPresetIds.size();
        int[] updatedArray = new int[newCount];
        for (int i = 0; i < newCount; i++) {
            updatedArray[i] = filteredPresetIds.get(i);
        }
        newTourInfo.mPresetIDs = updatedArray;
        pathTourRequestId = appContext.devReqModifyPtzTourInfo(deviceId, listType, channelId, filteredCount, newTourInfo);
        if (pathTourRequestId < 0) {
            dismissLoading();
        }
    }

    /* Drops presets that no longer exist from every path tour. */
    private void removeDeletedPresetsFromTours() {
        // The loop stops at the first null entry. Tours with nothing missing are skipped, so only
        // changed tours get a modify request; currentPathTour ends up holding the last tour
        // visited.
        List<IPCPathTourInfo> pathTourList = appContext.devGetPathTourInfoList(deviceId, listType, channelId);
        for (int i = 0; i < pathTourList.size(); i++) {
            currentPathTour = pathTourList.get(i);
            if (currentPathTour == null) {
                break;
            }
            List<Integer> missingPresetIds = getMissingPresetIds(currentPathTour);
            if (missingPresetIds.isEmpty()) {
                continue;
            }
            removePresetsFromTour(missingPresetIds, currentPathTour);
        }
    }

    /**
     * Factory that fills all five argument keys; onCreate unboxes each of them, so a fragment
     * built without these arguments fails there.
     */
    public static PreviewPresetFragment newInstance(long deviceId, int listType, int channelId, boolean supportPtz, boolean supportFisheye) {
        Bundle args = new Bundle();
        PreviewPresetFragment fragment = new PreviewPresetFragment();
        args.putLong(BUNDLE_KEY_DEVICE_ID, deviceId);
        args.putInt(BUNDLE_KEY_CHANNEL_ID, channelId);
        args.putInt(BUNDLE_KEY_LIST_TYPE, listType);
        args.putBoolean(BUNDLE_KEY_IS_SUPPORT_PTZ, supportPtz);
        args.putBoolean(BUNDLE_KEY_IS_SUPPORT_FISHEYE, supportFisheye);
        fragment.setArguments(args);
        return fragment;
    }

    private void showPresetNotExistDialog() {
        // Button 2 is the confirm button whose text is set here, and the listener below responds
        // only to that id.
        com.jaltatia.ipc.foundation.dialog.TipsDialog tipsDialog = com.jaltatia.ipc.foundation.dialog.TipsDialog.newInstance(getString(R.string.dialog_preset_not_exist), "",
                true, false)
                .setButtonText(2, getString(R.string.common_confirm));
        tipsDialog.setButtonClickListener(new com.jaltatia.ipc.foundation.dialog.TipsDialog.ButtonClickListener() {
            @Override
            public void onButtonClickListener(int buttonId, com.jaltatia.ipc.foundation.dialog.TipsDialog dialog) {
                if (buttonId == 2) {
                    // The local thumbnail file for the preset is deleted before the remove request
                    // is sent; a path that is missing or not a regular file is left alone.
                    File f = new File(presetList.get(selectedPosition).getFileUrl(deviceId, channelId, listType));
                    if (f.isFile() && f.exists()) f.delete();
                    removeRequestId = appContext.devReqRemovePreset(deviceId, new int[]{presetList.get(selectedPosition).getPresetID()}, 1, listType, channelId);
                    if (removeRequestId > 0) {
                        showLoading(null);
                    } else {
                        showToast(getString(R.string.preset_send_request_fail));
                    }
                    tipsDialog.dismiss();
                }
            }
        });
        tipsDialog.show(requireFragmentManager(), com.jaltatia.ipc.foundation.dialog.TipsDialog.TAG);
    }

    /**
     * Re-runs getView on the rows currently attached to the grid, reusing each child view in
     * place. Child index is the position minus the first visible position, so position 12 with 9
     * first visible maps to child 3. The image flag is forced back on afterwards.
     */
    private void refreshVisibleItems(boolean imageLoadEnabled) {
        this.imageLoadEnabled = imageLoadEnabled;
        int firstVisiblePosition = gridView.getFirstVisiblePosition();
        int lastVisiblePosition = gridView.getLastVisiblePosition();
        for (int i = firstVisiblePosition; i <= lastVisiblePosition; i++) {
            View view = gridView.getChildAt(i - firstVisiblePosition);
            adapter.getView(i, view, gridView);
        }
        this.imageLoadEnabled = true;
    }

    /**
     * Sets or clears the selection flag on every preset; selectedCount is left for the caller to
     * adjust.
     */
    private void selectAllPresets(boolean selectAll) {
        for (PresetBean preset : presetList) {
            if (selectAll) {
                if (!preset.isSelect()) {
                    preset.setSelect(true);
                }
            } else {
                if (preset.isSelect()) {
                    preset.setSelect(false);
                }
            }
        }
    }

    private void showGuideIfNeeded() {
        // The preference flag is written before the guide appears, so the guide is shown at most
        // once per install, and only once some preset exists; the 300 ms delay runs on a new
        // Handler that onDestroy does not clear.
        if (!presetList.isEmpty() && !PreferenceUtils.getBoolean(getContext(), "spk_preview_new_preset_guide", false)) {
            PreferenceUtils.putBoolean(getContext(), "spk_preview_new_preset_guide", true);
            new Handler().postDelayed(() -> showGuide(), 300);
        }
    }

    /**
     * The resize icon is managed only for PTZ channels; otherwise its visibility is left as the
     * layout sets it.
     */
    private void setResizeIconVisibility(int visibility) {
        if (supportPtz) {
            ViewUtils.setVisibilities(visibility, resizeIcon);
        }
    }

    // @implements View.OnClickListener
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.preview_guide_new_preset_layout:
                // A tap on the guide hides it; 8 is the value of View.GONE.
                ViewUtils.setVisibilities(8, v);
                break;
            case R.id.preview_preset_resize_layout_iv:
                ((PreviewActivity) getActivity()).resetPresetState();
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = IPCApplication.INSTANCE.getAppContext();
        appContext.registerEventListener(appEventHandler);
        deviceId = (long) getArguments().get(BUNDLE_KEY_DEVICE_ID);
        channelId = (int) getArguments().get(BUNDLE_KEY_CHANNEL_ID);
        listType = (int) getArguments().get(BUNDLE_KEY_LIST_TYPE);
        supportPtz = (boolean) getArguments().get(BUNDLE_KEY_IS_SUPPORT_PTZ);
        supportFisheye = (boolean) getArguments().get(BUNDLE_KEY_IS_SUPPORT_FISHEYE);
        windowController = appContext.getPreviewWindowController();
        // Initial zoom status; the PTZ status branch of appEventHandler updates it later.
        zoomStatus = windowController.getDeviceZoomStatus(windowController.getSelectedWindow());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_preset, container, false);
        context = getActivity();
        resizeIcon = view.findViewById(R.id.preview_preset_resize_layout_iv);
        resizeIcon.setOnClickListener(this);
        // setResizeIconVisibility runs before the grid and the guide view exist, so it must not
        // touch them.
        setResizeIconVisibility(View.VISIBLE);
        gridView = view.findViewById(R.id.preview_preset_gridview);
        adapter = new PresetAdapter();
        gridView.setOnItemLongClickListener(this);
        gridView.setOnItemClickListener(this);
        if (supportPtz) {
            // Only PTZ channels get the listener that slides the resize icon out while scrolling
            // and back after scrolling stops.
            gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            // The return slide is delayed through iconHandler so that a scroll
                            // starting again within the delay can cancel it.
                            if (!resizeIconShown) {
                                Message message = Message.obtain();
                                message.what = MESSAGE_ANIMATE_ICON;
                                iconHandler.sendMessageDelayed(message, ICON_HIDE_DELAY_MS);
                            }
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                        case SCROLL_STATE_FLING:
                            if (resizeIconShown) {
                                // Slides the icon out along X by the dimension value;
                                // resizeIconShown stops this animation from restarting on every
                                // scroll-state change.
                                ObjectAnimator.ofFloat(resizeIcon, ICON_ANIM_PROPERTY, 0, getResources().getDimension(R.dimen.preview_preset_resize_icon_anim_target_value))
                                        .setDuration(ICON_ANIM_DURATION_MS)
                                        .start();
                                resizeIconShown = false;
                            } else {
                                // Already hidden: a pending return slide is cancelled so the icon
                                // stays out while scrolling continues.
                                if (iconHandler.hasMessages(MESSAGE_ANIMATE_ICON)) {
                                    iconHandler.removeMessages(MESSAGE_ANIMATE_ICON);
                                }
                            }
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                }
            });
        }
        gridView.setAdapter(adapter);
        noPresetView = view.findViewById(R.id.preview_preset_no_preset_tv);
        // Loads the presets directly instead of through reloadPresets, because the first bind
        // needs a full notify with thumbnails loaded.
        presetList.clear();
        presetList.addAll(appContext.devOnGetAllPreset(deviceId, channelId, listType, supportFisheye));
        updateEmptyState();
        // Memory-cache entries for each thumbnail path are evicted so a snapshot rewritten at the
        // same path is read again rather than served from the cache.
        for (PresetBean preset : presetList) {
            ImageLoader.getInstance().getMemoryCache().remove(preset.getFileUrl(deviceId, channelId, listType));
        }
        adapter.notifyDataSetChanged();
        guideView = view.findViewById(R.id.preview_guide_new_preset_layout);
        guideView.setOnClickListener(this);
        guideView.setVisibility(View.GONE);
        showGuideIfNeeded();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops go-to and remove replies from reaching a destroyed fragment;
        // handler is cleared, which ends the PTZ polling loop.
        dismissLoading();
        appContext.unregisterEventListener(appEventHandler);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Slides the resize icon back into view when the delayed message from the idle scroll state
     * arrives; isAdded guards against the fragment having been detached since the message was
     * posted.
     */
    private Handler iconHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isAdded()) {
                ObjectAnimator.ofFloat(resizeIcon, ICON_ANIM_PROPERTY, getResources().getDimension(R.dimen.preview_preset_resize_icon_anim_target_value), 0)
                        .setDuration(ICON_ANIM_DURATION_MS)
                        .start();
                resizeIconShown = true;
            }
        }
    };

    // @implements AdapterView.OnItemClickListener
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PresetBean preset = presetList.get(position);
        // Outside select mode a tap applies the preset. Fisheye channels are handled by the
        // activity without a device request; for others, selectedPosition is stored only once the
        // go-to request has been accepted.
        if (!selectMode) {
            if (supportFisheye) {
                if (getActivity() instanceof PreviewActivity) {
                    ((PreviewActivity) getActivity()).applyPresetDisplay(preset);
                }
            } else {
                gotoRequestId = appContext.devReqGotoPreset(deviceId, preset.getPresetID(), listType, channelId);
                if (gotoRequestId > 0) {
                    selectedPosition = position;
                    showLoading(null);
                }
            }
        } else {
            // In select mode a tap toggles the preset and keeps selectedCount in step with it.
            // Only the tapped row is rebound, with thumbnail loading switched off so the image
            // does not flicker.
            if (preset.isSelect()) {
                preset.setSelect(false);
                selectedCount--;
            } else {
                preset.setSelect(true);
                selectedCount++;
            }
            imageLoadEnabled = false;
            adapter.getView(position, view, parent);
            imageLoadEnabled = true;
            if (selectListener != null) {
                // The listener learns whether exactly one preset is selected and whether any
                // preset is selected; for example, two selections give false and true.
                selectListener.onSingleSelectChanged(selectedCount == 1);
                selectListener.onAnySelectedChanged(selectedCount == 0 ? false : true);
            }
        }
    }

    // @implements AdapterView.OnItemLongClickListener
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press enters select mode with the pressed preset already ticked. The flag and
        // count are set before setSelectMode so that its rebind draws the checkbox as checked.
        // Returning true consumes the press, so no item click follows.
        if (!selectMode) {
            presetList.get(position).setSelect(true);
            selectedCount++;
            setSelectMode(true);
            if (selectListener != null) {
                selectListener.onSingleSelectChanged(selectedCount == 1);
                selectListener.onAnySelectedChanged(selectedCount == 0 ? false : true);
            }
        }
        return true;
    }

    /**
     * Binds presetList to the grid; the item id is simply the position.
     */
    class PresetAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return presetList.size();
        }

        @Override
        public Object getItem(int position) {
            return presetList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View row;
            // Rows are inflated once and reuse a ViewHolder stored in the row's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                row = LayoutInflater.from(context).inflate(R.layout.listitem_preview_preset, null);
                holder.nameView = row.findViewById(R.id.preview_preset_item_tv);
                holder.thumbView = row.findViewById(R.id.preview_preset_item_iv);
                holder.editView = row.findViewById(R.id.preview_preset_item_edit_iv);
                row.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                row = convertView;
            }
            PresetBean bean = presetList.get(position);
            // Checkboxes appear only in select mode, showing each preset's selection flag.
            if (selectMode) {
                holder.editView.setVisibility(View.VISIBLE);
                if (bean.isSelect()) {
                    holder.editView.setImageResource(R.drawable.checkbox_normal);
                } else {
                    holder.editView.setImageResource(R.drawable.checkbox_uncheck_normal);
                }
            } else {
                holder.editView.setVisibility(View.GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.thumbView.getLayoutParams();
            /* three thumbnails per row, minus grid and item padding */
            int displayWidth = DeviceUtils.getDisplaySize(context)[0];
            // Example: a display 1080 px wide with 16 px of grid padding gives (1080 - 32) / 3 =
            // 349 per column; 8 px of item padding then gives a width of 333. Fisheye thumbnails
            // are square, and the others use 9:16 of the width, so 333 * 0.5625 = 187.3, which
            // truncates to 187.
            int screenWidth = (int) (displayWidth - getResources().getDimension(R.dimen.preview_preset_gridview_padding) * 2) / 3;
            layoutParams.width = (int) (screenWidth - getResources().getDimension(R.dimen.preview_preset_gridview_item_padding) * 2);
            if (supportFisheye) {
                layoutParams.height = layoutParams.width;
            } else {
                layoutParams.height = (int)(layoutParams.width * 0.5625F);
            }
            holder.thumbView.setLayoutParams(layoutParams);
            holder.nameView.setText(bean.getName());
            String fileUrl = bean.getFileUrl(deviceId, channelId, listType);
            // Thumbnails are requested only when imageLoadEnabled is true, so rebinds done for
            // selection changes keep the image already shown.
            if (imageLoadEnabled) {
                ImageLoader.getInstance().displayImage(fileUrl, holder.thumbView, createImageOptions());
            }
            Logger.d(TAG, "### PresetAdapter: bean.getFileUrl() = " + fileUrl + "; position = " + position);

            return row;
        }


        /**
         * Caching is off in both memory and disk, so each display reads the file again; the same
         * placeholder is used while loading, for an empty URI and on failure.
         */
        public DisplayImageOptions createImageOptions() {
            return new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .showImageOnLoading(R.drawable.device_cover_m_light)
                    .showImageForEmptyUri(R.drawable.device_cover_m_light)
                    .showImageOnFail(R.drawable.device_cover_m_light)
                    .resetViewBeforeLoading(true)
                    .considerExifParams(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                    .build();
        }

        class ViewHolder {
            TextView nameView;
            ImageView thumbView;
            ImageView editView;
        }
    }

    public void cancelSelectMode() {
        setSelectMode(false);
    }

    public void setSelectMode(boolean selectMode) {
        applySelectMode(selectMode, false);
    }

    /**
     * Notifies the listener, then leaving select mode clears every selection and shows the resize
     * icon, while entering select mode hides it on PTZ channels. needNotify chooses a full notify;
     * otherwise only the visible rows are rebound, without thumbnails.
     */
    public void applySelectMode(boolean selectMode, boolean needNotify) {
        this.selectMode = selectMode;
        if (selectListener != null) {
            selectListener.onSelectModeChanged(selectMode);
        }
        if (!selectMode) {
            selectAllPresets(false);
            selectedCount = 0;
            if (supportPtz) {
                resizeIcon.setVisibility(View.VISIBLE);
            }
        } else {
            if (supportPtz) {
                resizeIcon.setVisibility(View.GONE);
            }
        }
        if (needNotify) {
            adapter.notifyDataSetChanged();
        } else {
            if (!presetList.isEmpty()) {
                refreshVisibleItems(false);
            }
        }
    }

    /**
     * Swaps the resize icon's image to show whether the activity reports something running.
     */
    public void setLaunchIconState(boolean isRunning) {
        if (isRunning) {
            ViewUtils.setImageResourceIfPresent(resizeIcon, R.drawable.preview_preset_launch_down);
        } else {
            ViewUtils.setImageResourceIfPresent(resizeIcon, R.drawable.preview_preset_launch_up);
        }
    }

    public void setSelectListener(PresetSelectListener listener) {
        this.selectListener = listener;
    }

    public void setListVisible(boolean toShow) {
        gridView.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }

    public void removeSelectedPresets() {
        // Sends every preset whose selection flag is set. A non-positive request id means the
        // request was not sent, so no loading indicator is shown and a toast is shown instead.
        removeRequestId = appContext.devReqRemovePreset(deviceId, getSelectedPresetIds(), getSelectedPresetIds().length, listType, channelId, supportFisheye);
        if (removeRequestId > 0) {
            showLoading(null);
        } else {
            showToast(getString(R.string.preset_send_request_fail));
        }
    }

    /**
     * Called when the preset list changes elsewhere. With needNotify, a guide that is showing but
     * already recorded as seen is hidden; otherwise the guide is offered if it has not been seen
     * yet.
     */
    public void onPresetsChanged(boolean needNotify) {
        reloadPresets(needNotify);
        updateEmptyState();
        if (needNotify) {
            if (guideView.getVisibility() == View.VISIBLE && PreferenceUtils.getBoolean(getContext(), "spk_preview_new_preset_guide", false)) {
                guideView.setVisibility(View.GONE);
            } else {
                showGuideIfNeeded();
            }
        }
    }

    /**
     * Returns true as soon as a tour has as many matches with the selected ids as it has entries.
     * Each duplicate tour entry counts separately, and a tour with no preset ids counts as fully
     * selected.
     */
    public boolean isAnyTourFullySelected() {
        int countPreset = 0;
        for (IPCPathTourInfo tour : appContext.devGetPathTourInfoList(deviceId, listType, channelId)) {
            countPreset = 0;
            for (int i = 0; i < tour.getPresetIDs().length; i++) {
                for (int j = 0; j < getSelectedPresetIds().length; j++) {
                    if (getSelectedPresetIds()[j] == tour.getPresetIDs()[i]) {
                        countPreset++;
                    }
                }
            }
            if (countPreset == tour.getPresetIDs().length) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first selected preset, but only while selectedCount is exactly 1; in every other
     * case it returns null.
     */
    PresetBean getSingleSelectedPreset() {
        if (selectedCount == 1) {
            for (PresetBean preset : presetList) {
                if (preset.isSelect()) {
                    return preset;
                }
            }
        }
        return null;
    }

    /**
     * Counts the selection flags directly, so the result can differ from selectedCount if the two
     * fall out of step.
     */
    public int getSelectedCount() {
        return getSelectedPresetIds().length;
    }

    /**
     * Looks up the edit dialog by its tag and dismisses it if it is currently attached.
     */
    public void dismissCommonDialog() {
        CommonWithPicEditTextDialog dialog = (CommonWithPicEditTextDialog) requireFragmentManager().findFragmentByTag(CommonWithPicEditTextDialog.TAG);
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Callbacks sent to the host when select mode starts or ends and whenever the selection
     * changes.
     */
    interface PresetSelectListener {

        void onSelectModeChanged(boolean isSelectMode);

        void onSingleSelectChanged(boolean isToShow);

        void onAnySelectedChanged(boolean isToWarn);
    }

}
