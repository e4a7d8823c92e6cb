package app.crypto.keys;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Private key whose domain parameters come from ParametersHolder, not from an EC or DH spec.
 */
public interface XPrivateKey
    extends ParametersHolder, PrivateKey
{
    /**
     * return the private value X.
     *
     * @return BigInteger private value.
     */
    BigInteger getX();
}
