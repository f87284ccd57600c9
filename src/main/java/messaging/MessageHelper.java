/*
 * Clears an activity's visible-campaign records across all SDK instances, whereas
 * InAppController's lifecycle handler clears its own instance only.
 */
package messaging;

import android.app.Activity;

import inapp.InAppStore;
import state.InAppState;

/**
 * Helps the in-app module with the messages shown on activities.
 */
public final class MessageHelper {
    public static final MessageHelper instance = new MessageHelper();

    private MessageHelper() {
    }

    /**
     * Forgets, for every SDK instance, the campaigns recorded as visible on this activity's class.
     */
    public void clearActivity(Activity activity) {
        for (InAppState state : InAppStore.INSTANCE.getStates().values()) {
            // The key is the class name, so every activity of that class is cleared together; an
            // instance that has no state yet is left untouched.
            state.removeVisibleCampaigns(activity.getClass().getName());
        }
    }
}
