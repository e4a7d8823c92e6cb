/*
 * Binds device-list search results of four kinds (IPC device, channel, NVR-only header, group)
 * into one shared row layout: an optional title bar above an item part, with the current keyword
 * highlighted in names. Callers feed it through updateItems, which stores the list and keyword and
 * redraws everything. Each bind sets the visibility of the title and sub views for the row's type,
 * then picks the title text margin from whether the title icon ended up hidden. It then attaches
 * click listeners that forward to the registered OnSearchItemListener. Title clicks reach the
 * listener only for channel and NVR-only rows.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.ChannelBean;
import com.jaltatia.ipc.bean.DeviceBean;
import com.jaltatia.ipc.bean.DeviceSearchBean;
import com.jaltatia.ipc.bean.GroupBean;
import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.ipc.ui.common.DeviceSearchCover;
import com.jaltatia.ipc.util.TextHighlighter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class DeviceListSearchAdapter extends TPRecyclerViewAdapter<DeviceListSearchAdapter.SearchItemViewHolder> {
    private Context context;
    private List<DeviceSearchBean> items;
    private OnSearchItemListener listener;
    /**
     * Search term last passed to updateItems; it stays null until then and is read by
     * buildHighlightedText on every bind.
     */
    private String keyword;

    /**
     * Callbacks for row clicks; onTitleClick is fired only for CHANNEL and NVRONLY items, and
     * onItemClick for any row whose item part is visible.
     */
    interface OnSearchItemListener {
        void onItemClick(DeviceSearchBean item);

        void onTitleClick(DeviceSearchBean item);
    }

    public DeviceListSearchAdapter(Context context, List<DeviceSearchBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public SearchItemViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int i) {
        return new SearchItemViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listitem_devicelist_search, viewGroup, false));
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // One view type for every row, so all rows recycle the same layout, and each bind has to
        // reset any visibility it relies on.
        return 0;
    }

    public List<DeviceSearchBean> getItems() {
        return items;
    }

    @Override
    public void onBindContentViewHolder(final SearchItemViewHolder holder, int position) {
        final DeviceSearchBean item = items.get(position);
        // List type 1 turns the alarm and cloud indicators off on the cover; no branch here turns
        // them back on for other list types.
        if (item.getListType() == 1) {
            holder.coverView.setShowAlarm(false);
            holder.coverView.setShowCloud(false);
        }
        holder.coverView.bindSearchItem(item);
        holder.itemLayout.setVisibility(View.VISIBLE);
        // Each case sets the title views it shows, because a holder recycled from another type
        // keeps the visibilities the last bind gave it.
        switch (item.getType()) {
            case IPC: {
                if (item.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIcon.setVisibility(View.GONE);
                    holder.titleNextIcon.setVisibility(View.GONE);
                    holder.titleText.setText(R.string.devicelist_search_item_title_device);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                DeviceBean deviceBean = item.getDeviceBean();
                holder.nameText.setText(buildHighlightedText(deviceBean.getAlias()));
                holder.subLayout.setVisibility(View.GONE);
            }
            break;
            case CHANNEL: {
                ChannelBean channelBean = item.getChannelBean();
                if (item.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIcon.setVisibility(View.VISIBLE);
                    holder.titleNextIcon.setVisibility(View.VISIBLE);
                    // A channel's title shows the alias of its related device, so a channel group
                    // is headed by the device it belongs to, with both title icons shown.
                    holder.titleText.setText(buildHighlightedText(channelBean.getRelatedDevice().getAlias()));
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                holder.nameText.setText(buildHighlightedText(channelBean.getAlias()));
                holder.subLayout.setVisibility(View.GONE);
                holder.subText.setVisibility(View.GONE);
                holder.subIcon.setVisibility(View.GONE);
            }
            break;
            // An NVRONLY row is only a title, so the item part is hidden. Every bind first sets
            // itemLayout visible, so a recycled holder does not keep it hidden.
            case NVRONLY: {
                DeviceBean deviceBean = item.getDeviceBean();
                if (item.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIcon.setVisibility(View.VISIBLE);
                    holder.titleNextIcon.setVisibility(View.VISIBLE);
                    holder.titleText.setText(buildHighlightedText(deviceBean.getAlias()));
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                holder.itemLayout.setVisibility(View.GONE);
            }
            break;
            case GROUP:
                if (item.isShowTitle()) {
                    holder.titleLayout.setVisibility(View.VISIBLE);
                    holder.titleText.setVisibility(View.VISIBLE);
                    holder.titleIcon.setVisibility(View.GONE);
                    holder.titleNextIcon.setVisibility(View.GONE);
                    holder.titleText.setText(R.string.devicelist_search_item_title_group);
                } else {
                    holder.titleLayout.setVisibility(View.GONE);
                }
                GroupBean groupBean = item.getGroupBean();
                holder.nameText.setText(buildHighlightedText(groupBean.getName()));
                // Group rows are the only ones that show the sub line, filled with the group's
                // device count through a formatted string resource.
                holder.subLayout.setVisibility(View.VISIBLE);
                holder.subText.setVisibility(View.VISIBLE);
                holder.subIcon.setVisibility(View.GONE);
                holder.subText.setText(context.getString(R.string.devicelist_search_item_device_count, groupBean.getDeviceCount()));
                break;
        }
        //标题图标隐藏时使用较大的左边距
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
        // IPC and GROUP titles hide titleIcon and get 16dp; CHANNEL and NVRONLY titles show it and
        // get 4dp. When the title is hidden, titleIcon keeps its earlier state, but the whole
        // title layout is gone, so that margin is not seen. The conversion uses the application
        // instance, not the adapter's context.
        if (holder.titleIcon.getVisibility() == View.GONE) {
            params.leftMargin = DeviceUtils.dpToPx(16, IPCApplication.instance);
        } else {
            params.leftMargin = DeviceUtils.dpToPx(4, IPCApplication.instance);
        }
        holder.titleText.setLayoutParams(params);

        // New listeners are made on each bind so that they capture this row's item. The listener
        // field is read at click time, so a listener set after binding still receives clicks.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(item);
                }
            }
        });
        holder.titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Titles of IPC and GROUP rows are plain section labels, so their clicks are
                // dropped here.
                if ((item.getType() == DeviceSearchBean.Type.CHANNEL || item.getType() == DeviceSearchBean.Type.NVRONLY) && listener != null) {
                    listener.onTitleClick(item);
                }
            }
        });
    }

    /**
     * Colours the matches of the current keyword inside text in text_blue_dark, using
     * TextHighlighter.
     */
    private SpannableString buildHighlightedText(String text) {
        return TextHighlighter.highlight(context.getResources().getColor(R.color.text_blue_dark), text, keyword);
    }

    public void setOnSearchItemListener(OnSearchItemListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list without notifying the RecyclerView and without changing the keyword, so
     * the caller must trigger a refresh itself.
     */
    public void setItems(List<DeviceSearchBean> items) {
        this.items = items;
    }

    public void updateItems(List<DeviceSearchBean> items, String keyword) {
        // A null list becomes an empty one, so getContentItemCount returns 0 instead of failing on
        // items.size().
        this.items = items != null ? items : new ArrayList<DeviceSearchBean>();
        this.keyword = keyword;
        notifyDataSetChanged();
    }

    /**
     * Looks up every child view once per inflated row, so binds only change text, visibility and
     * listeners.
     */
    class SearchItemViewHolder extends RecyclerView.ViewHolder {
        DeviceSearchCover coverView;
        TextView nameText;
        View subLayout;
        ImageView subIcon;
        TextView subText;
        View itemLayout;

        View titleLayout;
        TextView titleIcon;
        ImageView titleNextIcon;
        TextView titleText;

        public SearchItemViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.devicelist_cover_view);
            nameText = itemView.findViewById(R.id.devicelist_item_name_tv);
            subLayout = itemView.findViewById(R.id.devicelist_item_sub_layout);
            subIcon = itemView.findViewById(R.id.devicelist_item_sub_iv);
            subText = itemView.findViewById(R.id.devicelist_item_sub_tv);
            itemLayout = itemView.findViewById(R.id.devicelist_item_layout);
            titleLayout = itemView.findViewById(R.id.devicelist_title_layout);
            titleIcon = itemView.findViewById(R.id.devicelist_title_icon_tv);
            titleNextIcon = itemView.findViewById(R.id.devicelist_title_next_iv);
            titleText = itemView.findViewById(R.id.devicelist_title_tv);
        }
    }
}
