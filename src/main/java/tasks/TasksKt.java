/*
 * Lets a coroutine wait for a Play services Task. await delegates to awaitImpl with no
 * cancellation source; awaitImpl either returns or throws at once for a finished task, or
 * registers a completion listener and suspends until that listener resumes the continuation. The
 * listener runs through DirectExecutor on whatever thread completes the task. The returned Object
 * is either the task result or the coroutine suspension marker, as the suspend calling convention
 * requires.
 */
package tasks;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CancellableContinuationImpl;

import org.jetbrains.annotations.Nullable;

public final class TasksKt {
        public static final <T> Object await(Task<T> task, Continuation<? super T> completion) {
                return awaitImpl(task, null, completion);
        }

        private static final <T> Object awaitImpl(Task<T> task, CancellationTokenSource cts, Continuation<? super T> completion) {
                Exception exception;
                Object result;
                // Fast path: a finished task is resolved without suspending. The stored exception
                // is checked before the cancelled flag, so a failed task rethrows its own
                // exception and only a cancelled task with no exception becomes
                // CancellationException.
                if (task.isComplete()) {
                        exception = task.getException();
                        if (exception != null) {
                                throw sneakyThrow(exception);
                        } else {
                                if (task.isCanceled()) {
                                        throw new CancellationException("Task " + task + " was cancelled normally.");
                                } else {
                                        result = task.getResult();
                                }
                        }
                } else {
                        CancellableContinuationImpl cancellable = new CancellableContinuationImpl(IntrinsicsKt.intercepted(completion), 1);
                        // Must run before the continuation is read, so that cancelling the calling
                        // coroutine reaches this continuation.
                        cancellable.initCancellability();
                        task.addOnCompleteListener(DirectExecutor.INSTANCE, new OnCompleteListener<T>() {
                                @Override
                                public final void onComplete(Task<T> task) {
                                        Exception e = task.getException();
                                        // An exception resumes with a failure, cancellation
                                        // without an exception cancels the continuation, and
                                        // anything else resumes with the task result.
                                        if (e == null) {
                                                if (task.isCanceled()) {
                                                        cancellable.cancel(null);
                                                } else {
                                                        cancellable.resumeWith(task.getResult());
                                                }
                                        } else {
                                                cancellable.resumeWith(ResultKt.createFailure(e));
                                        }
                                }
                        });
                        // Always false on the await path, which passes null; when a source is
                        // given, cancelling the coroutine also cancels that source.
                        if (cts != null) {
                                // cancels the token source when the coroutine is cancelled
                                final class CancelSourceLambda extends Lambda implements Function1 {
                                        CancelSourceLambda() {
                                                super(1);
                                        }

                                        public final void cancelSource(@Nullable Throwable it) {
                                                cts.cancel();
                                        }

                                        @Override
                                        public Object invoke(Object o) {
                                                this.cancelSource((Throwable) o);
                                                return Unit.INSTANCE;
                                        }
                                }
                                cancellable.invokeOnCancellation(new CancelSourceLambda());
                        }

                        // Returns the suspension marker if the listener has not resumed yet; if
                        // the task finished between the isComplete check and listener
                        // registration, the outcome may already be available here.
                        result = cancellable.getResult();
                        if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                                // Reports the suspension to debug probes; the marker itself is
                                // still returned so the caller suspends.
                                DebugProbesKt.probeCoroutineSuspended(completion);
                        }
                }

                return result;
        }

        // Rethrows a checked exception without declaring it.
        private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
                throw (E) thrown;
        }
}
