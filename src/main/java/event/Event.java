/*
 * Base event whose type is fixed at construction; getEventType is final, so no subclass can change
 * what it reports.
 */
package event;

/**
 * Base of the events handed to callbacks: the type of event it is.
 */
public class Event {
    private final EventType eventType;

    public Event(EventType eventType) {
        this.eventType = eventType;
    }

    public final EventType getEventType() {
        return eventType;
    }
}
