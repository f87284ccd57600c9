/*
 * Joins an existing action's type and payload with a non-null phone number string.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class CallAction extends Action {
    private final String number;

    public CallAction(Action action, String number) {
        // super(action) runs first, so a null action fails in the copy constructor before the
        // named check below.
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(number, "number");
        this.number = number;
    }

    public final String getNumber() {
        return this.number;
    }

    public String toString() {
        return "CallAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", number='" + this.number + "')";
    }
}
