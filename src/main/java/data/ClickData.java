/*
 * Immutable pair of a clicked campaign's id and the action the click triggered; the action's type
 * is inapp.action.Action, not model.Action.
 */
package data;

import inapp.action.Action;

/**
 * The campaign that was clicked and the action of the click.
 */
public final class ClickData {
    private final String campaignId;
    private final Action action;

    public ClickData(String campaignId, Action action) {
        this.campaignId = campaignId;
        this.action = action;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public Action getAction() {
        return action;
    }
}
