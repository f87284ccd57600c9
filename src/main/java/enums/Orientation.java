/*
 * Passed to createView so a builder knows its parent's layout direction.
 */
package enums;

/**
 * How the parent of a nudge's view lays out its children.
 */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
