/*
 * Extends LastPasswordHelper with a KeyedMessageSigner and digest, and exposes that signer's
 * signing key through getKey.
 */
package app.crypto.signing;

import org.bouncycastle.crypto.Digest;

public class KeyHolderSigner extends LastPasswordHelper {

    private final KeyedMessageSigner keySource;

    public KeyHolderSigner(KeyedMessageSigner keySource, Digest parameters) {
        super(keySource, parameters);
        // The signer is kept here with its KeyedMessageSigner type so that getKey can call
        // getSigningKey on it.
        this.keySource = keySource;
    }

    public org.bouncycastle.crypto.params.AsymmetricKeyParameter getKey() {
        return keySource.getSigningKey();
    }
}
