/*
 * Immutable widget holding a Media whose only field is its URL.
 */
package model;

/**
 * A widget of a campaign that shows media.
 */
public final class InAppWidget {
    private final Media media;

    public InAppWidget(Media media) {
        this.media = media;
    }

    public Media getMedia() {
        return media;
    }

    @Override
    public String toString() {
        // media must be non-null here, or toString throws NullPointerException.
        return "InAppWidget(media=" + media.url + ")";
    }

    public static final class Media {
        public final String url;

        public Media(String url) {
            this.url = url;
        }
    }
}
