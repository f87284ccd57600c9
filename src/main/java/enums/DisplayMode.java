/*
 * DEFAULT is only the starting mode; clicks toggle between MINIMISED and FULLSCREEN.
 */
package enums;

public enum DisplayMode {
    DEFAULT,
    MINIMISED,
    FULLSCREEN
}
