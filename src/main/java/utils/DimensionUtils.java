/*
 * Scales a parent size by a style's percentages, truncating toward zero: a parent 1080 wide with a
 * width of 50 gives 540.
 */
package utils;

import sdk.Dimensions;
import style.InAppStyle;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    /**
     * A new size that takes the style's percentages of the given one.
     */
    public static Dimensions calculateDimension(Dimensions parent, InAppStyle style) {
        return new Dimensions((int) (parent.width * style.getWidth() / 100), (int) (parent.height * style.getHeight() / 100));
    }
}
