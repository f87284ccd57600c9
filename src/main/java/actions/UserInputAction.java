/*
 * Action linking a UserInputType and a widget identifier to a list of nested actions; all three
 * are fixed at construction and returned by getters. toString includes the nested list, so each
 * nested action's own toString runs when this one prints.
 */
package actions;

import java.util.List;

import actiontype.ActionType;
import enums.UserInputType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class UserInputAction extends Action {
    @NotNull
    private final UserInputType userInputType;
    private final int widgetId;
    @NotNull
    private final List<Action> actions;

    /**
     * userInputType and actions are null-checked, widgetId is accepted as any int, and the actions
     * list is stored as the caller's own object under an unchecked cast.
     */
    public UserInputAction(@NotNull ActionType actionType, @NotNull UserInputType userInputType, int widgetId, @NotNull List<? extends Action> actions) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(userInputType, "userInputType");
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.userInputType = userInputType;
        this.widgetId = widgetId;
        this.actions = (List<Action>) actions;
    }

    @NotNull
    public final List<Action> getActions() {
        return this.actions;
    }

    @NotNull
    public final UserInputType getUserInputType() {
        return this.userInputType;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    @NotNull
    public String toString() {
        return "UserInputAction(userInputType=" + this.userInputType + ", widgetId=" + this.widgetId + ", actions=" + this.actions + ") " + super.toString();
    }
}
