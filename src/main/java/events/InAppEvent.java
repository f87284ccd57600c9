/*
 * Event subtype pairing an event type with required in-app data; the data is null-checked in the
 * constructor and returned unchanged by getInAppData.
 */
package events;

import data.InAppData;
import event.Event;
import event.EventType;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class InAppEvent extends Event {
    @NotNull
    private final InAppData inAppData;

    public InAppEvent(@NotNull EventType eventType, @NotNull InAppData inAppData) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(inAppData, "inAppData");
        this.inAppData = inAppData;
    }

    @NotNull
    public final InAppData getInAppData() {
        return this.inAppData;
    }
}
