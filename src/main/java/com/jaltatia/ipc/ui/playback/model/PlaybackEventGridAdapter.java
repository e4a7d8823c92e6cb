/*
 * Binds the shared row list as a grid: hour labels become full-width headers and events become
 * cover cells with a start time, a duration, up to two type icons, a comment count and a playing
 * overlay. Taps on the cover, the cell or the comment area go to the base class's click listener.
 * Each bind also asks the image helper to load the event's cover.
 */
package com.jaltatia.ipc.ui.playback.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.ui.message.MessageCoverLayout;
import com.jaltatia.vigi.R;

import java.util.List;

public class PlaybackEventGridAdapter extends PlaybackEventBaseAdapter {
    private void onCoverClicked(GridViewHolder holder, PlaybackEvent event, View view) {
        // When the cover's tag under COVER_TAG_KEY equals -15, a tap asks the helper to download
        // the cover again. Any other tag, or none, reports the event as clicked.
        if (holder.coverView.getTag(COVER_TAG_KEY) != null
                && (int) holder.coverView.getTag(COVER_TAG_KEY) == -15) {
            if (imageDownHelper != null) {
                imageDownHelper.requestDownload(holder.coverView, event);
            }
        } else {
            if (clickListener != null) {
                clickListener.onEventClicked(event);
            }
        }
    }

    private void onItemClicked(PlaybackEvent event, View view) {
        if (clickListener != null) {
            clickListener.onEventClicked(event);
        }
    }

    private void onCommentClicked(PlaybackEvent event, View view) {
        if (clickListener != null) {
            // The cast relies on the binder attaching this handler only to PlaybackEventCom
            // events.
            clickListener.onCommentClicked((PlaybackEventCom) event);
        }
    }

    private void bindIcons(GridViewHolder holder, PlaybackEvent event) {
        List<Integer> icons = event.getTypes();
        // The first type always fills icon1. With more than two types, the second slot shows the
        // "more" shape and a count of the rest, capped at 99, so 5 types give "+4". With exactly
        // two types, the second slot shows the second type's icon.
        if (icons.size() > 2) {
            holder.icon2.setVisibility(View.VISIBLE);
            holder.icon2Text.setVisibility(View.VISIBLE);
            holder.icon2.setImageResource(R.drawable.shape_playback_event_icon_linear_more);
            holder.icon2Text.setText(String.format("+%d", Math.min(icons.size() - 1, 99)));
        } else if (icons.size() == 2) {
            holder.icon2.setVisibility(View.VISIBLE);
            holder.icon2Text.setVisibility(View.GONE);
            holder.icon2.setImageResource(PlaybackEventType.INSTANCE.getEventInfo(icons.get(1)).getIconRes());
        } else {
            holder.icon2.setVisibility(View.GONE);
            holder.icon2Text.setVisibility(View.GONE);
        }
        if (icons.size() > 0) {
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon1.setImageResource(PlaybackEventType.INSTANCE.getEventInfo(icons.get(0)).getIconRes());
        } else {
            holder.icon1.setVisibility(View.GONE);
        }
    }

    public int getSpanSize(int position) {
        // Label rows span two cells and events span one, so in a two-column grid a label fills its
        // whole row.
        int viewType = getDataItemViewType(position);
        if (viewType == TYPE_TIME) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TimeViewHolder) {
            LabelHolder label = (LabelHolder) items.get(position);
            ((TimeViewHolder) holder).timeText.setText(label.text);
        }
        if (holder instanceof GridViewHolder) {
            PlaybackEvent event = (PlaybackEvent) items.get(position);
            GridViewHolder gridHolder = (GridViewHolder) holder;
            gridHolder.timeText.setText(event.getStartTime());
            gridHolder.durationText.setText(event.getDuration());
            // The comment area appears only when the event has at least one item, and it shows
            // that count.
            if (event.getItemNum() >= 1) {
                gridHolder.commentLayout.setVisibility(View.VISIBLE);
                gridHolder.commentText.setText(IPCApplication.instance.getString(R.string.playback_event_com_num,
                        event.getItemNum()));
            } else {
                gridHolder.commentLayout.setVisibility(View.GONE);
            }
            // Only the selected row shows the playing overlay. Other rows hide it as INVISIBLE,
            // which keeps its space.
            if (position == selectedItem) {
                gridHolder.playingLayout.setVisibility(View.VISIBLE);
            } else {
                gridHolder.playingLayout.setVisibility(View.INVISIBLE);
            }
            gridHolder.coverView.setOnClickListener(view -> onCoverClicked(gridHolder, event, view));
            gridHolder.itemView.setOnClickListener(view -> onItemClicked(event, view));
            // Only PlaybackEventCom events get a comment tap handler, which matches the cast in
            // onCommentClicked.
            if (event instanceof PlaybackEventCom) {
                gridHolder.commentLayout.setOnClickListener(view -> onCommentClicked(event, view));
            }
            bindIcons(gridHolder, event);
            // The cover is requested on every bind, so a recycled cell is filled for its new
            // event.
            if (imageDownHelper != null) {
                imageDownHelper.requestDownload(gridHolder.coverView, event);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Label rows use the grid-specific time layout, and every other type uses the event cell.
        if (viewType == TYPE_TIME) {
            return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playback_event_time_grid,
                    parent, false));
        } else {
            return new GridViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_playback_event_grid, parent, false
            ));
        }
    }

    static class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public MessageCoverLayout coverView;
        public TextView icon2Text;
        public ImageView icon1;
        public ImageView icon2;
        public View commentLayout;
        public TextView commentText;
        public View commentIcon;
        public TextView durationText;
        public View playingLayout;

        public GridViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.pe_grid_item_time);
            coverView = itemView.findViewById(R.id.pe_grid_item_pic);
            icon1 = itemView.findViewById(R.id.pe_grid_item_icon_1);
            icon2 = itemView.findViewById(R.id.pe_grid_item_icon_2);
            icon2Text = itemView.findViewById(R.id.pe_grid_item_icon_2_txt);
            commentLayout = itemView.findViewById(R.id.pe_grid_item_com);
            commentText = itemView.findViewById(R.id.pe_grid_item_com_tv);
            commentIcon = itemView.findViewById(R.id.pe_grid_item_com_icon);
            durationText = itemView.findViewById(R.id.pe_grid_item_duration);
            playingLayout = itemView.findViewById(R.id.pe_grid_playing_layout);

            // Stretches the cover to fill the view, and fillLayoutParams is applied once per
            // created holder.
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.fillLayoutParams();
        }
    }
}
