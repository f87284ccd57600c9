/*
 * Immutable pair of a video's pixel size and whether it has an audio track.
 */
package model;

import sdk.Dimensions;

/**
 * A video's size and whether it has an audio track.
 */
public final class VideoMeta {
    /**
     * The Dimensions object is stored, not copied, so later changes to its width or height show
     * through here.
     */
    private final Dimensions dimensions;
    private final boolean hasAudio;

    public VideoMeta(Dimensions dimensions, boolean hasAudio) {
        this.dimensions = dimensions;
        this.hasAudio = hasAudio;
    }

    public Dimensions getDimensions() {
        return dimensions;
    }

    public boolean hasAudio() {
        return hasAudio;
    }

    @Override
    public String toString() {
        return "VideoMeta(dimensions=" + dimensions + ", hasAudio=" + hasAudio + ")";
    }
}
