package app.crypto.keys;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPrivateKey;

/**
 * base interface for a class supporting DH Private key implementations.
 */
public interface DhPrivateKeyParams
   extends DhKeyParameters, DHPrivateKey
{
	/**
	 * Redeclared so the private value X is reachable through this interface's own hierarchy as
	 * well as DHPrivateKey.
	 */
	@Override
	BigInteger getX();
}
