package mk;

/**
 * The result value that Continuation.resumeWith takes: a success is the value itself and a
 * failure is what kotlin.ResultKt.createFailure made.
 */
public final class m_2 {
    public static final a_2 e = new a_2();

    private m_2() {
    }

    public static Object a(Object value) {
        return value;
    }

    public static final class a_2 {
        private a_2() {
        }
    }
}
