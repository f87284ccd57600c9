/*
 * Holds immutable width and height percentages plus a margin. The final getters let subclasses
 * such as ContainerStyle add fields while size and margin are still read the same way.
 */
package style;

import models.Margin;

/**
 * Size, as percentages of the space the view is given, and margin of a view in a campaign.
 */
public class InAppStyle {
    private final double width;
    private final double height;
    private final Margin margin;

    public InAppStyle(double width, double height, Margin margin) {
        this.width = width;
        this.height = height;
        this.margin = margin;
    }

    public final double getWidth() {
        return width;
    }

    public final double getHeight() {
        return height;
    }

    public final Margin getMargin() {
        return margin;
    }
}
