/*
 * Action that groups a list of follow-up actions under one action type and returns them unchanged
 * through getActions.
 */
package actions;

import java.util.List;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class RatingChangeAction extends Action {
    @NotNull
    private final List<Action> actions;

    public RatingChangeAction(@NotNull ActionType actionType, @NotNull List<? extends Action> actions) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(actions, "actions");
        // The unchecked cast only changes the declared element type; the same list object is
        // stored, so the caller can still change it.
        this.actions = (List<Action>) actions;
    }

    @NotNull
    public final List<Action> getActions() {
        return this.actions;
    }

    @Override
    @NotNull
    public String toString() {
        return "RatingChangeAction(actions=" + this.actions + ") " + super.toString();
    }
}
