/*
 * Draws section header bars above the first item of each section in a RecyclerView and keeps one
 * header pinned at the top while scrolling. The titles map keys the adapter positions that start a
 * section to their header text. getItemOffsets reserves headerHeight above those positions, and
 * onDraw fills that gap with a background bar and the title. onDrawOver paints the pinned header
 * for the section that holds the first visible item, and pushes it up when the next item starts a
 * different section. onDrawOver casts the layout manager to LinearLayoutManager, so the list must
 * use one.
 */
package com.jaltatia.ipc.ui.share;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.vigi.R;

import java.util.Map;

public class TPFloatingBarItemDecoration extends RecyclerView.ItemDecoration {

    @SuppressWarnings("unused")
    private final String TAG = TPFloatingBarItemDecoration.class.getSimpleName();

    private Context context;

    private Paint textPaint;

    private Paint backgroundPaint;

    /**
     * Keys are adapter positions where a section starts; a position that is not a key belongs to
     * the nearest smaller key.
     */
    private Map<Integer, String> titles;

    private int headerHeight;

    /**
     * Pixel height of the measured text bounds, used to centre the title vertically within
     * headerHeight.
     */
    private int textHeight;

    public TPFloatingBarItemDecoration(Context context, int headerHeight,
                                       Map<Integer, String> titles) {
        this.headerHeight = headerHeight;
        this.context = context;
        this.titles = titles;

        backgroundPaint = new Paint();
        backgroundPaint.setColor(this.context.getResources().getColor(R.color.share_bg));

        textPaint = new Paint();
        textPaint.setColor(this.context.getResources().getColor(R.color.black));
        textPaint.setTextSize(DeviceUtils.spToPx(12, this.context));

        Rect textBound = new Rect();
        // Measures only the first character of the sample string, so textHeight comes from a
        // single glyph's bounds.
        textPaint.getTextBounds("test", 0, 1, textBound);
        textHeight = textBound.height();

    }

    private void drawHeader(Canvas c, int left, int right, View child,
                            RecyclerView.LayoutParams params, int position) {

        // The bar fills the headerHeight gap that getItemOffsets left above the child, measured
        // upward from its top margin. The text baseline sits (headerHeight - textHeight) / 2 above
        // the child's top; for example, headerHeight 40 and textHeight 12 put it 14px above.
        c.drawRect(left, child.getTop() - params.topMargin - headerHeight, right,
            child.getTop() - params.topMargin, backgroundPaint);

        c.drawText(titles.get(position),
            child.getPaddingStart() + DeviceUtils.dpToPx(16, context),
            (child.getTop() - params.topMargin) - (headerHeight - textHeight) / 2, textPaint);
    }

    @Nullable
    private String findTitleAt(int pos) {
        // Walks back from pos towards 0 and returns the first title found, so a position inherits
        // the title of the section containing it. Returns null when no key exists at or below pos.
        for (int i = pos; i >= 0; i--) {
            if (titles.containsKey(i))
                return titles.get(i);
        }
        return null;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewPosition();
        // Only section-start positions get a top inset of headerHeight; every other item gets
        // none.
        outRect
                .set(0, titles.containsKey(position) ? headerHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingStart();
        int right = parent.getWidth() - parent.getPaddingEnd();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewPosition();
            if (titles.containsKey(position)) {
                drawHeader(c, left, right, child, params, position);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        int pos = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (pos == RecyclerView.NO_POSITION)
            return;
        View view = parent.findViewHolderForPosition(pos).itemView;

        String title = findTitleAt(pos);
        if (title == null)
            return;
        boolean tuned = false;
        int nextTitle = pos + 1;
        // When the item after the first visible one has a different section title and the first
        // visible item's bottom is above headerHeight, the canvas is shifted up by the overlap.
        // This lets the incoming header push the pinned one out; for example, a bottom of 25 with
        // headerHeight 40 translates by -15.
        if (findTitleAt(nextTitle) != null
                && !title.equals(findTitleAt(nextTitle))) {
            int bottom = view.getHeight() + view.getTop();
            if (bottom < headerHeight) {
                c.save();//save the current canvas
                tuned = true;
                c.translate(0, view.getHeight() + view.getTop() - headerHeight);
            }
        }
        // The pinned bar is drawn at the parent's top padding over the item content, since
        // onDrawOver runs after the children are drawn.
        c.drawRect(parent.getPaddingStart(), parent.getPaddingTop(),
            parent.getRight() - parent.getPaddingEnd(), parent.getPaddingTop() +
                headerHeight, backgroundPaint);

        c.drawText(title, view.getPaddingStart() + DeviceUtils.dpToPx(16, context),
            parent.getPaddingTop() + headerHeight - (headerHeight - textHeight) / 2, textPaint);

        // Restores only when save was called above, keeping save and restore paired.
        if (tuned) {
            c.restore();//restore
        }
    }
}
