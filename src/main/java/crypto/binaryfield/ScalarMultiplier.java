/*
 * Combines the stored point with itself n times through FieldOps multiply and square steps, and
 * writes the result bytes into z; setPoint must run before any call with n above 0.
 */
package crypto.binaryfield;

import org.bouncycastle.util.Arrays;

public class ScalarMultiplier implements ScalarMultiplierApi {
    private long[] point;

    @Override
    public void setPoint(byte[] point) {
        this.point = FieldOps.asLongs(point);
    }

    @Override
    public void multiplyScalar(long n, byte[] z) {
        long[] r = FieldOps.oneAsLongs();
        // n of 0 or below skips the loop, so z gets the FieldOps.oneAsLongs value.
        if (n > 0) {
            // The copy is needed because square overwrites d, and the stored point must stay
            // intact for later calls.
            long[] d = Arrays.clone(point);
            // Square-and-multiply over the bits of n, lowest bit first.
            do {
                if ((n & 1) != 0) {
                    FieldOps.multiply(r, d);
                }
                FieldOps.square(d, d);
                n >>>= 1;
            } while (n > 0);
        }
        FieldOps.asBytes(r, z);
    }
}
