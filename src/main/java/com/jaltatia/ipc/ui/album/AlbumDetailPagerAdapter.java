/*
 * Builds ViewPager pages on demand from the album data. The pager's flat position is mapped to a
 * section and row, and the item becomes either a multi-sensor group or a single AlbumPlaybackView.
 * Each live page is recorded in one of two maps by file path, so the screen can find the page it
 * shows. A page is released and dropped from its map when the pager destroys it, and releaseAll
 * frees every live page at once. getItemPosition always returns POSITION_NONE, so
 * notifyDataSetChanged rebuilds every page.
 */
package com.jaltatia.ipc.ui.album;

import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * One page per album file, in the album's flat order. Pages are kept by file path so the screen can
 * find the page it shows; a multi-sensor item is kept under the path of its first file.
 */
class AlbumDetailPagerAdapter extends PagerAdapter {
    private final Context context;
    private final LocalAlbumApi dataSource;
    private final AlbumItemView.AlbumItemCallback callback;
    private final AlbumDetailControlBar.ControlBarListener actionListener;
    private final Map<String, AlbumItemView> normalViews = new HashMap<>();
    private final Map<String, AlbumDoubleSensorDetailViewGroup> doubleSensorGroups = new HashMap<>();

    AlbumDetailPagerAdapter(Context context, LocalAlbumApi dataSource, AlbumItemView.AlbumItemCallback callback,
                            AlbumDetailControlBar.ControlBarListener actionListener) {
        this.context = context;
        this.dataSource = dataSource;
        this.callback = callback;
        this.actionListener = actionListener;
    }

    AlbumItemView getNormalView(String path) {
        return normalViews.get(path);
    }

    AlbumDoubleSensorDetailViewGroup getDoubleSensorGroup(String path) {
        return doubleSensorGroups.get(path);
    }

    void releaseAll() {
        for (AlbumItemView view : normalViews.values()) {
            view.release();
        }
        for (AlbumDoubleSensorDetailViewGroup group : doubleSensorGroups.values()) {
            group.release();
        }
        // Clearing both maps after release makes the getters return null for pages already freed.
        normalViews.clear();
        doubleSensorGroups.clear();
    }

    @Override
    public int getCount() {
        return dataSource.localAlbumReqGetNumberOfItemInAllSections();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the flat position to section pos[0] and row pos[1].
        int[] pos = dataSource.localAlbumTransformMediaListIndex(position);
        Point point = new Point(pos[0], pos[1]);
        View page;
        if (dataSource.localAlbumIsSupportMultiFile(pos[0], pos[1])) {
            AlbumDoubleSensorDetailViewGroup group = new AlbumDoubleSensorDetailViewGroup(context, point, dataSource, callback, actionListener);
            // The group is keyed by the path of its first file (index 0), so lookups must use that
            // path.
            doubleSensorGroups.put(dataSource.localAlbumGetMultiFilePath(pos[0], pos[1], 0), group);
            page = group;
        } else {
            // A single-file item uses file index 0.
            AlbumItemView view = new AlbumPlaybackView(context, point, 0, dataSource, callback, actionListener);
            normalViews.put(dataSource.localAlbumReqGetPath(pos[0], pos[1]), view);
            page = view;
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        if (object instanceof AlbumItemView) {
            ((AlbumItemView) object).release();
            // The path key is not at hand here, so the entry is found and removed through its
            // view.
            normalViews.values().remove(object);
        } else {
            ((AlbumDoubleSensorDetailViewGroup) object).release();
            doubleSensorGroups.values().remove(object);
        }
    }

    /** After a delete every page is rebuilt, since the positions have moved. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
