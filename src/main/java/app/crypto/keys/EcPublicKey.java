package app.crypto.keys;

import java.security.PublicKey;

import org.bouncycastle.math.ec.ECPoint;

/**
 * Public key carrying EC parameters.
 */
public interface EcPublicKey
    extends EcParametersHolder, PublicKey
{
    /**
     * return the public point value Q.
     *
     * @return the point value.
     */
    ECPoint getQ();
}
