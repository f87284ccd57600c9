/*
 * Per-instance identity whose logger tag ends with the instance id, so log lines from different
 * instances can be told apart.
 */
package sdk;

import logging.Logger;

/**
 * One instance of the SDK, known by its id, with the logger its parts write to.
 */
public final class SdkInstance {
    public final String instanceId;
    public final Logger logger;

    public SdkInstance(String instanceId) {
        this.instanceId = instanceId;
        this.logger = new Logger("InApp_8.3.1_" + instanceId);
    }
}
