/*
 * Carries one list entry through GIF preview generation: the row's view holder and adapter
 * position, the video URL stored as name, and a GIF path that PreviewGifThread replaces once it
 * has written a preview.
 */
package com.jaltatia.ipc.ui.cloudStorage;

import androidx.recyclerview.widget.RecyclerView;

public class CloudPlayItem {
    private RecyclerView.ViewHolder viewHolder;
    private String name;
    private String gifPath;

    private int position;

    public CloudPlayItem(RecyclerView.ViewHolder viewHolder, String url, String gifPath, int position) {
        this.viewHolder = viewHolder;
        this.name = url;
        this.gifPath = gifPath;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public String getName() {
        return name;
    }

    public String getGifPath() {
        return gifPath;
    }

    public RecyclerView.ViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setGifPath(String gifPath) {
        this.gifPath = gifPath;
    }
}
