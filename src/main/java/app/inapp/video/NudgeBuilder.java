/*
 * Holds the shared state for laying out a nudge's primary container: the SDK instance, payload,
 * view-creation metadata and maximum height. getCampaignDimensions derives the usable area from
 * the device size, the style margins and the status bar height. transformMarginForInAppPosition
 * turns style margins into insets that clear the system bars for the payload's position.
 * setPrimaryContainerDimensions combines both to set the container's size, gravity and margins.
 * That can throw for unsupported positions before anything is applied.
 */
package app.inapp.video;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import utils.InAppUtils;

import exceptions.InAppException;

import models.EdgeInsets;
import models.Margin;
import model.NudgePayload;
import model.ViewCreationMeta;

import model.InAppPosition;

import logging.Logger;

import sdk.Dimensions;
import sdk.SdkInstance;

import enums.DisplayMode;

import style.ContainerStyle;
import style.InAppStyle;

public class NudgeBuilder {

    private final String logTag;
    private final SdkInstance sdkInstance;
    private final NudgePayload payload;
    private final ViewCreationMeta viewCreationMeta;
    /**
     * Kept only to be exposed through getMaxHeight; no layout step in this class reads it.
     */
    private final float maxHeight;

    public NudgeBuilder(
        SdkInstance sdkInstance,
        ViewCreationMeta viewCreationMeta,
        NudgePayload payload,
        float maxHeight
    ) {
        logTag = "InApp_8.3.1_NudgeBuilder";

        this.sdkInstance = sdkInstance;
        this.viewCreationMeta = viewCreationMeta;
        this.payload = payload;
        this.maxHeight = maxHeight;
    }

    public final float getMaxHeight() {
        return this.maxHeight;
    }

    /**
     * Subtracts the transformed left and right insets from the device width, and the top and
     * bottom insets plus the status bar from the device height. Example: a 1080×2340 device with
     * insets 40/40/60/60 and an 80 status bar gives 1000×2140.
     */
    public final Dimensions getCampaignDimensions(InAppStyle primaryContainerStyle) {
        EdgeInsets insets = InAppUtils.transformMargin(
                sdkInstance,
                viewCreationMeta.getDeviceDimensions(),
                primaryContainerStyle.getMargin()
        );
        return new Dimensions(
                viewCreationMeta.getDeviceDimensions().width - insets.left - insets.right,
                viewCreationMeta.getDeviceDimensions().height - insets.top - insets.bottom - viewCreationMeta.getStatusBarHeight()
        );
    }

    public final NudgePayload getPayload() {
        return this.payload;
    }

    public final SdkInstance getSdkInstance() {
        return this.sdkInstance;
    }

    public final ViewCreationMeta getViewCreationMeta() {
        return this.viewCreationMeta;
    }

    /**
     * Bottom positions grow the bottom inset by the navigation bar height, and TOP grows the top
     * inset by the status bar height. Any other position throws InAppException, and a null
     * position throws NullPointerException from the enum switch. Example: BOTTOM_LEFT with bottom
     * 24 and a navigation bar of 48 gives bottom 72.
     */
    public final EdgeInsets transformMarginForInAppPosition(Margin margin, InAppPosition position) throws InAppException {
        EdgeInsets updatedOffset = InAppUtils.transformMargin(
                sdkInstance,
                viewCreationMeta.getDeviceDimensions(),
                margin
        );

        Logger.log(
                sdkInstance.logger,
                0,
                null,
                () -> logTag + " transformMarginForInAppPosition() : Position: " + position,
                3,
                null
        );

        Logger.log(
                sdkInstance.logger,
                0,
                null,
                () -> logTag + " transformMarginForInAppPosition() : viewCreationMeta: " + getViewCreationMeta(),
                3,
                null
        );

        EdgeInsets updatedMargin;
        switch (position) {
            case BOTTOM:
            case BOTTOM_RIGHT:
            case BOTTOM_LEFT:
                // Arguments are passed in left, right, top, bottom order, as in the TOP branch.
                updatedMargin = new EdgeInsets(
                        updatedOffset.left,
                        updatedOffset.right,
                        updatedOffset.top,
                        updatedOffset.bottom + viewCreationMeta.getNavigationBarHeight()
                );
                break;
            case TOP:
                updatedMargin = new EdgeInsets(
                        updatedOffset.left,
                        updatedOffset.right,
                        updatedOffset.top + viewCreationMeta.getStatusBarHeight(),
                        updatedOffset.bottom
                );
                break;
            default:
                throw new InAppException("Unsupported InApp position: " + position);
        }

        return updatedMargin;
    }

