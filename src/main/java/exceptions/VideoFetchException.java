/*
 * Checked exception, declared by createView, that carries only a message.
 */
package exceptions;

public class VideoFetchException extends Exception {
    public VideoFetchException(String message) {
        super(message);
    }
}
