/*
 * Shows the cloud-video download tasks as a grouped, expandable RecyclerView list.
 * loadDownloadList pulls the downloader's task list and groups it by each item's status string
 * into mRecordGroups, which the adapter, the sticky header and every handler here read and change
 * in place. Row actions reported by the adapter (start, cancel, pause group, check, long-press
 * delete) call the app context's downloader and store the request ids it returns. App events
 * carrying those ids come back through mAppEventHandler to update progress, move failed tasks into
 * the fail group or remove finished ones. After a structural change, refreshList drops empty
 * groups and reapplies edit mode, and updateStickyHeader keeps the pinned group title in step with
 * scrolling.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.BaseFragment;
import com.jaltatia.ipc.common.ViewProducer;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.foundation.dialog.TipsDialog;
import com.jaltatia.ipc.ui.album.AlbumActivity;
import com.jaltatia.ipc.ui.common.AnchoredPopupWindow;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Implements the adapter's row-action listener and the preview callback, so the adapter and the
 * preview thread call back into this fragment.
 */
public class CloudStorageDownloadingListFragment extends BaseFragment implements View.OnClickListener, CloudStorageDownloadingListAdapter.OnItemActionListener ,GifReadyCallback {

    /**
     * Used both as the log tag and as the fragment-manager tag for every TipsDialog shown here.
     */
    public static final String TAG = CloudStorageDownloadingListFragment.class.getSimpleName();

    private IPCAppContext mAppContext;
    private CloudStorageDownloadingListAdapter mAdapter;
    /**
     * Handed by reference to the adapter in initData, so every add, remove or swap here changes
     * what the adapter renders; the code here sends the matching notify calls itself. Items in
     * every group are cast to CloudStorageDownloadItem throughout.
     */
    private ArrayList<CloudStorageRecordGroupInfo> mRecordGroups = new ArrayList<>();
    private AnchoredPopupWindow mPopupWindow;

    private View mRootView;
    private RecyclerView mDownloadListView;
    private ViewProducer mEmptyViewProducer;
    private LinearLayoutManager mLayoutManager;

    /**
     * Reapplied by refreshList unless the caller asks to leave edit mode, and read by StickyHeader
     * when it binds a group title.
     */
    private boolean mIsEditMode;

    private StickyHeader mStickyHeader;

    /**
     * Started in initData and interrupted in onDestroy; it consumes mPendingQueue, which the
     * adapter also receives, and reports back through onGifReady.
     */
    private PreviewGifThread mLoaderThread;
    private UniqueQueue<CloudPlayItem> mPendingQueue;

    /**
     * Batch id from the last start request; an app event with this id only dismisses the loading
     * indicator. Set to -1 when the start request is rejected.
     */
    private int mDownloadReqId;
    /**
     * Id from the last cancel request, matched against events the same way as mDownloadReqId.
     */
    private int mCancelReqId;

    /**
     * Routes each app event. The ids of the last start or cancel request only close the loading
     * indicator. Any other event is checked first against the items' snapshot request ids, and
     * only when none match is it treated as a download event keyed by an item's request id.
     */
    private IPCAppEvent.AppEventHandler mAppEventHandler = new IPCAppEvent.AppEventHandler() {
        @Override
        public void onEventMainThread(IPCAppEvent.AppEvent event) {
            if (event.id == mDownloadReqId || event.id == mCancelReqId) {
                dismissLoading();
            } else {
                if(!handleSnapshotEvent(event)){
                    handleDownloadEvent(event);
                }
            }
        }
    };

    /**
     * Applies a downloader event to the item whose request id matches, returning false when none
     * does. param0 5 removes the item, 6 stores the error text, sets status 3 and moves the item
     * to the fail group, and 2 sets status 1 with the new percentage. Any other param0 changes
     * nothing but still returns true.
     */
    private boolean handleDownloadEvent(IPCAppEvent.AppEvent event) {
        CloudStorageDownloadItem cloudStorageDownloadItem = findItemByReqId(event.id);
        if(cloudStorageDownloadItem == null){
            return false;
        }
        if(event.param0 == 5){
            Logger.d(TAG, "download cloud video completed");
            // isFromDownloader true also sends the item to downloaderDeleteCloudVideoDownload;
            // shouldExit false keeps the current edit mode.
            removeItemAndRefresh(cloudStorageDownloadItem, true, false);
            int position = getAdapterPositionOfReqId(event.id);
            mAdapter.notifyItemRemoved(position);
            // Rows after the removed slot move up by one, so all of them are rebound.
            mAdapter.notifyItemRangeChanged(position, mAdapter.getItemCount() - position);
            updateStickyHeader();
        } else if (event.param0 == 6) {
            Logger.d(TAG,"download cloud video failed = " + event.param1 + " " + event.lparam);
            // The error code arrives in lparam and is narrowed to int before the app context maps
            // it to display text.
            cloudStorageDownloadItem.setErrorMsg(mAppContext.getErrorMessage((int)event.lparam));
            cloudStorageDownloadItem.setStatus(3);
            // remove item from normal group and add new item to fail group
            insertItemIntoGroup(cloudStorageDownloadItem, IPCApplication.instance.getString(R.string.cloud_storage_download_FAIL));
            // The move can change the status text of any row, so every row is rebound with only
            // the status payload.
            mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
            for(CloudStorageRecordGroupInfo group: mRecordGroups){
                mAdapter.expandGroup(mRecordGroups.indexOf(group));
            }
            updateStickyHeader();
        }else if(event.param0 == 2) {//downloading
            Logger.d(TAG,"downloading the cloud video");
            cloudStorageDownloadItem.setStatus(1);
            cloudStorageDownloadItem.setPercent(event.param1);
            // The row is found by counting one header plus the item rows of each earlier group,
            // and only the progress payload is rebound.
            mAdapter.notifyItemChanged(getFlatPositionOfReqId(event.id), CloudStorageDownloadingListAdapter.PAYLOAD_PROGRESS);
            for(CloudStorageRecordGroupInfo group: mRecordGroups){
                mAdapter.expandGroup(mRecordGroups.indexOf(group));
            }
            updateStickyHeader();
        }
        return true;
    }

