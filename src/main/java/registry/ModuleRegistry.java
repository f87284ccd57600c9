/*
 * Single registry that passes the background event on to every registered Module.
 */
package registry;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import callbacks.Module;

/**
 * The modules registered with the core, told in order when the app goes to the background.
 */
public final class ModuleRegistry {
    public static final ModuleRegistry instance = new ModuleRegistry();

    /**
     * Copy-on-write, so a module registered during onAppBackground is not called in that same
     * pass.
     */
    private final List<Module> modules = new CopyOnWriteArrayList<>();

    private ModuleRegistry() {
    }

    public void register(Module module) {
        // Duplicates are kept, so a module registered twice is told twice.
        modules.add(module);
    }

    public void onAppBackground(Context context) {
        for (Module module : modules) {
            module.onAppBackground(context);
        }
    }
}
