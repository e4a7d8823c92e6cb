/*
 * Byte-array cipher contract in which init picks the direction and parameters; decrypt may throw
 * InvalidCipherTextException for rejected input, and encrypt declares no checked exception.
 */
package app.crypto.signing;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface PayloadCipher {

    void init(boolean encrypt, CipherParameters paramsWithIV);

    byte[] decrypt(byte[] encrypted) throws InvalidCipherTextException;

    byte[] encrypt(byte[] cleartext);
}
