/*
 * Adds a non-null custom payload string to an existing action's type and JSON payload. The string
 * is kept separately from the JSON payload.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class CustomAction extends Action {
    private final String customPayload;

    public CustomAction(Action action, String customPayload) {
        // A null action throws during this parent copy, before the named null checks on the
        // following lines.
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(customPayload, "customPayload");
        this.customPayload = customPayload;
    }

    public final String getCustomPayload() {
        return this.customPayload;
    }

    public String toString() {
        return "CustomAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", customPayload='" + this.customPayload + "')";
    }
}
