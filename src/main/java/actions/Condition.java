/*
 * Pairs a JSON attribute object with a list of actions and gives the pair value semantics: two
 * instances with equal attribute and equal action list compare equal and hash alike.
 */
package actions;

import java.util.List;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;
import model.Action;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Condition {
    public Condition(@NotNull JSONObject conditionAttribute, @NotNull List<? extends Action> actions) {
        Intrinsics.checkNotNullParameter(conditionAttribute, "conditionAttribute");
        Intrinsics.checkNotNullParameter(actions, "actions");
        this.conditionAttribute = conditionAttribute;
        // The caller's list is stored by reference under an unchecked cast, so later changes to
        // that list show through getActions, equals and hashCode.
        this.actions = (List<Action>) actions;
    }
    @NotNull
    private final List<Action> actions;
    @NotNull
    public final List<Action> getActions() {
        return this.actions;
    }
    @NotNull
    private final JSONObject conditionAttribute;
    @NotNull
    public final JSONObject getConditionAttribute() {
        return this.conditionAttribute;
    }
    @Override
    public boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Condition)) {
            return false;
        } else {
            if (!Intrinsics.areEqual(this.conditionAttribute, ((Condition) other).conditionAttribute)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.actions, ((Condition) other).actions);
            }
        }
    }
    @Override
    public int hashCode() {
        // Combines the two field hashes as attribute * 31 + actions, matching the fields equals
        // compares; for example, hashes 2 and 5 give 2 * 31 + 5 = 67.
        return this.conditionAttribute.hashCode() * 31 + this.actions.hashCode();
    }
    @Override
    @NotNull
    public String toString() {
        return "Condition(conditionAttribute=" + this.conditionAttribute + ", actions=" + this.actions + ')';
    }
}
