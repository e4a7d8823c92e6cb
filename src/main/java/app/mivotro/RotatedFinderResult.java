/*
 * Holds what detect found: the matrix it searched, the eight-slot point sets in that matrix's
 * coordinates, and the rotation in degrees that produced the matrix.
 */
package app.mivotro;

import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;

import java.util.List;

public final class RotatedFinderResult {
    private final BitMatrix bits;
    private final List<ResultPoint[]> points;
    private final int rotation;

    public RotatedFinderResult(BitMatrix bits, List<ResultPoint[]> points, int rotation) {
        this.bits = bits;
        this.points = points;
        this.rotation = rotation;
    }

    public BitMatrix getBits() {
        return this.bits;
    }

    public List<ResultPoint[]> getPoints() {
        return this.points;
    }

    public int getRotation() {
        return this.rotation;
    }

    /**
     * A rotation of 0 means the matrix as given.
     */
    public RotatedFinderResult(BitMatrix bits, List<ResultPoint[]> points) {
        this(bits, points, 0);
    }
}
