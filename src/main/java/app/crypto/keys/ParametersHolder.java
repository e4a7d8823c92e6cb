package app.crypto.keys;

/**
 * interface for classes that hold parameters.
 */
public interface ParametersHolder
{
    /**
     * return the holder's parameters.
     *
     * @return the domain parameters.
     */
    DomainParams getParameters();
}
