/*
 * PrivateKey that groups separate encryption and signing private keys with a public part.
 */
package app.crypto.keys;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Interface describing a PrivateKey bundle
 */
public interface PrivateKeyBundle extends PrivateKey
{
	PrivateKey getEncryptionKey ();

	PrivateKey getSigningKey ();

	PublicKey getPublicPart ();
}
