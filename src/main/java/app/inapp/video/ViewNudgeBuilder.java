/*
 * Base for nudge builders whose view holds media. Subclasses build the view in createView and use
 * the helpers here to add control buttons, show or auto-hide the controller, and toggle the media
 * between minimised and fullscreen. The builder's displayMode is shared state: applyMediaStyle
 * seeds it from a style, and handleMediaControlClick flips it and resizes the media to match.
 * Sizes come from the payload's primary container style and from the ViewCreationMeta given to the
 * constructor.
 */
package app.inapp.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;

import controls.Icons;
import enums.DisplayMode;
import enums.Orientation;
import exceptions.InAppException;
import exceptions.VideoFetchException;
import inapp.DelayedTaskScheduler;
import logging.Logger;
import model.NudgePayload;
import model.ViewCreationMeta;
import sdk.Dimensions;
import sdk.SdkInstance;
import style.ContainerStyle;
import utils.DimensionUtils;

/**
 * A nudge builder that makes a view with media in it, and the controls shown over the media.
 */
public abstract class ViewNudgeBuilder extends NudgeBuilder {
    /**
     * How long a controller shown with autoDismiss stays up.
     */
    private static final long CONTROLLER_TIMEOUT_SECONDS = 3;

    /**
     * Every control button is created with this context.
     */
    private final Context context;
    /**
     * Stays DEFAULT until applyMediaStyle or a fullscreen or minimise click changes it; a click
     * made while it is DEFAULT goes to FULLSCREEN.
     */
    private DisplayMode displayMode = DisplayMode.DEFAULT;

    /**
     * Everything except the context goes on to NudgeBuilder, and maxHeight is passed through
     * unchanged.
     */
    public ViewNudgeBuilder(SdkInstance sdkInstance, Context context, ViewCreationMeta viewCreationMeta, NudgePayload payload, float maxHeight) {
        super(sdkInstance, viewCreationMeta, payload, maxHeight);
        this.context = context;
    }

    /**
     * Each subclass builds its nudge view here; the example calls it only after
     * setPrimaryContainerDimensions has sized the container.
     */
    public abstract View createView(Orientation parentOrientation, RelativeLayout primaryContainerLayout, Dimensions toExclude)
            throws IOException, InAppException, VideoFetchException;

    public final Context getContext() {
        return context;
    }

    public final ContainerStyle getPrimaryContainerMeta() {
        return getPayload().getPrimaryContainerStyle();
    }

    public final ContainerStyle getMediaStyle() {
        return getPayload().getMediaStyle();
    }

    /**
     * The mode the media shows in: the applied style's, until the fullscreen or minimise button
     * changes it.
     */
    public final DisplayMode getDisplayMode() {
        return displayMode;
    }

    /**
     * Only the style's display mode is copied; no other style value is read here.
     */
    protected final void applyMediaStyle(ContainerStyle mediaStyle) {
        displayMode = mediaStyle.getDisplayMode();
    }

