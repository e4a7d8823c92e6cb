/*
 * Unchecked exception for invalid states that passes only a message up to IllegalStateException.
 */
package app.crypto.signing;

public class CryptoStateException extends IllegalStateException {

    public CryptoStateException(String message) {
        super(message);
    }
}
