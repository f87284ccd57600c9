/*
 * Immutable record of the last shown campaign; the example reads it from InAppState after the app
 * goes to the background.
 */
package inapp;

/**
 * The campaign an SDK instance last showed and when, in milliseconds; null and -1 mean nothing was
 * shown since the last reset.
 */
public final class ShowState {
    private final String campaignId;
    private final long showTime;

    public ShowState(String campaignId, long showTime) {
        this.campaignId = campaignId;
        this.showTime = showTime;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public long getShowTime() {
        return showTime;
    }
}
