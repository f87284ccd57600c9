/*
 * Stand-in for React Native's EventDispatcher, whose runtime can't run here: it keeps the events
 * it is given, in order, so a caller can see them.
 */
package com.facebook.react.uimanager.events;

import java.util.ArrayList;
import java.util.List;

public class EventDispatcher {
    private final List<Event<?>> dispatchedEvents = new ArrayList<>();

    /**
     * Only records events; React Native's dispatcher sends them to JavaScript.
     */
    public void dispatchEvent(Event<?> event) {
        dispatchedEvents.add(event);
    }

    public List<Event<?>> getDispatchedEvents() {
        return dispatchedEvents;
    }
}
