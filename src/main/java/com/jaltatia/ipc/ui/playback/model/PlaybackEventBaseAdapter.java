/*
 * Keeps a flat row list that mixes hour labels with playback events, plus a map from each event
 * object to its row, so that selection can be set by object and drawn by position. Subclasses
 * create and bind the views, reading items, selectedItem, imageDownHelper and clickListener from
 * here. setEvents rebuilds the list and the map together, which keeps lookups by object in step
 * with row positions.
 */
package com.jaltatia.ipc.ui.playback.model;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.common.TPRecyclerViewAdapter;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class PlaybackEventBaseAdapter extends TPRecyclerViewAdapter<RecyclerView.ViewHolder> {
    static int TYPE_ITEM = 0;
    static int TYPE_TIME = 1;
    static int COVER_TAG_KEY = 0x05FFFFFF;
    public ArrayList<Object> items = new ArrayList<>();
    public HashMap<Object, Integer> itemIndexMap = new HashMap<>();
    protected PlaybackImageDownHelper imageDownHelper;
    public Integer selectedItem = -1;
    protected PlaybackEventClickListener clickListener;

    @Override
    public int getDataItemCount() {
        return items.size();
    }

    @Override
    public int getDataItemViewType(int position) {
        if (items.get(position) instanceof LabelHolder) {
            return TYPE_TIME;
        }
        return TYPE_ITEM;
    }

    public Object getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * Returns the row of the last event, before the first one that starts after the timestamp. The
     * early break gives the last earlier event only when events are in start order. With no such
     * event the result is 0, which may be a label row.
     */
    public int getIndexAtTime(long timestamp) {
        int index = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PlaybackEvent) {
                if (((PlaybackEvent) items.get(i)).getOriStartTime() > timestamp)
                    break;
                index = i;
            }
        }
        return index;
    }

    public int findEventIndexContaining(long fileTime) {
        // Bounds are strict, so a time exactly at an event's start or end matches nothing. The
        // result is -1 when no event contains the time.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof PlaybackEvent) {
                PlaybackEvent event = (PlaybackEvent) items.get(i);
                if (event.getOriStartTime() < fileTime && event.getOriEndTime() > fileTime) {
                    return i;
                }
            }
        }
        return -1;
    }

    public boolean isValidIndex(Integer index) {
        return index != null && index >= 0 && index < items.size();
    }

    public void setImageDownHelper(PlaybackImageDownHelper imageDownHelper) {
        this.imageDownHelper = imageDownHelper;
    }

    public void setHelperEnabled(boolean enabled) {
        if (imageDownHelper != null) {
            imageDownHelper.setMIsGetMediaList(enabled);
        }
    }

    public void setClickListener(PlaybackEventClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setEvents(List<? extends PlaybackEvent> events) {
        items.clear();
        itemIndexMap.clear();
        if (events != null) {
            String time = "";
            // A label is inserted whenever the start hour changes. For hours "09", "09", "10",
            // items become [label "09:00", e1, e2, label "10:00", e3], with e1 at 1, e2 at 2 and
            // e3 at 4.
            for (int i = 0; i < events.size(); i++) {
                if (!time.equals(events.get(i).getStartHour())) {
                    time = events.get(i).getStartHour();
                    LabelHolder label = new LabelHolder(time + ":00");
                    items.add(label);
                }
                itemIndexMap.put(events.get(i), items.size());
                items.add(events.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedItem(Object item) {
        int oldIndex = selectedItem;
        // Objects absent from the map, and null, give -1. An unchanged index returns without any
        // redraw.
        selectedItem = item == null || !itemIndexMap.containsKey(item) ? -1 : itemIndexMap.get(item);
        if (selectedItem == null) selectedItem = -1;
        if (oldIndex == selectedItem)
            return;
        // Redraws the previously selected row and the new one, so only those two rows refresh. An
        // out-of-range result is reset to -1.
        if (isValidIndex(oldIndex)) {
            notifyItemChanged(oldIndex);
        }
        if (isValidIndex(selectedItem)) {
            notifyItemChanged(selectedItem);
        } else {
            selectedItem = -1;
        }
    }

    static class TimeViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public TextView timeText;

        public TimeViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.playback_event_time_txt);
        }
    }

    public interface PlaybackEventClickListener {
        void onEventClicked(PlaybackEvent event);

        void onCommentClicked(PlaybackEventCom eventCom);
    }
}
