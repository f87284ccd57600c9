/*
 * Records which of start or pause the video view ran last. NONE holds until either has run.
 */
package inapp.video;

enum PlaybackState {
    NONE,
    STARTED,
    PAUSED

}
