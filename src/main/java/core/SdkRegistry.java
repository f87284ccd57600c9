/*
 * Process-wide map of SDK instances by instanceId, reached through the single static instance; the
 * concurrent map allows adding and reading from any thread.
 */
package core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.SdkInstance;

/**
 * The SDK instances the app has set up, keyed by instance id.
 */
public final class SdkRegistry {
    public static final SdkRegistry instance = new SdkRegistry();

    private final Map<String, SdkInstance> instances = new ConcurrentHashMap<>();

    private SdkRegistry() {
    }

    public void addInstance(SdkInstance sdkInstance) {
        // A second instance with the same id replaces the first one.
        instances.put(sdkInstance.instanceId, sdkInstance);
    }

    public Map<String, SdkInstance> getInstances() {
        return instances;
    }
}
