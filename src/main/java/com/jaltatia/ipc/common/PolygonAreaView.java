/*
 * Draws a four-cornered area over its parent and lets the user edit it. setPoints takes four
 * corners in parent pixels, places and sizes the view to their bounding box plus EDGE_PADDING, and
 * stores the corners in view-local coordinates. rebuildEdges joins corner i to corner i+1, and
 * onDraw strokes and fills those edges. onDraw also rebuilds contourRegion, which every
 * inside-area test in onTouchEvent reads. A gesture does one of four things: it drags the nearest
 * corner while keeping the shape convex and refitting the view, moves the whole view, deletes the
 * view through the icon, or taps to enter edit mode. Listeners hear of taps, deletions and changed
 * shapes.
 */
package com.jaltatia.ipc.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.jaltatia.foundation.DeviceUtils;
import com.jaltatia.foundation.Logger;
import com.jaltatia.ipc.app.IPCApplication;
import com.jaltatia.vigi.R;

import java.util.ArrayList;
import java.util.List;

public class PolygonAreaView extends View {

    private static final String TAG = "PolygonAreaView";

    /**
     * Margin in pixels (16dp, computed once at class load) between the corners' bounding box and
     * the view's edges. Dragged corners and the label are also kept this far from the parent's
     * edges.
     */
    private final static int EDGE_PADDING = DeviceUtils.dpToPx(16, IPCApplication.instance);

    // label text
    private String regionLabel = "";
    private Rect textBounds;
    /**
     * 14dp converted to pixels once, used directly as the paint's text size.
     */
    private static final int TEXT_SIZE_DP = DeviceUtils.dpToPx(14, IPCApplication.instance);
    private static final float TEXT_STROKE_WIDTH = 0.5f;
    private static final float LINE_SPACING_FACTOR = 1.1f;

    /**
     * area corner points; a touch within 60px of a point selects the nearest one
     */
    private AreaPoint[] points = new AreaPoint[4];

    /**
     * area edges
     */
    private AreaEdge[] edges = new AreaEdge[4];

    private Paint paint;

    private Path path = new Path();

    // parent size
    private int parentWidth, parentHeight;

    // fill color
    private int fillColor;

    // selected point index
    private int selectedPointIndex;

    // action down location
    private int downX, downY;

    /**
     * Fresh copies made by backupPoints on an accepted ACTION_DOWN, compared by hasChanged on
     * ACTION_UP.
     */
    private AreaPoint[] savedPoints = new AreaPoint[points.length];

    /**
     * View origin captured with savedPoints, so that moving the whole view also counts as a
     * change.
     */
    int savedLeft = getLeft(), savedTop = getTop();

    /**
     * touchInside records whether the down event fell inside the filled area; after movement,
     * ACTION_UP counts as a tap only if this is true.
     */
    private boolean dragging, areaMoved, touchInside;

    /**
     * Screen coordinates of the last applied move. Raw values are used because the view itself
     * moves under the finger, which would distort local coordinates.
     */
    private int lastRawX, lastRawY;

    private int touchSlop;

    private boolean editable;

    // delete icon
    private Bitmap deleteIcon;
    private int deleteIconX, deleteIconY, gap;
    private Context context;

    /**
     * Half-size of the square hit box around deleteIconX/deleteIconY, which is the bitmap's
     * top-left corner.
     */
    private final int hitMargin = 60;
    int previousCount;
    int pendingCount;
    private RectF bounds = new RectF();

    private int index;
    private int spacing;



    /**
     * contourRegion holds the filled polygon as rebuilt in each onDraw; clipRegion is its bounding
     * rectangle and serves as the clip.
     */
    Region contourRegion = new Region();
    Region clipRegion = new Region();

