/*
 * A MessageSigner that can also hand out the asymmetric key it signs with.
 */
package app.crypto.signing;

public interface KeyedMessageSigner extends MessageSigner {

    org.bouncycastle.crypto.params.AsymmetricKeyParameter getSigningKey();
}
