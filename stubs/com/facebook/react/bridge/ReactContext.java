/*
 * Stand-in for React Native's ReactContext, whose runtime can't run here: a context that hands
 * back the native module that was put in it for a type, or null.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
    private final Map<Class<?>, NativeModule> nativeModules = new HashMap<>();

    public ReactContext(Context base) {
        super(base);
    }

    /**
     * React Native's ReactContext has no putNativeModule; here it fills the map that
     * getNativeModule reads.
     */
    public <T extends NativeModule> void putNativeModule(Class<T> moduleType, T module) {
        nativeModules.put(moduleType, module);
    }

    public <T extends NativeModule> T getNativeModule(Class<T> moduleType) {
        return moduleType.cast(nativeModules.get(moduleType));
    }
}
