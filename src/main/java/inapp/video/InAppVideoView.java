/*
 * A VideoView that remembers whether it was last started or paused, and at what position, so
 * playback can be restored once the media player is ready. pause() saves the position and marks
 * the state PAUSED. start() seeks to the saved position before playing and marks it STARTED.
 * onMediaPlayerReady() replays that state, and resetCurrentPosition() makes the next start begin
 * from zero.
 */
package inapp.video;

import android.content.Context;
import android.widget.VideoView;

import kotlin.jvm.functions.Function0;

import logging.Logger;

import playback.VideoPlaybackListener;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import sdk.SdkInstance;

public final class InAppVideoView extends VideoView {
    private final SdkInstance sdkInstance;
    private final String logTag;
    /**
     * Starts as NONE and is changed only by start() and pause(). onMediaPlayerReady reads it to
     * choose between resuming and staying paused.
     */
    private PlaybackState playbackState;
    /**
     * Milliseconds saved by pause() and cleared by resetCurrentPosition(). start() always seeks
     * here first, so 0 means play from the beginning.
     */
    private int currentPosition;
    /**
     * May stay null, and each notification checks for null before calling it.
     */
    private VideoPlaybackListener playbackListener;
    public InAppVideoView(SdkInstance sdkInstance, Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(context, "context");
        this.sdkInstance = sdkInstance;
        this.logTag = "InApp_8.3.1_MoEVideoView";
        playbackState = PlaybackState.NONE;
    }

    // Restores the last requested playback state once the media player is prepared.
    public final void onMediaPlayerReady() {
        class OnMediaPlayerReadyLog extends Lambda<String> implements Function0<String> {
            OnMediaPlayerReadyLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " onMediaPlayerReady(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new OnMediaPlayerReadyLog(), 3, null);
        // NONE is handled like STARTED, so a view that was never paused starts playing as soon as
        // it is ready.
        switch (playbackState) {
            case NONE:
            case STARTED:
                start();
                break;
            case PAUSED:
                // Seeking before the pause shows the frame at the saved position. pause() then
                // re-reads the position and notifies the listener again.
                seekTo(currentPosition);
                pause();
                break;
        }
    }

    public final void resetCurrentPosition() {
        class ResetPositionLog extends Lambda<String> implements Function0<String> {
            ResetPositionLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " resetCurrentPosition(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new ResetPositionLog(), 3, null);
        // Only the stored position changes here; the player is not seeked until the next start().
        currentPosition = 0;
    }

    @Override
    protected void onAttachedToWindow() {
        class AttachedLog extends Lambda<String> implements Function0<String> {
            AttachedLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " onAttachedToWindow(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new AttachedLog(), 3, null);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        class DetachedLog extends Lambda<String> implements Function0<String> {
            DetachedLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " onDetachedFromWindow(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new DetachedLog(), 3, null);
        super.onDetachedFromWindow();
    }

    @Override
    public void pause() {
        // The player is paused first, so the position read below is where it actually stopped. For
        // example, a stop at 12000 is the point start() later seeks back to.
        super.pause();
        class PauseLog extends Lambda<String> implements Function0<String> {
            PauseLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " pause(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new PauseLog(), 3, null);
        currentPosition = getCurrentPosition();
        VideoPlaybackListener listener = this.playbackListener;
        if (listener != null) {
            listener.onPause();
        }

        this.playbackState = PlaybackState.PAUSED;
    }

    public final void setVideoPlaybackListener(VideoPlaybackListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        class SetListenerLog extends Lambda<String> implements Function0<String> {
            SetListenerLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " setVideoPlaybackListener(): ";
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new SetListenerLog(), 3, null);
        // Replaces any earlier listener; only one is held at a time.
        this.playbackListener = listener;
    }

    @Override
    public void start() {
        class StartLog extends Lambda<String> implements Function0<String> {
            StartLog() {
                super(0);
            }

            @Override
            public final String invoke() {
                return logTag + " start(): currentPosition: " + currentPosition;
            }
        }
        Logger.log(sdkInstance.logger, 0, null, new StartLog(), 3, null);
        // Seeking to the saved position before super.start() is what resumes from the pause point.
        // After a reset, playback restarts from 0.
        seekTo(currentPosition);
        super.start();
        // The state becomes STARTED before the listener runs, so a listener that calls pause()
        // leaves the view PAUSED.
        playbackState = PlaybackState.STARTED;
        VideoPlaybackListener listener = this.playbackListener;
        if (listener != null) {
            listener.onStart();
        }
    }
}
