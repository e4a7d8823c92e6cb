package app.crypto.keys;

import java.math.BigInteger;
import java.security.PublicKey;

/**
 * Public key whose domain parameters come from ParametersHolder, paired with XPrivateKey.
 */
public interface XPublicKey
    extends ParametersHolder, PublicKey
{
    /**
     * return the public value Y.
     *
     * @return BigInteger public value.
     */
    BigInteger getY();
}
