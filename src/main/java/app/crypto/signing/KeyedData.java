/*
 * Pairs an asymmetric key with a byte array, cloning the array when constructed and again on every
 * read so that no holder shares the stored bytes; the key itself is kept by reference.
 */
package app.crypto.signing;

import org.bouncycastle.util.Arrays;

public class KeyedData {

    private final org.bouncycastle.crypto.params.AsymmetricKeyParameter key;
    private final byte[] data;

    public KeyedData(org.bouncycastle.crypto.params.AsymmetricKeyParameter key, byte[] data) {
        this.key = key;
        // defensive copy so callers cannot alter the stored bytes
        this.data = Arrays.clone(data);
    }

    public org.bouncycastle.crypto.params.AsymmetricKeyParameter getKey() {
        return key;
    }

    /**
     * Each call returns a fresh copy, so changes made to the result never reach the stored bytes.
     */
    public byte[] getData() {
        return Arrays.clone(data);
    }
}
