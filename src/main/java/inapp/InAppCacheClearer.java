/*
 * Single instance, reached only through Companion.getInstance(), that empties the video cache
 * MediaManager keeps.
 */
package inapp;

import media.MediaManager;

/**
 * Clears what the in-app module keeps cached: the videos fetched for campaigns.
 */
public final class InAppCacheClearer {
    public static final Companion Companion = new Companion();

    private static final InAppCacheClearer instance = new InAppCacheClearer();

    private InAppCacheClearer() {
    }

    public void clear() {
        // clearCache is static, so this removes the videos fetched by every MediaManager, whatever
        // its SDK instance.
        MediaManager.clearCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public InAppCacheClearer getInstance() {
            return instance;
        }
    }
}
