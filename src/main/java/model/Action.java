/*
 * Base UI action carrying its ActionType; subclasses inherit the final getter and the toString
 * form Action(actionType=X).
 */
package model;

import actiontype.ActionType;

/**
 * Base of the UI actions: the kind of action it is.
 */
public class Action {
    private final ActionType actionType;

    public Action(ActionType actionType) {
        this.actionType = actionType;
    }

    public final ActionType getActionType() {
        return actionType;
    }

    @Override
    public String toString() {
        return "Action(actionType=" + actionType + ")";
    }
}
