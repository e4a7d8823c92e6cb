/*
 * Stacks two full-size image views: the cover, and a centred loading picture added after it so
 * that it draws on top. Callers set one state at a time. showLoadingState clears the cover and
 * shows the loading picture. setCover, setImageOnly and loadImage hide the loading picture and put
 * a placeholder, a given drawable or a downloaded file into the cover. loadImage can also hand the
 * file and its view holder to a queue for GIF previews.
 */
package com.jaltatia.ipc.ui.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jaltatia.ipc.common.UniqueQueue;
import com.jaltatia.ipc.ui.cloudStorage.CloudPlayItem;
import com.jaltatia.ipc.util.IpcCommonUtils;
import com.jaltatia.vigi.R;

import java.io.File;

/**
 * Cover of a message, event or cloud record: a loading state, the downloaded picture (a clip's
 * picture is also queued for its animated preview), or a placeholder for the message type or the
 * download failure.
 */
public class MessageCoverLayout extends FrameLayout {
    private final ImageView imageView;
    private final ImageView loadingView;

    public MessageCoverLayout(Context context) {
        this(context, null);
    }

    public MessageCoverLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to the view's size; setScaleType can change this later.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ImageView(context);
        loadingView.setScaleType(ImageView.ScaleType.CENTER);
        loadingView.setImageResource(R.drawable.msg_pic_loading);
        addView(loadingView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The loading picture starts hidden, so a new cover shows only the empty image view.
        loadingView.setVisibility(View.GONE);
    }

    public ImageView getCoverIv() {
        return imageView;
    }

    /** The loading picture over the cover. */
    public ImageView getLoadingIv() {
        return loadingView;
    }

    /** Makes the cover fill its parent. */
    public void fillLayoutParams() {
        // Params are null before the view is added to a parent, and in that case nothing changes.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void showLoadingState() {
        // Cleared so a recycled view does not show the previous item's picture under the loading
        // state.
        imageView.setImageDrawable(null);
        loadingView.setVisibility(View.VISIBLE);
    }

    /** Placeholder of a message type (the message's first sub type, 0 for other messages). */
    public void setCover(int index) {
        // The loading picture is hidden first so it does not cover the placeholder.
        loadingView.setVisibility(View.GONE);
        imageView.setImageResource(IpcCommonUtils.getMessageTypeIcon(1, new int[]{index}, 0));
    }

    /** Shows the placeholder of a plain message when set. */
    public void setDefault(boolean isDefault) {
        // A false value leaves the current cover as it is.
        if (isDefault) {
            setCover(0);
        }
    }

    public void setImageOnly(@DrawableRes int resId) {
        loadingView.setVisibility(View.GONE);
        imageView.setImageResource(resId);
    }

    /**
     * Shows the downloaded picture; when the item is a clip its preview is also queued for the GIF
     * thread, which reports back through the adapter.
     */
    public void loadImage(boolean isNeedGif, String filePath, UniqueQueue<CloudPlayItem> gifQueue, RecyclerView.ViewHolder holder) {
        loadingView.setVisibility(View.GONE);
        // Glide loads the file asynchronously, so the cover may stay empty briefly after the
        // loading picture is hidden.
        Glide.with(getContext()).load(new File(filePath)).into(imageView);
        if (isNeedGif && gifQueue != null) {
            // The adapter position is taken now, when the item is queued, together with the holder
            // and the file path.
            gifQueue.enqueueUnique(new CloudPlayItem(holder, filePath, null, holder.getAdapterPosition()));
        }
    }
}
