/*
 * Adds a display mode to the size and margin kept by InAppStyle; every field is set once in the
 * constructor.
 */
package style;

import enums.DisplayMode;
import models.Margin;

/**
 * The style of a container, with the mode it is displayed in.
 */
public final class ContainerStyle extends InAppStyle {
    private final DisplayMode displayMode;

    public ContainerStyle(double width, double height, Margin margin, DisplayMode displayMode) {
        super(width, height, margin);
        this.displayMode = displayMode;
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }
}
