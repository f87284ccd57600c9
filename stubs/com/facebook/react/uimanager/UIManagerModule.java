/*
 * Stand-in for React Native's UIManagerModule, whose runtime can't run here: a module that owns
 * one event dispatcher.
 */
package com.facebook.react.uimanager;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.uimanager.events.EventDispatcher;

/**
 * Has a no-argument constructor, unlike React Native's, which needs a context.
 */
public class UIManagerModule implements NativeModule {
    private final EventDispatcher eventDispatcher = new EventDispatcher();

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }
}
