/*
 * The kinds an Event reports through getEventType.
 */
package event;

public enum EventType {
    ACCOUNT,
    CLICK,
    IN_APP
}
