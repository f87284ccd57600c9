/*
 * Has a single kind, EVENT, so every track action records an event.
 */
package enums;

/**
 * What a track action records.
 */
public enum TrackType {
    EVENT
}
