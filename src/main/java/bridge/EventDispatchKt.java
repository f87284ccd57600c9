/*
 * Routes an event to React Native's UI manager event dispatcher through a static helper that takes
 * the ReactContext as its first argument.
 */
package bridge;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EventDispatchKt {

    public static final void sendEvent(@NotNull ReactContext context, @NotNull Event<?> event) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            NativeModule nativeModule = context.getNativeModule(UIManagerModule.class);
            // Throws NullPointerException when the module is missing; the catch below turns that,
            // or an NPE from the dispatcher call, into a descriptive Exception.
            Intrinsics.checkNotNull(nativeModule);
            ((UIManagerModule) nativeModule).getEventDispatcher().dispatchEvent(event);
        } catch (NullPointerException e) {
            // The checked Exception keeps the NPE as its cause and is thrown through sneakyThrow,
            // so callers receive it although sendEvent declares no throws clause.
            throw sneakyThrow(new Exception("Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.", e));
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any Throwable passes through; the RuntimeException
        // return type lets call sites write throw sneakyThrow(...) so the compiler sees the path
        // end.
        throw (T) thrown;
    }
}