    /**
     * Mutates campaignDimensions in place when the mode is FULLSCREEN, so the caller's object
     * carries the recomputed size afterwards.
     */
    public final void setPrimaryContainerDimensions(
        RelativeLayout containerLayout,
        ContainerStyle containerStyle,
        Dimensions campaignDimensions
    ) throws InAppException {
        Logger.log(
                sdkInstance.logger,
                0,
                null,
                () -> logTag + " setPrimaryContainerDimensions() : will set primary container dimensions for nudges.",
                3,
                null
        );

        FrameLayout.LayoutParams lp;
        DisplayMode displayMode = containerStyle.getDisplayMode();
        if (displayMode == DisplayMode.FULLSCREEN) {
            // The container style is passed where an InAppStyle is expected, and the full-screen
            // size is recomputed from its own margins rather than taken from the
            // campaignDimensions argument.
            Dimensions fullScreenDimensions = getCampaignDimensions(containerStyle);

            Logger.log(
                    sdkInstance.logger,
                    0,
                    null,
                    () -> logTag + " setPrimaryContainerDimensions() : fullScreen dimension: " + fullScreenDimensions,
                    3,
                    null
            );

            campaignDimensions.width = fullScreenDimensions.width;
            campaignDimensions.height = fullScreenDimensions.height;
            // In full screen the height fills the parent; in other modes it wraps the content, and
            // in both the width comes from campaignDimensions.
            lp = new FrameLayout.LayoutParams(
                    campaignDimensions.width,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
        } else {
            lp = new FrameLayout.LayoutParams(
                    campaignDimensions.width,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        Margin margin = containerStyle.getMargin();
        // An unsupported position throws here, before setLayoutParams, so the container keeps its
        // old params.
        EdgeInsets updatedMargin = transformMarginForInAppPosition(margin, payload.getPosition());
        InAppUtils.setLayoutGravity(this.sdkInstance, lp, payload.getPosition());
        displayMode = containerStyle.getDisplayMode();
        if (displayMode == DisplayMode.FULLSCREEN) {
            // TOP is ORed in, so the position's horizontal gravity is kept while the view sticks
            // to the top.
            lp.gravity = lp.gravity | Gravity.TOP;
            // The status bar height is added on top of what transformMarginForInAppPosition
            // returned. For a TOP position with a top offset of 20 and a 60 status bar, the top
            // margin becomes 20 + 60 + 60 = 140.
            lp.setMargins(
                    updatedMargin.left,
                    updatedMargin.top + viewCreationMeta.getStatusBarHeight(),
                    updatedMargin.right,
                    updatedMargin.bottom
            );
        } else if (displayMode == DisplayMode.MINIMISED) {
            lp.setMargins(
                    updatedMargin.left,
                    updatedMargin.top + viewCreationMeta.getStatusBarHeight(),
                    updatedMargin.right,
                    updatedMargin.bottom
            );
        } else {
            // Modes other than FULLSCREEN and MINIMISED use the transformed margins unchanged.
            lp.setMargins(
                    updatedMargin.left,
                    updatedMargin.top,
                    updatedMargin.right,
                    updatedMargin.bottom
            );
        }
        containerLayout.setLayoutParams(lp);

        Logger.log(
                sdkInstance.logger,
                0,
                null,
                () -> logTag + " setPrimaryContainerDimensions() : ",
                3,
                null
        );
    }

}
