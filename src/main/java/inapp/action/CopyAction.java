/*
 * Extends an existing action with the non-null text to copy. The action's type and payload are
 * kept unchanged.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class CopyAction extends Action {
    private final String textToCopy;

    public CopyAction(Action action, String textToCopy) {
        // The parent copy runs before the checks, so a null action fails there rather than at the
        // named check below.
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(textToCopy, "textToCopy");
        this.textToCopy = textToCopy;
    }

    public final String getTextToCopy() {
        return this.textToCopy;
    }

    public String toString() {
        return "CopyAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", textToCopy='" + this.textToCopy + "')";
    }
}
