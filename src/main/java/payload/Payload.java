/*
 * Immutable base campaign with an id and a type; both getters are final, so subclasses such as
 * NudgePayload only add fields.
 */
package payload;

/**
 * A campaign to show: its id and its type (NON_INTRUSIVE for a nudge).
 */
public class Payload {
    private final String campaignId;
    private final String campaignType;

    public Payload(String campaignId, String campaignType) {
        this.campaignId = campaignId;
        this.campaignType = campaignType;
    }

    public final String getCampaignId() {
        return campaignId;
    }

    public final String getCampaignType() {
        return campaignType;
    }
}
