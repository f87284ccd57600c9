/*
 * Callback that a video view calls when it starts and when it pauses.
 */
package playback;

/**
 * Hears a video view start and pause.
 */
public interface VideoPlaybackListener {
    void onStart();

    void onPause();
}
