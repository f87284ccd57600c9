/*
 * Mutable pixel size; the fields are public and the object is shared by reference, so every holder
 * sees a change.
 */
package sdk;

/**
 * A width and height in pixels; callers change them in place.
 */
public final class Dimensions {
    public int width;
    public int height;

    public Dimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return "Dimensions(width=" + width + ", height=" + height + ")";
    }
}
