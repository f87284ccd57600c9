/*
 * Event subtype pairing an event type with required click data; the data is null-checked in the
 * constructor and returned unchanged by getClickData.
 */
package events;

import data.ClickData;
import event.Event;
import event.EventType;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ClickEvent extends Event {
    @NotNull
    private final ClickData clickData;

    public ClickEvent(@NotNull EventType eventType, @NotNull ClickData clickData) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(clickData, "clickData");
        this.clickData = clickData;
    }

    @NotNull
    public final ClickData getClickData() {
        return this.clickData;
    }
}
