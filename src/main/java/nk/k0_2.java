package nk;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class k0_2 {
    private k0_2() {
    }

    /**
     * A new mutable set of the given elements, in their order.
     */
    public static <T> Set<T> c(T[] elements) {
        return new LinkedHashSet<>(Arrays.asList(elements));
    }
}
