/*
 * Builds the page for a two-sensor device: a ConstraintLayout holding two VideoCellView instances,
 * one above the other. The cells live in the base class's cells map, keyed by position. Each cell
 * is created on first need, stored and announced through callback.onCellCreated, then reused when
 * a page is built again. The top cell spans the full width at 16:9, and the bottom cell fills the
 * height left below it.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jaltatia.vigi.R;

/**
 * Pager adapter showing two sensor video cells stacked vertically.
 */

public class DoubleSensorVideoPagerAdapter extends VideoPagerAdapter {

    private static final String TAG = DoubleSensorVideoPagerAdapter.class.getSimpleName();

    public DoubleSensorVideoPagerAdapter(Context context, VideoCellView.CellCallback cellListener, AdapterCallback callback) {
        super(context, 2, 1, 2, cellListener, callback);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ConstraintLayout constraintLayout = new ConstraintLayout(context);
        constraintLayout.setId(R.id.video_pager_constraint);

        VideoCellView video0 = cells.get(0);
        // Cell 0 is created only if the map lacks it, so onCellCreated fires once per cell while
        // the map keeps it.
        if (video0 == null) {
            video0 = new VideoCellView(context, true, 0, cellListener);
            cells.put(0, video0);
            callback.onCellCreated(0);
        }
        // ConstraintSet addresses views by id, so the ids are assigned before the constraints are
        // built.
        video0.setId(R.id.video_pager_ptz_video_cell_view);
        constraintLayout.addView(video0, 0);

        VideoCellView video1 = cells.get(1);
        if (video1 == null) {
            video1 = new VideoCellView(context, true, 1, cellListener);
            cells.put(1, video1);
            callback.onCellCreated(1);
        }
        video1.setId(R.id.video_pager_fish_video_cell_view);
        constraintLayout.addView(video1, 1);

        container.addView(constraintLayout);

        // set constraints
        ConstraintSet constraintSet = new ConstraintSet();
        // clone copies the current children's layout parameters, which the calls below then
        // override.
        constraintSet.clone(constraintLayout);

        // A size of 0 means match constraints: the width stretches between the left and right
        // anchors, and the height follows the 16:9 ratio.
        constraintSet.constrainHeight(video0.getId(), 0);
        constraintSet.constrainWidth(video0.getId(), 0);
        constraintSet.setDimensionRatio(video0.getId(), "16:9");
        constraintSet.connect(video0.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(video0.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.connect(video0.getId(), ConstraintSet.TOP, constraintLayout.getId(), ConstraintSet.TOP);

        constraintSet.constrainHeight(video1.getId(), 0);
        constraintSet.constrainWidth(video1.getId(), 0);
        // Anchoring the bottom cell's top to the top cell's bottom, and its bottom to the parent,
        // gives it whatever height remains.
        constraintSet.connect(video1.getId(), ConstraintSet.TOP, video0.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(video1.getId(), ConstraintSet.BOTTOM, constraintLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(video1.getId(), ConstraintSet.LEFT, constraintLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(video1.getId(), ConstraintSet.RIGHT, constraintLayout.getId(), ConstraintSet.RIGHT);

        constraintSet.applyTo(constraintLayout);

        return constraintLayout;
    }

}
