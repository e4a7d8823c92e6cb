/*
 * setOperand must run first to store an operand; multiply then overwrites each given byte array
 * with its FieldOps product by that operand.
 */
package crypto.binaryfield;

public class ElementMultiplier implements FieldMultiplier {
    private long[] element;

    @Override
    public void setOperand(byte[] p) {
        element = FieldOps.asLongs(p);
    }

    @Override
    public void multiply(byte[] z) {
        long[] x = FieldOps.asLongs(z);
        FieldOps.multiply(x, element);
        FieldOps.asBytes(x, z);
    }
}
