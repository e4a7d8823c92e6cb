/*
 * Flattens a list of day groups into one RecyclerView row sequence, where each group gives a title
 * row followed by its currently shown records, and maps row positions back to a group index and an
 * index in that group's shown list. Item rows show a time, an optional "more" toggle that flips
 * the group's expand flag, and a cover photo. The photo is requested through the app context, and
 * the host later delivers the result through onLoadSuccess or onLoadFail. The host finds the row
 * by the request id stored on the row view. While setScrolling(true) is in effect, binding only
 * shows the loading placeholder and leaves the real request to a later bindItem call.
 */
package com.jaltatia.ipc.ui.doorbell;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.jaltatia.datepickerlibrary.date.DateFormatUtils;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.CallRecordBean;
import com.jaltatia.ipc.bean.CallRecordGroupBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.ui.message.MessageCoverLayout;
import com.jaltatia.vigi.R;

import java.text.DateFormat;
import java.util.List;

public class CallRecordAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = CallRecordAdapter.class.getSimpleName();

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ITEM = 2;

    /**
     * View tag key under which the pending photo request id is stored on an item row's root view;
     * the hosting activity reads the same key to match download events to rows.
     */
    public static final int REQUEST_ID_TAG = 67108863;
    /**
     * View tag key under which the last failure reason is stored on the cover failure view.
     */
    public static final int FAIL_REASON_TAG = 50331647;

    private DateFormat timeFormat;

    private CallRecordListener listener;
    private List<CallRecordGroupBean> groups;
    /**
     * When true, loadPhoto skips the download request and leaves the placeholder showing.
     */
    private boolean isScrolling;


    public CallRecordAdapter(List<CallRecordGroupBean> groups, CallRecordListener listener) {
        this.groups = groups;
        this.listener = listener;
        timeFormat = DateFormatUtils.createDateFormat(IPCApplication.instance.getString(R.string.playback_time_formatter));
    }

    /**
     * Callbacks to the host: a tapped record, and a toggle of a group's expand flag, reported
     * after the rows have been refreshed.
     */
    public interface CallRecordListener {
        void onItemClick(CallRecordBean item);

        void onExpandChanged();
    }

    /**
     * Resets the cover to the loading drawable and hides the failure overlay; onLoadFail and
     * onLoadSuccess call this first so both start from the same state.
     */
    private void showLoading(ItemViewHolder itemHolder) {
        itemHolder.coverIv.setVisibility(View.VISIBLE);
        itemHolder.coverFailedView.setVisibility(View.GONE);

        itemHolder.coverIv.setImageResource(R.drawable.msg_pic_loading);
        itemHolder.coverIv.setBackground(null);

    }

    private void loadPhoto(View view, ItemViewHolder itemHolder, CallRecordBean bean) {
        showLoading(itemHolder);

        if (!isScrolling) {
            int requestId = IPCApplication.instance.getAppContext().downloaderReqGetCallLogPhoto(bean.getPath(), bean.getTimeStamp());
            // A negative id means no request was issued, so the row switches straight to the
            // failure cover with reason -15.
            if (requestId < 0) {
                onLoadFail(itemHolder, -15);
            }
            // Stored so the activity's event handler can find this row when the download result
            // for this id arrives.
            view.setTag(REQUEST_ID_TAG, requestId);
        }
    }

    /**
     * Row position of item offset within group groupIndex: the titles of groups 0..groupIndex plus
     * the shown records of earlier groups. E.g. shown sizes [2,2]: group 1 starts at 1 + 2 + 1 =
     * 4.
     */
    private int groupStartPosition(int groupIndex, int offset) {
        return groupIndex + countItemsBefore(groupIndex, offset) + 1;
    }

    /**
     * Memory cache only, the view cleared before loading, EXIF orientation applied and
     * power-of-two subsampling.
     */
    private DisplayImageOptions buildImageOptions() {
        return new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(false)
                .resetViewBeforeLoading(true).considerExifParams(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_POWER_OF_2)
                .handler(null).build();
    }

    /**
     * The title of group g sits at countItemsBefore(g, 0) + g. findGroupAndOffset reads pos as an
     * index over records only, so its group is at or after the real one, and the loop steps back
     * to the last group whose title is at or before pos. E.g. sizes [2,2]: pos 3 gives group 1
     * with title at 2 + 1 = 3, a header; pos 5 is past the 4 records, so the last group is used
     * and its title 3 differs from 5, an item.
     */
    private boolean isHeaderPosition(int pos) {
        int totalCount = totalItemCount();
        int targetGroup = pos >= totalCount
                ? groups.size() - 1
                : findGroupAndOffset(pos)[0];
        /*
         *            |__title0
         *              |__item0
         *              |__item1
         *            |__title1
         *              |__item0
         *              |__item1
         *
         *  if pos is in the middle of a group,
         *  search group from bottom to top to find out whether that group
         *  start before pos
         */
        while (targetGroup >= 0
                && countItemsBefore(targetGroup, 0) + targetGroup > pos) {
            targetGroup--;
        }

        // If the loop ran past group 0, targetGroup is -1 and this compares -1 with pos, which is
        // false for any position.
        return countItemsBefore(targetGroup, 0) + targetGroup == pos;
    }

    public void setScrolling(boolean scrolling) {
        isScrolling = scrolling;
    }

    @Override
    public int getContentItemCount() {
        // One title row per group plus every shown record.
        return totalItemCount() + groups.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        return isHeaderPosition(position) ? TYPE_TITLE : TYPE_ITEM;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // x is the group index, y the index in that group's shown list.
            Point point = positionToGroupPoint(position);

            CallRecordGroupBean bean = groups.get(point.x);
            CallRecordBean item = bean.getShowItemInfos().get(point.y);
            itemHolder.timeTv.setText(timeFormat.format(item.getTimeStamp()));

            bindItem(itemHolder, item);

            // The "more" label appears only on the last shown row of a collapsed group holding
            // more than five records in total.
            if (bean.getTotalChildCount() > 5 && !bean.isExpand() && bean.getShowItemInfos().size() == point.y + 1) {
                itemHolder.moreTv.setVisibility(View.VISIBLE);
            } else {
                itemHolder.moreTv.setVisibility(View.GONE);
            }

            itemHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null){
                        listener.onItemClick(item);
                    }
                }
            });
            itemHolder.moreTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every row position is derived from the groups' shown lists, so the whole
                    // adapter is refreshed before the listener is told.
                    bean.setExpand(!bean.isExpand());
                    notifyDataSetChanged();
                    if (listener != null){
                        listener.onExpandChanged();
                    }
                }
            });

        } else if (holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            // A title position does not map to a record, so the group is found through the next
            // row, the group's first record.
            Point point = positionToGroupPoint(position + 1);
            CallRecordGroupBean bean = groups.get(point.x);
            titleHolder.titleTv.setText(DateFormatUtils.format2(IPCApplication.instance.getString(R.string.door_bell_call_record_header_date), bean.getDate(), bean.getTotalChildCount()));

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_TITLE:
                View titleView = inflater.inflate(R.layout.layout_call_record_list_title, parent, false);
                return new TitleViewHolder(titleView);

            case TYPE_ITEM:
                View itemView = inflater.inflate(R.layout.listitem_call_record, parent, false);
                return new ItemViewHolder(itemView);

            default:
                // getContentItemViewType only yields TYPE_TITLE or TYPE_ITEM.
                throw new IllegalStateException("Unknown type");
        }
    }


    /**
     * Same position mapping as item binding; the activity uses it to rebind rows after scrolling.
     */
    public CallRecordBean getItemAt(int position) {
        Point point = positionToGroupPoint(position);
        CallRecordGroupBean bean = groups.get(point.x);
        return bean.getShowItemInfos().get(point.y);
    }

    /**
     * Returns end plus the shown record counts of groups before groupIndex; start is fixed at 0,
     * so end acts as an offset added to the sum. A groupIndex of 0 or less returns just end.
     */
    public int countItemsBefore(int groupIndex, int end) {
        int start = 0;
        int count = end - start;

        for (int i = start; i < groupIndex; i++) {
            count += groups.get(i).getShowItemInfos().size();
        }
        return count;
    }

    public int totalItemCount() {
        int count = 0;
        for (CallRecordGroupBean bean : groups) {
            count += bean.getShowItemInfos().size();
        }
        return count;
    }

    /**
     * Starts from the upper-bound group that findGroupAndOffset gives and walks down to the first
     * group whose first record row is at or before position. It returns that group and the
     * distance from that row. E.g. sizes [2,2], position 2: the start group is 1, whose start 4 is
     * past 2; group 0 starts at 1, so the result is (0,1). It throws when no group qualifies, such
     * as for position 0, which is a title.
     */
    public Point positionToGroupPoint(int position) {

        int groupIndex = findGroupAndOffset(position)[0];
        for (int curGroup = groupIndex; curGroup >= 0; curGroup--) {
            int start = groupStartPosition(curGroup, 0);
            if (start <= position) {
                return new Point(curGroup, position - start);
            }
        }
        throw new IllegalStateException("Could not find related position " + position +
                " total num " + totalItemCount());
    }

    /**
     * Reads position as an index over shown records only, with no title rows, and returns the
     * first group whose running count exceeds it, plus the offset inside that group. A position at
     * or past the total gives the last group index and offset 0; no groups gives {0, 0}. E.g.
     * sizes [2,3], position 3: boundary 2, then 5 > 3 gives {1, 3 - (5 - 3)} = {1, 1}.
     */
    public int[] findGroupAndOffset(int position) {
        int index = 0;
        int boundary = 0;
        int offset = 0;
        for (int i = 0; i < groups.size(); i++) {
            boundary = boundary + groups.get(i).getShowItemInfos().size();

            if (boundary > position) {
                index = i;
                offset = groups.get(i).getShowItemInfos().size() - (boundary - position);
                break;
            } else {
                index = i;
            }
        }
        return new int[]{index, offset};
    }


    /** The group a content position (its title row included) belongs to: -1 for none. */
    public PositionInfo getPositionInfo(int position) {
        PositionInfo info = new PositionInfo();
        int start = 0;
        for (int i = 0; i < groups.size(); i++) {
            // Group i spans [start, end): its title at start followed by its shown records. E.g.
            // sizes [2,2]: group 0 covers 0..2, group 1 covers 3..5.
            int end = start + 1 + groups.get(i).getShowItemInfos().size();
            if (position >= start && position < end) {
                info.groupIndex = i;
                break;
            }
            start = end;
        }
        return info;
    }

    public static class PositionInfo {
        public int groupIndex = -1;
    }

    class TitleViewHolder extends RecyclerView.ViewHolder {
        View itemLayout;
        TextView titleTv;
        ImageView dateIv;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.call_record_title_date_layout);
            titleTv = itemView.findViewById(R.id.call_record_title_date_tv);
            dateIv = itemView.findViewById(R.id.call_record_title_date_iv);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        View contentLayout;
        TextView moreTv;
        ImageView coverIv;
        MessageCoverLayout coverFailedView;
        TextView timeTv;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.call_record_item_content_layout);
            moreTv = itemView.findViewById(R.id.call_record_item_more_tv);
            coverIv = itemView.findViewById(R.id.call_record_item_cover_iv);
            coverFailedView = itemView.findViewById(R.id.call_record_item_cover_failed_iv);
            timeTv = itemView.findViewById(R.id.call_record_item_time_tv);
        }
    }

    /**
     * Shows the failure overlay over the reset cover and records the reason on it. It then picks a
     * cover style: -25 and -15 each map to their own cover, and any other reason gets the default.
     */
    public void onLoadFail(ItemViewHolder itemHolder, int failReason) {
        Logger.log(TAG, "onLoadFail # failReason: " + failReason);
        showLoading(itemHolder);
        itemHolder.coverFailedView.setVisibility(View.VISIBLE);
        itemHolder.coverFailedView.setTag(FAIL_REASON_TAG, failReason);
        switch (failReason) {
            case -25:
                itemHolder.coverFailedView.setCover(6);
                break;
            case -15:
                itemHolder.coverFailedView.setCover(5);
                break;
            default: {
                itemHolder.coverFailedView.setDefault(true);
            }
        }
    }

    /**
     * Gives the cover a rounded black background and fit-centre scaling, then displays the local
     * file through Universal Image Loader with a file scheme URI.
     */
    public void onLoadSuccess(ItemViewHolder itemHolder, String filePath) {

        Logger.log(TAG, "onLoadSuccess; filePath = " + filePath);
        showLoading(itemHolder);
        itemHolder.coverIv.setVisibility(View.VISIBLE);

        itemHolder.coverIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        itemHolder.coverIv.setBackground(DeviceUtils.createRoundedDrawable(DeviceUtils.dpToPx(2, IPCApplication.instance),
                IPCApplication.instance.getResources().getColor(R.color.black)));
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(
                com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme.FILE.wrap(filePath), itemHolder.coverIv,
                buildImageOptions());

    }


    /**
     * Clears the stored request id first, so a recycled row stops matching an event for the record
     * it showed before. It then starts loading this record's photo, and tapping the failure
     * overlay retries with the same record. A null holder or bean is ignored.
     */
    public void bindItem(final ItemViewHolder holder, final CallRecordBean bean) {
        if (holder != null && bean != null) {
            View itemView = holder.itemView;
            itemView.setTag(REQUEST_ID_TAG, null);

            loadPhoto(itemView, holder, bean);

            holder.coverFailedView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadPhoto(holder.itemView, holder, bean);
                }
            });
        }
    }
}
