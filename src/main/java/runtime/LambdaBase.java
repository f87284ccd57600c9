package runtime;

import kotlin.jvm.internal.Lambda;

/**
 * Base of the function objects that take their arity at construction.
 */
public abstract class LambdaBase<R> extends Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
