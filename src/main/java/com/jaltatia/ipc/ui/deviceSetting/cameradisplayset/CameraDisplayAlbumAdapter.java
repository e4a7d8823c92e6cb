/*
 * Binds ParamBean items to a grid of cover thumbnails, with optional check marks and retry on
 * failed covers. It registers with the ThumbDownloadManager for its device and list type pair.
 * When a cover finishes or fails for an item id, the adapter updates that item and rebinds only
 * its cover through a payload. Check marks come from a caller-owned list of positions and are
 * refreshed through a separate payload, so check changes do not reload images.
 */
package com.jaltatia.ipc.ui.deviceSetting.cameradisplayset;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.ipc.bean.IPCAppEvent;
import com.jaltatia.ipc.bean.ParamBean;
import com.jaltatia.ipc.common.BaseRecyclerAdapter;
import com.jaltatia.ipc.common.BaseRecyclerViewHolder;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class CameraDisplayAlbumAdapter extends BaseRecyclerAdapter<ParamBean> implements ThumbDownloadManager.PhotoDeleteListener {

    private ThumbDownloadManager controller;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public interface ItemCheckListener {
        void onItemCheck(int position);
    }

    private ItemClickListener clickListener;
    private ItemCheckListener checkListener;
    private ArrayList<Integer> checkedPositions;

    /**
     * Plain Object instances compare only by identity, so a payload matches only these exact
     * objects.
     */
    private final Object checkedPayload = new Object();
    private final Object coverPayload = new Object();

    public CameraDisplayAlbumAdapter(Context context, int itemBackgroundResId, List<ParamBean> items, ItemClickListener clickListener, ItemCheckListener checkListener, ArrayList<Integer> checkedPositions, long deviceId, int listType) {
        super(context, itemBackgroundResId);
        this.items = items;
        this.clickListener = clickListener;
        this.checkListener = checkListener;
        this.checkedPositions = checkedPositions;
        // The adapter registers itself as listener on the manager shared under this pair, which
        // the activity releases in onDestroy.
        controller = ThumbDownloadManager.obtain(deviceId, listType);
        controller.registerListener(this);
    }

    private void notifyCoverChanged(int position) {
        notifyItemChanged(position, coverPayload);
    }

    private void loadCover(BaseRecyclerViewHolder holder, String url) {
        holder.findViewCached(R.id.cover_loading_iv).setVisibility(View.GONE);
        ImageView iv = (ImageView) holder.findViewCached(R.id.display_photo_iv);
        // Skipping Glide's memory cache makes each bind load the url again rather than reuse an
        // in-memory image for the same url.
        Glide.with(IPCApplication.instance).load(url).skipMemoryCache(true).into(iv);
    }

    @Override
    public void bindItem(final BaseRecyclerViewHolder holder, final int position) {
        ImageView photo = (ImageView) holder.findViewCached(R.id.display_photo_iv);
        ParamBean paramBean = items.get(position);

        // iParam1 == 6 marks a cover whose download failed
        boolean isFailed = paramBean.getIParam1() == 6;
        holder.findViewCached(R.id.cover_loading_iv).setVisibility(isFailed ? View.GONE : View.VISIBLE);
        holder.findViewCached(R.id.cover_failed_iv).setVisibility(isFailed ? View.VISIBLE : View.GONE);

        // A null or empty url leaves the loading or failed indicator set above in place.
        if (paramBean.getStrParam0() != null && !paramBean.getStrParam0().equals("")) {
            loadCover(holder, paramBean.getStrParam0());
        }

        // The unchecked outline shows whenever check mode is on, meaning a checkListener is
        // present, and the checked icon appears only for positions in checkedPositions.
        holder.findViewCached(R.id.album_grid_list_item_unchecked_iv).setVisibility(checkListener != null ? View.VISIBLE : View.GONE);
        holder.findViewCached(R.id.album_grid_list_item_checked_iv).setVisibility(checkedPositions != null ? (checkedPositions.contains(position) ? View.VISIBLE : View.GONE) : View.GONE);

        // The position captured at bind time is reported to whichever listeners are set, and both
        // are called when both are present.
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }

                if (checkListener != null) {
                    checkListener.onItemCheck(position);
                }
            }
        });

        holder.findViewCached(R.id.cover_failed_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.findViewCached(R.id.cover_loading_iv).setVisibility(View.VISIBLE);
                holder.findViewCached(R.id.cover_failed_iv).setVisibility(View.GONE);

                // The item is re-queued by its id in iParam0, and iParam1 is reset from 6 to 0 so
                // a later full bind shows loading instead of failed.
                controller.enqueue(items.get(position).getIParam0());
                items.get(position).setIParam1(0);
            }
        });

    }

    public void notifyAllCheckedChanged() {
        // Every item gets the checked payload, so a range update refreshes only the check icons.
        notifyItemRangeChanged(0, items.size(), checkedPayload);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position, @NonNull List<Object> payloads) {
        // With no payloads this does a full bind; otherwise only the parts named by the payloads
        // change. For example, coverPayload on an item with an empty url shows the failed icon.
        if (payloads.size() == 0)
            onBindViewHolder(holder, position);

        for (Object payload : payloads) {
            if (payload.equals(checkedPayload) && checkedPositions != null) {
                holder.findViewCached(R.id.album_grid_list_item_checked_iv).setVisibility(checkedPositions.contains(position) ? View.VISIBLE : View.GONE);
            }

            if (payload.equals(coverPayload)) {
                if (items.get(position).getStrParam0() != null && !items.get(position).getStrParam0().equals("")) {
                    loadCover(holder, items.get(position).getStrParam0());
                } else {
                    holder.findViewCached(R.id.cover_failed_iv).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void notifyCheckedChanged(int position) {
        notifyItemChanged(position, checkedPayload);
    }

    @Override
    public void onPhotoDeleted(IPCAppEvent.AppEvent event, int id) {
        // Items are searched by id in iParam0 and the search stops at the first match, so an id
        // not in the list is ignored.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getIParam0() == id) {
                // 5: cover ready, buffer holds its path; 6: cover failed
                if (event.param0 == 5) {
                    // The buffer bytes are decoded with the platform default charset.
                    String url = new String(event.buffer);
                    items.get(i).setStrParam0(url);
                } else if (event.param0 == 6) {
                    items.get(i).setIParam1(6);
                    items.get(i).setStrParam0("");
                }
                // The cover refresh happens for any event on a matching id, including param0
                // values other than 5 or 6, which leave the item unchanged.
                notifyCoverChanged(i);
                break;
            }
        }
    }

}
