/*
 * Action holding the text to share; the text is required, checked for null in the constructor, and
 * fixed from then on.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;

public final class ShareAction extends Action {
    @NotNull
    private final String shareText;

    public ShareAction(@NotNull ActionType actionType, @NotNull String shareText) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(shareText, "shareText");
        this.shareText = shareText;
    }

    @NotNull
    public final String getShareText() {
        return this.shareText;
    }

    @Override
    @NotNull
    public String toString() {
        // Wraps the share text in single quotes so leading or trailing spaces stay visible in the
        // output.
        return "ShareAction(shareText='" + this.shareText + "') " + super.toString();
    }
}
