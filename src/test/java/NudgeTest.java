/*
 * Checks how nudges are laid out and played under Robolectric, using the fixed screen and margin
 * set below so each size can be worked out by hand. NudgeBuilder turns margins and display modes
 * into a usable size, insets, gravity and container params. ImageNudgeBuilder and
 * VideoNudgeBuilder build a view holding the media first and a controller overlay second, whose
 * buttons switch display mode, playback and volume. The video tests register size and audio
 * metadata with the retriever shadow for the file MediaManager resolves. They then fire the
 * prepared and completion callbacks by hand with a MediaPlayer that reports a chosen video size.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import app.inapp.video.ImageNudgeBuilder;
import app.inapp.video.NudgeBuilder;
import app.inapp.video.VideoNudgeBuilder;
import enums.DisplayMode;
import enums.Orientation;
import exceptions.InAppException;
import exceptions.VideoFetchException;
import inapp.video.InAppVideoView;
import media.MediaManager;
import model.InAppPosition;
import model.InAppWidget;
import model.NudgePayload;
import model.ViewCreationMeta;
import models.EdgeInsets;
import models.Margin;
import playback.VideoPlaybackListener;
import sdk.Dimensions;
import sdk.SdkInstance;
import style.ContainerStyle;

@RunWith(RobolectricTestRunner.class)
public class NudgeTest {
    private final SdkInstance sdk = new SdkInstance("nudge-test");
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // 1080x2340 with an 80px status bar and a 120px navigation bar; margins of 5% and 2% give 54px and 46px.
    private final ViewCreationMeta meta = new ViewCreationMeta(new Dimensions(1080, 2340), 80, 120);
    /**
     * The margin's left, right, top and bottom are 5, 5, 2 and 2 percent; the top test reads left
     * as 54 and top as 46.
     */
    private final Margin margin = new Margin(5, 5, 2, 2);

    /**
     * Bottom-free helper: the container takes half the width and 30 percent of the height, the
     * media all of its parent, and both share the margin.
     */
    private NudgePayload payload(InAppPosition position, DisplayMode containerMode, DisplayMode mediaMode) {
        return new NudgePayload("campaign", position, new ContainerStyle(50, 30, margin, containerMode),
                new ContainerStyle(100, 100, margin, mediaMode));
    }

    @Test
    public void nudgeBuilderWorksOutSizesAndMarginsPerPosition() throws Exception {
        NudgeBuilder builder = new NudgeBuilder(sdk, meta, payload(InAppPosition.BOTTOM, DisplayMode.DEFAULT, DisplayMode.DEFAULT), 0.5f);
        Dimensions usable = builder.getCampaignDimensions(new ContainerStyle(50, 30, margin, DisplayMode.DEFAULT));
        // The usable width is the screen less both side margins, 1080 - 54 - 54 = 972; the style's
        // 50 percent does not shrink it.
        assertEquals(972, usable.width);
        // The usable height is 2340 less both vertical margins and the status bar, 2168; the
        // navigation bar is not taken off here.
        assertEquals(2340 - 46 - 46 - 80, usable.height);

        EdgeInsets bottom = builder.transformMarginForInAppPosition(margin, InAppPosition.BOTTOM_RIGHT);
        // For a bottom position the navigation bar is added to the bottom inset, 46 + 120 = 166,
        // while the top stays 46.
        assertEquals(46 + 120, bottom.bottom);
        assertEquals(46, bottom.top);
        EdgeInsets top = builder.transformMarginForInAppPosition(margin, InAppPosition.TOP);
        // For TOP the status bar is added to the top inset, 46 + 80 = 126, and the sides keep 54.
        assertEquals(46 + 80, top.top);
        assertEquals(54, top.left);
        // ANY has no margin rule and is rejected.
        assertThrows(InAppException.class, () -> builder.transformMarginForInAppPosition(margin, InAppPosition.ANY));
    }

    @Test
    public void primaryContainerParamsFollowTheDisplayMode() throws Exception {
        RelativeLayout container = new RelativeLayout(activity);
        Dimensions dimensions = new Dimensions(500, 300);
        new NudgeBuilder(sdk, meta, payload(InAppPosition.BOTTOM, DisplayMode.FULLSCREEN, DisplayMode.FULLSCREEN), 0.5f)
                .setPrimaryContainerDimensions(container, new ContainerStyle(50, 30, margin, DisplayMode.FULLSCREEN), dimensions);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // In fullscreen the passed Dimensions object itself has its width replaced by the usable
        // 972.
        assertEquals(972, dimensions.width);
        assertEquals(972, params.width);
        // The container then fills the parent's height, inset by 126 at the top and 166 at the
        // bottom so it clears both bars.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(Gravity.TOP, params.gravity & Gravity.TOP);
        assertEquals(46 + 80, params.topMargin);
        assertEquals(46 + 120, params.bottomMargin);

        NudgeBuilder top = new NudgeBuilder(sdk, meta, payload(InAppPosition.TOP, DisplayMode.DEFAULT, DisplayMode.DEFAULT), 0.5f);
        top.setPrimaryContainerDimensions(container, new ContainerStyle(50, 30, margin, DisplayMode.DEFAULT), new Dimensions(500, 300));
        params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // In DEFAULT mode the given width of 500 is kept and the height wraps its content.
        assertEquals(500, params.width);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, params.height);
        // TOP centres horizontally, matching setLayoutGravity.
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(46 + 80, params.topMargin);
        top.setPrimaryContainerDimensions(container, new ContainerStyle(50, 30, margin, DisplayMode.MINIMISED), new Dimensions(500, 300));
        // MINIMISED at the top adds the status bar once more: 46 + 80 + 80 = 206.
        assertEquals(46 + 80 + 80, ((FrameLayout.LayoutParams) container.getLayoutParams()).topMargin);

        NudgeBuilder any = new NudgeBuilder(sdk, meta, payload(InAppPosition.ANY, DisplayMode.DEFAULT, DisplayMode.DEFAULT), 0.5f);
        // ANY fails before new params are set, so the container keeps the 500 width from the
        // previous call.
        assertThrows(InAppException.class, () -> any.setPrimaryContainerDimensions(container,
                new ContainerStyle(50, 30, margin, DisplayMode.DEFAULT), new Dimensions(10, 10)));
        assertEquals(500, container.getLayoutParams().width);
    }

    @Test
    public void imageNudgeShowsItsControllerAndTogglesFullscreen() throws Exception {
        ImageView image = new ImageView(activity);
        // The image starts at 400 by 200, a 2:1 ratio that the resize checks below depend on.
        image.setLayoutParams(new FrameLayout.LayoutParams(400, 200));
        ImageNudgeBuilder builder = new ImageNudgeBuilder(activity, sdk, meta,
                payload(InAppPosition.BOTTOM, DisplayMode.DEFAULT, DisplayMode.MINIMISED), 0.5f, image);
        FrameLayout view = builder.createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(0, 0));
        // The media is child 0 and the controller overlay is child 1.
        assertSame(image, view.getChildAt(0));
        FrameLayout controller = (FrameLayout) view.getChildAt(1);
        assertEquals(View.VISIBLE, controller.getVisibility());
        View fullscreen = controller.getChildAt(0);
        View minimise = controller.getChildAt(1);
        // Because the media starts minimised, only the fullscreen button shows.
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        assertEquals(View.GONE, minimise.getVisibility());

        // Waits up to about ten seconds, idling the main looper every 100 ms, for the controller
        // to hide itself.
        for (int wait = 0; wait < 100 && controller.getVisibility() == View.VISIBLE; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, controller.getVisibility());
        // Tapping the nudge shows the controller again.
        view.performClick();
        assertEquals(View.VISIBLE, controller.getVisibility());

        fullscreen.performClick();
        assertEquals(DisplayMode.FULLSCREEN, builder.getDisplayMode());
        // Fullscreen widens the image to the usable 972 and keeps 2:1, so the height is 486; the
        // buttons then swap.
        assertEquals(972, image.getLayoutParams().width);
        assertEquals(486, image.getLayoutParams().height);
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(View.VISIBLE, minimise.getVisibility());
        minimise.performClick();
        assertEquals(DisplayMode.MINIMISED, builder.getDisplayMode());
        // Minimising sets the width to 540 and the height to 270, still 2:1.
        assertEquals(540, image.getLayoutParams().width);
        assertEquals(270, image.getLayoutParams().height);
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
    }

    @Test
    public void videoViewKeepsItsPositionAndRestoresTheLastRequestedState() {
        InAppVideoView video = new InAppVideoView(sdk, activity);
        List<String> heard = new ArrayList<>();
        video.setVideoPlaybackListener(new VideoPlaybackListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onPause() {
                heard.add("pause");
            }
        });
        // A ready player starts playback at once, and the listener hears start.
        video.onMediaPlayerReady();
        assertTrue(video.isPlaying());
        video.seekTo(1500);
        // Pausing saves position 1500 and makes pause the requested state.
        video.pause();
        video.seekTo(0);
        // When the player is ready again the saved 1500 and the paused state come back, even after
        // seekTo(0), and the listener hears pause again.
        video.onMediaPlayerReady();
        assertEquals(1500, video.getCurrentPosition());
        assertEquals(ShadowVideoView.PAUSE, shadowOf(video).getCurrentVideoState());
        video.seekTo(0);
        // Starting also seeks back to the saved position.
        video.start();
        assertEquals(1500, video.getCurrentPosition());
        // Forgetting the saved position makes the next start begin at 0.
        video.resetCurrentPosition();
        video.start();
        assertEquals(0, video.getCurrentPosition());
        assertEquals(List.of("start", "pause", "pause", "start", "start"), heard);
    }

    /**
     * The player reports a fixed video size, which the prepared callback uses for sizing.
     */
    private static MediaPlayer player(int width, int height) {
        return new MediaPlayer() {
            @Override
            public int getVideoWidth() {
                return width;
            }

            @Override
            public int getVideoHeight() {
                return height;
            }
        };
    }

    /**
     * Every video builder here uses a bottom nudge with a DEFAULT container; only the media mode
     * and source vary.
     */
    private VideoNudgeBuilder videoBuilder(DisplayMode mode, String url, MediaManager mediaManager) {
        return new VideoNudgeBuilder(activity, sdk, meta, payload(InAppPosition.BOTTOM, DisplayMode.DEFAULT, mode), mediaManager,
                0.5f, new InAppWidget(new InAppWidget.Media(url)));
    }

    /**
     * Creates a small file, resolves it through MediaManager for the campaign, and registers a 640
     * by 360 size with audio for that data source, since the shadow retriever returns only
     * metadata added this way.
     */
    private String videoWithMetadata(MediaManager mediaManager, String campaignId) throws Exception {
        File file = File.createTempFile("nudge", ".mp4");
        Files.write(file.toPath(), new byte[] {0, 0, 0, 24});
        String url = file.toURI().toString();
        DataSource source = DataSource.toDataSource(activity, mediaManager.getVideoUri(url, campaignId));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "640");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "360");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "YES");
        return url;
    }

    @Test
    public void videoNudgePlaysWithControlsSizedForAMinimisedView() throws Exception {
        MediaManager mediaManager = new MediaManager(activity, sdk);
        String url = videoWithMetadata(mediaManager, "campaign");
        FrameLayout view = (FrameLayout) videoBuilder(DisplayMode.MINIMISED, url, mediaManager)
                .createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(40, 0));
        InAppVideoView video = (InAppVideoView) view.getChildAt(0);
        FrameLayout controller = (FrameLayout) view.getChildAt(1);
        // Before preparing, the minimised video is 540 less the 40 passed in, so 500 wide.
        assertEquals(500, video.getLayoutParams().width);
        // The height follows the 640x360 metadata over 540: 540 * 360 / 640 = 303.
        assertEquals(540 * 360 / 640, video.getLayoutParams().height);
        // Six controls; the first four are play, pause, mute and unmute.
        assertEquals(6, controller.getChildCount());
        View play = controller.getChildAt(0);
        View pause = controller.getChildAt(1);
        View mute = controller.getChildAt(2);
        View unmute = controller.getChildAt(3);
        // The metadata reports audio, so mute shows and unmute is hidden.
        assertEquals(View.VISIBLE, mute.getVisibility());
        assertEquals(View.GONE, unmute.getVisibility());

        MediaPlayer player = player(1280, 720);
        // Preparing sets the volume to 1 and widens the video to the full 540. The height stays
        // 303 from the metadata rather than the player's 1280x720, and playback starts with pause
        // and the controller shown.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertEquals(1f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(540, video.getLayoutParams().width);
        assertEquals(540 * 360 / 640, video.getLayoutParams().height);
        assertTrue(video.isPlaying());
        assertEquals(View.VISIBLE, pause.getVisibility());
        assertEquals(View.VISIBLE, controller.getVisibility());

        mute.performClick();
        // Mute sets the volume to 0 and swaps in the unmute button; unmute sets it back to 1.
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
        assertEquals(View.VISIBLE, unmute.getVisibility());
        unmute.performClick();
        assertEquals(1f, shadowOf(player).getRightVolume(), 0f);

        video.seekTo(900);
        // On completion playback stops and the play button shows.
        shadowOf(video).getOnCompletionListener().onCompletion(player);
        assertFalse(video.isPlaying());
        assertEquals(View.VISIBLE, play.getVisibility());
        play.performClick();
        // Play after completion starts from 0, not from the 900 seeked to before.
        assertEquals(0, video.getCurrentPosition());
        assertTrue(video.isPlaying());
    }

    @Test
    public void videoNudgeKeepsAMuteTappedBeforeThePlayerIsPrepared() throws Exception {
        MediaManager mediaManager = new MediaManager(activity, sdk);
        FrameLayout view = (FrameLayout) videoBuilder(DisplayMode.MINIMISED, videoWithMetadata(mediaManager, "campaign"), mediaManager)
                .createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(40, 0));
        // The tap reveals the controller so mute, child 2, can be tapped before the player exists;
        // preparing afterwards must start at volume 0.
        view.performClick();
        ((FrameLayout) view.getChildAt(1)).getChildAt(2).performClick();
        MediaPlayer player = player(1280, 720);
        shadowOf((InAppVideoView) view.getChildAt(0)).getOnPreparedListener().onPrepared(player);
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0f);
    }

    @Test
    public void videoNudgeFillsTheUsableWidthInFullscreen() throws Exception {
        MediaManager mediaManager = new MediaManager(activity, sdk);
        String url = videoWithMetadata(mediaManager, "fullscreen");
        VideoNudgeBuilder builder = new VideoNudgeBuilder(activity, sdk, meta, new NudgePayload("fullscreen", InAppPosition.BOTTOM,
                new ContainerStyle(50, 30, margin, DisplayMode.DEFAULT), new ContainerStyle(100, 100, margin, DisplayMode.FULLSCREEN)),
                mediaManager, 0.5f, new InAppWidget(new InAppWidget.Media(url)));
        FrameLayout view = (FrameLayout) builder.createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(40, 0));
        InAppVideoView video = (InAppVideoView) view.getChildAt(0);
        // Fullscreen starts at the usable 972 less the 40 passed in, 932 wide, with a height of
        // 972 * 360 / 640 = 546.
        assertEquals(972 - 40, video.getLayoutParams().width);
        assertEquals(972 * 360 / 640, video.getLayoutParams().height);
        assertEquals(6, ((FrameLayout) view.getChildAt(1)).getChildCount());
        shadowOf(video).getOnPreparedListener().onPrepared(player(1920, 1080));
        // After preparing, the width is the full 972 and the height comes from the player's size:
        // 972 * 1080 / 1920 = 546.
        assertEquals(972, video.getLayoutParams().width);
        assertEquals(972 * 1080 / 1920, video.getLayoutParams().height);
    }

    @Test
    public void videoNudgeFailsWithoutAVideoOrItsMetadata() throws Exception {
        MediaManager mediaManager = new MediaManager(activity, sdk);
        // A source that cannot be fetched fails with VideoFetchException.
        assertThrows(VideoFetchException.class, () -> videoBuilder(DisplayMode.MINIMISED, "file:///missing/video.mp4", mediaManager)
                .createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(0, 0)));
        File unreadable = File.createTempFile("unreadable", ".mp4");
        // An empty file with no registered metadata fails with InAppException when the video size
        // is read.
        assertThrows(InAppException.class, () -> videoBuilder(DisplayMode.MINIMISED, unreadable.toURI().toString(), mediaManager)
                .createView(Orientation.VERTICAL, new RelativeLayout(activity), new Dimensions(0, 0)));
    }
}
