/*
 * Immutable percentage margins; the constructor order is left, right, top, bottom, so the
 * example's Margin(2, 2, 1, 1) sets 2 on the sides and 1 above and below.
 */
package models;

/**
 * Margins as percentages of the device's size: left and right of its width, top and bottom of its
 * height.
 */
public final class Margin {
    public final double left;
    public final double right;
    public final double top;
    public final double bottom;

    public Margin(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }
}
