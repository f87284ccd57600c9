/*
 * Downloads a campaign's video into the cache directory and returns a file Uri. A static map from
 * campaign and URL to the saved file is shared by every MediaManager, and clearCache deletes those
 * files and empties the map.
 */
package media;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import logging.Logger;
import sdk.SdkInstance;

/**
 * Fetches a campaign's media into the app's cache directory and keeps track of what it fetched.
 */
public final class MediaManager {
    private static final Map<String, File> cachedFiles = new ConcurrentHashMap<>();

    private final Context context;
    private final SdkInstance sdkInstance;

    public MediaManager(Context context, SdkInstance sdkInstance) {
        this.context = context;
        this.sdkInstance = sdkInstance;
    }

    /**
     * The cached copy of the video at the URL, fetched first if there is none; null when it can't
     * be fetched.
     */
    public Uri getVideoUri(String url, String campaignId) {
        // The key joins campaign id and URL, e.g. campaign c1 with URL u gives c1/u, so the same
        // URL is cached separately for each campaign.
        String key = campaignId + '/' + url;
        File file = cachedFiles.get(key);
        // A recorded file that was since deleted from disk is fetched again rather than returned.
        if (file != null && file.exists()) {
            return Uri.fromFile(file);
        }
        try {
            File directory = new File(context.getCacheDir(), "inapp_videos/" + campaignId);
            directory.mkdirs();
            // The file is named with the URL's hashCode in hex.
            file = new File(directory, Integer.toHexString(url.hashCode()));
            try (InputStream input = new URL(url).openStream()) {
                // REPLACE_EXISTING overwrites any file an earlier fetch left at this path.
                Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // A file is recorded only after its copy completes, so a failed fetch leaves no map
            // entry.
            cachedFiles.put(key, file);
            return Uri.fromFile(file);
        } catch (Exception e) {
            sdkInstance.logger.logException(1, e, () -> "InApp_8.3.1_MediaManager getVideoUri() : can't fetch " + url);
            return null;
        }
    }

    /**
     * Deletes every video fetched so far.
     */
    public static void clearCache() {
        for (File file : cachedFiles.values()) {
            file.delete();
        }
        // The per-campaign directories stay in place; only the files are deleted.
        cachedFiles.clear();
    }
}
