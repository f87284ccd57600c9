/*
 * Action describing text to copy plus an optional message, both set at construction.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CopyAction extends Action {
    @Nullable
    private final String message;
    @NotNull
    private final String textToCopy;

    /**
     * Only textToCopy is null-checked; message may stay null.
     */
    public CopyAction(@NotNull ActionType actionType, @Nullable String message, @NotNull String textToCopy) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        Intrinsics.checkNotNullParameter(textToCopy, "textToCopy");
        this.message = message;
        this.textToCopy = textToCopy;
    }

    @Nullable
    public final String getMessage() {
        return this.message;
    }

    @NotNull
    public final String getTextToCopy() {
        return this.textToCopy;
    }

    @Override
    @NotNull
    public String toString() {
        // textToCopy is shown in quotes but message is not, so a null message appears as the bare
        // word null before the base class text.
        return "CopyAction(message=" + this.message + ", textToCopy='" + this.textToCopy + "') " + super.toString();
    }
}
