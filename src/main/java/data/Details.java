/*
 * Immutable holder of the message an account event carries.
 */
package data;

/**
 * What an account event tells about itself.
 */
public final class Details {
    private final String message;

    public Details(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
