package component.control;

/** Checked exception thrown by {@link ComponentStateManager}. */
public class ComponentStateException extends Exception {

    /** Create a new ComponentStateException with the given String
     * message content.
     */
    public ComponentStateException(String message) {
        super(message);
    }

    /** Create a new ComponentStateException that contains the given String
     * as a message and wraps the given <code>Exception</code>.
     */
    public ComponentStateException(String message, Exception wrapped) {
        // Keeps the wrapped exception as the cause, so its stack trace is reported with this one.
        super(message, wrapped);
    }
}
