/*
 * Per-SDK-instance controller that holds a background flag and a lifecycle handler;
 * InAppStore.getController creates it. The flag starts false, onAppBackground sets it and reset
 * clears it. The handler removes an activity's visible campaigns from the same instance's
 * InAppState.
 */
package inapp;

import android.app.Activity;
import android.content.Context;

import sdk.SdkInstance;

/**
 * One SDK instance's in-app controller: knows whether the app is in the background and hands
 * activity lifecycle changes on to the instance's state.
 */
public final class InAppController {
    private final SdkInstance sdkInstance;
    private final LifecycleHandler lifecycleHandler = new LifecycleHandler();
    /**
     * Volatile, so a flag set on one thread is seen by isInBackground on another.
     */
    private volatile boolean inBackground = false;

    InAppController(SdkInstance sdkInstance) {
        this.sdkInstance = sdkInstance;
    }

    /**
     * Back to the state of a new controller: an activity was registered, so the app is in the
     * foreground.
     */
    public void reset() {
        inBackground = false;
    }

    public void onAppBackground(Context context) {
        inBackground = true;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public LifecycleHandler getLifecycleHandler() {
        return lifecycleHandler;
    }

    public final class LifecycleHandler {
        private LifecycleHandler() {
        }

        /**
         * Campaigns shown on a destroyed activity are no longer visible.
         */
        public void onActivityDestroyed(Activity activity) {
            // The key is the activity's class name, so destroying one activity clears the
            // campaigns recorded for every activity of that class.
            InAppStore.INSTANCE.getState(sdkInstance).removeVisibleCampaigns(activity.getClass().getName());
        }
    }
}
