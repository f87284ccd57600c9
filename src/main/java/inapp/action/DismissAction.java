/*
 * Joins a source action's type and payload with a non-null notification tag string.
 */
package inapp.action;

import kotlin.jvm.internal.Intrinsics;

public final class DismissAction extends Action {
    private final String notificationTag;

    public DismissAction(Action action, String notificationTag) {
        super(action);
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(notificationTag, "notificationTag");
        this.notificationTag = notificationTag;
    }

    public final String getNotificationTag() {
        return this.notificationTag;
    }

    public String toString() {
        // Unlike its sibling classes, this toString prints the tag without quotes. For example,
        // tag abc appears as notificationTag=abc.
        return "DismissAction(actionType=" + getActionType() + ", payload=" + getPayload() + ", notificationTag=" + this.notificationTag + ")";
    }
}