    /**
     * The button carries FrameLayout params, so its gravity only takes effect inside a
     * FrameLayout, as with the controllerLayout in setupMediaController.
     */
    protected final ImageView createControlButton(int gravity, Icons icon) {
        ImageView button = new ImageView(context);
        button.setImageResource(icon.drawableId);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Muted shows the unmute button, else the mute button.
     */
    protected final void setControlsVisibility(boolean isMute, View muteButton, View unmuteButton) {
        // Exactly one of the two buttons is visible, and the hidden one is GONE, so it takes no
        // space.
        muteButton.setVisibility(isMute ? View.GONE : View.VISIBLE);
        unmuteButton.setVisibility(isMute ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the controller; with autoDismiss it hides again a few seconds later, on the UI thread.
     */
    protected final void showMediaController(View controller, boolean autoDismiss) {
        // Mask 3 replaces level 0 with verbose and drops the throwable, so this message goes out
        // at Log.VERBOSE.
        Logger.log(getSdkInstance().logger, 0, null, () -> "InApp_8.3.1_ViewNudgeBuilder showMediaController() : autoDismiss: " + autoDismiss, 3, null);
        controller.setVisibility(View.VISIBLE);
        if (autoDismiss) {
            // Views may only be changed on the UI thread, so the delayed hide is posted to the
            // main looper rather than run wherever the scheduler runs it.
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Each autoDismiss call schedules its own hide 3 seconds out and none is cancelled, so
            // the earliest pending timer hides the controller even if it was shown again since.
            DelayedTaskScheduler.instance.schedule(CONTROLLER_TIMEOUT_SECONDS, () -> mainHandler.post(() -> controller.setVisibility(View.GONE)));
        }
    }

    /**
     * Adds the fullscreen and minimise buttons to the controller; the one that fits the display
     * mode shows.
     */
    protected final void setupMediaController(RelativeLayout containerLayout, FrameLayout mediaLayout, Dimensions mediaDimensions,
                                              DisplayMode displayMode, FrameLayout controllerLayout, View mediaView) {
        // Both buttons sit in the same top end corner; only one is visible at a time, so they
        // never show together.
        ImageView fullscreenButton = createControlButton(Gravity.TOP | Gravity.END, Icons.FULLSCREEN);
        ImageView minimiseButton = createControlButton(Gravity.TOP | Gravity.END, Icons.MINIMISE);
        // Starting visibility follows the displayMode argument, not the builder's field; DEFAULT
        // and MINIMISED both show the fullscreen button.
        fullscreenButton.setVisibility(displayMode == DisplayMode.FULLSCREEN ? View.GONE : View.VISIBLE);
        minimiseButton.setVisibility(displayMode == DisplayMode.FULLSCREEN ? View.VISIBLE : View.GONE);
        // One listener serves both buttons and is given every view it needs to resize the media
        // and swap the buttons.
        MediaControlClickListener listener = new MediaControlClickListener(this, containerLayout, mediaLayout, mediaDimensions,
                mediaView, fullscreenButton, minimiseButton);
        fullscreenButton.setOnClickListener(listener);
        minimiseButton.setOnClickListener(listener);
        controllerLayout.addView(fullscreenButton);
        controllerLayout.addView(minimiseButton);
    }

    /**
     * Switches the media between minimised and fullscreen: its width becomes the usable width or
     * the primary container's, its height follows the media's aspect ratio, and the fullscreen and
     * minimise buttons swap.
     */
    public static void handleMediaControlClick(ViewNudgeBuilder builder, RelativeLayout containerLayout, FrameLayout mediaLayout,
                                               Dimensions mediaDimensions, View mediaView, ImageView fullscreenButton,
                                               ImageView minimiseButton, View clickedView) {
        // DEFAULT and MINIMISED both go to FULLSCREEN, while FULLSCREEN always goes back to
        // MINIMISED and never to DEFAULT.
        boolean toFullscreen = builder.displayMode != DisplayMode.FULLSCREEN;
        builder.displayMode = toFullscreen ? DisplayMode.FULLSCREEN : DisplayMode.MINIMISED;
        ContainerStyle style = builder.getPrimaryContainerMeta();
        // The fullscreen width comes from getCampaignDimensions on the primary container style.
        // The minimised width comes from applying that style to the ViewCreationMeta's campaign
        // dimension.
        int width = toFullscreen ? builder.getCampaignDimensions(style).width
                : DimensionUtils.calculateDimension(builder.getViewCreationMeta().getCampaignDimension(), style).width;
        ViewGroup.LayoutParams params = mediaView.getLayoutParams();
        params.width = width;
        // The height keeps the media's aspect ratio through truncating integer division: a width
        // of 1080 for 600x300 media gives 1080*300/600 = 540. mediaDimensions.width must not be
        // zero.
        params.height = width * mediaDimensions.height / mediaDimensions.width;
        // Setting the params back on the view is what makes it take up the changed size.
        mediaView.setLayoutParams(params);
        fullscreenButton.setVisibility(toFullscreen ? View.GONE : View.VISIBLE);
        minimiseButton.setVisibility(toFullscreen ? View.VISIBLE : View.GONE);
        // The message lambda reads params only when logging runs; mask 3 makes it a verbose
        // message.
        Logger.log(builder.getSdkInstance().logger, 0, null, () -> "InApp_8.3.1_ViewNudgeBuilder handleMediaControlClick() : "
                + builder.displayMode + " " + params.width + "x" + params.height, 3, null);
        // Both the media layout and the container are asked to lay out again, so the container
        // resizes around the new media size.
        mediaLayout.requestLayout();
        containerLayout.requestLayout();
    }
}
