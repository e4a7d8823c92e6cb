/*
 * Shows recorded events in a RecyclerView grid, with each group of events preceded by a title row
 * that holds the group's date. Rows are addressed in three ways: a data position that counts
 * titles and items together, an item-only index, and a Point of (group, index in group).
 * toAdapterPosition, findGroupIndex, positionToPoint and isItemPosition convert between these by
 * summing group sizes. Covers are drawn by one CoverStrategy chosen from storageType. Callers
 * report selection, playback and cover changes through the set and notify methods, which send
 * payloads so only the affected part of a row is redrawn.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudStorageRecordGroupInfo;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.message.MessageCoverLayout;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Data positions here already exclude the base adapter's header. The rows are laid out as group
 * 0's title, then its items, then group 1's title, and so on.
 */
public class CloudStorageRecordsGridListAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    public static final String TAG = "CloudStorageRecordsGridListAdapter";

    /**
     * Keys for View.setTag(int, Object) on row and failure-cover views. Each key's top byte is at
     * least 2, as the platform rejects tag keys below that range.
     */
    public final static int TAG_POSITION = 0x04ffffff;  // point
    public final static int TAG_REQUEST_ID = 0x03ffffff;  // int
    public final static int TAG_FAIL_REASON = 0x02ffffff;         //int

    public final static int VIEW_TYPE_TITLE = 1;
    public final static int VIEW_TYPE_ITEM = 2;

    /**
     * Grouped events that define every row. The constructor and setGroupInfos keep the caller's
     * list itself, so any change to it needs a notify call, or the position math runs on stale
     * group sizes.
     */
    private ArrayList<CloudStorageRecordGroupInfo> groupInfos = new ArrayList<>();
    /**
     * Points (group, index) that the caller marks as checked. contains compares Points by x and y,
     * and the list is kept by reference, so the caller's edits appear on the next bind.
     */
    private ArrayList<Point> selectedPoints;
    private IPCAppEvent.AppEventHandler eventHandler;
    private AppEventListener clickListener;
    private boolean editMode;
    /**
     * Starts equal to editMode. Together with editMode and the checked state, it decides whether
     * bindItem shows the inactive cover layer.
     */
    private boolean playbackEnabled = false;
    private int channelId;
    private int streamType;


    /**
     * Sentinel payloads, matched by identity in the partial bind. Each one makes a row redraw only
     * its checked icon, its playback highlight or its cover.
     */
    private final Object SELECTION_PAYLOAD = new Object();
    private final Object PLAYBACK_PAYLOAD = new Object();
    private final Object COVER_PAYLOAD = new Object();

    private long currentTimestamp;
    private long deviceId;
    private String cloudDeviceId;
    private int storageType;
    /**
     * Event whose row shows the selected rectangle. Rows are matched to it by start timestamp, not
     * by reference.
     */
    private CloudStorageEvent selectedEvent = null;
    /**
     * While true, bindCover shows the loading image but sends no thumbnail request.
     */
    private boolean loadingPaused = false;
    private boolean supportsFishEye;
    private CoverStrategy viewStrategy;
    /**
     * Shared with the caller. CloudThumbStrategy.loadCover adds an entry here when a cover's GIF
     * is missing from the cache directory.
     */
    private UniqueQueue<CloudPlayItem> thumbnailQueue;


    /**
     * One object serves as a row's click listener and long-click listener, and also receives app
     * events forwarded by eventHandler.
     */
    public static abstract class AppEventListener implements View.OnClickListener, View.OnLongClickListener {
        public abstract void onAppEvent(IPCAppEvent.AppEvent event);
    }

    /**
     * supportsFishEye is read once here from the device found by cloudDeviceID with 0, and the
     * strategy is fixed from storageType, so neither follows later changes.
     */
    public CloudStorageRecordsGridListAdapter(AppEventListener clickListener, ArrayList<CloudStorageRecordGroupInfo> groupInfos,
                                              ArrayList<Point> selectedPoints, long deviceID, String cloudDeviceID,
                                              int channelID, boolean editMode, int storageType, int streamType, UniqueQueue<CloudPlayItem> thumbnailQueue) {
        this.clickListener = clickListener;
        this.groupInfos = groupInfos;
        this.selectedPoints = selectedPoints;
        this.editMode = editMode;
        this.cloudDeviceId = cloudDeviceID;
        this.deviceId = deviceID;
        this.channelId = channelID;
        this.streamType = streamType;
        this.playbackEnabled = editMode;
        this.supportsFishEye = IPCApplication.instance.getAppContext()
                .devGetDeviceBeanByCloudId(cloudDeviceId, 0).isSupportFishEye();
        this.storageType = storageType;
        this.viewStrategy = createViewStrategy(storageType);
        this.initEventHandler();
        this.thumbnailQueue = thumbnailQueue;
    }

    /**
     * Title row for one group. It is static because it reads no adapter state.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;

        public TitleViewHolder(View itemView) {
            super(itemView);

            titleText = itemView.findViewById(R.id.status_tv);
        }

        /**
         * Text is white in landscape and black_80 otherwise, with a transparent background. The
         * colour is set on every bind because recycled holders keep their old colour.
         */
        public void applyTheme() {
            boolean isLandscape = DeviceUtils.isLandscape(IPCApplication.instance);
            if (isLandscape) {
                titleText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.white));
            } else {
                titleText.setTextColor(IPCApplication.instance.getResources().getColor(R.color.black_80));
            }
            itemView.setBackgroundColor(IPCApplication.instance.getResources().getColor(R.color.transparent));
        }
    }

    /**
     * View holder for a single record cover item.
     */
    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage;
        ImageView loadingImage;
        MessageCoverLayout failedCover;
        ImageView humanIcon;
        ImageView checkedIcon;
        ImageView uncheckedIcon;
        ImageView selectedRectIcon;
        LinearLayout videoLayout;

        /**
         * Binds the record at the given group/item point.
         *
         * @param point group index in x, item index in y
         */
        public void bindItem(Point point, AppEventListener clickListener, boolean isChecked) {
            // The holder is an inner class so it can read the adapter's groupInfos, editMode,
            // playbackEnabled and selectedEvent. The point tag is what the click listener reads to
            // learn which event was tapped.
            CloudStorageEvent item = groupInfos.get(point.x).getItemInfos().get(point.y);
            itemView.setTag(TAG_POSITION, point);
            itemView.setOnClickListener(clickListener);
            itemView.setOnLongClickListener(clickListener);
            videoLayout.setVisibility(View.GONE);

            // Cell side is the screen width minus 32dp of margins, divided by the grid span. For
            // example, a 1080px screen at 3x density with a span of 3 gives (1080 - 96) / 3 =
            // 328px.
            int imageSize = (DeviceUtils.getDisplaySize(IPCApplication.instance)[0] - DeviceUtils.dpToPx(32, IPCApplication.instance))
                    / IPCApplication.instance.getResources().getInteger(R.integer.cloud_storage_list_grid_span_num);
            coverImage.setMaxWidth(imageSize);
            coverImage.setMaxHeight(imageSize);

            // This gives an early image from a cover already on disk. bindItemView then runs the
            // strategy, which resets and reveals the final views.
            if (!item.coverLoaded) {
                coverImage.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
            } else {
                ImageLoader.getInstance()
                        .displayImage(ImageDownloader.Scheme.FILE.wrap(item.coverImgpath), coverImage, IpcCommonUtils.getDisplayImageOptions(false, false));
            }

            setCheckedVisible(isChecked);
            setUncheckedVisible(editMode);
            setSelectedRectVisible(selectedEvent != null && selectedEvent.getStartTimeStamp() == item.getStartTimeStamp());
            // The layer dims unchecked rows only in edit mode while playback is disabled.
            itemView.findViewById(R.id.inactive_cover_layer).setVisibility(!playbackEnabled &&
                    editMode && !isChecked ? View.VISIBLE : View.GONE);

            TextView timestampTV = itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
            timestampTV.setVisibility(View.VISIBLE);
            timestampTV.setText(DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.cloud_storage_timestamp_hh_mm_format)).format(new Date(item.getStartTimeStamp())));
        }

        public void setCheckedVisible(boolean visible) {
            checkedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setSelectedRectVisible(boolean visible) {
            selectedRectIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        public void setUncheckedVisible(boolean visible) {
            uncheckedIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        /**
         * Only onCreateDataViewHolder builds these holders, from the grid item layout.
         */
        private GridViewHolder(final View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.album_grid_list_item_cover_iv);
            failedCover = itemView.findViewById(R.id.album_grid_list_item_cover_failed_iv);

            loadingImage = itemView.findViewById(R.id.album_grid_list_item_cover_loading_iv);
            checkedIcon = itemView.findViewById(R.id.album_grid_list_item_checked_iv);
            uncheckedIcon = itemView.findViewById(R.id.album_grid_list_item_unchecked_iv);

            selectedRectIcon = itemView.findViewById(R.id.album_grid_list_item_selected_rect_iv);

            videoLayout = itemView.findViewById(R.id.album_grid_list_item_video_layout);
            humanIcon = itemView.findViewById(R.id.album_grid_list_item_human_iv);
        }
    }

    private void bindCoverView(View item, GridViewHolder holder, CloudStorageEvent file) {
        viewStrategy.bindCover(item, holder, file);
    }


    /**
     * Returns the data position of the first event whose start timestamp equals m's, or -1 for
     * null or no match. Two events with the same timestamp resolve to the first one.
     */
    private int findEventPosition(CloudStorageEvent m) {
        if (m == null) {
            return -1;
        }

        for (int i = 0; i < groupInfos.size(); i++) {
            for (int j = 0; j < groupInfos.get(i).getItemInfos().size(); j++) {
                if (groupInfos.get(i).getItemInfos().get(j).getStartTimeStamp() == m.getStartTimeStamp()) {
                    return toAdapterPosition(i, j);
                }
            }
        }

        return -1;

    }

    /**
     * Data position of item q in group p, counting the p + 1 titles up to and including p's own.
     * For sizes [2,3], group 1 item 0 gives 1 + 2 + 0 + 1 = 4.
     */
    private int toAdapterPosition(int p, int q) {
        return p + countItemsBefore(p, q) + 1;
    }

    /**
     * Memory-only caching with power-of-two downsampling and EXIF orientation applied.
     */
    private DisplayImageOptions buildDisplayOptions() {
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
     * Forwards each event to clickListener. Callers obtain the handler through getEventHandler.
     */
    private void initEventHandler() {
        eventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                clickListener.onAppEvent(event);

            }
        };
    }

    /**
     * Returns true when n is a group's title position. For sizes [2,3], titles sit at 0 and 3, and
     * items at 1–2 and 4–6.
     */
    private boolean isItemPosition(int n) {
        // n is a data position: the adapter has already taken the header view off.
        int j;
        int i = countTotalItems();
        if (n >= i) {
            // select tail
            j = groupInfos.size() - 1;
        } else {
            // findGroupIndex counts items only, so treating n as an item index gives a group at or
            // after the true one, and the loop below walks back from it.
            j = findGroupIndex(n)[0];
        }
        // Steps back until group j's title position, countItemsBefore(j, 0) + j, is no longer past
        // n. For n = 3 this starts at j = 1, whose title is at 2 + 1 = 3, and stops there.
        for (; j >= 0 && countItemsBefore(j, 0) + j > n; j--) {
        }

        if (countItemsBefore(j, 0) + j != n) {
            return false;
        }
        return true;
    }


    /**
     * Maps an item-only index n to {group, index in group} by accumulating group sizes. For sizes
     * [2,3], n = 1 gives {0,1} and n = 3 gives {1,1}.
     */
    public int[] findGroupIndex(int n) {
        int i = 0, j = 0;
        int k = 0;
        for (i = 0; i < groupInfos.size(); i++) {
            j += groupInfos.get(i).getItemInfos().size();
            if (j <= n) {
                k = i;
                continue;
            }

            break;
        }
        if (i < groupInfos.size()) {
            // j has overshot n by (j - n), so subtracting that from the group size gives the
            // offset. For n = 3: 3 - (5 - 3) = 1.
            j = groupInfos.get(i).getItemInfos().size() - (j - n);
        } else {
            // past the end: fall back to the last group that was fully counted
            i = k;
            j = 0;
        }
        return new int[]{i, j};
    }

    /**
     * Must follow bindItem, because the strategy resets the cover views that bindItem has just
     * set.
     */
    private void bindItemView(View itemView, GridViewHolder holder, CloudStorageEvent event) {
        // Clears the request id a recycled view may still carry from another row, before the
        // strategy stores a new one.
        itemView.setTag(TAG_REQUEST_ID, null);
        bindCoverView(itemView, holder, event);

        holder.failedCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set by showLoadFailure.
                int failType = (Integer) holder.failedCover.getTag(TAG_FAIL_REASON);
                switch (failType) {
                    // Only reason -15 reacts to taps. It rebinds the cover to retry, and if the
                    // event is still listed, passes the tap to clickListener as a tap on that
                    // event's point. Other reasons ignore the tap.
                    case -15:
                        bindCoverView(itemView, holder, event);
                        if (findEventPosition(event) >= 0) {
                            v.setTag(CloudStorageRecordsGridListAdapter.TAG_POSITION, positionToPoint(findEventPosition(event)));
                            clickListener.onClick(v);
                        }

                }
            }
        });
    }

    /**
     * The cover becomes INVISIBLE so it keeps its space, while the loading and failure views are
     * removed. Callers then reveal the one view they need.
     */
    private void resetHolderViews(GridViewHolder holder) {
        holder.coverImage.setVisibility(View.INVISIBLE);
        holder.loadingImage.setVisibility(View.GONE);
        holder.failedCover.setVisibility(View.GONE);
    }

    /**
     * Storage types 1 and 2 fetch thumbnails by deviceId, and types 0, 3 and 4 use cloud
     * thumbnails by cloudDeviceId. Any other value gets the base strategy, which draws no cover.
     */
    public CoverStrategy createViewStrategy(int tag) {
        switch (tag) {
            case 1:
            case 2:
                return new DownloadCoverStrategy();
            case 0:
            case 3:
            case 4:
                return new CloudThumbStrategy();
            default:
                return new CoverStrategy();
        }
    }


    /**
     * Replaces the list reference and redraws every row, since every position depends on the group
     * sizes.
     */
    public void setGroupInfos(ArrayList<CloudStorageRecordGroupInfo> list) {
        this.groupInfos = list;
        notifyDataSetChanged();
    }

    /**
     * Starts a thumbnail fetch for a row through the active strategy.
     */
    public void prefetchCover(View item, GridViewHolder holder, CloudStorageEvent info) {
        viewStrategy.prefetchCover(item, holder, info);
    }


    public IPCAppEvent.AppEventHandler getEventHandler() {
        return eventHandler;
    }

    /**
     * The base strategy leaves every cover untouched.
     */
    public class CoverStrategy {
        public void bindCover(View item, GridViewHolder holder, CloudStorageEvent info) {
        }

        public void prefetchCover(View item, GridViewHolder holder, CloudStorageEvent info) {
        }

        public void loadCover(GridViewHolder holder, CloudStorageEvent info, int wipeGifCache) {
        }
    }

    /**
     * Covers come from thumbnails requested per event timestamp and path. Once stored, they are
     * shown from the file in coverImgpath.
     */
    public class DownloadCoverStrategy extends CoverStrategy {

        @Override
        public void bindCover(View item, GridViewHolder holder, CloudStorageEvent info) {
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            resetHolderViews(holder);
            CloudStorageEvent itemInfo = info;
            // coverLoaded and coverImgpath are set by loadCover. After that, binds show the file
            // directly without a new request.
            if (itemInfo.coverLoaded) {
                holder.coverImage.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(itemInfo.coverImgpath), holder.coverImage, IpcCommonUtils.getDisplayImageOptions(false, false));
            } else {
                holder.loadingImage.setVisibility(View.VISIBLE);
                if (!loadingPaused) {
                    int requestId = ctx.downloaderReqThumbnailPhoto(deviceId, channelId, itemInfo.getStartTimeStamp(), itemInfo.getPath(),streamType);
                    // The request id is stored on the row view under TAG_REQUEST_ID.
                    item.setTag(TAG_REQUEST_ID, requestId);
                }
            }
        }

        @Override
        public void prefetchCover(View item, GridViewHolder holder, CloudStorageEvent info) {
            // Unlike bindCover, this ignores loadingPaused and changes no views.
            if (info.coverLoaded) {
                return;  // loaded, not necessary
            }
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            int requestId = ctx.downloaderReqThumbnailPhoto(deviceId, channelId, info.getStartTimeStamp(), info.getPath(),streamType);
            item.setTag(TAG_REQUEST_ID, requestId);

        }

        @Override
        public void loadCover(GridViewHolder holder, CloudStorageEvent info, int n) {
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            resetHolderViews(holder);
            holder.coverImage.setVisibility(View.VISIBLE);
            CloudStorageEvent itemInfo = info;
            // The cached image path is fetched only once. The event is then marked loaded, so
            // bindCover and later loads reuse coverImgpath.
            if (!itemInfo.coverLoaded) {
                String imgPath = ctx.downloaderGetCachedPlaybackImage(deviceId, channelId, itemInfo.getStartTimeStamp(),streamType);
                info.coverImgpath = imgPath;
                info.coverLoaded = true;
            }
            ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(info.coverImgpath), holder.coverImage, IpcCommonUtils.getDisplayImageOptions(false, false));
        }


    }

    /**
     * Covers are cloud thumbnails cached per cloudDeviceId, channel and start timestamp. They are
     * shown as GIFs from the cache directory once these exist.
     */
    public class CloudThumbStrategy extends CoverStrategy {

        @Override
        public void bindCover(View item, GridViewHolder holder, CloudStorageEvent event) {
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            resetHolderViews(holder);
            CloudStorageEvent info = event;
            holder.loadingImage.setVisibility(View.VISIBLE);
            CloudThumbnailInfo card = ctx.downloaderGetCachedCloudThumb(cloudDeviceId, channelId, info.getStartTimeStamp());

            // thumbnail type: 0 for storage type 0, otherwise 1
            int quality = 1;
            if (storageType == 0) {
                quality = 0;
            }

            // A missing or invalid cached thumbnail triggers a new request. A cached but invalid
            // thumbnail still reaches loadCover below.
            if (card == null || !card.isValid()) {
                if (!loadingPaused) {
                    int requestId = ctx.downloaderReqLoadCloudThumb(cloudDeviceId, channelId, info.getStartTimeStamp(), quality, 0);
                    item.setTag(TAG_REQUEST_ID, requestId);
                }
            }
            // While paused, the row keeps its loading image even if a thumbnail is cached.
            if (card != null && !loadingPaused) {
                loadCover(holder, info, 1);
            }
        }

        @Override
        public void prefetchCover(View item, GridViewHolder holder, CloudStorageEvent event) {
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            CloudStorageEvent info = event;
            CloudThumbnailInfo card = ctx.downloaderGetCachedCloudThumb(cloudDeviceId, channelId, info.getStartTimeStamp());

            // thumbnail type: 0 for storage type 0, otherwise 1
            int quality = 1;
            if (storageType == 0) {
                quality = 0;
            }

            // Prefetching ignores loadingPaused, and it also draws the cover when a thumbnail is
            // cached.
            if (card == null || !card.isValid()) {
                int requestId = ctx.downloaderReqLoadCloudThumb(cloudDeviceId, channelId, info.getStartTimeStamp(), quality, 0);
                item.setTag(TAG_REQUEST_ID, requestId);
            }
            if (card != null) {
                loadCover(holder, info, 1);
            }
        }

        /**
         * Does nothing until a thumbnail is cached. When wipeGifCache is 1, it resets the scale
         * and background, then shows the cached GIF or queues one. Every other value only updates
         * the person icon.
         */
        @Override
        public void loadCover(GridViewHolder holder, CloudStorageEvent event, int wipeGifCache) {
            IPCAppContext ctx = IPCApplication.instance.getAppContext();
            CloudThumbnailInfo card = ctx.downloaderGetCachedCloudThumb(cloudDeviceId, channelId, event.getStartTimeStamp());
            if (card == null) {
                return;
            }
            if(wipeGifCache == 1) {
                // Fisheye covers are fitted inside a rounded black background. Others are
                // stretched over the loading drawable.
                if (supportsFishEye) {
                    holder.coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    holder.coverImage.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance), IPCApplication.instance.getResources().getColor(R.color.black)));
                } else {
                    holder.coverImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    holder.coverImage.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
                }

                // The GIF cache file is named by the MD5 of the thumbnail path, so the same cloud
                // thumbnail maps to the same file.
                String key = DeviceUtils.md5(card.getPath());
                String imagePath = getGifPath(key);
                if(imagePath == null || imagePath.isEmpty()) {
                    // No GIF exists yet, so the holder, thumbnail path and adapter position are
                    // queued through enqueueUnique. The loading image stays visible meanwhile.
                    thumbnailQueue.enqueueUnique(new CloudPlayItem(holder, card.getPath(), "", holder.getAdapterPosition()));
                } else {
                    ((RequestBuilder) Glide.with(IPCApplication.instance)
                            .asGif()
                            .load(imagePath)
                            .skipMemoryCache(true))
                            .into(holder.coverImage);
                    // Resets after starting the load, so the loading and failure views are hidden
                    // and the cover is shown.
                    resetHolderViews(holder);
                    holder.coverImage.setVisibility(View.VISIBLE);
                }
            }

            // Set for any wipeGifCache value once a thumbnail is cached.
            holder.humanIcon.setVisibility(card.hasHuman() ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * Returns the GIF path under the cache directory's GIF folder, or null when that file does not
     * exist.
     */
    public String getGifPath(String path) {
        String imagePath = FileStorageUtils.getCacheDir() + "/GIF/" + path + ".gif";
        File gifFile = new File(imagePath);
        if (gifFile.exists()) {
            return imagePath;
        } else {
            return null;
        }
    }


    /**
     * n is a group index. Its title sits one slot before its first item: for sizes [2,3], group 1
     * gives 4 - 1 = 3.
     */
    public void notifyTitleChanged(int n) {
        notifyItemChanged(toAdapterPosition(n, 0) - 1);
    }

    /**
     * Converts a data position into {group, index} by treating each group as size + 1 slots. For
     * sizes [2,3], n = 4 becomes 5, then 5 - 3 = 2 remains in group 1, so j = 0. A title position
     * gives index -1, and a position past the end gives {0,0}.
     */
    public int[] splitItemPosition(int n) {
        n++;
        int j;
        int i;
        for (i = 0, j = 0; i < groupInfos.size(); i++) {
            if (n - (groupInfos.get(i).getItemInfos().size() + 1) > 0) {
                n -= (groupInfos.get(i).getItemInfos().size() + 1);
            } else {
                j = n - 1;
                j -= 1;
                break;
            }
        }
        if (i == groupInfos.size()) {
            i = 0;
        }

        return new int[]{i, j};
    }

    /**
     * Returns early when the same object is passed again. Otherwise it redraws both the old row
     * and the new row, so the highlight moves.
     */
    public void setSelectedEvent(CloudStorageEvent event) {
        if (event == selectedEvent) {
            return;
        }

        // The old row's position is found before the field is replaced. Afterward, the old event
        // could no longer be located.
        int n = getPositionWithHeader(findEventPosition(selectedEvent));
        this.selectedEvent = event;
        if (n >= 0) {
            notifyItemChanged(n, PLAYBACK_PAYLOAD);
        }
        if (findEventPosition(event) >= 0) {
            notifyItemChanged(getPositionWithHeader(findEventPosition(event)), PLAYBACK_PAYLOAD);
        }
    }


    /**
     * Takes an item point and redraws only that row's checked icon.
     */
    public void notifySelectionChanged(Point p) {
        notifyItemChanged(toAdapterPosition(p.x, p.y), SELECTION_PAYLOAD);

    }

    /**
     * n is already a data position. The row reruns the strategy's loadCover with 1.
     */
    public void notifyCoverChanged(int n) {
        notifyItemChanged(n, COVER_PAYLOAD);
    }

    /**
     * Throws the list's index exception when the point is outside the current groups.
     */
    public CloudStorageEvent getEvent(Point point) {
        return groupInfos.get(point.x).getItemInfos().get(point.y);
    }


    /**
     * Finds the group whose first item position is the largest one not above n, searching down
     * from an upper bound given by findGroupIndex. For sizes [2,3], n = 4 gives Point(1,0) and n =
     * 2 gives Point(0,1). A title position resolves to the previous group's end, or throws at 0.
     */
    public Point positionToPoint(int n) {
        int i;
        i = findGroupIndex(n)[0];

        for (; i >= 0; i--) {
            int k = toAdapterPosition(i, 0);
            if (k <= n) {
                return new Point(i, n - k);
            }
        }
        throw new IllegalStateException("Could not find related position " + n + " total num " + countTotalItems());
    }


    /**
     * Shows the failure cover in place of the cover and loading views. The reason is stored on
     * that view for its click handler, and the switch picks the cover variant.
     */
    public void showLoadFailure(GridViewHolder holder, int failedReason) {
        Logger.log(TAG, "onLoadFail # failReason: " + failedReason);
        resetHolderViews(holder);
        holder.failedCover.setVisibility(View.VISIBLE);
        holder.failedCover.setTag(TAG_FAIL_REASON, failedReason);
        switch (failedReason) {

            case -25:
                holder.failedCover.setCover(6);
                break;
            case -24:
                holder.failedCover.setCover(3);
                break;
            case -19:
                holder.failedCover.setCover(7);
                break;
            case -15:
                holder.failedCover.setDefault(true);
                break;
            default:
                holder.failedCover.setCover(5);
        }
    }

    public void loadCoverImage(GridViewHolder holder, CloudStorageEvent info, int wipeGifCache) {
        viewStrategy.loadCover(holder, info, wipeGifCache);
    }

    /**
     * Redraws all rows because the inactive cover layer depends on this flag.
     */
    public void setPlaybackEnabled(boolean isPlayingBackNow) {
        this.playbackEnabled = isPlayingBackNow;
        notifyDataSetChanged();
    }

    /**
     * Redraws all rows.
     */
    public void setCurrentTimestamp(long currentTimestamp) {
        this.currentTimestamp = currentTimestamp;
        notifyDataSetChanged();
    }

    /**
     * Does not rebind. Rows bound while paused keep their loading image until they are bound
     * again.
     */
    public void setLoadingPaused(boolean loadingPaused) {
        this.loadingPaused = loadingPaused;
    }

    /**
     * Adds the item counts of all groups before group {@code n} to {@code j}.
     */
    public int countItemsBefore(int n, int j) {
        // With sizes [2,3], countItemsBefore(1, 4) returns 2 + 4 = 6. Passing a group index past
        // the end throws.
        for (int i = 0; i < n; i++) {
            j += groupInfos.get(i).getItemInfos().size();
        }
        return j;
    }

    public int countTotalItems() {
        int n = 0;
        for (CloudStorageRecordGroupInfo s : groupInfos) {
            n += s.getItemInfos().size();
        }
        return n;
    }

    /**
     * One title per group plus its items. For sizes [2,3], this gives 2 + 5 = 7 rows.
     */
    @Override
    public int getDataItemCount() {
        int n = countTotalItems();
        return n + groupInfos.size();
    }

    /**
     * isItemPosition is true on title positions, so true selects the title type.
     */
    @Override
    public int getDataItemViewType(int n) {
        return isItemPosition(n) ? VIEW_TYPE_TITLE : VIEW_TYPE_ITEM;
    }

    /**
     * Any view type other than the two defined here throws.
     */
    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int tp) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (tp) {
            case VIEW_TYPE_TITLE:
                View title = inflater.inflate(R.layout.listitem_cloud_storage_downloading_title_item, parent, false);
                return new TitleViewHolder(title);
            case VIEW_TYPE_ITEM:
                View item = inflater.inflate(R.layout.cloud_storage_record_grid_list_itemview, parent, false);
                return new GridViewHolder(item);
            default:
                throw new IllegalStateException("Unknown type");
        }
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int n) {
        if (holder instanceof GridViewHolder) {
            Point point = positionToPoint(n);
            ((GridViewHolder) holder).bindItem(point, clickListener, selectedPoints.contains(point));
            bindItemView(holder.itemView, (GridViewHolder) holder, groupInfos.get(point.x).getItemInfos().get(point.y));
        } else if (holder instanceof TitleViewHolder) {
            // n + 1 is the slot after the title. For a group with items, that is the group's first
            // item, so positionToPoint returns this group. Passing n itself would throw at 0 or
            // resolve to the previous group.
            Point point = positionToPoint(n + 1);
            ((TitleViewHolder) holder).titleText.setText(groupInfos.get(point.x).getDate());
            ((TitleViewHolder) holder).applyTheme();

            // Removes any left margin so the title lines up with the grid's edge.
            ViewGroup.MarginLayoutParams params = (RelativeLayout.LayoutParams) ((TitleViewHolder) holder).titleText.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).leftMargin = 0;
            ((TitleViewHolder) holder).titleText.setLayoutParams(params);

        }

    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int n, List<Object> payloads) {
        // A bind without payloads falls back to the full bind.
        if (payloads == null || payloads.size() == 0) {
            super.onBindDataViewHolder(holder, n, payloads);
            return;
        }

        // RecyclerView can merge several pending payloads, so each one is applied in turn. Title
        // rows ignore them all.
        for (Object payload : payloads) {
            if (payload.equals(SELECTION_PAYLOAD)) {
                if (holder instanceof GridViewHolder) {
                    Point point = positionToPoint(n);
                    ((GridViewHolder) holder).setCheckedVisible(selectedPoints.contains(point));
                }
            }

            if (payload.equals(PLAYBACK_PAYLOAD)) {
                if (holder instanceof GridViewHolder) {
                    Point point = positionToPoint(n);
                    CloudStorageEvent itemInfo = groupInfos.get(point.x).getItemInfos().get(point.y);
                    ((GridViewHolder) holder).setSelectedRectVisible(selectedEvent != null && selectedEvent.getStartTimeStamp() == itemInfo.getStartTimeStamp());

                }
            }

            if (payload.equals(COVER_PAYLOAD)) {
                if (holder instanceof GridViewHolder) {
                    Point point = positionToPoint(n);
                    CloudStorageEvent itemInfo = groupInfos.get(point.x).getItemInfos().get(point.y);
                    viewStrategy.loadCover((GridViewHolder) holder, itemInfo, 1);
                }
            }
        }
    }


}
