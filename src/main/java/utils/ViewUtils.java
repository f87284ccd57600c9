/*
 * Drops focus from a view and logs it. A null view returns before anything is logged, so callers
 * may pass whatever view currently has focus.
 */
package utils;

import android.view.View;

import logging.Logger;
import sdk.SdkInstance;

public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Takes the focus from the given view, if there is one.
     */
    public static void clearFocus(SdkInstance sdkInstance, View focusedView) {
        if (focusedView == null) {
            return;
        }
        Logger.log(sdkInstance.logger, 0, null, () -> "InApp_8.3.1_ViewUtils clearFocus() : " + focusedView, 3, null);
        focusedView.clearFocus();
    }
}