    /**
     * init view
     *
     * @param context
     */
    private void init(Context context) {
        this.context = context;
        paint = new Paint();
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(0xFFFF0000);
        textBounds = new Rect();
        fillColor = Color.parseColor("#1EFF5447");
        // Decoded once here and drawn in every edit-mode frame.
        deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.area_delete_icon_nor);
    }

    public PolygonAreaView(Context context) {
        this(context, null);
    }

    public PolygonAreaView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PolygonAreaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * lay out the area from four pixel coordinates in the parent
     * @param roiPoint
     */
    public void setPoints(List<Point> roiPoint){
          // Copied before the size check, so this happens even when the input is rejected.
          previousCount = pendingCount;
          // Any list other than exactly four points is ignored, and the current shape and layout
          // stay as they are.
          if (roiPoint == null || roiPoint.size()!=4){
              return;
          }
          // Ax/Ay collect the minimum x/y and Bx/By the maximum, giving the bounding box of the
          // four corners.
          int Ax = roiPoint.get(0).x;
          int Bx = roiPoint.get(0).x;
          int Ay = roiPoint.get(0).y;
          int By = roiPoint.get(0).y;
          for (int i=0 ; i < 4; i++){
              if (Ax > roiPoint.get(i).x){
                  Ax = roiPoint.get(i).x;
              }
              if (Bx <roiPoint.get(i).x){
                  Bx = roiPoint.get(i).x;
              }
              if (Ay > roiPoint.get(i).y){
                    Ay = roiPoint.get(i).y;
              }
              if (By <roiPoint.get(i).y){
                  By = roiPoint.get(i).y;
              }
          }

        // Example with EDGE_PADDING = 48: corners (100,50), (100,150), (300,150), (300,50) give
        // leftMargin 100, topMargin 50, width 200+96 = 296 and height 100+96 = 196.
        int leftMargin = Ax;
        int topMargin = Ay;
        int width = Bx - Ax + EDGE_PADDING * 2;
        int height = By - Ay + EDGE_PADDING * 2;
        AreaPoint[] areaPoints = new AreaPoint[4];
        for (int i=0;i<4;i++){
            AreaPoint newPoint= new AreaPoint();
            newPoint.color = 0xFFFF0000;
            newPoint.radius = 10;
            // Shifts each corner so that the bounding box's minimum lands at (EDGE_PADDING,
            // EDGE_PADDING); in the example, (100,50) becomes (48,48).
            newPoint.x = roiPoint.get(i).x+EDGE_PADDING - leftMargin;
            newPoint.y =  roiPoint.get(i).y+EDGE_PADDING - topMargin;
            areaPoints[i] = newPoint;
        }
        // Margins position the view inside a FrameLayout parent; moveView and resizeToFit later
        // change these margins to move or resize it.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        layoutParams.width = width;
        layoutParams.height = height;
        setLayoutParams(layoutParams);
          this.points = areaPoints;
          // Needed because onDraw reads edges, not points, for the outline and the fill.
          rebuildEdges();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

     /**
      * Each getter turns a local corner back into parent coordinates by removing the padding and
      * adding the current left/top. The names assume index 0 is right-bottom, 1 left-bottom, 2
      * left-top and 3 right-top; nothing here sorts the points.
      */
     public int getLeftBottomX(){
        int x = points[1].x;
        return x -EDGE_PADDING + getLeft();
    }
    public int getLeftBottomY(){
        int y = points[1].y;
        return y -EDGE_PADDING + getTop();
    }
    public int getLeftTopX(){
        int x = points[2].x;
        return x -EDGE_PADDING + getLeft();
    }
    public int getLeftTopY(){
        int y = points[2].y;
        return y -EDGE_PADDING + getTop();
    }
    public int getRightBottomX(){
        int x = points[0].x;
        return x -EDGE_PADDING + getLeft();
    }
    public int getRightBottomY(){
        int y = points[0].y;
        return y -EDGE_PADDING + getTop();
    }
    public int getRightTopX(){
        int x = points[3].x;
        return x -EDGE_PADDING + getLeft();
    }
    public int getRightTopY(){
        int y = points[3].y;
        return y -EDGE_PADDING + getTop();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Parent size is read only on the first size change. The clamping in moveView and
        // dragPoint and the label placement all use these values.
        if (!sizeInitialized) {
            sizeInitialized = true;
            parentWidth = ((ViewGroup) getParent()).getWidth();
            parentHeight = ((ViewGroup) getParent()).getHeight();
        }
    }



    private boolean sizeInitialized;

    private boolean isOnDeleteIcon() {
        // True only for an editable view and a gesture without movement, when the down position
        // lies within ±hitMargin of the icon position computed in the last onDraw.
        return !moved && editable && downX > deleteIconX - hitMargin && downX <= deleteIconX + hitMargin && downY > deleteIconY - hitMargin && downY <= deleteIconY + hitMargin;
    }

    /**
     * Is point(x,y) inside the area.
     * x,y are current adjusted coordinates.current adjust coordinate = (currentX - getLeft(), currentY - getTop())
     * @param x
     * @param y
     * @return
     */
    private boolean isInsideArea(int x, int y) {
        // Reads the region built by the last onDraw; before the first draw the region is empty, so
        // this returns false.
        return contourRegion.contains(x, y);
    }

    /**
     * check if 4 points constructed a convex polygon
     *
     * @param pts
     * @return if is convex polygon, return true, else return false
     */
    private boolean checkConvex(AreaPoint[] pts) {
        // For each vertex b with neighbours a and c, the cross product (c−a)×(b−a) must be
        // strictly negative; any zero (collinear) or positive value makes the result false for
        // good. With y pointing down and the getter order rb (10,10), lb (0,10), lt (0,0), rt
        // (10,0), vertex 0 gives (0−10)(10−0) − (10−0)(10−10) = −100; the same square listed in
        // reverse order fails.
        boolean flag = true;
        for (int i = 0; i < pts.length; i++) {
            AreaPoint pb = pts[i];
            AreaPoint pa = (i - 1 < 0 ? pts[pts.length - 1] : pts[i - 1]);
            AreaPoint pc = (i + 1 > pts.length - 1 ? pts[0] : pts[i + 1]);
            int result = (pc.x - pa.x) * (pb.y - pa.y) - (pc.y - pa.y) * (pb.x - pa.x);
            if (result < 0 && flag) {
                continue;
            }
            flag = false;
        }
        return flag;
    }

    /**
     * find nearest point in the points list
     */
    private int findNearestPointIndex() {
        // Candidates are corners whose ±60px square contains the down point. The candidate with
        // the smallest squared distance wins, a tie keeps the lower index, and the result is −1
        // when there is no candidate. For example, a down at (50,50) with corners at (40,40)
        // (distance 200) and (100,100) (distance 5000) selects the first.
        List<Integer> list = new ArrayList<>();
        // find the points whose rect area contains the current action point.
        for (int i = 0; i < points.length; i++) {
            if (downX > points[i].x - 60 && downX <= points[i].x + 60 && downY > points[i].y - 60 && downY <= points[i].y + 60) {
                list.add(i);
                continue;
            }
        }
        int result = -1;
        if (list.size() > 0) {
            double area = -1;
            for (int i = 0; i < list.size(); i++) {
                int hei = Math.abs(downX - points[list.get(i)].x);
                int wid = Math.abs(downY - points[list.get(i)].y);
                if (area == -1) {
                    area = Math.pow(hei, 2) + Math.pow(wid, 2);
                    result = list.get(i);
                } else {
                    double distance = Math.pow(hei, 2) + Math.pow(wid, 2);
                    if (area > distance) {
                        result = list.get(i);
                        area = distance;
                    }
                }
            }
        }
        return result;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setCanEdit(boolean editable) {
        // Edit mode both draws the corner handles and delete icon and allows dragging or moving in
        // onTouchEvent.
        this.editable = editable;
        invalidate();
    }

    /**
     * back up the current points so changes can be detected later
     */
    private void backupPoints() {
        int i = 0;
        while (i < points.length) {
            // New objects are required because dragPoint changes points in place; shared
            // references would make hasChanged always see no change.
            AreaPoint p = new AreaPoint();
            p.x = points[i].x;
            p.y = points[i].y;
            savedPoints[i] = p;
            ++i;
        }
    }



    /**
     * update edges according to existing points
     */
    private void rebuildEdges() {
        // The edges close the loop 0→1→2→3→0, and invalidate redraws with the new shape.
        AreaEdge edge1 = new AreaEdge();
        edge1.width = 10;
        edge1.color = 0xFFFF0000;
        edge1.startX = points[0].x;
        edge1.startY = points[0].y;

        edge1.stopX = points[1].x;
        edge1.stopY = points[1].y;
        edges[0] = edge1;

        AreaEdge edge2 = new AreaEdge();
        edge2.width = 10;
        edge2.color = 0xFFFF0000;
        edge2.startX = points[1].x;
        edge2.startY = points[1].y;

        edge2.stopX = points[2].x;
        edge2.stopY = points[2].y;
        edges[1] = edge2;

        AreaEdge edge3 = new AreaEdge();
        edge3.width = 10;
        edge3.color = 0xFFFF0000;
        edge3.startX = points[2].x;
        edge3.startY = points[2].y;

        edge3.stopX = points[3].x;
        edge3.stopY = points[3].y;
        edges[2] = edge3;

        AreaEdge edge4 = new AreaEdge();
        edge4.width = 10;
        edge4.color = 0xFFFF0000;
        edge4.startX = points[3].x;
        edge4.startY = points[3].y;

        edge4.stopX = points[0].x;
        edge4.stopY = points[0].y;
        edges[3] = edge4;
        invalidate();
    }

    private void saveOrigin() {
        savedLeft = getLeft();
        savedTop = getTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path object is reused, so it is cleared before each frame.
        path.reset();
        // draw border lines
        for (int i = 0; i < edges.length; ++i) {
            AreaEdge edge = edges[i];
            paint.setStrokeWidth(2);
            paint.setColor(edge.color);
            float startX = edge.startX;
            float startY = edge.startY;
            float stopX = edge.stopX;
            float stopY = edge.stopY;
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        }

        // draw the fill color
        paint.setColor(fillColor);
        // Chaining each edge's stop point after edge 0's start traces the polygon in corner order
        // for the fill.
        AreaEdge temEdge = edges[0];
        path.moveTo(temEdge.startX, temEdge.startY);
        path.lineTo(temEdge.stopX, temEdge.stopY);
        temEdge = edges[1];
        path.lineTo(temEdge.stopX, temEdge.stopY);
        temEdge = edges[2];
        path.lineTo(temEdge.stopX, temEdge.stopY);
        temEdge = edges[3];
        path.lineTo(temEdge.stopX, temEdge.stopY);
        path.close();
        canvas.drawPath(path, paint);
        // Rebuilt on every frame so that touch hit-tests follow exactly the last drawn shape;
        // clipping to the path bounds keeps the region limited to the polygon.
        path.computeBounds(bounds, true);
        clipRegion.set((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
        contourRegion.setPath(path, clipRegion);
        // draw circles
        if (editable) {
            for (int i = 0; i < points.length; ++i) {
                AreaPoint point1 = points[i];
                paint.setColor(point1.color);
                canvas.drawCircle((float) point1.x, (float) point1.y, (float) point1.radius, paint);
            }

            // Centres the icon on the edge from corner 2 to corner 3.
            updateDeleteIconPosition();
            canvas.drawBitmap(deleteIcon, deleteIconX, deleteIconY, paint);
        }

        // draw label text
        paint.setColor(Color.WHITE);
        paint.setTextSize(TEXT_SIZE_DP);

        if (regionLabel != null && !regionLabel.isEmpty()) {
            paint.getTextBounds(regionLabel, 0, regionLabel.length(), textBounds);
            // The label is centred on the average of the four corners, using integer division. For
            // example, corner x values 48, 48, 248, 248 average to 148, and a text 60px wide
            // starts at x = 118.
            float x = (points[0].x + points[1].x + points[2].x + points[3].x) / 4 - textBounds.width() / 2;
            float y = (points[0].y + points[1].y + points[2].y + points[3].y) / 4 + textBounds.height() / 2;
            paint.setStrokeWidth(TEXT_STROKE_WIDTH);

            // Near the parent's top the label is pushed down below the padding; near the bottom it
            // moves to the top of the view.
            if (getTop() + y <= EDGE_PADDING + textBounds.height()) { // stretch out of the top to the bottom
                y = EDGE_PADDING + textBounds.height();
            }
            if (getTop() + y >= parentHeight - EDGE_PADDING - textBounds.height()) { // stretch out of the bottom to the top
                y = textBounds.height();
            }

            // When the label would cross the parent's right or left padding, it is drawn
            // vertically, one character per line about 1.1 text heights apart; the (i−1) offset
            // puts the first character one line above y.
            if (x + textBounds.width() + (getLeft()) >= parentWidth - EDGE_PADDING) { // stretch out of the right to the left
                for (int i = 0; i < regionLabel.length(); i++) {
                    canvas.drawText(regionLabel.substring(i, i + 1), 0, y + (i - 1) * textBounds.height() * LINE_SPACING_FACTOR, paint);
                }
            }  else if (x + (getLeft()) <= EDGE_PADDING) { // stretch out of the left cautiously
                for (int i = 0; i < regionLabel.length(); i++) {
                    canvas.drawText(regionLabel.substring(i, i + 1), EDGE_PADDING, y + (i - 1) * bounds.height() * LINE_SPACING_FACTOR, paint);
                }
            } else {
                canvas.drawText(regionLabel, x, y, paint);
            }
        }
    }

    private boolean hasChanged() {
        for (int i = 0; i < edges.length; ++i) {
            // Loops over the four corner slots (edges.length matches points.length) and reports
            // any corner or origin that differs from the down snapshot.
            AreaPoint p = savedPoints[i];
            if (p.x != points[i].x || p.y != points[i].y)
                return true;
        }
        if (savedLeft != getLeft() || savedTop != getTop()) return true;

        return false;
    }

    private boolean moved;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Local coordinates serve the hit tests; raw screen coordinates serve the movement
                // deltas.
                downX = (int) event.getX();
                downY = (int) event.getY();
                lastRawX = (int) event.getRawX();
                lastRawY = (int) event.getRawY();
                selectedPointIndex = findNearestPointIndex();
                moved = false;
                dragging = false;
                areaMoved = false;
                touchInside = isInsideArea((int) event.getX(), (int) event.getY());
                // Returning false on down means this view receives no more events of the gesture,
                // so touches elsewhere reach views underneath.
                if (selectedPointIndex < 0 && !touchInside && !isOnDeleteIcon()) // not on a point, inside the area or on the delete icon
                    return false;
                // The snapshot is taken only for accepted gestures.
                backupPoints();
                saveOrigin();
                break;
            case MotionEvent.ACTION_UP:
                // Uses the down position and the moved flag, so a tap that starts on the icon
                // deletes the view; processing still continues below.
                if (isOnDeleteIcon()) {
                    removeSelf();
                }
                // After movement, a tap needs both down and up inside the area; without movement,
                // an up inside is enough.
                if (moved) {
                    if (isInsideArea((int) event.getX(), (int) event.getY()) && touchInside) {
                        onAreaTapped();
                    }
                } else {
                    if (isInsideArea((int) event.getX(), (int) event.getY())) {

                        onAreaTapped();
                    }
                }
                moved = false;
                // The change listener fires at most once per gesture, and only if a corner or the
                // origin differs from the snapshot.
                if (hasChanged()) {
                    if (polygonAreaViewListener != null) {
                        polygonAreaViewListener.onAreaChanged();
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Slop is measured from lastRawX/Y, which equal the down position until movement
                // starts. Once set, moved stays true for the rest of the gesture.
                if (!moved && (Math.abs(event.getRawX() - lastRawX) >= ViewConfiguration.getTouchSlop()
                        || Math.abs(event.getRawY() - lastRawY) >= ViewConfiguration.getTouchSlop())) {
                    moved = true;
                }
                if (moved) {
                    // For a view that is not editable, movement is still detected (which blocks
                    // deletion and changes the tap rule) but nothing is moved.
                    if (!editable) break;

                    int deltaX = (int) (event.getRawX() - lastRawX);
                    int deltaY = (int) (event.getRawY() - lastRawY);
                    // A corner picked on down takes precedence; moving the whole view requires the
                    // current finger position to be inside the polygon.
                    if (selectedPointIndex >= 0) {
                        dragging = true;
                        dragPoint(selectedPointIndex, deltaX, deltaY);
                    } else if (isInsideArea((int) event.getX(), (int) event.getY())) {
                        areaMoved = true;
                        moveView(deltaX, deltaY);
                    } else {
                        Logger.d(TAG, " invalid touch");
                    }

                    // Updated after each applied move, so each delta covers only one move event,
                    // even when dragPoint rejects the move.
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.d(TAG, "MotionEvent.ACTION_CANCEL");
                break;
        }
        // When consumption is off, every event returns false after its state updates; for
        // ACTION_DOWN this ends delivery of the gesture.
        if (!shouldConsumeEvent) return false;
        return true;
    }

    private void onAreaTapped() {
        // Acts only when the view is not yet editable and a status listener is set, so tapping an
        // area already being edited does nothing here.
        if (!editable && statusAndActionListener != null) {
            setCanEdit(true);
            if (polygonAreaViewListener != null) {
                polygonAreaViewListener.onAreaSelected(this);
            }
            statusAndActionListener.onTap(this);
            invalidate();
        }
    }

    private void removeSelf() {
        // The listener is notified before the view detaches from its parent.
        if (statusAndActionListener != null) {
            statusAndActionListener.onDelete(this);
        }
        ((ViewGroup) getParent()).removeView(this);
    }

    /**
     * move view according to current action coordinate change
     *
     * @param deltaX
     * @param deltaY
     */
    private void moveView(int deltaX, int deltaY) {
        // Clamps the new left/top to [0, parent size − view size], but only in the direction of
        // motion, so a view already outside can still move back. Example: parentWidth 1000, width
        // 300, left 690, deltaX 20 gives 710, clamped to 700.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
        int newX = getLeft() + deltaX;
        int newY = getTop() + deltaY;

        if (newX < 0 && deltaX < 0) {
            newX = 0;
        } else if (newX > parentWidth - getWidth() && deltaX > 0) {
            newX = parentWidth - getWidth();
        }
        if (newY < 0 && deltaY < 0) {
            newY = 0;
        } else if (newY > parentHeight - getHeight() && deltaY > 0) {
            newY = parentHeight - getHeight();
        }

        // Skips the layout request when the position would not change.
        if (params.leftMargin != newX || params.topMargin != newY) {
            params.leftMargin = newX;
            params.topMargin = newY;
            setLayoutParams(params);
        }
    }

    private void updateDeleteIconPosition() {
        // Midpoint of the edge from corner 2 to corner 3, minus half the bitmap size, so the icon
        // is centred on that edge.
        deleteIconX = points[2].x + (points[3].x - points[2].x) / 2 - deleteIcon.getWidth() / 2;
        deleteIconY = points[2].y + (points[3].y - points[2].y) / 2 - deleteIcon.getHeight() / 2;
    }

    private void resizeToFit(int changedPointIndex) {

        // Recomputes the corners' bounding box, shifts all corners so the minimum becomes
        // (EDGE_PADDING, EDGE_PADDING), and moves the view by the opposite amount so the corners
        // keep their parent positions. Example with padding 48 and view left 100: a corner dragged
        // to local x 30 gives dx = 18 and a new leftMargin of 100+30−48 = 82; the corner's local x
        // becomes 48, so its parent x is 82+48 = 130, the same as before.
        int minX, minY, maxX, maxY;
        minX = maxX = points[0].x;
        minY = maxY = points[0].y;
        // find min and max
        for (int i = 0; i < 4; ++i) {
            AreaPoint point = points[i];
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        int changftX = 0, changeftTop = 0;

        int layoutMinX = getLeft() + minX;
        int layoutMinY = getTop() + minY;
        int edge = EDGE_PADDING;

        int dx = -minX + edge;
        int dy = -minY + edge;

        changftX += layoutMinX - edge;
        changeftTop += layoutMinY - edge;

        if (dx != 0 || dy != 0) {
            for (int i = 0; i < 4; ++i) {
                AreaPoint point1 = points[i];
                point1.x += dx;
                point1.y += dy;
            }
        }

        // The size is the corner extent plus padding on both sides, so the view grows or shrinks
        // to fit the dragged shape.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = changftX;
        layoutParams.topMargin = changeftTop;
        layoutParams.width = maxX - minX + EDGE_PADDING * 2;
        layoutParams.height = maxY - minY + EDGE_PADDING * 2;
        setLayoutParams(layoutParams);

        rebuildEdges();
    }

    /**
     * drag point(selectedPointIndex) in delta
     *
     * @param selectedPointIndex
     * @param deltaX
     * @param deltaY
     */
    private void dragPoint(int selectedPointIndex, int deltaX, int deltaY) {
        AreaPoint point = points[selectedPointIndex];

        // clamp the point inside the parent bounds
        if (point.x + getLeft() + deltaX <= EDGE_PADDING) {
            deltaX = EDGE_PADDING - getLeft() - point.x;
        }
        if (point.x + getLeft() + deltaX >= parentWidth - EDGE_PADDING) {
            deltaX = parentWidth - EDGE_PADDING - getLeft() - point.x;
        }

        if (point.y + getTop() + deltaY <= EDGE_PADDING) {
            deltaY = EDGE_PADDING - getTop() - point.y;
        }
        if (point.y + getTop() + deltaY >= parentHeight - EDGE_PADDING) {
            deltaY = parentHeight - EDGE_PADDING - getTop() - point.y;
        }

        // check if all points forms a convex polygon after dragging, if true, then drag the point, else false
        AreaPoint[] temPoint = new AreaPoint[4];
        for (int i = 0; i < temPoint.length; i++) {
            temPoint[i] = new AreaPoint();
            if (i == selectedPointIndex) {
                temPoint[i].x = point.x + deltaX;
                temPoint[i].y = point.y + deltaY;
            } else {
                temPoint[i].x = points[i].x;
                temPoint[i].y = points[i].y;
            }
        }
        if (checkConvex(temPoint)) {
            point.x += deltaX;
            point.y += deltaY;
            resizeToFit(selectedPointIndex);
        }
    }

    public void setPolygonAreaViewListener(PolygonAreaViewListener polygonAreaViewListener) {
        // Only the first listener is kept; later calls are ignored while one is set.
        if (this.polygonAreaViewListener == null) {
            this.polygonAreaViewListener = polygonAreaViewListener;
        }
    }

    public void setStatusAndActionListener(StatusAndActionListener statusAndActionListener) {
        this.statusAndActionListener = statusAndActionListener;
    }

    private PolygonAreaViewListener polygonAreaViewListener;
    private StatusAndActionListener statusAndActionListener;

    public interface StatusAndActionListener {
        void onDelete(View target);

        void onTap(View target);
    }

    public void updateRegionLabel(int mode, int i) {
        // Only modes 2, 5, 6, 7 and 13 show a label, with i+1 formatted into the string resource;
        // other modes clear it. No redraw is requested, so the change appears on the next draw.
        if (mode == 2
                || mode == 13
                || mode == 5
                || mode == 6
                || mode == 7) {
            this.regionLabel = context.getString(R.string.setting_advanced_settings_region_id, i + 1);
        } else {
            this.regionLabel = "";
        }
    }

    public interface PolygonAreaViewListener {
        void onAreaChanged();

        void onAreaSelected(PolygonAreaView target);
    }

    static class AreaPoint {
        public int x;
        public int y;
        public int radius;
        public int color;
    }

    /**
     * The default coordinates are overwritten by rebuildEdges before any draw that follows
     * setPoints.
     */
    static class AreaEdge {
        public int startX = 0;
        public int width;
        public int stopX = 100;
        public int startY = 0;
        public int stopY = 100;
        public int color;
    }

    public void setShouldConsumeEvent(boolean shouldConsumeEvent) {
        // When set to false, onTouchEvent returns false for every event, including an accepted
        // ACTION_DOWN.
        this.shouldConsumeEvent = shouldConsumeEvent;
    }

    private boolean shouldConsumeEvent = true;

}
