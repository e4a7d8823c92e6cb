package app.crypto.keys;

import java.math.BigInteger;

import javax.crypto.interfaces.DHPublicKey;

/**
 * base interface for a class supporting DH Public key implementations.
 */
public interface DhPublicKeyParams
   extends DhKeyParameters, DHPublicKey
{

	/**
	 * Redeclared so the public value Y is reachable through this interface's own hierarchy as well
	 * as DHPublicKey.
	 */
	@Override
	BigInteger getY();
}
