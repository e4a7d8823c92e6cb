/*
 * Backs the picker grid, binding each Media to a cell with its image, a numbered badge when it is
 * selected, and a mask once the selection is full. The adapter owns selectedList: toggleSelection
 * and retainSelection change it, redraw every cell and return that same list object, which
 * ImagePickerActivity keeps. Taps go to the OnItemClickListener, except taps on unselected cells
 * while MAX_SELECTION items are selected.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.ipc.common.ImagePicker.Media;
import com.jaltatia.vigi.R;

import java.util.ArrayList;

public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MyViewHolder> {
    private Context context;
    private ArrayList<Media> mediaList;
    private ArrayList<Media> selectedList;

    /**
     * Number of grid columns; getItemSize also divides by it.
     */
    public static final int SPAN_COUNT = 4;
    /**
     * Cap on picks; reaching it masks the remaining cells and blocks taps on them.
     */
    public static final int MAX_SELECTION = 9;

    private OnItemClickListener itemClickListener;

    public MediaGridAdapter(Context context, ArrayList<Media> mediaList, OnItemClickListener itemClickListener) {
        this.context = context;
        this.mediaList = mediaList;
        this.selectedList = new ArrayList<>();
        this.itemClickListener = itemClickListener;
    }

    private int getItemSize() {
        // Cell height is the first value from DeviceUtils.getDisplaySize divided by SPAN_COUNT,
        // minus 4; e.g. 1080 / 4 - 4 = 266.
        return DeviceUtils.getDisplaySize(context)[0] / SPAN_COUNT - 4;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return mediaList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoIv;
        public TextView checkTv;
        public ImageView uncheckedIv;
        public View maskView;

        public MyViewHolder(View view) {
            super(view);
            photoIv = view.findViewById(R.id.display_photo_iv);
            checkTv = view.findViewById(R.id.check_tv);
            uncheckedIv = view.findViewById(R.id.album_grid_list_item_unchecked_iv);
            maskView = view.findViewById(R.id.mask_iv);
            // Fixes the cell height when the holder is created, while the width fills the grid
            // column.
            itemView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getItemSize()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Uri uri = Uri.parse("file://" + mediaList.get(position).path);
        Glide.with(context).load(uri).into(holder.photoIv);

        holder.uncheckedIv.setVisibility(View.VISIBLE);
        if (selectedList.contains(mediaList.get(position))) {
            holder.checkTv.setVisibility(View.VISIBLE);

            // The badge number is the cell's 1-based place in selectedList, e.g. the third pick
            // shows 3.
            for (int i = 0; i < selectedList.size(); i++) {
                if (selectedList.get(i).equals(mediaList.get(position))) {
                    holder.checkTv.setText(String.valueOf(i + 1));
                    break;
                }
            }
        } else {
            holder.checkTv.setVisibility(View.GONE);
        }
        // When the selection is full, unselected items are masked
        if (selectedList.size() == MAX_SELECTION) {
            holder.maskView.setVisibility(selectedList.contains(mediaList.get(position)) ? View.GONE : View.VISIBLE);
        } else {
            holder.maskView.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At the cap, only cells that are already selected pass this check, so a tap there
                // can only deselect.
                if (itemClickListener != null && (selectedList.size() != MAX_SELECTION
                        || selectedList.contains(mediaList.get(position)))) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_display_album, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setMediaList(ArrayList<Media> mediaList) {
        this.mediaList = mediaList;
        notifyDataSetChanged();
    }

    public ArrayList<Media> toggleSelection(int position) {
        if (selectedList.contains(mediaList.get(position))) {
            selectedList.remove(mediaList.get(position));
        } else {
            selectedList.add(mediaList.get(position));
        }
        // A full refresh is needed because one toggle can renumber other badges and turn the masks
        // on or off for every cell.
        notifyDataSetChanged();

        return selectedList;
    }

    // Keeps only the selected items whose path is in the given list, in that list's order
    public ArrayList<Media> retainSelection(ArrayList<Media> mediaList) {
        ArrayList<Media> selection = new ArrayList<>();
        // Matching is by path, and the adapter's own Media objects are kept; e.g. selectedList [A,
        // B, C] with a preview result of C then A gives [C, A].
        for (Media media : mediaList) {
            for (Media selected : selectedList) {
                if (media.path.equals(selected.path)) {
                    selection.add(selected);
                }
            }
        }
        // The list is cleared and refilled rather than replaced, so the object that
        // toggleSelection returned earlier stays the one in use.
        selectedList.clear();
        selectedList.addAll(selection);
        notifyDataSetChanged();
        return selectedList;
    }
}
