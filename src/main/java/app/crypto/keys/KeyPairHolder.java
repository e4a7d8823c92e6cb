package app.crypto.keys;

import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Key holding a public and a private part.
 */
public interface KeyPairHolder extends Key
{
	/**
	 * A single Key object that exposes both halves of a pair.
	 */
	PublicKey getPublicKey ();
	PrivateKey getPrivateKey ();
}
