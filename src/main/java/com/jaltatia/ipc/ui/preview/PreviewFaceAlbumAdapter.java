/*
 * Binds FollowedPersonBean items into a RecyclerView using a layout the caller supplies. Every
 * view is looked up by id and null-checked, so a layout may leave any of them out. On bind the
 * adapter sets the name, the followed mark, the check mark and the placeholder. A picture path
 * already stored on the item is loaded with Glide at once; otherwise the bind listener is asked to
 * fetch one. When the host later calls loadCachedImage, the path is stored on the item, so later
 * binds of that item make no new request.
 */
package com.jaltatia.ipc.ui.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.vigi.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Faces of the face gallery (or visitors of a doorbell) as a grid: name, followed mark and the
 * face picture, which the host requests for each bound row (ItemBindListener) and hands back
 * through loadCachedImage. setPageLimits caps the rows shown (0 rows: all).
 */
public class PreviewFaceAlbumAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemBindListener {
        void onBindItem(RecyclerView.ViewHolder holder, int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final int layoutRes;
    private final ItemBindListener bindListener;
    private final boolean isVisitor;
    /**
     * The adapter keeps its own list; setItems replaces its contents.
     */
    private final List<FollowedPersonBean> items = new ArrayList<>();
    private ItemClickListener clickListener;
    private int columns;
    private int maxRows;

    public PreviewFaceAlbumAdapter(Context context, @LayoutRes int layoutRes, ItemBindListener bindListener, boolean isVisitor) {
        this.context = context;
        this.layoutRes = layoutRes;
        this.bindListener = bindListener;
        this.isVisitor = isVisitor;
    }

    public void setItemClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Notifies because the item count may change.
     */
    public void setPageLimits(int columns, int maxRows) {
        this.columns = columns;
        this.maxRows = maxRows;
        notifyDataSetChanged();
    }

    public void setItems(List<FollowedPersonBean> list) {
        items.clear();
        // A null list just empties the grid.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Shows the downloaded face picture on the row the host matched to its request. */
    public void loadCachedImage(RecyclerView.ViewHolder holder, String path) {
        ImageView faceView = holder.itemView.findViewById(R.id.face_album_item_face_iv);
        View defaultView = holder.itemView.findViewById(R.id.face_album_item_face_default_iv);
        // The path is stored only while the holder still has a valid position. Either way the
        // picture is shown.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < items.size()) {
            items.get(position).setCachedImagePath(path);
        }
        if (defaultView != null) {
            // The placeholder is hidden once a real picture is set.
            defaultView.setVisibility(View.GONE);
        }
        if (faceView != null) {
            Glide.with(context).load(new File(path)).into(faceView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FollowedPersonBean person = items.get(position);
        TextView nameView = holder.itemView.findViewById(R.id.face_album_item_name_tv);
        if (nameView != null) {
            // Visitors with an empty name show the unnamed text. Other items show their name as it
            // is.
            nameView.setText(isVisitor && android.text.TextUtils.isEmpty(person.getName()) ? context.getString(R.string.liveview_visitor_unnamed) : person.getName());
        }
        View followedView = holder.itemView.findViewById(R.id.face_album_item_followed_person_iv);
        if (followedView != null) {
            followedView.setVisibility(person.isFollow() ? View.VISIBLE : View.GONE);
        }
        View checkView = holder.itemView.findViewById(R.id.face_album_item_check_iv);
        if (checkView != null) {
            checkView.setVisibility(person.isChecked() ? View.VISIBLE : View.GONE);
        }
        View defaultView = holder.itemView.findViewById(R.id.face_album_item_face_default_iv);
        if (defaultView != null) {
            // Reset on every bind, because a recycled holder may have the placeholder hidden.
            defaultView.setVisibility(View.VISIBLE);
        }
        // A stored path skips the request to the host.
        if (person.getCachedImagePath() != null) {
            loadCachedImage(holder, person.getCachedImagePath());
        } else if (bindListener != null) {
            bindListener.onBindItem(holder, position);
        }
        // The position is read at click time, so it matches the current list. A holder with no
        // position is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null && holder.getAdapterPosition() >= 0) {
                clickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        if (columns > 0 && maxRows > 0) {
            // With 4 columns and 2 rows, 10 items show as 8 and 5 items show as 5.
            return Math.min(items.size(), columns * maxRows);
        }
        return items.size();
    }
}
