/*
 * Keeps InAppState and InAppController objects per SDK instance in concurrent maps. getState and
 * getController create the object on the first call and return that same object afterwards, so all
 * code using one instance id shares it.
 */
package inapp;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkInstance;
import state.InAppState;

/**
 * One in-app state and one controller per SDK instance, made on first use and keyed by instance
 * id.
 */
public final class InAppStore {
    public static final InAppStore INSTANCE = new InAppStore();

    private final Map<String, InAppState> states = new ConcurrentHashMap<>();
    private final Map<String, InAppController> controllers = new ConcurrentHashMap<>();

    private InAppStore() {
    }

    public InAppState getState(SdkInstance sdkInstance) {
        // computeIfAbsent is atomic on a ConcurrentHashMap, so two threads asking at once still
        // get one state.
        return states.computeIfAbsent(sdkInstance.instanceId, id -> new InAppState());
    }

    public InAppController getController(SdkInstance sdkInstance) {
        // The controller keeps the SdkInstance from the first call; later calls with another
        // object that has the same id get that same controller.
        return controllers.computeIfAbsent(sdkInstance.instanceId, id -> new InAppController(sdkInstance));
    }

    public Map<String, InAppState> getStates() {
        return states;
    }

    public Map<String, InAppController> getControllers() {
        return controllers;
    }
}
