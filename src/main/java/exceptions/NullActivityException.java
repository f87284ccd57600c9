/*
 * Checked exception carrying only a message, so callers must catch or declare it.
 */
package exceptions;

public class NullActivityException extends Exception {
    public NullActivityException(String message) {
        super(message);
    }
}
