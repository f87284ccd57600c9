/*
 * Adds suppressed exceptions through reflection and supplies a default Random. addSuppressed reads
 * a Method that the nested ThrowableMethods holder looks up once in its static initializer, and
 * calls it only when a match was found. The holder class loads on first use of that field, so the
 * scan of Throwable's public methods runs at most once per class loader.
 */
package exceptions;

import java.lang.reflect.Method;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.FallbackThreadLocalRandom;
import kotlin.random.Random;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThrowableSuppressor {
    public void addSuppressed(@NotNull Throwable cause, @NotNull Throwable exception) {
        Intrinsics.checkNotNullParameter(cause, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Method method = ThrowableMethods.addSuppressedMethod;
        // A null method means no matching addSuppressed was found; the second exception is then
        // dropped without any error.
        if (method != null) {
            try {
                method.invoke(cause, exception);
            } catch (Throwable thrown) {
                // Failures from invoke, including an InvocationTargetException wrapping an error
                // inside addSuppressed, propagate as thrown even though this method declares none.
                throw sneakyThrow(thrown);
            }
        }
    }


    @NotNull
    public Random defaultPlatformRandom() {
        // Creates a new FallbackThreadLocalRandom on each call.
        return new FallbackThreadLocalRandom();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private static final class ThrowableMethods {
        public static final ThrowableMethods INSTANCE = new ThrowableMethods();
        @Nullable
        public static final Method addSuppressedMethod;
        @Nullable
        public static final Method getSuppressedMethod;

        static {
            // getMethods returns only public methods, inherited ones included.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
            int length = throwableMethods.length;
            int index = 0;
            Method candidate;

            // first method named addSuppressed taking a single Throwable
            while (true) {
                if (index >= length) {
                    candidate = null;
                    break;
                }

                candidate = throwableMethods[index];
                boolean matches;
                if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                    Class[] parameterTypes = candidate.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // singleOrNull yields null for zero or several parameters, so only a
                    // one-argument overload whose parameter type is exactly Throwable matches.
                    matches = Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class);
                } else {
                    matches = false;
                }

                if (matches) {
                    break;
                }

                ++index;
            }

            addSuppressedMethod = candidate;

            // Matched by name alone, with no parameter check; the first hit in array order wins,
            // and the field stays null if there is none.
            Method suppressedGetter = null;
            for (Method method : throwableMethods) {
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    suppressedGetter = method;
                    break;
                }
            }

            getSuppressedMethod = suppressedGetter;
        }
    }
}
