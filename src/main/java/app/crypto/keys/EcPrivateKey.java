package app.crypto.keys;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * Private key carrying EC parameters.
 */
public interface EcPrivateKey
    extends EcParametersHolder, PrivateKey
{
    /**
     * return the private value S.
     *
     * @return BigInteger private value.
     */
    BigInteger getS();
}
