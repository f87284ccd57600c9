/*
 * Action with no data of its own beyond the action type; toString puts a fixed label in front of
 * the base class description.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class DismissAction extends Action {
    public DismissAction(@NotNull ActionType actionType) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
    }

    @Override
    @NotNull
    public String toString() {
        return "DismissAction() " + super.toString();
    }
}
