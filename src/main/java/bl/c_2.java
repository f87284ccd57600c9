package bl;

/**
 * The strategy type that ThrowableSuppressor.createStrategy hands out.
 */
public interface c_2 {
}
