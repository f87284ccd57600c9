/*
 * Stand-in for React Native's NativeModule, which needs the React Native runtime (JS engine,
 * bridge, native libraries) that can't run here: only the type that the bridge code uses.
 */
package com.facebook.react.bridge;

/**
 * Declares no methods, unlike React Native's NativeModule, which requires getName.
 */
public interface NativeModule {
}
