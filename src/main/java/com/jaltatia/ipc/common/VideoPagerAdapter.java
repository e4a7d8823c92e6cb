/*
 * Lays cellCount video cells out as pages of rowCount × columnCount grids for a ViewPager. Cells
 * live in a SparseArray keyed by global index, are created lazily in instantiateItem, and are
 * released when their page is destroyed or the grid shape changes. Because getItemPosition returns
 * POSITION_NONE, every notifyDataSetChanged makes the pager rebuild all its pages, which is how
 * changeRowAndColumn takes effect. The AdapterCallback is told of each new cell and supplies the
 * focused cell index, which is excluded from focusability changes.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.vigi.R;

public class VideoPagerAdapter extends PagerAdapter {
    /* Constant, Embedded Types */

    private static final String TAG = "VideoPagerAdapter";

    /* Members */

    protected Context context;
    /**
     * Cache of live cells by global index; page p owns keys p × cellsPerPage through (p + 1) ×
     * cellsPerPage − 1, and a missing key means the cell is built again.
     */
    protected SparseArray<VideoCellView> cells;

    protected int cellCount;
    protected int rowCount;
    protected int columnCount;

    protected VideoCellView.CellCallback cellListener;
    protected AdapterCallback callback;
    /**
     * Kept so cells created later get the same setting as cells updated in
     * setFocusableInTouchMode.
     */
    protected boolean focusableInTouchMode;

    /* Constructor, Init, Destroy */

    public VideoPagerAdapter(Context context, int rowCount, int columnCount, int cellCount, VideoCellView.CellCallback cellListener, AdapterCallback adapterCallback) {
        this.context = context;

        this.rowCount = rowCount;
        this.columnCount = columnCount;
        this.cellCount = cellCount;

        this.cellListener = cellListener;
        this.callback = adapterCallback;

        this.cells = new SparseArray<>(this.cellCount);

        this.focusableInTouchMode = true;
    }

    private boolean isSingleCell() {
        // True when a page holds one cell; such pages skip the focusability setting and the 16:9
        // grid constraint.
        return rowCount * columnCount == 1;
    }

    public void changeRowAndColumn(int row, int columnCount, int cellCount) {
        // Uses the old cellCount, so this release must run before the fields are reassigned.
        for (int i = 0; i <= this.cellCount; i++) {
            if (cells.get(i) != null) {
                cells.get(i).releaseVideoView();
                cells.remove(i);
            }
        }
        Logger.info(TAG,"changeRowAndColumn, row = " + row + ", columnCount = " + columnCount +
                ", cellCount = " + cellCount);

        this.rowCount = row;
        this.columnCount = columnCount;
        this.cellCount = cellCount;

        // All pages are then rebuilt with the new shape, since getItemPosition returns
        // POSITION_NONE.
        notifyDataSetChanged();
    }

    /* Public, Protected Interface */

    public int indexOfCell(VideoCellView cellView) {
        // Compares by reference and returns the cell's key, its global index, not its array
        // position; -1 if the cell is not cached.
        for (int i = 0; i < cells.size(); i++) {
            if (cellView == cells.get(cells.keyAt(i))) {
                return cells.keyAt(i);
            }
        }

        return -1;
    }

    public int getCellsPerPage() {
        return rowCount * columnCount;
    }

    public VideoCellView getCell(int index) {
        return cells.get(index);
    }

    /* Override */

    @Override
    public int getCount() {
        // Rounds up so a partly filled last page counts: 10 cells in a 2 × 2 grid give ceil(2.5) =
        // 3 pages.
        return (int) Math.ceil((double) cellCount / (rowCount * columnCount));
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Logger.info(TAG, "####destroyItem, position = " + position);
        // The page object is the ConstraintLayout returned by instantiateItem.
        ConstraintLayout currentView = (ConstraintLayout) object;
        currentView.removeAllViews();
        container.removeView(currentView);

        //释放 cells 内对应页面的 cell
        int firstIndex = position * (rowCount * columnCount);
        // Page 1 of a 2 × 2 grid covers indices 4 to 7; each cached cell there has its video view
        // released and leaves the cache.
        int lastIndex = (position + 1) * (rowCount * columnCount) - 1;
        for (int i = firstIndex; i <= lastIndex; i++) {
            if (cells.get(i) != null) {
                cells.get(i).releaseVideoView();
                cells.remove(i);
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger.info(TAG, "####instantiateItem, position = " + position);
        ConstraintLayout parentView = new ConstraintLayout(context);
        GridLayout gridLayout = new GridLayout(context);

        // The ConstraintSet below addresses the grid and parent by these ids, so they must be set
        // before clone and applyTo.
        parentView.setId(R.id.video_pager_constraint);
        gridLayout.setId(R.id.video_pager_gridview);
        gridLayout.setRowCount(rowCount);
        gridLayout.setColumnCount(columnCount);

        //放监控的视频布局或是空白的布局
        int firstIndex = position * (rowCount * columnCount);
        int lastIndex = (position + 1) * (rowCount * columnCount) - 1;
        for (int i = firstIndex; i <= lastIndex; i++) {
            // Slots past cellCount on the last page get an empty FrameLayout so the grid keeps its
            // full row and column shape.
            if (i < cellCount) {
                VideoCellView cellView = cells.get(i);

                //创建之前没创建过的 cell
                if (cellView == null) {
                    cellView = new VideoCellView(context, isSingleCell(),
                            (rowCount * columnCount), i, true, cellListener);
                    // The focused cell is left out so its own focusability is not overwritten.
                    if (!isSingleCell() && callback.getFocusedCellIndex() != i) {
                        cellView.setCanBeFocusableInTouchMode(focusableInTouchMode);
                    }
                    cells.put(i, cellView);
                    // Called after the cell is cached, so getCell already returns it during the
                    // callback.
                    callback.onCellCreated(i);
                }

                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                // Zero size with weight 1 in both specs makes GridLayout share the space evenly
                // among all slots.
                params.width = 0;
                params.height = 0;
                // The slot within the page gives row and column: index 6 in a 2 × 2 grid is slot
                // 2, so row 1, column 0.
                params.rowSpec = GridLayout.spec((i % (rowCount * columnCount)) / columnCount, 1, 1.0f);
                params.columnSpec = GridLayout.spec((i % (rowCount * columnCount)) % columnCount, 1, 1.0f);
                cellView.setLayoutParams(params);
                gridLayout.addView(cellView);
            } else {
                View textureView = new FrameLayout(context);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = 0;
                params.height = 0;
                params.rowSpec = GridLayout.spec((i % (rowCount * columnCount)) / columnCount, 1, 1.0f);
                params.columnSpec = GridLayout.spec((i % (rowCount * columnCount)) % columnCount, 1, 1.0f);
                textureView.setLayoutParams(params);
                gridLayout.addView(textureView);
            }
        }

        parentView.addView(gridLayout);
        // The grid must already be a child of parentView when clone runs, since the set copies
        // constraints from existing children.
        container.addView(parentView);

        ConstraintSet set = new ConstraintSet();
        set.clone(parentView);
        final int MATCH = ConstraintSet.MATCH_CONSTRAINT;
        set.constrainHeight(gridLayout.getId(), MATCH);
        set.constrainWidth(gridLayout.getId(), MATCH);
        set.connect(gridLayout.getId(), ConstraintSet.LEFT, parentView.getId(), ConstraintSet.LEFT);
        set.connect(gridLayout.getId(), ConstraintSet.RIGHT, parentView.getId(), ConstraintSet.RIGHT);
        set.connect(gridLayout.getId(), ConstraintSet.TOP, parentView.getId(), ConstraintSet.TOP);
        set.connect(gridLayout.getId(), ConstraintSet.BOTTOM, parentView.getId(), ConstraintSet.BOTTOM);

        if (!isSingleCell()) {
            // 16:9
            set.setDimensionRatio(gridLayout.getId(), "16:9");

            // 竖屏时，以状态栏高度作为上边距
            if (!DeviceUtils.isLandscape(context)) {
                // Multiplying by 0.5 and then 2.0 gives the status bar height itself, truncated to
                // int.
                int margin = (int) (DeviceUtils.getStatusBarHeightFromContext(context) * 0.5f * 2.0f);
                set.setMargin(gridLayout.getId(), ConstraintSet.TOP, margin);
            }
        }

        set.applyTo(parentView);

        return parentView;
    }

    public void setFocusableInTouchMode(boolean focusableInTouchMode) {
        this.focusableInTouchMode = focusableInTouchMode;

        if (!isSingleCell()) {
            // Applied to each cached cell except the focused one; cells built later pick up the
            // stored value.
            int focusedCellIndex = callback.getFocusedCellIndex();
            for (int i = 0; i < cells.size(); i++) {
                if (cells.keyAt(i) != focusedCellIndex) {
                    cells.get(cells.keyAt(i)).setCanBeFocusableInTouchMode(focusableInTouchMode);
                }
            }
        }
    }

    public void swapCells(VideoCellView cellForeground, VideoCellView cellBackground) {
        // indexOfValue matches by reference and returns an array position, which keyAt turns into
        // the cell index.
        int firstIndex = cells.indexOfValue(cellForeground);
        int secondIndex = cells.indexOfValue(cellBackground);

        if (firstIndex == -1 || secondIndex == -1) {
            return;
        }

        int index1 = cells.keyAt(firstIndex);
        int index2 = cells.keyAt(secondIndex);

        // Only the cache mapping and each cell's stored index are exchanged; if either cell is not
        // cached, nothing changes.
        cells.put(index1, cellBackground);
        cellBackground.setCellIndex(index1);

        cells.put(index2, cellForeground);
        cellForeground.setCellIndex(index2);
    }

    /* Internal Types */

    public interface AdapterCallback {
        /**
         * Runs on each cell construction, including re-creation after the cell's page was
         * destroyed.
         */
        void onCellCreated(int cellIndex);

        int getFocusedCellIndex();
    }
}
