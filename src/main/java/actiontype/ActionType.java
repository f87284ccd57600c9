/*
 * Lists the UI action kinds that Action.getActionType can report.
 */
package actiontype;

/**
 * The kind of a UI action.
 */
public enum ActionType {
    CALL,
    COPY,
    DISMISS,
    NAVIGATE_TO_SETTINGS,
    RATING_CHANGE,
    SET_TEXT,
    SHARE,
    SMS,
    TRACK,
    USER_INPUT,
    CONDITION
}
