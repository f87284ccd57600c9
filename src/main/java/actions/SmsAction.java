/*
 * Action holding both a phone number and a message body, each required and fixed at construction,
 * with toString quoting both before the base Action description.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class SmsAction extends Action {
    @NotNull
    private final String phoneNumber;
    @NotNull
    private final String message;

    /**
     * Arguments are checked in order, so when several are null the first failure names actionType,
     * then phoneNumber, then message.
     */
    public SmsAction(@NotNull ActionType actionType, @NotNull String phoneNumber, @NotNull String message) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(phoneNumber, "phoneNumber");
        Intrinsics.checkNotNullParameter(message, "message");
        this.phoneNumber = phoneNumber;
        this.message = message;
    }

    @NotNull
    public final String getMessage() {
        return this.message;
    }

    @NotNull
    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    @NotNull
    public String toString() {
        return "SmsAction(phoneNumber='" + this.phoneNumber + "', message='" + this.message + "') " + super.toString();
    }
}
