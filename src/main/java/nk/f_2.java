package nk;

public final class f_2 {
    private f_2() {
    }

    /**
     * The single element of the array, or null when it has none or more than one.
     */
    public static <T> T y(T[] elements) {
        return elements.length == 1 ? elements[0] : null;
    }
}
