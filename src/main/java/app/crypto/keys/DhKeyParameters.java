package app.crypto.keys;

import javax.crypto.interfaces.DHKey;

/**
 * base interface for a class supporting DH key implementations.
 */
public interface DhKeyParameters
   extends DHKey
{
	/**
	 * Narrows the parameters to the type named here, so DH keys have a different parameter type
	 * from the EC holders.
	 */
	org.bouncycastle.jce.spec.ElGamalParameterSpec getParameters();
}
