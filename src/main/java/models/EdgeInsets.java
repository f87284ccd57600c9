/*
 * Immutable pixel margins; the constructor order is left, right, top, bottom.
 */
package models;

/**
 * Margins in pixels.
 */
public final class EdgeInsets {
    public final int left;
    public final int right;
    public final int top;
    public final int bottom;

    public EdgeInsets(int left, int right, int top, int bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
