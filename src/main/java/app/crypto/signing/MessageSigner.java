/*
 * init takes a signing-or-verifying flag plus key parameters, sign returns a signature, and verify
 * checks one.
 */
package app.crypto.signing;

import org.bouncycastle.crypto.CipherParameters;

public interface MessageSigner {

    void init(boolean forSigning, CipherParameters keyConfig);

    byte[] sign(byte[] message);

    boolean verify(byte[] message, byte[] signature);
}
