/*
 * Stand-in for React Native's Event, whose runtime can't run here: the base type of the events
 * that are dispatched.
 */
package com.facebook.react.uimanager.events;

/**
 * Empty here; React Native's Event declares getEventName.
 */
public abstract class Event<T extends Event<T>> {
}
