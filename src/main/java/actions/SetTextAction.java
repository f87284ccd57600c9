/*
 * Action tied to a widget identifier whose text content is filled in after construction rather
 * than passed to the constructor.
 */
package actions;

import actiontype.ActionType;
import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SetTextAction extends Action {
    private final int widgetId;
    @Nullable
    private String content;

    public SetTextAction(@NotNull ActionType actionType, int widgetId) {
        super(actionType);
        Intrinsics.checkNotNullParameter(actionType, "actionType");
        this.widgetId = widgetId;
    }

    public final int getWidgetId() {
        return this.widgetId;
    }


    public final String getContent() {
        return this.content;
    }

    /**
     * Accepts null, which puts content back to its initial state.
     */
    public final void setContent(String content) {
        this.content = content;
    }

    @Override
    @NotNull
    public String toString() {
        return "SetTextAction(widgetId=" + this.widgetId + ", content=" + this.content + ") " + super.toString();
    }
}
