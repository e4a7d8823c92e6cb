/*
 * Looks for tall, row-repeated bar patterns in a binarized image, trying rotations of 0, 180, 270
 * and 90 degrees and keeping the first rotation that yields any match. detect rotates the black
 * matrix and findPatterns walks down it, calling findPatternSet, which runs scanEdge once with the
 * start pattern and once with the finder pattern, scanning rightward from the start edge. scanEdge
 * finds the first row that matches and tracks that match downward; scanLine finds a matching
 * window of runs in one row, and variance scores that window. Each result is an eight-slot array
 * of corner points, and findPatterns uses those corners to choose where to search next.
 */
package app.mivotro;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class MultiFinderDetector {
    /**
     * The average-variance cutoff scanLine applies to a window.
     */
    private static final float MAX_AVG_VARIANCE = 0.42F;
    /**
     * Largest deviation of a single run, as a fraction of the unit module width; one run above it
     * rejects the whole window.
     */
    private static final float MAX_INDIVIDUAL_VARIANCE = 0.8F;
    /**
     * The finder edge must span at least this fraction of the start edge's height.
     */
    private static final float HALF_RATIO = 0.5F;
    private static final int MAX_EDGE_SKIP = 3;
    /**
     * Row stride for the coarse downward search, and the gap left below sets already found.
     */
    private static final int SKIP_STEP = 5;
    /**
     * Tracking tolerates 26 consecutive non-matching rows and stops at the 27th.
     */
    private static final int MAX_MISSES = 25;
    /**
     * A row continues an edge only if both of its ends lie within 4 pixels of the last matching
     * row.
     */
    private static final int CLOSE_DISTANCE = 5;
    private static final int MIN_HEIGHT = 10;
    /**
     * Shows where scanEdge's corners (top-left, top-right, bottom-left, bottom-right) land in a
     * set: start edge corners go to slots 0, 4, 1, 5 and finder edge corners to slots 6, 2, 7, 3.
     */
    private static final int[] TOP_INDEXES = new int[]{0, 4, 1, 5};
    private static final int[] BOTTOM_INDEXES = new int[]{6, 2, 7, 3};
    /**
     * Run widths in modules, alternating dark and light and starting dark; scanLine compares
     * windows of exactly this many runs.
     */
    private static final int[] START_PATTERN = new int[]{8, 1, 1, 1, 1, 1, 1, 3};
    private static final int[] FINDER_PATTERN = new int[]{7, 1, 1, 3, 1, 1, 1, 2, 1};
    private static final int[] ROTATIONS = new int[]{0, 180, 270, 90};

    private MultiFinderDetector() {
    }

    private static BitMatrix rotateMatrix(BitMatrix bitMatrix, int angle) {
        if (angle % 360 == 0) {
            return bitMatrix;
        } else {
            // The clone leaves the decoder's matrix unrotated for the remaining angles.
            BitMatrix rotatedMatrix = bitMatrix.clone();
            rotatedMatrix.rotate(angle);
            return rotatedMatrix;
        }
    }

    private static void copyPoints(ResultPoint[] dest, ResultPoint[] src, int[] indexes) {
        for(int i = 0; i < indexes.length; ++i) {
            dest[indexes[i]] = src[i];
        }
    }

    public static RotatedFinderResult detect(BinaryBitmap image, Map<DecodeHintType, ?> hints, boolean tryHarder) throws NotFoundException {
        BitMatrix originMatrix = image.getBlackMatrix();

        for (int rotation : ROTATIONS) {
            BitMatrix rotatedMatrix = rotateMatrix(originMatrix, rotation);
            List<ResultPoint[]> points = findPatterns(tryHarder, rotatedMatrix);
            if (!points.isEmpty()) {
                return new RotatedFinderResult(rotatedMatrix, points, rotation);
            }
        }

        // When no rotation matched, the result holds the original matrix, an empty list and
        // rotation 0.
        return new RotatedFinderResult(originMatrix, new ArrayList(), 0);
    }

    private static List<ResultPoint[]> findPatterns(boolean tryHarder, BitMatrix rotatedMatrix) {
        List<ResultPoint[]> result = new ArrayList();

        int startX = 0;
        int startY = 0;
        boolean foundInRow = false;

        while (startY < rotatedMatrix.getHeight()) {
            ResultPoint[] points = findPatternSet(rotatedMatrix, startY, startX);
            // A set counts if the start edge's top-left (slot 0) or the finder edge's bottom-right
            // (slot 3) was found.
            boolean isPatternStart = points[0] != null || points[3] != null;
            if (!isPatternStart) {
                // If this pass found no set, the search stops unless an earlier pass did; in that
                // case it retries once below that band.
                if (!foundInRow) {
                    break;
                }

                // continue below the lowest pattern found so far, from the left edge
                foundInRow = false;
                startX = 0;
                for (ResultPoint[] pointSet : result) {
                    // Slot 1 is the start edge's bottom-left and slot 3 the finder edge's
                    // bottom-right, so startY moves to the lower of the two bottoms.
                    ResultPoint topRight = pointSet[1];
                    ResultPoint bottomRight = pointSet[3];
                    if (topRight != null) {
                        startY = (int)Math.max((float)startY, topRight.getY());
                    }

                    if (bottomRight != null) {
                        startY = (int)Math.max((float)startY, bottomRight.getY());
                    }
                }

                startY += SKIP_STEP;
                continue;
            }

            result.add(points);
            // Without tryHarder, the first set found is the only one returned.
            if (!tryHarder) {
                break;
            }

            // One of slots 2 and 4 is always set here, because scanEdge fills both top corners or
            // neither. The next pass starts at the finder edge's top-right, or at the start edge's
            // top-right when the finder edge is missing.
            if (points[2] != null) {
                startX = (int)points[2].getX();
                startY = (int)points[2].getY();
            } else {
                startX = (int)points[4].getX();
                startY = (int)points[4].getY();
            }

            foundInRow = true;
        }

        return result;
    }

    /**
     * Returns the start and end column of the first window in row startY whose runs match pattern,
     * scanning right from startX up to width, or null if there is none. counters is scratch space
     * owned by the caller and is reset on entry.
     */
    private static int[] scanLine(BitMatrix image, int startX, int startY, int width, int[] pattern, int[] counters) {
        Arrays.fill(counters, 0, counters.length, 0);

        // step back over up to 3 dark pixels so the pattern start is not missed
        int x = startX;
        while (image.get(x, startY) && x > 0 && startX - x < MAX_EDGE_SKIP) {
            --x;
        }

        int patternLength = pattern.length;
        int counterPosition = 0;
        // Because isWhite starts false, the first run counted is dark, so every window begins on a
        // dark run.
        boolean isWhite = false;
        int patternStart = x;

        int i = x;
        for(; i < width; ++i) {
            if (image.get(i, startY) != isWhite) {
                ++counters[counterPosition];
            } else {
                if (counterPosition == patternLength - 1) {
                    float scanPatternVariance = variance(counters, pattern);
                    if (scanPatternVariance < MAX_AVG_VARIANCE) {
                        return new int[]{patternStart, i};
                    }

                    // When there is no match, the first dark and light runs are dropped and
                    // patternStart advances by their widths. The window then slides right by two
                    // runs and still starts on a dark run.
                    patternStart += counters[0] + counters[1];
                    System.arraycopy(counters, 2, counters, 0, counterPosition - 1);
                    counters[counterPosition - 1] = 0;
                    counters[counterPosition] = 0;
                    --counterPosition;
                } else {
                    ++counterPosition;
                }

                counters[counterPosition] = 1;
                isWhite = !isWhite;
            }
        }

        // A window still open at the end of the row gets one last check.
        return counterPosition == patternLength - 1 && variance(counters, pattern) < MAX_AVG_VARIANCE ? new int[]{patternStart, i - 1} : null;
    }

    /**
     * Steps down from startRow every 5 rows until scanLine matches, climbs back to the first
     * matching row, then follows the match downward one row at a time. It returns the top-left,
     * top-right, bottom-left and bottom-right corners, or all nulls.
     */
    private static ResultPoint[] scanEdge(BitMatrix image, int height, int width, int startRow, int startColumn, int minHeight, int[] pattern) {
        ResultPoint[] result = new ResultPoint[4];
        int[] counters = new int[pattern.length];

        boolean found = false;
        for(; startRow < height; startRow += SKIP_STEP) {
            int[] coords = scanLine(image, startColumn, startRow, width, pattern, counters);
            if (coords != null) {
                // move up to the first row that still contains the pattern
                while (startRow > 0) {
                    --startRow;
                    int[] finerCoords = scanLine(image, startColumn, startRow, width, pattern, counters);
                    if (finerCoords == null) {
                        ++startRow;
                        break;
                    }

                    coords = finerCoords;
                }

                result[0] = new ResultPoint((float)coords[0], (float)startRow);
                result[1] = new ResultPoint((float)coords[1], (float)startRow);
                found = true;
                break;
            }
        }

        int scanLineY = startRow + 1;
        if (found) {
            int[] prevCoords = new int[]{(int)result[0].getX(), (int)result[1].getX()};
            int missCount = 0;

            for(; scanLineY < height; ++scanLineY) {
                // Each row is scanned from the previous match's left column, so the edge can drift
                // slightly from row to row.
                int[] currentScanLine = scanLine(image, prevCoords[0], scanLineY, width, pattern, counters);
                if (currentScanLine != null && Math.abs(prevCoords[0] - currentScanLine[0]) < CLOSE_DISTANCE && Math.abs(prevCoords[1] - currentScanLine[1]) < CLOSE_DISTANCE) {
                    prevCoords = currentScanLine;
                    missCount = 0;
                } else {
                    if (missCount > MAX_MISSES) {
                        break;
                    }

                    ++missCount;
                }
            }

            // Example: if the last matching row is 120, 27 misses end the loop at 147, and
            // subtracting 26 + 1 gives back 120.
            scanLineY -= missCount + 1;
            result[2] = new ResultPoint((float)prevCoords[0], (float)scanLineY);
            result[3] = new ResultPoint((float)prevCoords[1], (float)scanLineY);
        }

        // Example: with minHeight 10, an edge from row 40 to row 48 spans 8 rows and is cleared.
        // When nothing was found, the span is 1, so the result stays all null.
        if (scanLineY - startRow < minHeight) {
            Arrays.fill(result, null);
        }

        return result;
    }

    /**
     * Finds the start edge from (startX, startY), then searches for the finder edge from the start
     * edge's top-right corner.
     */
    private static ResultPoint[] findPatternSet(BitMatrix rotatedMatrix, int startY, int startX) {
        int height = rotatedMatrix.getHeight();
        int width = rotatedMatrix.getWidth();
        ResultPoint[] points = new ResultPoint[8];
        ResultPoint[] topPoints = scanEdge(rotatedMatrix, height, width, startY, startX, MIN_HEIGHT, START_PATTERN);
        copyPoints(points, topPoints, TOP_INDEXES);
        int nextStartY;
        int minHeight;
        if (points[4] != null) {
            startX = (int)points[4].getX();
            nextStartY = (int)points[4].getY();
            if (points[5] != null) {
                // Example: a start edge from row 40 to row 100 requires the finder edge to span at
                // least max(30, 10) = 30 rows.
                minHeight = Math.max((int)((float)((int)points[5].getY() - nextStartY) * HALF_RATIO), MIN_HEIGHT);
            } else {
                minHeight = MIN_HEIGHT;
            }
        } else {
            // With no start edge, the finder edge is sought from the original position with the
            // default minimum height.
            nextStartY = startY;
            minHeight = MIN_HEIGHT;
        }

        ResultPoint[] bottomPoints = scanEdge(rotatedMatrix, height, width, nextStartY, startX, minHeight, FINDER_PATTERN);
        copyPoints(points, bottomPoints, BOTTOM_INDEXES);
        return points;
    }

    /**
     * Sums each run's distance from its pattern width times the unit width (total pixels over
     * total modules), then divides by total pixels. Example: START_PATTERN sums to 17, so runs
     * {16,2,2,2,2,2,2,6} give a unit width of 2 and a score of 0.
     */
    private static float variance(int[] counters, int[] pattern) {
        int sumCounters = 0;
        int sumPattern = 0;
        int numCounters = counters.length;

        int matches;
        for(matches = 0; matches < numCounters; ++matches) {
            sumCounters += counters[matches];
            sumPattern += pattern[matches];
        }

        // Fewer pixels than modules would mean a unit width under one pixel.
        if (sumCounters < sumPattern) {
            return Float.POSITIVE_INFINITY;
        } else {
            float unitBarWidth = (float)sumCounters / (float)sumPattern;
            float maxIndividualVariance = MAX_INDIVIDUAL_VARIANCE * unitBarWidth;
            float totalVariance = 0.0F;
            matches = 0;

            while(true) {
                if (matches >= numCounters) {
                    return totalVariance / (float)sumCounters;
                }

                float counter = (float)counters[matches];
                float scaledPattern = (float)pattern[matches] * unitBarWidth;
                float variance = counter > scaledPattern ? counter - scaledPattern : scaledPattern - counter;
                if (variance > maxIndividualVariance) {
                    break;
                }

                totalVariance += variance;
                ++matches;
            }

            return Float.POSITIVE_INFINITY;
        }
    }
}
