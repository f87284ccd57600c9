/*
 * Keeps one instance's in-app bookkeeping in concurrent collections and a volatile field, so
 * several threads can read and update it without locks. addVisibleCampaign writes both the
 * campaign map and the name set, and removeVisibleCampaigns clears an activity from both.
 */
package state;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import inapp.ShowState;

/**
 * One SDK instance's in-app state: the visible campaigns with the activity each shows on, the
 * names of those activities, and the show state.
 */
public final class InAppState {
    /**
     * Maps campaign id to activity name; adding the same id again replaces its activity.
     */
    private final Map<String, String> visibleCampaigns = new ConcurrentHashMap<>();
    private final Set<String> visibleActivityNames = ConcurrentHashMap.newKeySet();
    private volatile ShowState showState = new ShowState(null, -1);

    public void addVisibleCampaign(String campaignId, String activityName) {
        visibleCampaigns.put(campaignId, activityName);
        visibleActivityNames.add(activityName);
    }

    /**
     * Forgets the campaigns shown on the given activity.
     */
    public void removeVisibleCampaigns(String activityName) {
        // Removing by value drops every campaign mapped to this activity in one pass.
        visibleCampaigns.values().removeIf(activityName::equals);
        visibleActivityNames.remove(activityName);
    }

    public Map<String, String> getVisibleCampaigns() {
        return visibleCampaigns;
    }

    public Set<String> getVisibleActivityNames() {
        return visibleActivityNames;
    }

    public ShowState getShowState() {
        return showState;
    }

    public void setShowState(ShowState showState) {
        this.showState = showState;
    }
}
