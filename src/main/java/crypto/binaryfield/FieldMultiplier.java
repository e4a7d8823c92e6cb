/*
 * Contract for multiplying byte arrays in place by a preset operand.
 */
package crypto.binaryfield;

public interface FieldMultiplier {
    void setOperand(byte[] ele);

    void multiply(byte[] res);
}
