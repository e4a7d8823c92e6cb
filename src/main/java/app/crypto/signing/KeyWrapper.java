/*
 * Contract that wraps or unwraps with an asymmetric key, and each direction returns KeyedData.
 */
package app.crypto.signing;

public interface KeyWrapper {

    KeyedData wrap(org.bouncycastle.crypto.params.AsymmetricKeyParameter wrappingKey);

    KeyedData unwrap(org.bouncycastle.crypto.params.AsymmetricKeyParameter wrappingKey);
}
