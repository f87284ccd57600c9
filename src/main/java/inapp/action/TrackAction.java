/*
 * Adds a track type, name and optional value to a copied action's type and payload.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class TrackAction extends Action {
    private final String name;
    private final String trackType;
    private final String value;

    /**
     * The parameter order is trackType, value, name. value is the only argument with no null
     * check, so it may be null.
     */
    public TrackAction(Action action, String trackType, String value, String name) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(trackType, "trackType");
        Intrinsics.checkNotNullParameter(name, "name");
        this.trackType = trackType;
        this.value = value;
        this.name = name;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTrackType() {
        return this.trackType;
    }

    public final String getValue() {
        return this.value;
    }

    public String toString() {
        // value is printed without quotes, so a null value shows as value=null while the other
        // strings show quoted.
        return "TrackAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", trackType='" + this.trackType + "', value=" + this.value + ", name='" + this.name + "')";
    }
}
