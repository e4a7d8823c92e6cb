package app.crypto.keys;

import java.security.PublicKey;

/**
 * Interface describing a PublicKey bundle
 */
public interface PublicKeyBundle extends PublicKey
{
	/**
	 * Public side of a bundle, with distinct keys for encryption and signature checking.
	 */
	PublicKey getEncryptionKey ();

	PublicKey getSigningKey ();
}