    /**
     * Scans every item for a snapshot-URL request id equal to the event id. A match consumes the
     * event even when param0 is not 5, so such events never reach handleDownloadEvent; only param0
     * 5 rebinds the thumbnail. The row is the group's header position plus the item index plus one
     * for the header.
     */
    private boolean handleSnapshotEvent(IPCAppEvent.AppEvent event){
        for(int i = 0; i < mRecordGroups.size(); i++){
            for(int j = 0; j < mRecordGroups.get(i).getItemInfos().size(); j++){
                if(((CloudStorageDownloadItem)mRecordGroups.get(i).getItemInfos().get(j)).getSnapshotUrlReqID() == event.id){
                    if(event.param0 == 5){
                        mAdapter.notifyItemChanged(mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(mRecordGroups.get(i))) + j + 1 , CloudStorageDownloadingListAdapter.PAYLOAD_THUMBNAIL);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds the group that owns the first visible row to the pinned header. When the next row
     * belongs to another group, the header is shifted up by how far that row's top sits from the
     * header's bottom plus the item decoration height, so the next title looks like it pushes the
     * pinned one away. Example: row top 40px, header 48px, decoration 2px gives dy -10 and a 10px
     * upward shift; a positive dy is clamped to 0.
     */
    private void updateStickyHeader() {
        int firstVisible = mLayoutManager.findFirstVisibleItemPosition();
        int currentGroupPos = mAdapter.getGroupIndexOfPosition(firstVisible);
        // Hides the header when there are no groups or the first visible row maps to no group
        // index.
        if (mRecordGroups.size() == 0 || currentGroupPos < 0) {
            mStickyHeader.bindGroup(null);
            return;
        }
        mStickyHeader.bindGroup(mRecordGroups.get(currentGroupPos));
        // Applies only when more than one row is visible and the row right after the first belongs
        // to a different group.
        if(mLayoutManager.findLastVisibleItemPosition() != firstVisible && mAdapter.getGroupIndexOfPosition(firstVisible + 1) != currentGroupPos){
            View childView = mLayoutManager.findViewByPosition(firstVisible + 1);
            if (childView != null) {
                int dy = childView.getTop() - mStickyHeader.container.getHeight() - getResources().getDimensionPixelSize(R.dimen.devicelist_listmode_item_decoration_height);
                mStickyHeader.container.setTranslationY(Math.min(0, dy));
            }
        } else {
            mStickyHeader.container.setTranslationY(0.0F);
        }
    }

    /**
     * Appends a clone of item, so the list holds a separate object from the one passed in. If
     * clone throws, the fresh empty item created on the first line is appended instead.
     */
    private void addItemCopy(ArrayList<CloudStorageEvent> recordItems, CloudStorageDownloadItem item){
        CloudStorageDownloadItem addItem = new CloudStorageDownloadItem();
        try {
            addItem = (CloudStorageDownloadItem) item.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        recordItems.add(addItem);
    }

    /**
     * Moves groupItem into the group whose label equals date, creating that group if it does not
     * exist. The old entry is then removed from its group by identity, so other checked items stay.
     * The clone is taken before setChecked(true), so the copy keeps its earlier checked state.
     */
    private void insertItemIntoGroup(CloudStorageDownloadItem groupItem, String date){
        boolean check = false;
        int i = 0;
        for(; i < mRecordGroups.size(); i++){
            if(mRecordGroups.get(i).getDate().equals(date)){
                addItemCopy(mRecordGroups.get(i).getItemInfos(), groupItem);
                mAdapter.notifyItemInserted(getAdapterPositionOfReqId(groupItem.getReqID()));
                check = true;
                break;
            }
        }
        // Reached only when no existing group label matched; the new group's label is the copy's
        // status string, not the date argument.
        if(i == mRecordGroups.size() && check == false){
            ArrayList<CloudStorageEvent> cloudStorageEventArrayList = new ArrayList<>();
            addItemCopy(cloudStorageEventArrayList, groupItem);
            mRecordGroups.add(new CloudStorageRecordGroupInfo(((CloudStorageDownloadItem)cloudStorageEventArrayList.get(0)).getStatusStr(), cloudStorageEventArrayList));
            mAdapter.notifyItemInserted(getAdapterPositionOfReqId(groupItem.getReqID()));
        }
        groupItem.setChecked(true);
        // With exactly two groups, the fail group is swapped into second place; loadDownloadList
        // applies the same rule.
        if(mRecordGroups.size() == 2 && mRecordGroups.get(0).getDate().equals(getString(R.string.cloud_storage_download_FAIL))){
            Collections.swap(mRecordGroups, 0, 1);
        }
        for (CloudStorageRecordGroupInfo group : mRecordGroups) {
            for (int k = 0; k < group.getItemInfos().size(); k++) {
                if (group.getItemInfos().get(k) == groupItem) {
                    // The row is computed before remove(k), so the adapter is told the slot the
                    // original occupied before it left.
                    int flatPosition = mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(group)) + k + 1;
                    group.getItemInfos().remove(k);
                    mAdapter.notifyItemRemoved(flatPosition);
                    break;
                }
            }
        }
        // Drops any group the move left empty and reapplies the current edit mode, which also
        // rebinds every row.
        refreshList(false);
    }

    /**
     * Switches the adapter and the delete bar between edit and normal mode and syncs the host
     * AlbumActivity's title bar and select button. Leaving edit mode clears every item's checked
     * flag; entering counts the checked items. The delete icon is only ever disabled here, never
     * enabled; onItemCheck and setAllChecked enable it. Ends by rebinding every row.
     */
    public void setEditMode(boolean isEditMode) {
        mIsEditMode = isEditMode;
        mAdapter.setEditMode(isEditMode);
        if(getActivity() instanceof AlbumActivity){
            ((AlbumActivity)getActivity()).updateTitleBar(isEditMode);
        }
        RelativeLayout mDeleteLayout = mRootView.findViewById(R.id.delete_layout);
        mDeleteLayout.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        int num = 0;
        if (!mIsEditMode) {
            if(mRecordGroups.isEmpty()){
                if(getActivity() instanceof AlbumActivity){
                    ((AlbumActivity)getActivity()).updateSelectButton(false);
                }
            }else {
                if(getActivity() instanceof AlbumActivity){
                    ((AlbumActivity)getActivity()).updateSelectButton(true);
                }
                for (CloudStorageRecordGroupInfo group : mRecordGroups) {
                    for (CloudStorageEvent item : group.getItemInfos()) {
                        ((CloudStorageDownloadItem)item).setChecked(false);
                    }
                }
            }
        } else {
            if (!mRecordGroups.isEmpty()) {
                for (CloudStorageRecordGroupInfo group : mRecordGroups) {
                    for (CloudStorageEvent item : group.getItemInfos()) {
                        if(((CloudStorageDownloadItem)item).isChecked()){
                            num++;
                        }
                    }
                }
            }
        }
        // num stays 0 outside edit mode, so leaving edit mode always disables the delete icon too.
        if (num == 0) {
            View deleteView = mRootView.findViewById(R.id.delete_iv);
            deleteView.setEnabled(false);
        }
        updateStickyHeader();
        mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());
    }

    /**
     * Linear search over all groups in order; returns the first item with this request id, or null
     * when none has it.
     */
    private CloudStorageDownloadItem findItemByReqId(int reqId) {
        CloudStorageDownloadItem item;
        for (int i = 0; i < mRecordGroups.size(); i++) {
            for (CloudStorageEvent record : mRecordGroups.get(i).getItemInfos()) {
                item = (CloudStorageDownloadItem) record;
                if (item.getReqID() == reqId) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Counts checked items across all groups; used to decide whether the delete icon is enabled.
     */
    private int countCheckedItems(){
        int sum = 0;
        for(int i = 0;i < mRecordGroups.size();i++){
            for(CloudStorageEvent item: mRecordGroups.get(i).getItemInfos()){
                if (((CloudStorageDownloadItem)item).isChecked()){
                    sum++;
                }
            }
        }
        return sum;
    }

    /**
     * Walks the groups in order, adding one for each header and one for each item, giving the
     * zero-based row of a fully expanded list. Example: groups of 2 and 3 items, target is the
     * first item of the second group: p goes -1, 0 (header), 1, 2, 3 (header), 4 and returns 4.
     * Returns -1 when no item matches.
     */
    private int getFlatPositionOfReqId(int reqId) {
        int p = -1;
        for (int i = 0; i < mRecordGroups.size(); i++) {
            p++;
            for (CloudStorageEvent item : mRecordGroups.get(i).getItemInfos()) {
                p++;
                if (((CloudStorageDownloadItem)item).getReqID() == reqId) {
                    return p;
                }
            }
        }
        return -1;
    }

    /**
     * Same search, but takes each header's row from the adapter. Returns 0, not -1, when no item
     * has the id, so a caller passing a missing id gets row 0.
     */
    private int getAdapterPositionOfReqId(int reqId) {
        for (int i = 0; i < mRecordGroups.size(); i++) {
            CloudStorageRecordGroupInfo groupInfo = mRecordGroups.get(i);
            for (int j = 0; j < groupInfo.getItemInfos().size(); j++) {
                CloudStorageDownloadItem item = (CloudStorageDownloadItem) groupInfo.getItemInfos().get(j);
                if (item.getReqID() == reqId) {
                    return mAdapter.getGroupHeaderPosition(i) + j + 1;
                }
            }
        }
        return 0;
    }

    /**
     * Must run before initView: it creates mAdapter, which initView attaches to the list and
     * StickyHeader uses. The event listener registered here is unregistered in onDestroy. The list
     * is loaded before the adapter is built, and the adapter is given the mRecordGroups reference
     * and the same queue the preview thread reads.
     */
    private void initData(){
        mIsEditMode = false;
        mAppContext = IPCApplication.instance.getAppContext();
        mAppContext.registerEventListener(mAppEventHandler);
        loadDownloadList();
        mPendingQueue = new UniqueQueue<>();
        mLoaderThread = new PreviewGifThread(mPendingQueue, this);
        mLoaderThread.start();
        mAdapter = new CloudStorageDownloadingListAdapter(false, mRecordGroups, this, mPendingQueue);
    }

    private void initView(){
        View deleteView = mRootView.findViewById(R.id.delete_iv);
        deleteView.setOnClickListener(this);

        mStickyHeader = new StickyHeader((ViewGroup)mRootView.findViewById(R.id.sticky_header));
        mDownloadListView = mRootView.findViewById(R.id.downloading_list_view);

        // Exceptions thrown while laying out children are caught and printed instead of
        // propagating, and predictive item animations are turned off.
        mLayoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public boolean supportsPredictiveItemAnimations() {
                return false;
            }
        };
        mDownloadListView.setLayoutManager(mLayoutManager);
        mDownloadListView.setItemAnimator(new DefaultItemAnimator());
        mDownloadListView.setAdapter(mAdapter);
        // With no extra view cache, rows scrolled off screen go to the recycled pool and are
        // rebound when they return.
        mDownloadListView.setItemViewCacheSize(0);
        ((SimpleItemAnimator) mDownloadListView.getItemAnimator()).setSupportsChangeAnimations(false);

        mDownloadListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the pinned header's group and offset on every scroll step.
                updateStickyHeader();
            }
        });
        // Builds a full-size placeholder row showing the no-downloading-task text, handed to the
        // adapter for its empty state.
        mEmptyViewProducer = new ViewProducer() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                View emptyView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cloud_storage_download_list_empty_view, parent, false);
                emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT));
                return new DefaultEmptyViewHolder(emptyView);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder) {
                ((TextView)holder.itemView.findViewById(R.id.download_list_empty_view_tv)).setText(getString(R.string.no_downloading_task));
            }
        };
        mAdapter.setEmptyViewProducer(mEmptyViewProducer);
    }

    /**
     * Returns true when the download may start at once: on Wi-Fi, or on mobile data once the user
     * has allowed it. With no network it shows a failure dialog and returns false. On mobile data
     * without that permission it shows a confirm dialog and returns false; button 2 stores the
     * permission and starts the download itself, as a group when group is non-null, else as the
     * single item.
     */
    private boolean checkDownloadPermission(final ArrayList<CloudStorageDownloadItem> list, final CloudStorageRecordGroupInfo group, final CloudStorageDownloadItem item){
        if(!DeviceUtils.isNetworkConnected(getActivity())){
            final TipsDialog tipsDialog = TipsDialog.newInstance(getActivity().getString(R.string.cloud_storage_download_FAIL),getActivity().getString(R.string.cloud_storage_download_fail_reason),false,false)
                    .setButtonText(2, getActivity().getString(R.string.common_known)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int button, TipsDialog dialog) {
                            dialog.dismiss();
                        }
                    });
            tipsDialog.show(requireFragmentManager(), TAG);
            return false;
        } else if(!DeviceUtils.isWifiConnected(getActivity())){
            if(mAppContext.cloudStorageGetIfCanDownloadInMobileNetwork()){
                return true;
            }
            final TipsDialog tipsDialog = TipsDialog.newInstance(getActivity().getString(R.string.cloud_storage_flow_tips_title),getActivity().getString(R.string.cloud_storage_flow_tips_content),false,false)
                    .setButtonText(1, getActivity().getString(R.string.common_cancel))
                    .setButtonText(2, getActivity().getString(R.string.common_continue)).setButtonClickListener(new TipsDialog.ButtonClickListener() {
                        @Override
                        public void onButtonClickListener(int button, TipsDialog dialog) {
                            if(button == 2){
                                mAppContext.cloudStorageSetIfCanDownloadInMobileNetwork(true);
                                if(group != null){
                                    startDownloadGroup(list, group);
                                } else {
                                    startDownloadItem(list, item);
                                }
                            }
                            dialog.dismiss();
                        }
                    });
            tipsDialog.show(requireFragmentManager(), TAG);
            return false;
        } else {
            return true;
        }
    }

    /**
     * isFromDownloader true also deletes the task in the downloader; shouldExit true forces edit
     * mode off during the refresh.
     */
    private void removeItemAndRefresh(CloudStorageDownloadItem item, boolean isFromDownloader,boolean shouldExit) {
        removeItemFromGroups(item, isFromDownloader);
        refreshList(shouldExit);
    }

    /**
     * Removes every checked item from each group, then refreshes once for all of them.
     */
    private void removeCheckedItems(boolean isFromDownloader,boolean shouldExit) {
        for (CloudStorageRecordGroupInfo group : mRecordGroups) {
            removeCheckedItemsInGroup(group, isFromDownloader);
        }
        refreshList(shouldExit);
    }

    /**
     * Collects empty groups first and removes them in a second pass, so mRecordGroups is not
     * changed while it is being iterated. A group with a null item list counts as empty too.
     */
    private void removeEmptyGroups() {
        ArrayList<CloudStorageRecordGroupInfo> tmpList = new ArrayList<>();
        for(CloudStorageRecordGroupInfo group: mRecordGroups){
            if(group.getItemInfos() == null || group.getItemInfos().isEmpty()){
                tmpList.add(group);
            }
        }
        for(CloudStorageRecordGroupInfo group: tmpList){
            if(mRecordGroups != null && mRecordGroups.contains(group)){
                mRecordGroups.remove(group);
            }
        }
    }

    /**
     * Removes the first item, across groups in order, whose request id equals itemInfo's, then
     * returns. Its clone, taken before removal, is what is sent to the downloader when
     * isFromDownloader is true. No adapter notification is sent here; refreshList rebinds
     * afterwards.
     */
    private void removeItemFromGroups(CloudStorageDownloadItem itemInfo, boolean isFromDownloader) {
        if (itemInfo == null) {
            return;
        }
        ArrayList<CloudStorageDownloadItem> removeFromDownloader = new ArrayList<>();
        for (CloudStorageRecordGroupInfo group : mRecordGroups) {
            Iterator<CloudStorageEvent> iterator = group.getItemInfos().iterator();
            CloudStorageDownloadItem itemTemp = null, itemClone = null;
            while (iterator.hasNext()) {
                itemTemp = (CloudStorageDownloadItem) iterator.next();
                try {
                    itemClone = (CloudStorageDownloadItem) itemTemp.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (itemTemp.getReqID() == itemInfo.getReqID()) {
                    removeFromDownloader.add(itemClone);
                    iterator.remove();
                    if (isFromDownloader) {
                        mAppContext.downloaderDeleteCloudVideoDownload(removeFromDownloader);
                    }
                    return;
                }
            }
        }
    }

    /**
     * Iterator removal drops checked items while walking the list. Each row is computed from the
     * item's index before removal, so every notifyItemRemoved names the row as it stands after
     * earlier removals. Example: header at 0, items A, B, C with A and C checked: A is row 1;
     * after it goes, C is index 1, so row 2. The checked clones go to the downloader in one call.
     */
    private void removeCheckedItemsInGroup(CloudStorageRecordGroupInfo group, boolean isFromDownloader) {
        ArrayList<CloudStorageDownloadItem> checkedList = new ArrayList<>();
        Iterator<CloudStorageEvent> iterator = group.getItemInfos().iterator();
        int flatPosition = 0;
        CloudStorageDownloadItem itemTemp = null,itemClone = null;
        while (iterator.hasNext()) {
            itemTemp = (CloudStorageDownloadItem) iterator.next();
            try {
                itemClone = (CloudStorageDownloadItem)itemTemp.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            if (itemTemp.isChecked()) {
                checkedList.add(itemClone);
                flatPosition = mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(group)) + group.getItemInfos().indexOf(itemTemp) + 1;
                iterator.remove();
                mAdapter.notifyItemRemoved(flatPosition);
            }
        }
        // The downloader is called even when nothing was checked, with an empty list.
        if (isFromDownloader) {
            mAppContext.downloaderDeleteCloudVideoDownload(checkedList);
        }
    }

    /**
     * Rebuilds mRecordGroups from the downloader's list, grouping items by getStatusStr(); the
     * LinkedHashMap keeps groups in the order their status string first appears. The label of each
     * group is that status string, which is what insertItemIntoGroup matches against. The adapter
     * is not notified here. Also tells the host AlbumActivity, through updateSelectButton, whether
     * any task exists.
     */
    private void loadDownloadList(){
        mRecordGroups.clear();
        ArrayList<CloudStorageDownloadItem> downloadList = mAppContext.downloaderGetCloudDownloadList();
        if(!downloadList.isEmpty()){
            LinkedHashMap<String, ArrayList<CloudStorageEvent>> map = new LinkedHashMap<>();
            for(CloudStorageDownloadItem item :downloadList){
                String key = item.getStatusStr();
                if (map.containsKey(key)) {
                    map.get(key).add(item);
                } else {
                    ArrayList<CloudStorageEvent> subList = new ArrayList<>();
                    subList.add(item);
                    map.put(key, subList);
                }
            }
            if(!map.isEmpty()) {
                for (String date : map.keySet()) {
                    mRecordGroups.add(new CloudStorageRecordGroupInfo(date, map.get(date)));
                }
            }
            if(mRecordGroups.size() == 2 && mRecordGroups.get(0).getDate().equals(getString(R.string.cloud_storage_download_FAIL))){
                Collections.swap(mRecordGroups, 0, 1);
            }
            if(getActivity() instanceof AlbumActivity){
                ((AlbumActivity)getActivity()).updateSelectButton(true);
            }
        } else {
            if(getActivity() instanceof AlbumActivity){
                ((AlbumActivity)getActivity()).updateSelectButton(false);
            }
        }
    }

    /**
     * Closes any open long-press popup, drops empty groups, then rebinds the sticky header to the
     * first group or hides it, and reapplies edit mode. setEditMode then rebinds every row and
     * updates the delete icon and select button.
     */
    private void refreshList(boolean shouldExit) {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        removeEmptyGroups();
        if(mRecordGroups == null || mRecordGroups.isEmpty()){
            mStickyHeader.bindGroup(null);
            setEditMode(false);
        } else {
            mStickyHeader.bindGroup(mRecordGroups.get(0));
            if(shouldExit){
                setEditMode(false);
            } else{
                setEditMode(mIsEditMode);
            }
        }
    }

    /**
     * Returns true when every item is checked, including when there are no items at all.
     */
    private boolean isAllChecked(){
        for(int i = 0;i < mRecordGroups.size();i++){
            for(CloudStorageEvent item: mRecordGroups.get(i).getItemInfos()){
                if (!((CloudStorageDownloadItem)item).isChecked()){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Sets each item's checked flag and rebinds only its check box via the checked payload, then
     * enables the delete icon only if at least one item ends up checked.
     */
    public void setAllChecked(boolean isAllChecked){
        for(CloudStorageRecordGroupInfo group: mRecordGroups){
            for(CloudStorageEvent item: group.getItemInfos()){
                ((CloudStorageDownloadItem)item).setChecked(isAllChecked);
                mAdapter.notifyItemChanged(mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(group)) + group.getItemInfos().indexOf(item) + 1, CloudStorageDownloadingListAdapter.PAYLOAD_CHECKED);
            }
        }
        View deleteIv = mRootView.findViewById(R.id.delete_iv);
        deleteIv.setEnabled(countCheckedItems() > 0);
    }

    /**
     * Asks the downloader to start the single item in list, using the first item's module.
     * reqIDs[0] is the batch id (positive on success) and reqIDs[1] becomes the item's request id,
     * which later progress events match. An item in status 3 is reset to 0 and moved back into the
     * downloading group; any other item only gets status 0. A non-positive batch id clears
     * mDownloadReqId and, for -23, shows the download-full tips.
     */
    private void startDownloadItem(ArrayList<CloudStorageDownloadItem> list, CloudStorageDownloadItem item){
        int[] reqIDs = mAppContext.downloaderReqCloudVideos(list, list.get(0).getModule());
        if (reqIDs[0] > 0) {
            mDownloadReqId = reqIDs[0];
            showLoading("");
            item.setReqID(reqIDs[1]);
            if(item.getStatus() == 3){
                item.setStatus(0);
                insertItemIntoGroup(item, IPCApplication.instance.getString(R.string.cloud_storage_downloading));
                mAdapter.notifyItemRangeChanged(0,mAdapter.getItemCount(),CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
                for(CloudStorageRecordGroupInfo group: mRecordGroups){
                    mAdapter.expandGroup(mRecordGroups.indexOf(group));
                }
            } else{
                item.setStatus(0);
                // Rebinds the status of the item's row and every row after it.
                mAdapter.notifyItemRangeChanged(getAdapterPositionOfReqId(reqIDs[1]), mAdapter.getItemCount() - getAdapterPositionOfReqId(reqIDs[1]), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
            }
            updateStickyHeader();
        } else {
            mDownloadReqId = -1;
            if (reqIDs[0] == -23) {
                showDownloadFullTips();
            }
        }
    }

    /**
     * Starts every item in list; reqIDs[i + 1] becomes the request id of the group's i-th item, so
     * list must follow the group's item order, as onStartGroup builds it. Example: three items
     * give reqIDs of batch, a, b, c. The module argument is 0 here, unlike the single-item path;
     * failure handling matches startDownloadItem.
     */
    private void startDownloadGroup(ArrayList<CloudStorageDownloadItem> list, CloudStorageRecordGroupInfo group){
        int[] reqIDs = mAppContext.downloaderReqCloudVideos(list, 0);
        if (reqIDs[0] > 0) {
            mDownloadReqId = reqIDs[0];
            showLoading("");
            for(int i = 0; i < list.size(); i++){
                ((CloudStorageDownloadItem)mRecordGroups.get(mRecordGroups.indexOf(group)).getItemInfos().get(i)).setReqID(reqIDs[i + 1]);
                ((CloudStorageDownloadItem)mRecordGroups.get(mRecordGroups.indexOf(group)).getItemInfos().get(i)).setStatus(0);
            }
            updateStickyHeader();
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
        } else {
            mDownloadReqId = -1;
            if (reqIDs[0] == -23) {
                showDownloadFullTips();
            }
        }
    }

    /**
     * Single-button dialog; button 2 only dismisses it.
     */
    private void showDownloadFullTips() {
        TipsDialog tipsDialog = TipsDialog.newInstance(getString(R.string.cloud_storage_download_full_title), getString(R.string.cloud_storage_download_full_detail2), false, false)
                .setButtonText(2, getString(R.string.common_known))
                .setButtonClickListener(new TipsDialog.ButtonClickListener() {
                    @Override
                    public void onButtonClickListener(int button, TipsDialog dialog) {
                        dialog.dismiss();
                    }
                });
        tipsDialog.show(requireFragmentManager(), TAG);
    }

    /**
     * Order matters: mRootView must exist for initView's lookups, and initData must create
     * mAdapter before initView attaches it and StickyHeader expands its groups.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_cloud_storage_downloading_list, container, false);
        initData();
        initView();
        return mRootView;
    }

    /**
     * Undoes initData: stops receiving app events, interrupts the preview thread and drops the
     * queue reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mAppContext.unregisterEventListener(mAppEventHandler);
        if( mLoaderThread !=null )
            mLoaderThread.interrupt();
        if(mPendingQueue !=null )
            mPendingQueue = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Pinned group title drawn over the list in the sticky_header container, reusing the adapter's
     * group-title layout and binder. currentGroup holds the last bound group, so repeated binds
     * while scrolling only refresh visibility and the title.
     */
    class StickyHeader {
        final ViewGroup container;
        CloudStorageDownloadingListAdapter.GroupViewHolder headerHolder;
        volatile CloudStorageRecordGroupInfo currentGroup;

        StickyHeader(ViewGroup stickyContainer) {
            container = stickyContainer;
            setupHeader();
        }

        /**
         * Inflates the title layout into the cleared container, forces its height and wraps it in
         * a GroupViewHolder. It then calls expandGroup for every group index and binds the first
         * group if there is one.
         */
        private void setupHeader() {
            container.removeAllViews();
            headerHolder = null;
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.cloud_storage_sticky_header_height);
            LayoutInflater.from(getActivity()).inflate(R.layout.listitem_cloud_storage_downloading_title_item, container);
            container.setLayoutParams(layoutParams);
            headerHolder = new CloudStorageDownloadingListAdapter.GroupViewHolder(container);
            for(int i = 0;i < mRecordGroups.size();i++){
                mAdapter.expandGroup(i);
            }
            if (mRecordGroups.size() > 0) {
                bindGroup(mRecordGroups.get(0));
            }
        }

        /**
         * A null or empty group hides the header. For the same group as before, nothing happens
         * unless it is expandable; then the header is hidden when the adapter reports the group
         * collapsed, and rebound and shown when expanded. A new group is bound and shown only when
         * expandable and expanded. The z translation keeps the header drawn above list rows.
         */
        public void bindGroup(CloudStorageRecordGroupInfo group) {
            if(group == null || group.getItemInfos() == null || group.getItemInfos().isEmpty()){
                container.setVisibility(View.GONE);
                currentGroup = null;
                return;
            }
            // Compared by reference, so a rebuilt group with the same label counts as a new group.
            if (group == currentGroup) {
                if (!currentGroup.isExpandable()) {
                    return;
                }
                if (headerHolder != null) {
                    if (container.getVisibility() == View.VISIBLE) {
                        if (!mAdapter.isGroupExpanded(mRecordGroups.indexOf(currentGroup))) {
                            container.setVisibility(View.GONE);
                        } else {
                            CloudStorageDownloadingListAdapter.bindGroupTitle(headerHolder, mIsEditMode, currentGroup, CloudStorageDownloadingListFragment.this);
                        }

                    } else {
                        if (mAdapter.isGroupExpanded(mRecordGroups.indexOf(currentGroup))) {
                            CloudStorageDownloadingListAdapter.bindGroupTitle(headerHolder, mIsEditMode, currentGroup, CloudStorageDownloadingListFragment.this);
                            container.setVisibility(View.VISIBLE);
                            ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                        }
                    }
                }
            } else {
                currentGroup = group;
                if (headerHolder != null) {
                    if (currentGroup.isExpandable()) {
                        CloudStorageDownloadingListAdapter.bindGroupTitle(headerHolder, mIsEditMode, currentGroup, CloudStorageDownloadingListFragment.this);
                        container.setVisibility(mAdapter.isGroupExpanded(mRecordGroups.indexOf(group)) ? View.VISIBLE : View.GONE);
                        ViewCompat.setTranslationZ(container, getResources().getDimensionPixelSize(R.dimen.devicelist_nvr_sticky_view_z));
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
            }
        }

    }

    /**
     * The rebind is posted to the UI thread, and skipped when the fragment has no activity; it
     * rebinds only the thumbnail of the row at playItem's position.
     */
    @Override
    public void onGifReady(final CloudPlayItem playItem) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (playItem != null && mAdapter != null) {
                        mAdapter.notifyItemChanged(playItem.getPosition(), CloudStorageDownloadingListAdapter.PAYLOAD_THUMBNAIL);
                    }
                }
            });
        }
    }

    /**
     * Collects the group's items in order, then starts them unless checkDownloadPermission refuses
     * or defers to its dialog.
     */
    @Override
    public void onStartGroup(CloudStorageRecordGroupInfo group) {
        ArrayList<CloudStorageDownloadItem> list = new ArrayList<>();
        for(CloudStorageEvent item: group.getItemInfos()){
            list.add((CloudStorageDownloadItem)item);
        }
        if(checkDownloadPermission(list, group,null)) {
            startDownloadGroup(list,group);
        }
    }

    /**
     * Ignored in edit mode and for an out-of-range position. Status 2 or 3 starts the item after
     * the permission check; status 1 or 0 requests cancellation and sets status 2 once the
     * downloader returns a positive cancel id. All rows are rebound for status even when the
     * cancel request fails.
     */
    @Override
    public void onDownloadToggle(CloudStorageRecordGroupInfo group, int position) {
        if(!mIsEditMode) {
            if (position >= group.getItemInfos().size()) {
                return;
            }
            CloudStorageDownloadItem item = (CloudStorageDownloadItem) group.getItemInfos().get(position);
            ArrayList<CloudStorageDownloadItem> list = new ArrayList<>();
            list.add(item);
            if(item.getStatus() == 2 || item.getStatus() == 3){
                if(checkDownloadPermission(list, null, item)){
                    startDownloadItem(list, item);
                }
            } else if(item.getStatus() == 1 || item.getStatus() == 0){
                mCancelReqId = mAppContext.downloaderCancelCloudVideoDownload(list);
                if (mCancelReqId > 0) {
                    showLoading("");
                    item.setStatus(2);
                }
                mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
                updateStickyHeader();
            }
        }
    }


    /**
     * Shows a delete popup anchored at the long-pressed row, never in edit mode. Deleting marks
     * the item checked and reuses removeCheckedItems, which removes every checked item, not only
     * this one; true, true also deletes it in the downloader and leaves edit mode.
     */
    @Override
    public void onItemLongClick(View view, CloudStorageRecordGroupInfo group, final int position, int popOffsetHorizontal, int popOffsetVertical) {
        if(mIsEditMode){
            return;
        }
        View popupView = (LayoutInflater.from(getActivity())).inflate(R.layout.popupwindow_delete_download_item, (ViewGroup) view, false);
        View deleteBtn = popupView.findViewById(R.id.popup_window_download_item_delete);
        deleteBtn.setBackground(DeviceUtils.createRoundedDrawable(
                getResources().getDimensionPixelOffset(R.dimen.devicelist_nvr_sticky_view_z),
                getResources().getColor(R.color.white)));
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is checked again on click, since the group may have shrunk while the
                // popup was open.
                if(position < group.getItemInfos().size()){
                    ((CloudStorageDownloadItem)group.getItemInfos().get(position)).setChecked(true);
                    removeCheckedItems(true, true);
                }
               mPopupWindow.dismiss();
            }
        });
        mPopupWindow = new AnchoredPopupWindow(getActivity(), popupView, view, popOffsetHorizontal, popOffsetVertical);

    }

    /**
     * Only in edit mode: toggles the item, updates the host's select-all state and title bar,
     * enables delete only when something is checked, and rebinds just that row's check box.
     */
    @Override
    public void onItemCheck(CloudStorageRecordGroupInfo group, int position) {
        if (mIsEditMode) {
            CloudStorageDownloadItem item = (CloudStorageDownloadItem) group.getItemInfos().get(position);
            item.setChecked(!item.isChecked());
            ((AlbumActivity)getActivity()).setAllSelected(isAllChecked());
            ((AlbumActivity)getActivity()).updateTitleBar(mIsEditMode);
            View deleteIv = mRootView.findViewById(R.id.delete_iv);
            deleteIv.setEnabled(countCheckedItems() > 0);
            mAdapter.notifyItemChanged(mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(group)) + position + 1, CloudStorageDownloadingListAdapter.PAYLOAD_CHECKED);
        }
    }

    /**
     * Cancels only the group's items with status 1 or 0. On a positive cancel id those items
     * become status 2 and every row is rebound; otherwise nothing in the list changes. An empty
     * list is still sent to the downloader.
     */
    @Override
    public void onPauseGroup(CloudStorageRecordGroupInfo groupInfo ) {
        ArrayList<CloudStorageDownloadItem> list = new ArrayList<>();
        for(CloudStorageEvent item: groupInfo.getItemInfos()){
            CloudStorageDownloadItem downloadItem = (CloudStorageDownloadItem)item;
            if(downloadItem.getStatus() == 1 || downloadItem.getStatus() == 0)
            list.add(downloadItem);
        }
        mCancelReqId = mAppContext.downloaderCancelCloudVideoDownload(list);
        if (mCancelReqId > 0) {
            showLoading("");
            for(CloudStorageDownloadItem item: list){
                item.setStatus(2);
            }
            updateStickyHeader();
            mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount(), CloudStorageDownloadingListAdapter.PAYLOAD_STATUS);
        }
    }

    /**
     * Checks each item of the group so removeCheckedItemsInGroup drops all of them and passes
     * their clones to the downloader for deletion. The header row is taken before removal, while
     * the group still has its index.
     */
    @Override
    public void onClearFailed(CloudStorageRecordGroupInfo groupInfo) {
        int position = mAdapter.getGroupHeaderPosition(mAdapter.getGroupIndex(groupInfo));
        int itemCount = groupInfo.getItemInfos().size() + 1;
        for(CloudStorageEvent item: groupInfo.getItemInfos()){
            CloudStorageDownloadItem downloadItem = (CloudStorageDownloadItem)item;
            // Zeroed before removeCheckedItemsInGroup clones the items, so the clones sent to the
            // downloader carry request id 0.
            downloadItem.setReqID(0);
            downloadItem.setChecked(true);
        }
        removeCheckedItemsInGroup(groupInfo, true);
        removeEmptyGroups();
        if(mRecordGroups == null || mRecordGroups.isEmpty()){
            if(getActivity() instanceof AlbumActivity){
                ((AlbumActivity)getActivity()).updateSelectButton(false);
            }
        }else {
            if(getActivity() instanceof AlbumActivity){
                ((AlbumActivity)getActivity()).updateSelectButton(true);
            }
        }
        updateStickyHeader();
        // Reports the header row as removed after its item rows were already removed one by one,
        // then rebinds every row from there on.
        mAdapter.notifyItemRemoved(position);
        mAdapter.notifyItemRangeChanged(position,mAdapter.getItemCount() - position);
        mRecordGroups.remove(groupInfo);
    }

    @Override
    public void onClick(View view) {
        // The delete icon removes all checked items from the list and the downloader and leaves
        // edit mode.
        int id = view.getId();
        if(id == R.id.delete_iv){
            removeCheckedItems(true, true);
        }
    }
}
