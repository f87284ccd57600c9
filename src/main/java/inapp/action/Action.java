/*
 * Base value for an in-app action: a non-null type string and its JSON payload, both set once at
 * construction. Each subclass uses the copy constructor to take these from an existing action.
 */
package inapp.action;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public class Action {
    private final String actionType;
    private final JSONObject payload;

    /**
     * Shares the same payload object instead of copying it. A null action throws on the field
     * access here.
     */
    public Action(Action action) {
        this(action.actionType, action.payload);
    }

    public Action(String actionType, JSONObject payload) {
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(payload, "payload");
        this.actionType = actionType;
        this.payload = payload;
    }

    public final String getActionType() {
        return actionType;
    }

    public final JSONObject getPayload() {
        return payload;
    }

    public String toString() {
        return "Action(actionType='" + this.actionType + "', payload=" + this.payload + ")";
    }
}
