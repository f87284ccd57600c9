/*
 * Joins an existing action's type and payload with a non-null content string.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class ShareAction extends Action {
    private final String content;

    public ShareAction(Action action, String content) {
        // super(action) runs first, so a null action fails in the copy constructor before the
        // named check below.
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(content, "content");
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    public String toString() {
        return "ShareAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", content='" + this.content + "')";
    }
}
