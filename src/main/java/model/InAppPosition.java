/*
 * The screen slots a nudge can take; the example marks and checks BOTTOM for each activity name.
 */
package model;

/**
 * Where a nudge shows on the screen; ANY leaves it to the app.
 */
public enum InAppPosition {
    TOP,
    BOTTOM,
    BOTTOM_LEFT,
    BOTTOM_RIGHT,
    ANY
}
