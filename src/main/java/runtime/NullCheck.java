package runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks for parameters declared non-null; a null throws NullPointerException naming the
 * parameter.
 */
public final class NullCheck {
    private NullCheck() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }
}
