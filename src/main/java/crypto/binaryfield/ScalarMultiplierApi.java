/*
 * Contract: set a point once, then compute a result for each long k into z.
 */
package crypto.binaryfield;

public interface ScalarMultiplierApi {
    void setPoint(byte[] p);

    void multiplyScalar(long k, byte[] z);
}
