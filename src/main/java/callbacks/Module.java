/*
 * Contract for the modules that ModuleRegistry notifies when the app goes to the background.
 */
package callbacks;

import android.content.Context;

/**
 * A module that the core tells about application-wide changes.
 */
public interface Module {
    void onAppBackground(Context context);
}
