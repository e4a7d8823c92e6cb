/*
 * The second-level list of the event screen: a RecyclerView with a linear adapter, driven by
 * PlaybackEventViewModel. init must run before use. It gives the adapter the image helper and ties
 * the view's visibility to goToCom and its rows to showItemsInLevel2, for as long as owner lives.
 * setPlaybackTime and clearSelection move the highlight from outside.
 */
package com.jaltatia.ipc.ui.playback.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.ipc.ui.playback.model.PlaybackEventBaseAdapter;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventLinearAdapter;
import com.jaltatia.ipc.ui.playback.model.PlaybackEventViewModel;

/**
 * The events of the group the user opened (second level of the event list). It follows the view
 * model: shown while a group is open, listing that group's events filtered by type, and keeps the
 * event that holds the playback time selected.
 */
public class PlaybackEventItemView extends FrameLayout {
    private final PlaybackEventLinearAdapter adapter = new PlaybackEventLinearAdapter();
    private final RecyclerView listView;

    public PlaybackEventItemView(Context context) {
        this(context, null);
    }

    public PlaybackEventItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Stays hidden until the view model reports an open group.
        setVisibility(View.GONE);
    }

    public void init(FragmentActivity owner, PlaybackEventViewModel viewModel) {
        adapter.setImageDownHelper(viewModel.getDownHelper());
        viewModel.getGoToCom().observe(owner, com -> setVisibility(com == null ? View.GONE : View.VISIBLE));
        // Each emission replaces the adapter's rows with the filtered events of the open group.
        viewModel.getShowItemsInLevel2().observe(owner, adapter::setEvents);
    }

    public void setOnEventClick(PlaybackEventBaseAdapter.PlaybackEventClickListener listener) {
        adapter.setClickListener(listener);
    }

    /** Selects the event that holds the time, in seconds, and scrolls to it. */
    public void setPlaybackTime(long timestamp) {
        // A time that no event holds gives -1, which leaves the previous selection and scroll as
        // they were.
        int index = adapter.findEventIndexContaining(timestamp);
        if (index >= 0) {
            adapter.setSelectedItem(adapter.getItem(index));
            listView.scrollToPosition(index);
        }
    }

    public void clearSelection() {
        // null clears the highlight without scrolling.
        adapter.setSelectedItem(null);
    }
}
