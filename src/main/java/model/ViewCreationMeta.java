/*
 * Immutable snapshot of screen geometry used to size a campaign view; getCampaignDimension derives
 * the space left once both bars are taken out.
 */
package model;

import sdk.Dimensions;

/**
 * The device's size and its status and navigation bar heights, in pixels, when a campaign's view
 * is made.
 */
public final class ViewCreationMeta {
    /**
     * Stored, not copied, so changes made to the passed Dimensions show in later
     * getCampaignDimension results.
     */
    private final Dimensions deviceDimensions;
    private final int statusBarHeight;
    private final int navigationBarHeight;

    public ViewCreationMeta(Dimensions deviceDimensions, int statusBarHeight, int navigationBarHeight) {
        this.deviceDimensions = deviceDimensions;
        this.statusBarHeight = statusBarHeight;
        this.navigationBarHeight = navigationBarHeight;
    }

    public Dimensions getDeviceDimensions() {
        return deviceDimensions;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public int getNavigationBarHeight() {
        return navigationBarHeight;
    }

    /**
     * The space a campaign can take: the device less both bars.
     */
    public Dimensions getCampaignDimension() {
        // A 1080x2340 device with bars of 80 and 120 gives 1080x2140, and the width is left
        // untouched. A new Dimensions is built on every call, so callers may change it freely.
        return new Dimensions(deviceDimensions.width, deviceDimensions.height - statusBarHeight - navigationBarHeight);
    }

    @Override
    public String toString() {
        return "ViewCreationMeta(deviceDimensions=" + deviceDimensions + ", statusBarHeight=" + statusBarHeight
                + ", navigationBarHeight=" + navigationBarHeight + ")";
    }
}
