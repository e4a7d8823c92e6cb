/*
 * Drives an expandable list of cloud-storage downloads, where each group header shows a date, an
 * item count and a pause-all, start-all or clear-all action, and each child row shows one
 * download. The list of groups, the action listener and the thumbnail queue all come from the
 * caller; every tap, long press and bulk action is passed to OnItemActionListener, and the adapter
 * never changes download state itself. A child is either fully rebound or partly refreshed through
 * one of the four payload objects, so progress ticks and thumbnail arrivals redraw only the
 * affected views. The editMode flag is shared by all binds: setEditMode flips it and notifies
 * every header and child so that checkboxes replace the download controls. A thumbnail is shown
 * from a cached GIF file if one exists, and is otherwise requested from the app context or queued
 * on the shared loader.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageDownloadItem;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.common.DownloadProgressBar;
import com.jaltatia.ipc.common.ExpandableRecyclerViewAdapter;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.List;

public class CloudStorageDownloadingListAdapter extends
        ExpandableRecyclerViewAdapter<CloudStorageRecordGroupInfo, CloudStorageDownloadingListAdapter.GroupViewHolder, CloudStorageDownloadingListAdapter.ChildViewHolder> {

    // 下载状态
    private static final int CLOUD_STORAGE_DOWNLOAD_WAITING = 0;
    private static final int CLOUD_STORAGE_DOWNLOAD_DOWNLOADING = 1;
    private static final int CLOUD_STORAGE_DOWNLOAD_PAUSED = 2;
    private static final int CLOUD_STORAGE_DOWNLOAD_FAIL = 3;

    // 图片加载
    private UniqueQueue<CloudPlayItem> thumbLoader;

    /**
     * Read on every bind, so changing it only takes effect on rows that are rebound; setEditMode
     * does that notification.
     */
    private boolean editMode;

    static class GroupViewHolder extends
            ExpandableRecyclerViewAdapter.GroupViewHolderTemplate {

        TextView statusText;
        TextView editText;

        GroupViewHolder(View itemView){
            super(itemView);

            statusText = itemView.findViewById(R.id.status_tv);
            editText = itemView.findViewById(R.id.edit_tv);

            // The header is disabled so the row itself does not react to presses; only its
            // editText carries a click listener.
            itemView.setEnabled(false);
        }

        @Override
        protected void onBindGroupContent(boolean isExpand, RecyclerView.Adapter adapter, ExpandableRecyclerViewAdapter.ExpandableItem expandableItem) {

        }
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {
        /**
         * Raw screen coordinates of the last ACTION_DOWN, stored per holder so that the long-click
         * listener can report where the press began.
         */
        float touchX;
        float touchY;

        ImageView coverImage;
        TextView startTimeText;
        TextView fileSizeText;
        ImageView checkImage;
        DownloadProgressBar progressBar;
        ImageView restartImage;
        TextView waitingText;
        ImageView humanImage;

        ChildViewHolder(View itemView) {
            super(itemView);
            startTimeText = itemView.findViewById(R.id.download_item_start_time_tv);
            fileSizeText = itemView.findViewById(R.id.download_item_file_size_tv);
            coverImage = itemView.findViewById(R.id.download_item_cover_iv);
            checkImage = itemView.findViewById(R.id.download_item_check_iv);
            progressBar = itemView.findViewById(R.id.download_item_progress_bar);
            restartImage = itemView.findViewById(R.id.download_item_restart_iv);
            waitingText = itemView.findViewById(R.id.download_item_waiting_tv);
            humanImage = itemView.findViewById(R.id.download_item_human_iv);
            // The human-detection icon is hidden on releases before Android N; loadThumbnail later
            // sets its visibility again from the thumbnail info.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                ((View) humanImage).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Payload markers are plain Objects, so payloads.contains matches them by identity and callers
     * must pass these exact instances to notifyItemChanged.
     */
    public static final Object PAYLOAD_STATUS = new Object();
    public static final Object PAYLOAD_THUMBNAIL = new Object();
    public static final Object PAYLOAD_CHECKED = new Object();
    public static final Object PAYLOAD_PROGRESS = new Object();

    private OnItemActionListener listener;
    private List<CloudStorageRecordGroupInfo> groupItems;

    /**
     * The list is kept by reference, not copied, so the caller must notify this adapter after
     * changing it; getGroupCount and getGroup read it directly.
     */
    CloudStorageDownloadingListAdapter(boolean isEdit, List<CloudStorageRecordGroupInfo> groupItems, final OnItemActionListener listener, UniqueQueue<CloudPlayItem> thumbLoader) {

        this.editMode = isEdit;
        this.groupItems = groupItems;
        this.listener = listener;
        this.thumbLoader = thumbLoader;

        this.setExpandableItemListener(new ExpandableItemListener<CloudStorageRecordGroupInfo>() {
            @Override
            public void onGroupClick(CloudStorageRecordGroupInfo groupItem) {
            }

            @Override
            public void onGroupToggled(CloudStorageRecordGroupInfo expandableItem, boolean isExpanded) {}

            @Override
            public boolean canExpand(CloudStorageRecordGroupInfo expandableItem) { return true; }

            @Override
            public boolean shouldInterceptToggle(CloudStorageRecordGroupInfo group, boolean isExpand) { return false; }

            @Override
            public void onChildClick(CloudStorageRecordGroupInfo group, int position) {
                // A child tap is reported only in edit mode, where it toggles the item's checkbox
                // through the listener; outside edit mode tapping a row does nothing here.
                if (editMode && listener != null) {
                    listener.onItemCheck(group, position);
                }
            }
        });
    }

    @Override
    public GroupViewHolder onCreateGroupViewHolder(ViewGroup parent) {

        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_cloud_storage_downloading_title_item,
                parent, false
        ));
    }

    @Override
    public ChildViewHolder onCreateChildViewHolder(ViewGroup parent) {

        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.listitem_cloud_storage_downloading_sub_item,
                parent, false
        ));
    }

    @Override
    public void onGroupCollapsed(GroupViewHolder groupViewHolder, CloudStorageRecordGroupInfo item, boolean groupExpanded) {
    }

    @Override
    public void onBindChildViewHolder(final ChildViewHolder holder, final CloudStorageRecordGroupInfo group, final int position){
        // Children of these groups must be CloudStorageDownloadItem instances, or this cast
        // throws.
        final CloudStorageDownloadItem item = (CloudStorageDownloadItem)group.getItemInfos().get(position);
        holder.startTimeText.setText(DeviceUtils.formatWithPattern(DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.chart_heatmap_osd_format)), item.getStartTime()));

        // Failed items show their error message in red where the size would go, so size and error
        // share one TextView.
        if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_FAIL) {
            holder.fileSizeText.setText(item.getErrorMsg());
            holder.fileSizeText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
        } else {
            // Bytes are converted to megabytes with one decimal, e.g. 1,572,864 / 1,048,576 gives
            // "1.5M".
            holder.fileSizeText.setText(DateFormatUtils.format2("%.1fM",item.getFileSize() * 1.0 / (1024 * 1024)));
            holder.fileSizeText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_60));
        }

        holder.checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.checkImage.setImageResource(item.isChecked() ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);

        // 设置点击监听
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.touchX = event.getRawX();
                    holder.touchY = event.getRawY();
                }
                return false;
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onItemLongClick(v, group, position, (int)holder.touchX, (int)holder.touchY);
                }
                // Returning false leaves the long press unconsumed, so the view's usual click
                // handling can still run on release.
                return false;
            }
        });

        // The progress bar and the restart icon both call onDownloadToggle; which one is visible
        // depends on the status, so the listener decides the action from the item's state.
        holder.progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDownloadToggle(group, position);
                }
            }
        });
        holder.restartImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDownloadToggle(group, position);
                }
            }
        });

        // In edit mode the whole download-status area is hidden and the checkbox takes its place.
        if (editMode) {
            holder.itemView.findViewById(R.id.download_status_layout).setVisibility(View.GONE);
        } else {
            holder.itemView.findViewById(R.id.download_status_layout).setVisibility(View.VISIBLE);
        }

        // Waiting and downloading both show the progress bar with the pause bitmap; the waiting
        // label is visible only for WAITING, though its text is always set.
        if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_WAITING || item.getStatus() == CLOUD_STORAGE_DOWNLOAD_DOWNLOADING) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getPercent());
            holder.progressBar.setBitmap(((BitmapDrawable)IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
            holder.restartImage.setVisibility(View.GONE);
            holder.waitingText.setVisibility(item.getStatus() == CLOUD_STORAGE_DOWNLOAD_WAITING ? View.VISIBLE : View.GONE);
            ViewUtils.setTextIfPresent(holder.waitingText, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
        } else if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_PAUSED) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getPercent());
            holder.progressBar.setBitmap(((BitmapDrawable)IPCApplication.instance.getResources().getDrawable(R.drawable.download_start)).getBitmap());
            holder.restartImage.setVisibility(View.GONE);
            ViewUtils.setVisibilities(View.VISIBLE, holder.waitingText);
            ViewUtils.setTextIfPresent(holder.waitingText, IPCApplication.instance.getString(R.string.cloud_storage_download_paused));
        } else if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_FAIL) {
            holder.restartImage.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.waitingText.setVisibility(View.GONE);
        }

        // The thumbnail is loaded on every full bind, which may start a request or add to the
        // queue.
        loadThumbnail(holder, item);
    }


    @Override
    protected void onBindChildWithPayloads(final ChildViewHolder holder, final CloudStorageRecordGroupInfo group, final int position, List<Object> payloads) {

        // With no payload the row is fully rebound, as RecyclerView expects.
        if (payloads == null || payloads.size() == 0) {
            onBindChildViewHolder(holder, group, position);
            return;
        }

        final CloudStorageDownloadItem item = (CloudStorageDownloadItem)group.getItemInfos().get(position);

        // Only the first payload found in the order progress, status, thumbnail, checked is
        // applied; a notification carrying several of them refreshes just one aspect.
        if (payloads.contains(PAYLOAD_PROGRESS)) {
            // The progress payload always draws the pause bitmap and hides the restart icon,
            // without checking for PAUSED or FAIL.
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.getPercent());
            holder.progressBar.setBitmap(((BitmapDrawable)IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
            holder.restartImage.setVisibility(View.GONE);
            holder.waitingText.setVisibility(item.getStatus() == CLOUD_STORAGE_DOWNLOAD_WAITING ? View.VISIBLE : View.GONE);
            ViewUtils.setTextIfPresent(holder.waitingText, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
        } else if (payloads.contains(PAYLOAD_STATUS)) {
            // Mirrors the status block of onBindChildViewHolder so that a status change needs no
            // full rebind.
            if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_WAITING || item.getStatus() == CLOUD_STORAGE_DOWNLOAD_DOWNLOADING) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getPercent());
                holder.progressBar.setBitmap(((BitmapDrawable)IPCApplication.instance.getResources().getDrawable(R.drawable.download_pause)).getBitmap());
                holder.restartImage.setVisibility(View.GONE);
                holder.waitingText.setVisibility(item.getStatus() == CLOUD_STORAGE_DOWNLOAD_WAITING ? View.VISIBLE : View.GONE);
                ViewUtils.setTextIfPresent(holder.waitingText, IPCApplication.instance.getString(R.string.cloud_storage_download_waiting));
            } else if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_PAUSED) {
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.progressBar.setProgress(item.getPercent());
                holder.progressBar.setBitmap(((BitmapDrawable)IPCApplication.instance.getResources().getDrawable(R.drawable.download_start)).getBitmap());
                holder.restartImage.setVisibility(View.GONE);
                ViewUtils.setVisibilities(View.VISIBLE, holder.waitingText);
                ViewUtils.setTextIfPresent(holder.waitingText, IPCApplication.instance.getString(R.string.cloud_storage_download_paused));
            } else if (item.getStatus() == CLOUD_STORAGE_DOWNLOAD_FAIL) {
                holder.restartImage.setVisibility(View.VISIBLE);
                holder.progressBar.setVisibility(View.GONE);
                holder.waitingText.setVisibility(View.GONE);
            }
        } else if (payloads.contains(PAYLOAD_THUMBNAIL)) {
            loadThumbnail(holder, item);
        } else if (payloads.contains(PAYLOAD_CHECKED)) {
            // Updates the checkbox and the status area together, which is what setEditMode relies
            // on when it sends this payload.
            holder.checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
            holder.itemView.findViewById(R.id.download_status_layout).setVisibility(editMode ? View.GONE : View.VISIBLE);
            holder.checkImage.setImageResource(item.isChecked() ? R.drawable.checkbox_normal : R.drawable.checkbox_uncheck_normal);
        }
    }

    @Override
    public GroupViewHolder onCreateFooterViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void onBindGroupViewHolder(GroupViewHolder holder, CloudStorageRecordGroupInfo group, boolean isExpand) {

        bindGroupTitle(holder, editMode, group, listener);
    }

    /**
     * Static, with mode and listener passed in, so the same header layout can be bound from
     * outside this adapter.
     */
    public static void bindGroupTitle(final GroupViewHolder holder, boolean editMode, final CloudStorageRecordGroupInfo groupInfo, final OnItemActionListener listener) {
        // A group with a null or empty child list hides its header instead of showing a zero
        // count.
        if (groupInfo.getItemInfos() == null || groupInfo.getItemInfos().isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return ;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        // The title is the date followed by the child count, e.g. a group with 3 items reads
        // "<date>(3)".
        holder.statusText.setText(groupInfo.getDate() + "(" + groupInfo.getItemInfos().size() + ")");

        if (editMode) {
            holder.editText.setVisibility(View.GONE);
        } else {
            holder.editText.setVisibility(View.VISIBLE);
        }
        // The failed-downloads group is recognised by its date text being equal to the localized
        // failed string; its action clears all its items instead of pausing or starting them.
        if (groupInfo.getDate().equals(IPCApplication.instance.getString(R.string.cloud_storage_download_FAIL))) {
            holder.editText.setText(IPCApplication.instance.getString(R.string.common_clear_all));
            holder.editText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.red));
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClearFailed(groupInfo);
                    }
                }
            });
        } else {
            // The label reflects hasItemDownloading at bind time, but the click handler asks again
            // when tapped, so a stale label still sends the action that matches the current state.
            holder.editText.setText(groupInfo.hasItemDownloading() ? IPCApplication.instance.getString(R.string.cloud_storage_download_all_pause) : IPCApplication.instance.getString(R.string.cloud_storage_download_all_start));
            holder.editText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.theme_highlight_on_bright_bg));
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        if (groupInfo.hasItemDownloading()) {
                            listener.onPauseGroup(groupInfo);
                        } else {
                            listener.onStartGroup(groupInfo);
                        }
                    }
                }
            });
        }
    }

    @Override
    public CloudStorageRecordGroupInfo getGroup(int flatPosition) {
        return groupItems.get(flatPosition);
    }

    public interface OnItemActionListener {
        void onItemLongClick(View view, CloudStorageRecordGroupInfo group, int position, int x, int y);
        void onDownloadToggle(CloudStorageRecordGroupInfo group, int position);
        void onPauseGroup(CloudStorageRecordGroupInfo groupInfo);
        void onStartGroup(CloudStorageRecordGroupInfo groupInfo);
        void onClearFailed(CloudStorageRecordGroupInfo groupInfo);
        void onItemCheck(CloudStorageRecordGroupInfo group, int position);
    }

    /**
     * Fish-eye devices get FIT_CENTER on a black rounded background, and other devices get the
     * image stretched with FIT_XY over the loading drawable; the device lookup result is
     * dereferenced without a null check.
     */
    private void loadThumbnail(final ChildViewHolder holder, CloudStorageDownloadItem item) {
        CloudThumbnailInfo info = IPCApplication.instance.getAppContext().downloaderGetCachedCloudThumb(item.getDeviceID(), item.getChannelID(), item.getStartTimeStamp());
        if (IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(item.getDeviceID(), 0).isSupportFishEye()) {
            holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
            holder.coverImage.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance),
                    IPCApplication.instance.getResources().getColor(R.color.black)));
        } else {
            holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.coverImage.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
        }

        // When there is no valid cached thumbnail, a placeholder is shown and a load is requested
        // only if the item has no request id yet; the nonzero id stored afterwards prevents a
        // repeat request on later binds.
        if (info == null || !info.isValid()) {
            holder.coverImage.setImageResource(R.drawable.msg_pic_loading);
            if (item.getSnapshotUrlReqID() == 0) {
                item.setSnapshotUrlReqID(IPCApplication.instance.getAppContext().downloaderReqLoadCloudThumb(item.getDeviceID(), item.getChannelID(), item.getStartTimeStamp(), item.getModule(), 0));
            }
        }
        // An invalid but non-null info still goes on to the GIF lookup below, which uses its path.
        if (info == null) return;
        // Cached GIFs are named by the MD5 of the thumbnail path, so the same path always maps to
        // the same cache file.
        String path = findGifPath(DeviceUtils.md5(info.getPath()));

        if (path == null || path.isEmpty()) {
            holder.coverImage.setImageResource(R.drawable.msg_pic_loading);
            // Without a cached GIF the path and the holder's current adapter position are queued,
            // and the placeholder stays until the loader delivers the image.
            thumbLoader.enqueueUnique(new CloudPlayItem(holder, info.getPath(),"", holder.getAdapterPosition()));
        } else {
            ((RequestBuilder) Glide.with(IPCApplication.instance).asGif().load(path).skipMemoryCache(true)).into(holder.coverImage);
            holder.coverImage.setVisibility(View.VISIBLE);
        }

        // The human icon follows the thumbnail's flag, which overrides the pre-N hiding set in the
        // holder constructor.
        holder.humanImage.setVisibility(info.hasHuman() ? View.VISIBLE : View.GONE);
    }


    /**
     * Returns the full path under the cache directory's GIF folder only when that file exists, and
     * null otherwise.
     */
    private String findGifPath(String md5Name) {
        String cachePath = FileStorageUtils.getCacheDir() + "/GIF/" + md5Name + ".gif";
        File cacheFile = new File(cachePath);
        return cacheFile.exists() ? cachePath : null;
    }

    /**
     * Universal Image Loader options: cache in memory but not on disk, clear the view before each
     * load, honour EXIF orientation, and downsample by powers of two.
     */
    public DisplayImageOptions createDisplayOptions () {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(false)
                .resetViewBeforeLoading(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(null)
                .build();
    }

    /**
     * Switching mode sends checked payloads to the children, so their checkboxes and status areas
     * update without rebinding other fields. The group headers are renotified as well.
     */
    public void setEditMode(boolean isEdit) {
        editMode = isEdit;

        // 更新每个分组的子项
        for (int i = 0; i < groupItems.size(); i++) {
            notifyItemChanged(flatPositionOf(indexOfGroup(groupItems.get(i))));
            for (int j = 0; j < groupItems.get(i).getItemInfos().size(); j++) {
                // Children are taken to sit right after their header in flat order, e.g. a header
                // at flat position 4 with two items sends PAYLOAD_CHECKED to positions 5 and 6.
                notifyItemChanged(flatPositionOf(indexOfGroup(groupItems.get(i))) + j + 1, PAYLOAD_CHECKED);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return groupItems.size();
    }

}
