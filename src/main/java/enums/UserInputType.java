/*
 * Has a single kind, RATING, so every user input action reads a rating.
 */
package enums;

/**
 * The kind of input a user input action reads.
 */
public enum UserInputType {
    RATING
}
