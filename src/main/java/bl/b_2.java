package bl;

/**
 * The strategy that ThrowableSuppressor.createStrategy makes afresh on each call.
 */
public final class b_2 implements c_2 {
}
