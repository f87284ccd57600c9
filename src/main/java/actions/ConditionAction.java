/*
 * Action that holds an ordered list of Condition entries together with a widget identifier; both
 * are fixed once constructed and exposed through getters.
 */
package actions;

import java.util.List;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class ConditionAction extends Action {
    @NotNull
    private final List<Condition> conditions;
    private final int widgetId;

    /**
     * The conditions list is kept as the same object the caller passed, and widgetId takes any int
     * with no range check.
     */
    public ConditionAction(@NotNull ActionType actionType, @NotNull List<Condition> conditions, int widgetId) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(conditions, "conditions");
        this.conditions = conditions;
        this.widgetId = widgetId;
    }

    @NotNull
    public final List<Condition> getConditions() {
        return this.conditions;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }

    @Override
    @NotNull
    public String toString() {
        return "ConditionAction(conditions=" + this.conditions + ", widgetId=" + this.widgetId + ") " + super.toString();
    }
}
