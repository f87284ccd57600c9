/*
 * Ties each media control to the drawable resource id its button shows; createControlButton and
 * the example set images from drawableId.
 */
package controls;

import inapp.sdk.R;

/**
 * The art of the media controls.
 */
public enum Icons {
    PLAY(R.drawable.inapp_play),
    PAUSE(R.drawable.inapp_pause),
    MUTE(R.drawable.inapp_mute),
    UNMUTE(R.drawable.inapp_unmute),
    FULLSCREEN(R.drawable.inapp_fullscreen),
    MINIMISE(R.drawable.inapp_minimise);

    public final int drawableId;

    Icons(int drawableId) {
        this.drawableId = drawableId;
    }
}
