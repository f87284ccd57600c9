/*
 * Builds an in-app video widget and ties its controls to playback. createView resolves the
 * widget's video URI through the media manager and reads the video's width, height and audio flag.
 * It sizes an InAppVideoView to the campaign area by the video's aspect ratio and layers a hidden
 * controller overlay on top: play and pause buttons, plus mute and unmute buttons when the video
 * has audio. Listeners registered in createView drive the rest: handlePrepared stores the player,
 * applies the mute state and resizes the view, a tap shows the controller, and completion rewinds.
 * The mediaPlayer and isMuted fields are shared between the mute buttons and the prepared
 * callback.
 */
package app.inapp.video;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import controls.Icons;

import sdk.Dimensions;
import sdk.SdkInstance;

import enums.Orientation;
import enums.DisplayMode;

import exceptions.InAppException;
import exceptions.VideoFetchException;

import java.io.IOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import playback.VideoPlaybackListener;

import logging.Logger;

import media.MediaManager;

import model.InAppWidget;
import model.NudgePayload;
import model.VideoMeta;
import model.ViewCreationMeta;

import style.ContainerStyle;

import utils.DimensionUtils;

import inapp.video.InAppVideoView;

/**
 * Takes the SDK instance, context, creation meta, payload, display mode and container style
 * helpers from ViewNudgeBuilder, and adds video loading, sizing and playback controls.
 */
public final class VideoNudgeBuilder extends ViewNudgeBuilder {
    private final InAppWidget inAppWidget;
    /**
     * Stays null until handlePrepared stores the prepared player; setVolume checks this null to
     * decide whether it can apply a volume or only record the state.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Last mute state requested through setVolume, written on every call, whether from a button or
     * from handlePrepared, and read by handlePrepared when the player becomes ready.
     */
    private boolean isMuted;
    private final MediaManager mediaManager;
    /**
     * Prefix placed at the start of every log message this builder produces.
     */
    private final String tag;
    private final InAppVideoView videoView;

    /**
     * Each object argument is checked for null and rejected with an exception; scaleFactor goes
     * straight to the superclass.
     */
    public VideoNudgeBuilder(Context context, SdkInstance sdkInstance, ViewCreationMeta viewCreationMeta, NudgePayload payload, MediaManager mediaManager, float scaleFactor, InAppWidget inAppWidget) {
        super(sdkInstance, context, viewCreationMeta, payload, scaleFactor);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(viewCreationMeta, "viewCreationMeta");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(mediaManager, "mediaManager");
        Intrinsics.checkNotNullParameter(inAppWidget, "inAppWidget");
        this.mediaManager = mediaManager;
        this.inAppWidget = inAppWidget;
        this.tag = "InApp_8.3.1_VideoNudgeBuilder";
        // A single video view is made per builder, so createView, the controller buttons and every
        // listener act on the same instance.
        this.videoView = new InAppVideoView(sdkInstance, context);
    }

