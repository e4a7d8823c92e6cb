/*
 * Binds the shared row list as a vertical list: hour labels become time rows and events become
 * rows with a cover, a start time, a duration, up to three type icons, a tappable comment count
 * and a selection marker. Each bind checks both the holder type and the item type before casting.
 * The cover, the row and the comment text report taps to the base class's click listener, and
 * every bind requests the cover image from the helper.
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

public class PlaybackEventLinearAdapter extends PlaybackEventBaseAdapter {
    private void onCoverClicked(LinearViewHolder holder, PlaybackEvent event, View view) {
        // A cover tagged -15 under COVER_TAG_KEY triggers a new download request. Otherwise the
        // tap counts as an event click.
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
        // The tap is passed on only when the event has at least one item. The cast relies on the
        // handler being set only for PlaybackEventCom events.
        if (clickListener != null && event.getItemNum() >= 1) {
            clickListener.onCommentClicked((PlaybackEventCom) event);
        }
    }

    private void bindIcons(LinearViewHolder holder, PlaybackEvent event) {
        List<Integer> icons = event.getTypes();
        // icon1 and icon2 show the first two types. With more than three types, the third slot
        // shows the "more" shape and a count beyond the first two, capped at 99, so 5 types give
        // "+3". With exactly three types, the third slot shows its icon.
        if (icons.size() > 3) {
            holder.icon3.setVisibility(View.VISIBLE);
            holder.icon3Text.setVisibility(View.VISIBLE);
            holder.icon3.setImageResource(R.drawable.shape_playback_event_icon_linear_more);
            holder.icon3Text.setText(String.format("+%d", Math.min(icons.size() - 2, 99)));
        } else if (icons.size() == 3) {
            holder.icon3.setVisibility(View.VISIBLE);
            holder.icon3Text.setVisibility(View.GONE);
            holder.icon3.setImageResource(PlaybackEventType.INSTANCE.getEventInfo(icons.get(2)).getIconRes());
        } else {
            holder.icon3.setVisibility(View.GONE);
            holder.icon3Text.setVisibility(View.GONE);
        }
        if (icons.size() > 1) {
            holder.icon2.setVisibility(View.VISIBLE);
            holder.icon2.setImageResource(PlaybackEventType.INSTANCE.getEventInfo(icons.get(1)).getIconRes());
        } else {
            holder.icon2.setVisibility(View.GONE);
        }
        if (icons.size() > 0) {
            holder.icon1.setVisibility(View.VISIBLE);
            holder.icon1.setImageResource(PlaybackEventType.INSTANCE.getEventInfo(icons.get(0)).getIconRes());
        } else {
            holder.icon1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both the holder and the item type are checked, so a mismatched pairing is skipped
        // instead of failing the cast.
        if (holder instanceof TimeViewHolder && items.get(position) instanceof LabelHolder) {
            LabelHolder label = (LabelHolder) items.get(position);
            ((TimeViewHolder) holder).timeText.setText(label.text);
        }
        if (holder instanceof LinearViewHolder && items.get(position) instanceof PlaybackEvent) {
            PlaybackEvent event = (PlaybackEvent) items.get(position);
            LinearViewHolder linearHolder = (LinearViewHolder) holder;
            linearHolder.timeText.setText(event.getStartTime());
            linearHolder.durationText.setText(event.getDuration());
            if (event.getItemNum() >= 1) {
                linearHolder.commentText.setVisibility(View.VISIBLE);
                linearHolder.commentText.setText(IPCApplication.instance.getString(R.string.playback_event_com_num,
                        event.getItemNum()));
                // The end-side arrow drawable marks the comment count as tappable. The text is
                // hidden entirely when there are no items.
                linearHolder.commentText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.devicegroup_list_item_next, 0);
            } else {
                linearHolder.commentText.setVisibility(View.GONE);
            }
            // The selected row shows its marker and playing overlay and drops its divider. Other
            // rows do the reverse, and the overlay is GONE, not INVISIBLE.
            if (position == selectedItem) {
                linearHolder.selectedStatus.setVisibility(View.VISIBLE);
                linearHolder.playingLayout.setVisibility(View.VISIBLE);
                linearHolder.divider.setVisibility(View.GONE);
            } else {
                linearHolder.selectedStatus.setVisibility(View.INVISIBLE);
                linearHolder.playingLayout.setVisibility(View.GONE);
                linearHolder.divider.setVisibility(View.VISIBLE);
            }
            linearHolder.coverView.setOnClickListener(view -> onCoverClicked(linearHolder, event, view));
            linearHolder.itemView.setOnClickListener(view -> onItemClicked(event, view));
            if (event instanceof PlaybackEventCom) {
                // The handler is attached only for PlaybackEventCom events, and onCommentClicked
                // then also checks the item count.
                linearHolder.commentText.setOnClickListener(view -> onCommentClicked(event, view));
            }
            bindIcons(linearHolder, event);
            if (imageDownHelper != null) {
                // Requested on every bind, so recycled rows load the cover of their new event.
                imageDownHelper.requestDownload(linearHolder.coverView, event);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        // Label rows use the list time layout, and every other type uses the linear event row.
        if (viewType == TYPE_TIME) {
            return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_playback_event_time,
                    parent, false));
        } else {
            return new LinearViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.listitem_playback_event_linear, parent, false
            ));
        }
    }

    static class LinearViewHolder extends RecyclerView.ViewHolder {
        public TextView timeText;
        public MessageCoverLayout coverView;
        public ImageView icon1;
        public ImageView icon2;
        public ImageView icon3;
        public TextView icon3Text;
        public View selectedStatus;
        public TextView commentText;
        public TextView durationText;
        public View playingLayout;
        public View divider;

        public LinearViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.pe_linear_item_time);
            coverView = itemView.findViewById(R.id.pe_linear_item_pic);
            selectedStatus = itemView.findViewById(R.id.pe_linear_item_selected_status);
            // The playing overlay is found by the same id that the grid cell layout uses.
            playingLayout = itemView.findViewById(R.id.pe_grid_playing_layout);
            icon1 = itemView.findViewById(R.id.pe_linear_item_icon_1);
            icon2 = itemView.findViewById(R.id.pe_linear_item_icon_2);
            icon3 = itemView.findViewById(R.id.pe_linear_item_icon_3);
            icon3Text = itemView.findViewById(R.id.pe_linear_item_icon_3_txt);
            commentText = itemView.findViewById(R.id.pe_linear_item_com);
            durationText = itemView.findViewById(R.id.pe_linear_item_duration);
            divider = itemView.findViewById(R.id.play_back_event_divide);
            // Stretches the cover to fill its view and applies fillLayoutParams once per created
            // holder.
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.fillLayoutParams();
        }
    }
}
