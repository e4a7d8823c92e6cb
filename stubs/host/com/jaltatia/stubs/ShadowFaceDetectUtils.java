package com.jaltatia.stubs;

import android.graphics.Bitmap;

import com.jaltatia.ipc.util.facedetect.BoundingBox;
import com.jaltatia.ipc.util.facedetect.Face;
import com.jaltatia.ipc.util.facedetect.FaceDetectUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Host stand-in, not app code: a Robolectric shadow of FaceDetectUtils (the maker's native face
 * detector). A plain detector: the picture is cut into 8 x 8 pixel cells, a cell whose mean colour
 * is a skin tone counts, and each connected patch of at least MIN_CELLS such cells is a face; a face
 * is clear when it covers at least CLEAR_SHARE of the picture.
 */
@Implements(FaceDetectUtils.class)
public class ShadowFaceDetectUtils {

    static final int CELL = 8;
    static final int MIN_CELLS = 6;
    static final float CLEAR_SHARE = 0.05f;

    /** The usual RGB skin-tone rule. */
    static boolean skin(int r, int g, int b) {
        return r > 95 && g > 40 && b > 20 && r > g && r > b && r - Math.min(g, b) > 15 && Math.abs(r - g) > 15;
    }

    @Implementation
    protected static Face[] facedetect(Bitmap bitmap) {
        int columns = bitmap.getWidth() / CELL;
        int rows = bitmap.getHeight() / CELL;
        boolean[][] cells = new boolean[rows][columns];
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                long r = 0, g = 0, b = 0;
                for (int py = 0; py < CELL; py++) {
                    for (int px = 0; px < CELL; px++) {
                        int pixel = bitmap.getPixel(x * CELL + px, y * CELL + py);
                        r += (pixel >> 16) & 0xff;
                        g += (pixel >> 8) & 0xff;
                        b += pixel & 0xff;
                    }
                }
                int n = CELL * CELL;
                cells[y][x] = skin((int) (r / n), (int) (g / n), (int) (b / n));
            }
        }
        List<Face> faces = new ArrayList<>();
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                if (!cells[y][x]) {
                    continue;
                }
                // flood-fill the patch, keeping its cell count and bounds
                int count = 0, left = x, right = x, top = y, bottom = y;
                ArrayList<int[]> todo = new ArrayList<>();
                todo.add(new int[]{x, y});
                cells[y][x] = false;
                while (!todo.isEmpty()) {
                    int[] at = todo.remove(todo.size() - 1);
                    count++;
                    left = Math.min(left, at[0]);
                    right = Math.max(right, at[0]);
                    top = Math.min(top, at[1]);
                    bottom = Math.max(bottom, at[1]);
                    int[][] next = {{at[0] + 1, at[1]}, {at[0] - 1, at[1]}, {at[0], at[1] + 1}, {at[0], at[1] - 1}};
                    for (int[] n : next) {
                        if (n[0] >= 0 && n[1] >= 0 && n[0] < columns && n[1] < rows && cells[n[1]][n[0]]) {
                            cells[n[1]][n[0]] = false;
                            todo.add(n);
                        }
                    }
                }
                if (count >= MIN_CELLS) {
                    Face face = new Face();
                    face.bounds = new BoundingBox();
                    face.bounds.left = left * CELL;
                    face.bounds.top = top * CELL;
                    face.bounds.right = (right + 1) * CELL;
                    face.bounds.bottom = (bottom + 1) * CELL;
                    face.valid = count >= CLEAR_SHARE * columns * rows;
                    faces.add(face);
                }
            }
        }
        return faces.toArray(new Face[0]);
    }
}
