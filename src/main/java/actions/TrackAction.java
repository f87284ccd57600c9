/*
 * Action describing something to record: a TrackType, a required name, an optional value and a map
 * of extra attributes. All four are set once in the constructor and read back through getters, and
 * toString lists each before the base Action text.
 */
package actions;

import java.util.Map;

import actiontype.ActionType;
import enums.TrackType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TrackAction extends Action {
    @NotNull
    private final TrackType trackType;
    @Nullable
    private final String value;
    @NotNull
    private final String name;
    /**
     * Values may be of any type; the constructor stores and the getter returns the same map object
     * the caller supplied.
     */
    @NotNull
    private final Map<String, Object> attributes;

    public TrackAction(@NotNull ActionType actionType, @NotNull TrackType trackType, @Nullable String value, @NotNull String name, @NotNull Map<String, Object> attributes) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(attributes, "attributes");
        this.trackType = trackType;
        this.value = value;
        this.name = name;
        this.attributes = attributes;
    }

    @NotNull
    public final Map<String, Object> getAttributes() {
        return this.attributes;
    }

    @NotNull
    public final String getName() {
        return this.name;
    }


    public final TrackType getTrackType() {
        return this.trackType;
    }

    /**
     * May return null, since value is the one constructor argument that is not null-checked.
     */
    public final String getValue() {
        return this.value;
    }

    @Override
    @NotNull
    public String toString() {
        return "TrackAction(trackType=" + this.trackType + ", value=" + this.value + ", name=" + this.name + ", attributes=" + this.attributes + ") " + super.toString();
    }
}