    /**
     * Prepared-listener body registered in createView. It receives the videoMeta, controller
     * overlay, container style, campaignDimension and toExclude objects that createView built, so
     * changes createView made to campaignDimension are visible here.
     */
    private static final void handlePrepared(final VideoNudgeBuilder this$0, final VideoMeta mediaMeta, final FrameLayout controllerLayout, final ContainerStyle primaryContainerStyle, final Dimensions campaignViewDimension, final Dimensions toExclude, final MediaPlayer mediaPlayer) {
        final class PreparedMessage extends Lambda<String> implements Function0<String> {
            PreparedMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                // Log text is built inside a Function0, so it is only assembled when the logger
                // invokes it; the float cast keeps the ratio fractional, e.g. 1920/1080 gives
                // about 1.78 instead of 1.
                return this$0.tag + " createView(): onPrepareListener(): currentPosition= " + mediaPlayer.getCurrentPosition() + " videoHeight= " + mediaPlayer.getVideoHeight() + " videoWidth= " + mediaPlayer.getVideoWidth() + " aspectRatio= " + (((float) mediaPlayer.getVideoWidth()) / mediaPlayer.getVideoHeight());
            }
        }
        Logger.log(this$0.getSdkInstance().logger, 0, null, new PreparedMessage(), 3, null);
        // With cropping, the frames fill the whole view even if the view's ratio differs a little
        // from the video's, instead of leaving bars.
        mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        Intrinsics.checkNotNullExpressionValue(mediaPlayer, "mediaPlayer");
        // The player must be stored before setVolume on the next line, because setVolume only
        // keeps the requested state while this field is still null.
        this$0.mediaPlayer = mediaPlayer;
        // Videos without an audio track start muted, videos with one start at full volume unless
        // mute was tapped before the player was prepared. This matches the controls' state.
        this$0.setVolume(!mediaMeta.hasAudio() || this$0.isMuted);
        // The controller overlay is made visible here with true; handleCompletion passes false to
        // the same method.
        this$0.showMediaController(controllerLayout, true);
        DisplayMode mode = this$0.getDisplayMode();
        switch (mode) {
            case FULLSCREEN:
                // Fullscreen resizes using the player's own reported video size, e.g. width 1080
                // and a 1280x720 video give a height of 1080*720/1280 = 607 after integer
                // division.
                final Dimensions fullScreenDimension = this$0.getCampaignDimensions(primaryContainerStyle);
                this$0.videoView.getLayoutParams().width = fullScreenDimension.width;
                this$0.videoView.getLayoutParams().height = (fullScreenDimension.width * mediaPlayer.getVideoHeight()) / mediaPlayer.getVideoWidth();
                final class FullscreenDimensionMessage extends Lambda<String> implements Function0<String> {
                    FullscreenDimensionMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return this$0.tag + " createView(): onPrepareListener(): fullscreen dimensions: " + fullScreenDimension;
                    }
                }
                Logger.log(this$0.getSdkInstance().logger, 0, null, new FullscreenDimensionMessage(), 3, null);
                break;
            case MINIMISED:
                // campaignViewDimension is the object whose width createView reduced by
                // toExclude.width, so adding it back restores the full computed width, e.g. 560 +
                // 40 = 600, with the height kept from createView.
                this$0.videoView.getLayoutParams().width = campaignViewDimension.width + toExclude.width;
                this$0.videoView.getLayoutParams().height = campaignViewDimension.height;
                final class MinimisedDimensionMessage extends Lambda<String> implements Function0<String> {
                    MinimisedDimensionMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return this$0.tag + " createView(): onPrepareListener(): minimised dimensions: " + campaignViewDimension;
                    }
                }
                Logger.log(this$0.getSdkInstance().logger, 0, null, new MinimisedDimensionMessage(), 3, null);
                break;
            // Other display modes keep the layout params createView set.
            default:
                break;
        }
        // Called last, once volume, controller visibility and layout size have all been set.
        this$0.videoView.onMediaPlayerReady();
    }

    /**
     * Click listener on the video's container, so tapping anywhere on the video brings the
     * controller overlay back.
     */
    private static final void handleClick(final VideoNudgeBuilder this$0, final FrameLayout controllerLayout, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(controllerLayout, "$controllerLayout");
        this$0.showMediaController(controllerLayout, true);
    }

    /**
     * At the end of playback, the view is paused and its position reset, so the next play starts
     * from the beginning; the controller is then shown with false rather than the true used
     * elsewhere.
     */
    private static final void handleCompletion(final VideoNudgeBuilder this$0, final FrameLayout controllerLayout, MediaPlayer mediaPlayer) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(controllerLayout, "$controllerLayout");
        final class CompletionMessage extends Lambda<String> implements Function0<String> {
            CompletionMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return this$0.tag + " createView(): setOnCompletion(): ";
            }
        }
        Logger.log(this$0.getSdkInstance().logger, 0, null, new CompletionMessage(), 3, null);
        this$0.videoView.pause();
        this$0.videoView.resetCurrentPosition();
        this$0.showMediaController(controllerLayout, false);
    }

    /**
     * Builds the overlay that createView places above the video. It holds centred play and pause
     * buttons and, only for videos with audio, a mute and unmute pair at the bottom start corner.
     * The overlay starts hidden.
     */
    private final FrameLayout buildVideoController(final RelativeLayout primaryContainer, final FrameLayout fullScreenContainer, final VideoMeta videoMeta, final DisplayMode displayMode) {
        final class ControllerStartMessage extends Lambda<String> implements Function0<String> {
            ControllerStartMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " getVideoController() : Will create video controller";
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new ControllerStartMessage(), 3, null);
        final FrameLayout frameLayout = new FrameLayout(getContext());
        // Play and pause share the centre position and both start hidden; the playback listener
        // below decides which one is visible.
        final ImageView playButton = createControlButton(Gravity.CENTER, Icons.PLAY);
        playButton.setOnClickListener(view -> onPlayClick(view));
        playButton.setVisibility(View.GONE);
        frameLayout.addView(playButton);
        final ImageView pauseButton = createControlButton(Gravity.CENTER, Icons.PAUSE);
        pauseButton.setOnClickListener(view -> onPauseClick(view));
        pauseButton.setVisibility(View.GONE);
        frameLayout.addView(pauseButton);
        // Each callback checks the view's real playing state first, so a callback that disagrees
        // with isPlaying leaves the buttons as they are instead of showing the wrong one.
        this.videoView.setVideoPlaybackListener(new VideoPlaybackListener() {
            @Override
            public void onStart() {
                if (!videoView.isPlaying()) {
                    return;
                }
                playButton.setVisibility(View.GONE);
                pauseButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPause() {
                if (videoView.isPlaying()) {
                    return;
                }
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        });
        // Videos with no audio track get no mute controls at all; handlePrepared also keeps such
        // videos muted.
        if (videoMeta.hasAudio()) {
            final ImageView muteButton = createControlButton(Gravity.BOTTOM | Gravity.START, Icons.MUTE);
            final ImageView unmuteButton = createControlButton(Gravity.BOTTOM | Gravity.START, Icons.UNMUTE);
            muteButton.setOnClickListener(view -> onMuteClick(this, muteButton, unmuteButton, view));
            unmuteButton.setOnClickListener(view -> onUnmuteClick(this, muteButton, unmuteButton, view));
            frameLayout.addView(muteButton);
            frameLayout.addView(unmuteButton);
            // false is the same value an unmute click passes, so the buttons start in the unmuted
            // state, matching handlePrepared, which starts videos that have audio at full volume.
            setControlsVisibility(false, muteButton, unmuteButton);
        }
        // Receives the primary container, the video's own frame, the metadata dimensions, the
        // display mode, the overlay and the video view.
        setupMediaController(primaryContainer, fullScreenContainer, videoMeta.getDimensions(), displayMode, frameLayout, this.videoView);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(layoutParams);
        // Kept hidden until handlePrepared or a tap on the video shows it.
        frameLayout.setVisibility(View.GONE);
        final class ControllerCompletedMessage extends Lambda<String> implements Function0<String> {
            ControllerCompletedMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " getVideoController() : completed";
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new ControllerCompletedMessage(), 3, null);
        return frameLayout;
    }

    /**
     * Starting the view leads to the playback listener's onStart, which swaps play for pause when
     * the view reports it is playing.
     */
    private final void onPlayClick(View view) {
        this.videoView.start();
    }

    private final void onPauseClick(View view) {
        this.videoView.pause();
    }

    /**
     * Mute can be tapped before the player is prepared; setVolume then only records the state, and
     * handlePrepared applies it later.
     */
    private static final void onMuteClick(final VideoNudgeBuilder this$0, final ImageView muteButton, final ImageView unmuteButton, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(muteButton, "$muteButton");
        Intrinsics.checkNotNullParameter(unmuteButton, "$unmuteButton");
        this$0.setVolume(true);
        this$0.setControlsVisibility(true, muteButton, unmuteButton);
    }

    /**
     * Mirror of onMuteClick: it restores full volume and passes false so the button pair flips
     * back.
     */
    private static final void onUnmuteClick(final VideoNudgeBuilder this$0, final ImageView muteButton, final ImageView unmuteButton, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(muteButton, "$muteButton");
        Intrinsics.checkNotNullParameter(unmuteButton, "$unmuteButton");
        this$0.setVolume(false);
        this$0.setControlsVisibility(false, muteButton, unmuteButton);
    }

    /**
     * Reads the width, height and audio flag with a MediaMetadataRetriever. Any failure inside the
     * inner block ends up as one InAppException with a generic message. This includes missing
     * width or height, the exceptions thrown here, and non-numeric values rejected by parseInt.
     */
    private final VideoMeta getVideoMeta(Uri uri) throws IOException, InAppException {
        final class UriMessage extends Lambda<String> implements Function0<String> {
            UriMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " getVideoMeta() : uri: " + uri;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new UriMessage(), 3, null);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            try {
                mediaMetadataRetriever.setDataSource(getContext(), uri);
                String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                if (width == null) {
                    throw new InAppException("unable to parse video width");
                }
                String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                if (height == null) {
                    throw new InAppException("unable to parse video height");
                }
                String hasAudioValue = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                // Only the value "yes", in any letter case, counts as audio; a missing key means
                // no audio.
                boolean hasAudio = hasAudioValue != null ? StringsKt.equals(hasAudioValue, "yes", true) : false;
                // Integer.parseInt throws for non-numeric text, which the catch below turns into
                // the generic InAppException.
                final VideoMeta videoMeta = new VideoMeta(new Dimensions(Integer.parseInt(width), Integer.parseInt(height)), hasAudio);
                final class MetadataMessage extends Lambda<String> implements Function0<String> {
                    MetadataMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return VideoNudgeBuilder.this.tag + " getVideoMeta() : metadata: " + videoMeta;
                    }
                }
                Logger.log(getSdkInstance().logger, 0, null, new MetadataMessage(), 3, null);
                return videoMeta;
            } catch (Throwable th) {
                final class DimensionErrorMessage extends Lambda<String> implements Function0<String> {
                    DimensionErrorMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return VideoNudgeBuilder.this.tag + " unable to fetch video dimensions";
                    }
                }
                getSdkInstance().logger.logException(1, th, new DimensionErrorMessage());
                // The caller gets only this generic message; the original throwable is kept only
                // in the exception log above.
                throw new InAppException("unable to fetch video dimensions");
            }
        } finally {
            // Release runs on every path, after a return or a throw, so the retriever is freed
            // even when parsing fails.
            mediaMetadataRetriever.release();
        }
    }

    /**
     * Before handlePrepared has stored the player, mute and unmute clicks only keep the state,
     * which handlePrepared then applies. true sets both channels to 0, false sets them to 1.
     */
    private final void setVolume(final boolean isMute) {
        final class VolumeUpdateStartMessage extends Lambda<String> implements Function0<String> {
            VolumeUpdateStartMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " setVolume(): will try to update the media state to isMute=" + isMute;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new VolumeUpdateStartMessage(), 3, null);
        // The state is stored before the null check, so a request made before preparation is not
        // lost.
        this.isMuted = isMute;
        if (this.mediaPlayer == null) {
            return;
        }
        if (isMute) {
            // Volume values range from 0 to 1 per channel, so 0 silences both channels and 1
            // restores full level.
            this.mediaPlayer.setVolume(0.0f, 0.0f);
        } else {
            this.mediaPlayer.setVolume(1.0f, 1.0f);
        }
        final class VolumeUpdatedMessage extends Lambda<String> implements Function0<String> {
            VolumeUpdatedMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " setVolume(): updated media state to isMute=" + isMute;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new VolumeUpdatedMessage(), 3, null);
    }

    @Override
    public View createView(Orientation parentOrientation, RelativeLayout primaryContainerLayout, Dimensions toExclude) throws IOException, InAppException, VideoFetchException {
        Intrinsics.checkNotNullParameter(parentOrientation, "parentOrientation");
        Intrinsics.checkNotNullParameter(primaryContainerLayout, "primaryContainerLayout");
        Intrinsics.checkNotNullParameter(toExclude, "toExclude");
        final class CreateStartMessage extends Lambda<String> implements Function0<String> {
            CreateStartMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView() : Will create video widget: " + VideoNudgeBuilder.this.inAppWidget;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new CreateStartMessage(), 3, null);
        final ContainerStyle primaryContainerStyle = getPrimaryContainerMeta();
        // The media style is applied before any views are created.
        applyMediaStyle(getMediaStyle());
        final FrameLayout frameLayout = new FrameLayout(getContext());
        String url = this.inAppWidget.getMedia().url;
        // A null media url is passed as an empty string, together with the campaign id; a null URI
        // aborts with the original url in the message.
        final Uri videoUri = this.mediaManager.getVideoUri(url == null ? "" : url, getPayload().getCampaignId());
        if (videoUri == null) {
            throw new VideoFetchException("Error while fetching video from url: " + this.inAppWidget.getMedia().url);
        }
        final class VideoUriMessage extends Lambda<String> implements Function0<String> {
            VideoUriMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView(): videoUri: " + videoUri;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new VideoUriMessage(), 3, null);
        // The URI is given to the view before the metadata is read; the retriever opens the same
        // URI separately.
        this.videoView.setVideoURI(videoUri);
        final VideoMeta videoMeta = getVideoMeta(videoUri);
        // This Dimensions object is changed in place below and is later captured by the prepared
        // listener, so its final values also reach handlePrepared.
        final Dimensions campaignDimension = DimensionUtils.calculateDimension(getViewCreationMeta().getCampaignDimension(), primaryContainerStyle);
        final class CampaignDimensionMessage extends Lambda<String> implements Function0<String> {
            CampaignDimensionMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView(): Campaign Dimension: " + campaignDimension;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new CampaignDimensionMessage(), 3, null);
        final class VideoDimensionMessage extends Lambda<String> implements Function0<String> {
            VideoDimensionMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView(): Video Dimension: " + videoMeta.getDimensions();
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new VideoDimensionMessage(), 3, null);
        DisplayMode mode = getDisplayMode();
        // The height follows the video's aspect ratio for the chosen width
        switch (mode) {
            case FULLSCREEN:
                final Dimensions fullScreenDimension = getCampaignDimensions(primaryContainerStyle);
                final class FullscreenMessage extends Lambda<String> implements Function0<String> {
                    FullscreenMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return VideoNudgeBuilder.this.tag + " createView(): fullScreen dimension: " + fullScreenDimension;
                    }
                }
                Logger.log(getSdkInstance().logger, 0, null, new FullscreenMessage(), 3, null);
                // Fullscreen takes the width from the campaign dimensions, e.g. 1080 with a
                // 1920x1080 video gives a height of 1080*1080/1920 = 607 after integer division.
                campaignDimension.width = fullScreenDimension.width;
                campaignDimension.height = (campaignDimension.width * videoMeta.getDimensions().height) / videoMeta.getDimensions().width;
                break;
            case MINIMISED:
                final class MinimisedMessage extends Lambda<String> implements Function0<String> {
                    MinimisedMessage() {
                        super(0);
                    }

                    @Override
                    public final String invoke() {
                        return VideoNudgeBuilder.this.tag + " createView(): setting displaySize: minimised";
                    }
                }
                Logger.log(getSdkInstance().logger, 0, null, new MinimisedMessage(), 3, null);
                // Minimised keeps the computed width, e.g. 600 with a 640x480 video gives
                // 600*480/640 = 450.
                campaignDimension.height = (campaignDimension.width * videoMeta.getDimensions().height) / videoMeta.getDimensions().width;
                break;
            // Any other mode keeps the size from calculateDimension unchanged.
            default:
                break;
        }
        final class FinalDimensionMessage extends Lambda<String> implements Function0<String> {
            FinalDimensionMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView(): final computed dimension: " + campaignDimension;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new FinalDimensionMessage(), 3, null);
        // The excluded width is taken off after the height was derived from the full width, e.g.
        // 600 - 40 = 560 wide while the height stays 450; handlePrepared adds it back for
        // minimised mode.
        campaignDimension.width -= toExclude.width;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(campaignDimension.width, campaignDimension.height);
        layoutParams.gravity = Gravity.CENTER;
        this.videoView.setLayoutParams(layoutParams);
        frameLayout.addView(this.videoView);
        // The overlay is built with the video's own frame and the current display mode; createView
        // adds it to the frame only after the listeners are set.
        final FrameLayout videoController = buildVideoController(primaryContainerLayout, frameLayout, videoMeta, getDisplayMode());
        // Listeners capture the builder and the objects built above, so prepared, tap and
        // completion events all act on this widget's overlay and dimensions.
        this.videoView.setOnPreparedListener(player -> handlePrepared(this, videoMeta, videoController, primaryContainerStyle, campaignDimension, toExclude, player));
        frameLayout.setOnClickListener(view -> handleClick(this, videoController, view));
        this.videoView.setOnCompletionListener(player -> handleCompletion(this, videoController, player));
        // Added after the video view, so the FrameLayout draws the controller on top of the video.
        frameLayout.addView(videoController);
        // The returned frame fills the parent's width, wraps its height and takes 0.9 weight,
        // centred, when placed in a LinearLayout.
        LinearLayout.LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayoutParams.weight = 0.9f;
        containerLayoutParams.gravity = Gravity.CENTER;
        frameLayout.setLayoutParams(containerLayoutParams);
        final class CreatedMessage extends Lambda<String> implements Function0<String> {
            CreatedMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                return VideoNudgeBuilder.this.tag + " createView() : created widget: " + VideoNudgeBuilder.this.inAppWidget;
            }
        }
        Logger.log(getSdkInstance().logger, 0, null, new CreatedMessage(), 3, null);
        return frameLayout;
    }
}
