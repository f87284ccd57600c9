/*
 * Action subclass that carries a phone number, fixed at construction, alongside the action type
 * passed to the shared Action base.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class CallAction extends Action {
    @NotNull
    private final String phoneNumber;

    /**
     * The base constructor runs with actionType before the null checks here, and a null phone
     * number is rejected with an exception.
     */
    public CallAction(@NotNull ActionType actionType, @NotNull String phoneNumber) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        this.phoneNumber = phoneNumber;
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    @NotNull
    public String toString() {
        return "CallAction(phoneNumber='" + this.phoneNumber + "') " + super.toString();
    }
}
