/*
 * RecyclerView adapter for the preview screen's grid of cloud recording events, capped at
 * MAX_ITEMS entries, with each cover sized from the display width. Binding an item starts a
 * thumbnail lookup, wires clicks to the PreviewCloudRecordListener and writes a relative or
 * formatted date. A cache miss or invalid entry issues a download request whose handle is stored
 * on the item view. A cached entry is shown as a GIF from the cache directory, or a CloudPlayItem
 * is queued when no GIF exists. App events reach the listener through the handler the owner gets
 * from getAppEventHandler.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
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
import com.jaltatia.ipc.bean.CloudStorageEvent;
import com.jaltatia.ipc.bean.CloudThumbnailInfo;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.core.IPCAppContext;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.ui.message.MessageCoverLayout;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.ipc.util.file.FileStorageUtils;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PreviewCloudRecordListAdapter extends TPRecyclerViewAdapter<PreviewCloudRecordListAdapter.CloudRecordVH> {
    // 预览界面云录像只显示前六个
    public static final int MAX_ITEMS = 6;
    /**
     * View tag key for the cover state that setCoverState stores and the failed-cover click reads.
     * Its top byte is 0x02, which View.setTag(int, Object) accepts because it rejects keys whose
     * top byte is below 2.
     */
    public static final int TAG_POSITION_KEY = 0x02FFFFFF;
    // 缩略图请求KEY
    public static final int TAG_THUMB_REQ_KEY = 0x03FFFFFF;
    public static final int DEFAULT_DP = 24;

    private String cloudId;
    private int channelId;
    private ArrayList<CloudStorageEvent> events;
    private boolean supportFishEye;
    private PreviewCloudRecordListener listener;
    private IPCAppEvent.AppEventHandler appEventHandler;
    /**
     * Shared queue that receives a CloudPlayItem for each bound thumbnail whose GIF is not yet
     * cached; the adapter only adds to it.
     */
    private UniqueQueue<CloudPlayItem> loadCallback;

    public PreviewCloudRecordListAdapter(String cloudId, int channelId, ArrayList<CloudStorageEvent> events, PreviewCloudRecordListener listener, UniqueQueue<CloudPlayItem> loadCallback) {
        this.cloudId = cloudId;
        this.channelId = channelId;
        this.events = events;
        this.listener = listener;
        // Looked up once at construction from the device bean for this cloud id, with 0 as the
        // second argument, then used for every cover's scale type and background.
        this.supportFishEye = IPCApplication.instance.getAppContext().devGetDeviceBeanByCloudId(this.cloudId, 0).isSupportFishEye();
        initEventHandler();
        this.loadCallback = loadCallback;
    }


    @Override
    public CloudRecordVH onCreateContentViewHolder(ViewGroup parent, int viewType) {
        View inView = LayoutInflater.from(IPCApplication.instance).inflate(R.layout.cloud_storage_record_grid_list_itemview, parent, false);
        return new CloudRecordVH(inView);
    }

    private void bindClickListener(final View itemView, final CloudRecordVH vh, final CloudStorageEvent event) {
        IPCApplication.instance.getAppContext();
        // Clears the request handle left by a previous bind of this recycled view before
        // loadThumbnail may store a new one.
        itemView.setTag(TAG_THUMB_REQ_KEY, null);
        loadThumbnail(itemView, vh, event);

        // The cover click reloads and notifies the listener only for the reloadable state; any
        // other failed state swallows the tap.
        vh.failedCoverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) vh.failedCoverLayout.getTag(TAG_POSITION_KEY);
                // -15 marks a cover that can be tapped to reload
                if (tag == -15) {
                    loadThumbnail(itemView, vh, event);
                    if (listener != null) {
                        listener.onEventClick(event);
                    }
                }
            }
        });
    }

    private void resetCoverViews(CloudRecordVH vh) {
        vh.coverIv.setVisibility(View.INVISIBLE);
        vh.loadingIv.setVisibility(View.GONE);
        vh.failedCoverLayout.setVisibility(View.GONE);
    }

    private void loadThumbnail(final View itemView, final CloudRecordVH vh, final CloudStorageEvent event) {
        IPCAppContext appContext = IPCApplication.instance.getAppContext();
        // Starts each load from a clean state with only the spinner shown; bindThumbnail hides it
        // once a GIF is displayed.
        resetCoverViews(vh);
        vh.loadingIv.setVisibility(View.VISIBLE);
        CloudThumbnailInfo info = appContext.downloaderGetCachedCloudThumb(cloudId, channelId, event.getStartTimeStamp());
        // A miss or an invalid cached entry triggers a download request, but an invalid entry is
        // still bound below, so its thumbnail can show while the new one loads.
        if (info == null || !info.isValid()) {
            itemView.setTag(TAG_THUMB_REQ_KEY, appContext.downloaderReqLoadCloudThumb(cloudId, channelId, event.getStartTimeStamp(), 0, 0));
        }
        if (info != null) {
            bindThumbnail(vh, info, 1);
        }
    }


    private void setTimestampText(TextView timestampText, String pattern, long timeStamp) {
        timestampText.setText(DateFormatUtils.createDateFormat(pattern).format(new Date(timeStamp)));
    }

    private DisplayImageOptions buildDisplayOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false).resetViewBeforeLoading(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(null)
                .build();
    }

    private void initEventHandler() {
        this.appEventHandler = new IPCAppEvent.AppEventHandler() {
            @Override
            public void onEventMainThread(IPCAppEvent.AppEvent event) {
                // Requires a listener from the constructor, since every event is forwarded without
                // a null check.
                listener.onAppEvent(event);
            }
        };
    }

    /**
     * Hides the cover and spinner, shows the failed layout and stores state under TAG_POSITION_KEY
     * so its click handler can test it. Three state codes pick specific covers, the reloadable
     * code uses the default cover, and any other value falls to cover 5.
     */
    public void setCoverState(CloudRecordVH vh, int state) {
        resetCoverViews(vh);
        vh.failedCoverLayout.setVisibility(View.VISIBLE);
        vh.failedCoverLayout.setTag(TAG_POSITION_KEY, state);
        switch (state) {
            case -25:
                vh.failedCoverLayout.setCover(6);
                break;
            case -24:
                vh.failedCoverLayout.setCover(3);
                break;
            case -19:
                vh.failedCoverLayout.setCover(7);
                break;
            case -15:
                vh.failedCoverLayout.setDefault(true);
                break;
            default:
                vh.failedCoverLayout.setCover(5);
                break;
        }
    }

    /**
     * Styles the cover for the fish-eye flag. Then, for fileType 1, the only value loadThumbnail
     * passes, it looks for a GIF named by the MD5 of the thumbnail path. With no GIF, a
     * CloudPlayItem carrying this holder, the path and its adapter position is queued, and the
     * spinner stays visible. With a GIF, Glide loads it without memory caching and only the cover
     * is shown.
     */
    public void bindThumbnail(final CloudRecordVH vh, CloudThumbnailInfo info, int fileType) {
        // 缩略图

        if (supportFishEye) {
            vh.coverIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            vh.coverIv.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance),
                    IPCApplication.instance.getResources().getColor(R.color.black)));
        } else {
            vh.coverIv.setScaleType(ImageView.ScaleType.FIT_XY);
            vh.coverIv.setBackground(IPCApplication.instance.getResources().getDrawable(R.drawable.msg_pic_loading));
        }
        if (info != null) {
            if (fileType == 1) {
                String gifPath = findGifPath(DeviceUtils.md5(info.getPath()));
                if (gifPath == null || gifPath.isEmpty()) {
                    if (loadCallback != null) {
                        loadCallback.enqueueUnique(new CloudPlayItem(vh, info.getPath(), "", vh.getAdapterPosition()));
                    }
                } else {
                    RequestBuilder v = (RequestBuilder) Glide.with(IPCApplication.instance).asGif().load(gifPath).skipMemoryCache(true);
                    v.into(vh.coverIv);
                    resetCoverViews(vh);
                    vh.coverIv.setVisibility(View.VISIBLE);
                }
            }

            // Set on every bind with info present, so a recycled view does not keep the previous
            // item's human marker.
            vh.humanIv.setVisibility(info.hasHuman() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBindContentViewHolder(CloudRecordVH vh, final int position) {
        Context context = IPCApplication.instance;
        // Example: on a 1080 px wide screen at density 3 with a span of 2, the 48 dp margin is 144
        // px, so maxWidth is (1080 - 144) / 2 = 468 and the max height is 468 * 9 / 16 = 263.
        int width = context.getResources().getInteger(R.integer.preview_cloud_storage_list_grid_span_num);
        int maxWidth = (DeviceUtils.getDisplaySize(IPCApplication.instance)[0] - DeviceUtils.dpToPx(DEFAULT_DP * 2, IPCApplication.instance)) / width;
        vh.coverIv.setMaxWidth(maxWidth);
        vh.coverIv.setMaxHeight((int) (maxWidth * 9.0 / 16.0));
        final CloudStorageEvent event = events.get(position);
        bindClickListener(vh.itemView, vh, event);
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onEventClick(events.get(position));
                }
            }
        });
        TextView dateTv = vh.itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
        dateTv.setVisibility(View.VISIBLE);
        Calendar nowCalendar = IpcCommonUtils.getLocalCalendar();
        Calendar eventCalendar = DeviceUtils.getStartOfDayCalendar(events.get(position).getStartTimeStamp());
        long timestamp = events.get(position).getStartTimeStamp();
        // An earlier year gets the full date pattern. In the same month, a difference of 1 or 2
        // days shows fixed yesterday or day-before-yesterday text without formatting, the same day
        // uses the today pattern, and anything else uses the month-day pattern. Example: on the
        // 1st, an event from the 31st of the previous month takes the last branch and shows
        // month-day.
        if (nowCalendar.get(Calendar.YEAR) > eventCalendar.get(Calendar.YEAR)) {
            String pattern = context.getString(R.string.cloud_storage_timestamp_yyyy_mm_dd_format);
            setTimestampText(dateTv, pattern, timestamp);
        } else if (nowCalendar.get(Calendar.MONTH) == eventCalendar.get(Calendar.MONTH)) {
            if (nowCalendar.get(Calendar.DATE) - eventCalendar.get(Calendar.DATE) == 1) {
                String pattern = context.getString(R.string.cloud_storage_timestamp_yesterday_format);
                dateTv.setText(pattern);
            } else if (nowCalendar.get(Calendar.DATE) - eventCalendar.get(Calendar.DATE) == 2) {
                String pattern = context.getString(R.string.cloud_storage_timestamp_the_day_before_yesterday_format);
                dateTv.setText(pattern);
            } else if (nowCalendar.get(Calendar.DATE) == eventCalendar.get(Calendar.DATE)) {
                String pattern = context.getString(R.string.cloud_storage_timestamp_today_format);
                setTimestampText(dateTv, pattern, timestamp);
            } else {
                String pattern = context.getString(R.string.cloud_storage_timestamp_mm_dd_format);
                setTimestampText(dateTv, pattern, timestamp);
            }
        } else {
            String pattern = context.getString(R.string.cloud_storage_timestamp_mm_dd_format);
            setTimestampText(dateTv, pattern, timestamp);
        }

    }

    @Override
    public int getContentItemViewType(int position) {
        return 0;
    }

    @Override
    public int getContentItemCount() {
        // Example: 10 events show 6 items, and 4 events show 4.
        return Math.min(events.size(), MAX_ITEMS);
    }

    public class CloudRecordVH extends RecyclerView.ViewHolder {
        ImageView coverIv;
        ImageView loadingIv;
        MessageCoverLayout failedCoverLayout;
        ImageView selectedRectIv;
        TextView timestampTv;
        ImageView humanIv;

        private CloudRecordVH(View itemView) {
            super(itemView);
            coverIv = itemView.findViewById(R.id.album_grid_list_item_cover_iv);
            loadingIv = itemView.findViewById(R.id.album_grid_list_item_cover_loading_iv);
            failedCoverLayout = itemView.findViewById(R.id.album_grid_list_item_cover_failed_iv);
            selectedRectIv = itemView.findViewById(R.id.album_grid_list_item_selected_rect_iv);
            timestampTv = itemView.findViewById(R.id.album_grid_list_item_timestamp_tv);
            humanIv = itemView.findViewById(R.id.album_grid_list_item_human_iv);
            View check = itemView.findViewById(R.id.album_grid_list_check_layout);
            check.setVisibility(View.GONE);
            View video = itemView.findViewById(R.id.album_grid_list_item_video_layout);
            video.setVisibility(View.GONE);
        }
    }

    public IPCAppEvent.AppEventHandler getAppEventHandler() {
        return appEventHandler;
    }

    public interface PreviewCloudRecordListener {
        void onEventClick(CloudStorageEvent event);

        void onAppEvent(IPCAppEvent.AppEvent event);
    }

    /**
     * Builds the path GIF/<md5>.gif under the storage cache directory and returns it only if the
     * file exists, otherwise null, which bindThumbnail treats as not yet generated.
     */
    public String findGifPath(String md5) {
        String cacheDir = FileStorageUtils.getCacheDir() + "/GIF/";
        String filePath = cacheDir + md5 + ".gif";

        return new File(filePath).exists() ?  filePath : null;
    }
}
