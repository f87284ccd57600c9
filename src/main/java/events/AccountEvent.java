/*
 * Event carrying required account metadata and optional details, both set at construction on top
 * of the event type held by the base Event.
 */
package events;

import account.AccountMeta;
import data.Details;
import event.Event;
import event.EventType;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AccountEvent extends Event {
    @NotNull
    private final AccountMeta accountMeta;
    @Nullable
    private final Details details;

    public AccountEvent(@NotNull EventType eventType, @NotNull AccountMeta accountMeta, @Nullable Details details) {
        super(eventType);
        Intrinsics.checkNotNullParameter(eventType, "eventType");
        Intrinsics.checkNotNullParameter(accountMeta, "accountMeta");
        this.accountMeta = accountMeta;
        this.details = details;
    }

    @NotNull
    public final AccountMeta getAccountMeta() {
        return this.accountMeta;
    }

    /**
     * Returns null when the event was built without details, so callers must check before use.
     */
    @Nullable
    public final Details getDetails() {
        return this.details;
    }
}
