/*
 * Immutable holder of the id and name of the campaign an event is about; both are stored exactly
 * as given.
 */
package data;

/**
 * The in-app campaign an event is about.
 */
public final class InAppData {
    private final String campaignId;
    private final String campaignName;

    public InAppData(String campaignId, String campaignName) {
        this.campaignId = campaignId;
        this.campaignName = campaignName;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }
}
