/*
 * loadingMore latches after each load request. The owner must call stopLoadMore once the page
 * arrives or fails; until then no further onLoadMore fires.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that asks its listener for the next page when it is scrolled to its last row:
 * only while pull-load is enabled and no earlier load is running; stopLoadMore ends that load.
 */
public class TPRecycleViewLoadMore extends RecyclerView {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private LoadMoreListener loadMoreListener;
    private boolean pullLoadEnabled;
    /**
     * Turning pull-load off does not clear this flag; only stopLoadMore does.
     */
    private boolean loadingMore;

    public TPRecycleViewLoadMore(@NonNull Context context) {
        super(context);
    }

    public TPRecycleViewLoadMore(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void stopLoadMore() {
        loadingMore = false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only a scroll towards the end (dy > 0) that leaves no more rows below starts a load.
        if (dy > 0 && pullLoadEnabled && !loadingMore && loadMoreListener != null && !canScrollVertically(1)) {
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }
}
