/*
 * Checked exception, declared by createView, that carries only a message.
 */
package exceptions;

public class InAppException extends Exception {
    public InAppException(String message) {
        super(message);
    }
}
