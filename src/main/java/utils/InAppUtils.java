/*
 * Helpers for placing a nudge. transformMargin converts a percentage margin into pixel insets from
 * the device size, and setLayoutGravity picks a frame gravity from the nudge position. Both log
 * through the instance's logger at debug level.
 */
package utils;

import android.view.Gravity;
import android.widget.FrameLayout;

import logging.Logger;
import model.InAppPosition;
import models.EdgeInsets;
import models.Margin;
import sdk.Dimensions;
import sdk.SdkInstance;

public final class InAppUtils {
    private InAppUtils() {
    }

    /**
     * Turns percentage margins into pixels of the device's size: left and right of its width, top
     * and bottom of its height.
     */
    public static EdgeInsets transformMargin(SdkInstance sdkInstance, Dimensions deviceDimensions, Margin margin) {
        // Each side is multiplied first and truncated after dividing by 100. A left margin of 5 on
        // a 1080-wide screen gives 54, and a top margin of 2 on 2340 gives 46.8, kept as 46.
        EdgeInsets insets = new EdgeInsets(
                (int) (margin.left * deviceDimensions.width / 100),
                (int) (margin.right * deviceDimensions.width / 100),
                (int) (margin.top * deviceDimensions.height / 100),
                (int) (margin.bottom * deviceDimensions.height / 100));
        Logger.log(sdkInstance.logger, 0, null, () -> "InApp_8.3.1_InAppUtils transformMargin() : " + insets.left + ", "
                + insets.right + ", " + insets.top + ", " + insets.bottom, 3, null);
        return insets;
    }

    /**
     * Sets the gravity that places a nudge at its position; a position without one keeps the
     * gravity it had.
     */
    public static void setLayoutGravity(SdkInstance sdkInstance, FrameLayout.LayoutParams layoutParams, InAppPosition position) {
        Logger.log(sdkInstance.logger, 0, null, () -> "InApp_8.3.1_InAppUtils setLayoutGravity() : " + position, 3, null);
        // Only four positions are handled. START and END follow layout direction, so BOTTOM_LEFT
        // sits on the right in right-to-left layouts. A null position throws NullPointerException
        // at the switch.
        switch (position) {
            case TOP:
                layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case BOTTOM:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case BOTTOM_LEFT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                break;
            case BOTTOM_RIGHT:
                layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
                break;
            default:
                break;
        }
    }
}
