/*
 * Adds two integer values to a copied action's type and payload. Both integers are stored exactly
 * as given.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class RemindLaterAction extends Action {
    private final int remindAfterHours;
    private final int remindTomorrowAt;

    /**
     * Neither integer is validated, so zero or negative values are kept as they are. A null action
     * fails in super(action) before the named check runs.
     */
    public RemindLaterAction(Action action, int remindAfterHours, int remindTomorrowAt) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        this.remindAfterHours = remindAfterHours;
        this.remindTomorrowAt = remindTomorrowAt;
    }

    public final int getRemindAfterHours() {
        return this.remindAfterHours;
    }

    public final int getRemindTomorrowAt() {
        return this.remindTomorrowAt;
    }

    public String toString() {
        return "RemindLaterAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", remindAfterHours=" + this.remindAfterHours + ", " + "remindTomorrowAt=" + this.remindTomorrowAt + ")";
    }
}
