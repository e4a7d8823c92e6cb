package app.crypto.keys;

import java.security.SecureRandom;

/**
 * base interface for classes that accept a source of randomness.
 */
public interface RandomSeeder
{
    /**
     * Takes the randomness source to use for later operations, such as key or parameter
     * generation.
     */
    void seed(SecureRandom random);
}
