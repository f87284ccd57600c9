/*
 * Adds one integer to a copied action's type and payload.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class SnoozeAction extends Action {
    private final int hoursAfterClick;

    /**
     * hoursAfterClick is stored with no range check, so zero or negative values pass through
     * unchanged.
     */
    public SnoozeAction(Action action, int hoursAfterClick) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        this.hoursAfterClick = hoursAfterClick;
    }

    public final int getHoursAfterClick() {
        return this.hoursAfterClick;
    }

    public String toString() {
        return "SnoozeAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", hoursAfterClick=" + this.hoursAfterClick + ")";
    }
}
