package app.crypto.keys;

import org.bouncycastle.jce.spec.ECParameterSpec;

/**
 * interface for classes that hold EC parameters.
 */
public interface EcParametersHolder
{
    /**
     * return the holder's parameters.
     *
     * @return the EC parameter spec.
     */
    ECParameterSpec getParameters();
}
