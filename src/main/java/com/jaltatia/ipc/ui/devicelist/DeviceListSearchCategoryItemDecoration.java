/*
 * Paints a coloured band above each row whose adapter position appears in categoryPositions, so
 * the search list is split into categories. getItemOffsets reserves dividerHeight pixels on top of
 * those rows, and onDraw fills exactly that reserved strip with the preview_background colour.
 * Both therefore have to use the same positions and height. The position list is stored, not
 * copied, so changes its owner makes show on the next layout and draw.
 */
package com.jaltatia.ipc.ui.devicelist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.vigi.R;

import java.util.List;

public class DeviceListSearchCategoryItemDecoration extends RecyclerView.ItemDecoration {

    private final String tag = DeviceListSearchCategoryItemDecoration.class.getSimpleName();
    private int dividerHeight;
    private Context context;
    private List<Integer> categoryPositions;
    private Paint paint;

    public DeviceListSearchCategoryItemDecoration(Context context, int dividerHeight, List<Integer> categoryPositions) {
        this.dividerHeight = dividerHeight;
        this.context = context;
        this.categoryPositions = categoryPositions;
        paint = new Paint();
        paint.setColor(this.context.getResources().getColor(R.color.preview_background));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The view's adapter position is looked up in categoryPositions with a linear contains
        // scan, and a match adds space only on top.
        int index = params.getViewPosition();
        outRect.set(0, categoryPositions.contains(index) ? dividerHeight : 0, 0, 0);

    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // The band spans the list's width inside its start and end padding.
        int left = parent.getPaddingStart();
        int right = parent.getWidth() - parent.getPaddingEnd();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int index = params.getViewPosition();
            if (categoryPositions.contains(index)) {
                drawCategoryDivider(c, left, right, child, params);
            }
        }
    }

    private void drawCategoryDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params) {
        // The strip ends at the child's top edge less its top margin. For example, top 200, margin
        // 0 and height 10 give 190 to 200, the space getItemOffsets reserved.
        final int top = child.getTop() - params.topMargin - dividerHeight;
        final int bottom = child.getTop() - params.topMargin;
        c.drawRect(left, top, right, bottom, paint);
    }
}
