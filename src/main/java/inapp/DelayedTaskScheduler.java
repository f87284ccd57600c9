/*
 * Runs a Runnable once after a delay given in seconds, on one background thread shared by every
 * caller. It returns the ScheduledFuture so the caller can cancel the task or wait for it.
 */
package inapp;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedTaskScheduler {

    /**
     * Because the executor has a single thread, tasks run one at a time, and a task that falls due
     * while another is running waits for it to finish.
     */
    public static final DelayedTaskScheduler instance = new DelayedTaskScheduler();

    private static final ScheduledExecutorService scheduledExecutor =
            Executors.newSingleThreadScheduledExecutor();

    private DelayedTaskScheduler() {
    }

    /**
     * The delay is read as seconds, so schedule(5, r) runs r about five seconds after the call.
     */
    public final ScheduledFuture<?> schedule(long delay, Runnable runnable) {
        ScheduledFuture<?> scheduledFuture = scheduledExecutor
                .schedule(runnable, delay, TimeUnit.SECONDS);
        Intrinsics.checkNotNullExpressionValue(scheduledFuture,
                "scheduledExecutorService\u2026 delay, TimeUnit.SECONDS)");
        return scheduledFuture;
    }
}
