/*
 * Fills a RecyclerView grid with face tiles followed by an add tile and a remove tile. With n
 * faces the grid has n + 2 positions: faces at 0 to n-1, add at n, remove at n+1; with no faces
 * only the add tile is shown. Binding resets each face tile to a placeholder and then calls the
 * listener, which can call loadFaceImage to show the image file. Clicks on the operator tiles are
 * passed to the listener. replaceItems swaps the list and redraws everything.
 */
package com.jaltatia.ipc.ui.deviceSetting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.jaltatia.ipc.bean.FaceComparisonFaceInfo;
import com.jaltatia.ipc.bean.FollowedPersonBean;
import com.jaltatia.ipc.foundation.ViewUtils;
import com.jaltatia.ipc.ui.common.RoundImageView;
import com.jaltatia.ipc.ui.message.MessageCoverLayout;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.util.List;

public class FaceListGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * TYPE_OPERATOR becomes the add tile and TYPE_OPERATOR_EXTRA the remove tile, mapped in the
     * FaceOperateViewHolder constructor.
     */
    private final static int TYPE_FACE = 1;
    private final static int TYPE_OPERATOR = 2;
    private final static int TYPE_OPERATOR_EXTRA = 3;
    private List<FollowedPersonBean> items;
    private boolean showOperators;
    private FaceActionListener listener;

    public FaceListGridAdapter(List<FollowedPersonBean> items, boolean showOperators, FaceActionListener listener) {
        this.items = items;
        this.showOperators = showOperators;
        this.listener = listener;
    }

    /**
     * Undoes the placeholder state set in onBindViewHolder: it hides the default image, loads the
     * file through ImageLoader as a file-scheme URI, and keeps the cover hidden.
     */
    public void loadFaceImage(FaceViewHolder holder, String filePath) {
        ViewUtils.setVisibilities(View.GONE, holder.itemView.findViewById(R.id.face_album_item_face_default_iv));
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(filePath), holder.faceImage, IpcCommonUtils.getDisplayImageOptions(false, false));
        holder.coverLayout.setVisibility(View.GONE);
    }

    /**
     * The given list is kept as is, and the full refresh is needed because the item count can jump
     * between 1 and n + 2.
     */
    public void replaceItems(List<FollowedPersonBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // For example, 0 faces give 1 tile (add only) and 3 faces give 5 tiles.
        if (items.size() == 0) {
            return 1;
        }
        return items.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 faces, positions 0 to 2 are faces, 3 is the add tile and 4 is the remove tile;
        // with none, position 0 is the add tile.
        int itemsSize = items.size();
        if (itemsSize == 0) {
            return TYPE_OPERATOR;
        } else {
            if (position < itemsSize) {
                return TYPE_FACE;
            } else if (position == itemsSize) {
                return TYPE_OPERATOR;
            } else {
                return TYPE_OPERATOR_EXTRA;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FaceViewHolder) {
            if (items == null || items.isEmpty()) {
                return;
            }
            // Faces take the first positions, so position is also the index into items.
            FaceComparisonFaceInfo item = items.get(position);
            FaceViewHolder faceHolder = (FaceViewHolder) holder;
            if (item.getName() == null || item.getName().isEmpty()) {
                ViewUtils.setVisibilities(View.GONE, faceHolder.nameText);
            } else {
                ViewUtils.setTextIfPresent(faceHolder.nameText, item.getName());
                ViewUtils.setVisibilities(View.VISIBLE, faceHolder.nameText);
            }
            // Holders are recycled, so the placeholder, gray background and hidden cover are reset
            // before the listener decides what image to show.
            ViewUtils.setVisibilities(View.VISIBLE, faceHolder.itemView.findViewById(R.id.face_album_item_face_default_iv));
            faceHolder.faceImage.setImageResource(R.drawable.shape_gray1_bg_with_8dp_corner);
            faceHolder.coverLayout.setVisibility(View.GONE);
            listener.onBindFaceItem(holder, position);
        } else if (holder instanceof FaceOperateViewHolder) {
            FaceOperateViewHolder operateHolder = (FaceOperateViewHolder) holder;
            if (operateHolder.type == FaceOperateViewHolder.TYPE_ADD) {
                operateHolder.iconView.setImageResource(R.drawable.addcard);
                // A new click listener is set on every bind, replacing the one left by earlier use
                // of this recycled holder.
                operateHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAddClick();
                    }
                });
            } else {
                operateHolder.iconView.setImageResource(R.drawable.subtractcard);
                operateHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onRemoveClick();
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder stays null for any type other than the three that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_FACE:
                View faceView = inflater.inflate(R.layout.listitem_face_album_5_raw, parent, false);
                holder = new FaceViewHolder(faceView);
                break;
            case TYPE_OPERATOR:
            case TYPE_OPERATOR_EXTRA:
                View operatorView = inflater.inflate(R.layout.listitem_face_album_operator, parent, false);
                holder = new FaceOperateViewHolder(operatorView, viewType);
                break;
        }
        return holder;
    }

    /**
     * The owner of the grid supplies face image binding through onBindFaceItem and handles the add
     * and remove tiles through the two click callbacks.
     */
    public interface FaceActionListener {
        void onBindFaceItem(RecyclerView.ViewHolder holder, int position);

        void onRemoveClick();

        void onAddClick();
    }

    public class FaceViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView faceImage;
        public TextView nameText;
        public MessageCoverLayout coverLayout;

        public FaceViewHolder(View itemView) {
            super(itemView);
            faceImage = (RoundImageView) itemView.findViewById(R.id.face_album_item_face_iv);
            nameText = (TextView) itemView.findViewById(R.id.face_album_item_name_tv);
            coverLayout = (MessageCoverLayout) itemView.findViewById(R.id.face_album_item_face_iv_msg);
            // The cover starts hidden when the holder is created, and each bind hides it again.
            coverLayout.setVisibility(View.GONE);

        }
    }

    public class FaceOperateViewHolder extends RecyclerView.ViewHolder {

        public final static int TYPE_ADD = 1;
        public final static int TYPE_REMOVE = 2;

        public int type;

        public RoundImageView iconView;

        public FaceOperateViewHolder(View itemView, int viewType) {
            super(itemView);
            // The adapter view type is turned into a tile type here, and onBindViewHolder uses
            // that tile type to choose the icon and the click action.
            if (viewType == TYPE_OPERATOR) {
                type = TYPE_ADD;
            } else {
                type = TYPE_REMOVE;
            }

            iconView = (RoundImageView) itemView.findViewById(R.id.face_album_item_operator_iv);
        }
    }

}
