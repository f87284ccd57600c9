/*
 * Forwards clicks on media controls to the static ViewNudgeBuilder.handleMediaControlClick. Each
 * instance captures the builder, layouts, size, media view and both size-toggle buttons when it is
 * constructed, and passes them along with the clicked view on every click.
 */
package app.inapp.video;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import sdk.Dimensions;

public final class MediaControlClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        // The clicked view is passed last, so one handler can respond to different views using the
        // same captured state.
        ViewNudgeBuilder.handleMediaControlClick(
                this.nudgeBuilder,
                this.containerLayout,
                this.mediaLayout,
                this.dimensions,
                this.mediaView,
                this.fullscreenButton,
                this.minimiseButton,
                v
        );
    }

    /**
     * All fields are public, final and set once in the constructor, so every click sees the same
     * references.
     */
    public final ViewNudgeBuilder nudgeBuilder;
    public final RelativeLayout containerLayout;
    public final FrameLayout mediaLayout;
    public final Dimensions dimensions;
    public final View mediaView;
    public final ImageView fullscreenButton;
    public final ImageView minimiseButton;

    public MediaControlClickListener(
        ViewNudgeBuilder nudgeBuilder,
        RelativeLayout containerLayout,
        FrameLayout mediaLayout,
        Dimensions dimensions,
        View mediaView,
        ImageView fullscreenButton,
        ImageView minimiseButton
    ) {
        this.nudgeBuilder = nudgeBuilder;
        this.containerLayout = containerLayout;
        this.mediaLayout = mediaLayout;
        this.dimensions = dimensions;
        this.mediaView = mediaView;
        this.fullscreenButton = fullscreenButton;
        this.minimiseButton = minimiseButton;
    }
}
