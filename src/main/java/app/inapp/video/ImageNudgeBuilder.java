/*
 * Builds the image area of a nudge by wrapping the supplied ImageView in a FrameLayout and adding
 * a controller overlay on top of it. createView drives the flow: it applies the media style, gets
 * the overlay from createImageController and wires a tap listener, then returns the wrapper sized
 * for a LinearLayout parent. The overlay is built hidden and is passed to the inherited
 * showMediaController right away and again on each tap of the wrapper.
 */
package app.inapp.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import exceptions.InAppException;

import model.NudgePayload;
import model.ViewCreationMeta;

import logging.Logger;

import sdk.Dimensions;
import sdk.SdkInstance;

import enums.DisplayMode;
import enums.Orientation;

public final class ImageNudgeBuilder extends ViewNudgeBuilder {

    private final String logTag;
    /**
     * createView adds this view as the wrapper's first child, so it must not already have a
     * parent. Its layout params must be set, because their width and height are read.
     */
    private final ImageView imageView;

    public ImageNudgeBuilder(
        Context context,
        SdkInstance sdkInstance,
        ViewCreationMeta viewCreationMeta,
        NudgePayload payload,
        float maxHeight,
        ImageView imageView
    ) {
        super(sdkInstance, context, viewCreationMeta, payload, maxHeight);

        this.imageView = imageView;
        logTag = "InApp_8.3.1_ImageNudgeBuilder";
    }

    /**
     * Creates an empty FrameLayout and hands it to setupMediaController along with the container,
     * media layout, size and mode. It then makes the layout fill its parent, anchors it to the
     * bottom and hides it with GONE, so it takes no space until it is shown.
     */
    private final FrameLayout createImageController(
        RelativeLayout containerLayout,
        FrameLayout mediaLayout,
        Dimensions dimensions,
        DisplayMode displayMode,
        ImageView controlView
    ) {
        Logger.log(getSdkInstance().logger, 0, null,
                () -> logTag + " getImageController(): Will create the image/gif controller", 3, null);

        FrameLayout controllerLayout = new FrameLayout(getContext());
        setupMediaController(containerLayout, mediaLayout, dimensions, displayMode, controllerLayout, controlView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.gravity = Gravity.BOTTOM;
        controllerLayout.setLayoutParams(params);
        controllerLayout.setVisibility(View.GONE);

        Logger.log(getSdkInstance().logger, 0, null,
                () -> logTag + " getImageController(): Will create the image/gif controller", 3, null);
        return controllerLayout;
    }

    public FrameLayout createView(
        Orientation parentOrientation,
        RelativeLayout primaryContainerLayout,
        Dimensions toExclude
    ) throws InAppException {
        Logger.log(getSdkInstance().logger, 0, null,
                () -> logTag + " createView() : will create image view", 3, null);
        FrameLayout containerLayout = new FrameLayout(getContext());
        containerLayout.addView(imageView);
        applyMediaStyle(getMediaStyle());

        // The image's current layout width and height become the controller's dimensions;
        // getLayoutParams() returning null here would throw a NullPointerException.
        FrameLayout controllerLayout = createImageController(
                primaryContainerLayout,
                containerLayout,
                new Dimensions(
                        imageView.getLayoutParams().width,
                        imageView.getLayoutParams().height
                ),
                getDisplayMode(),
                imageView
        );
        // Added after the image, so the FrameLayout draws the overlay above the picture.
        containerLayout.addView(controllerLayout);
        containerLayout.setOnClickListener(v -> showMediaController(controllerLayout, true));
        // The same call runs here with the same arguments as in the tap listener, so the first
        // display does not wait for a tap.
        showMediaController(controllerLayout, true);

        // LinearLayout params are used, rather than FrameLayout ones, because the returned wrapper
        // is meant for a LinearLayout parent, where the 0.9 weight takes effect.
        LinearLayout.LayoutParams containerLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        containerLp.weight = 0.9f;
        containerLayout.setLayoutParams(containerLp);

        Logger.log(getSdkInstance().logger, 0, null,
                () -> logTag + " createView() : completed", 3, null);
        return containerLayout;
    }

}
