/*
 * Immutable nudge campaign whose type is fixed to NON_INTRUSIVE, with a screen position and
 * separate container and media styles; ViewNudgeBuilder reads both styles through
 * getPrimaryContainerMeta and getMediaStyle.
 */
package model;

import payload.Payload;
import style.ContainerStyle;

/**
 * A nudge campaign: where it shows, the style of its primary container and the style of its
 * media.
 */
public final class NudgePayload extends Payload {
    private final InAppPosition position;
    private final ContainerStyle primaryContainerStyle;
    private final ContainerStyle mediaStyle;

    public NudgePayload(String campaignId, InAppPosition position, ContainerStyle primaryContainerStyle, ContainerStyle mediaStyle) {
        // Callers can't choose the type, so every NudgePayload reports NON_INTRUSIVE from
        // getCampaignType.
        super(campaignId, "NON_INTRUSIVE");
        this.position = position;
        this.primaryContainerStyle = primaryContainerStyle;
        this.mediaStyle = mediaStyle;
    }

    public InAppPosition getPosition() {
        return position;
    }

    public ContainerStyle getPrimaryContainerStyle() {
        return primaryContainerStyle;
    }

    public ContainerStyle getMediaStyle() {
        return mediaStyle;
    }
}
