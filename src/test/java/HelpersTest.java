/*
 * Checks small helpers in isolation under Robolectric: event dispatch to React Native's
 * UIManagerModule, attaching suppressed throwables, awaiting Play services Tasks from a coroutine,
 * and Unix time conversions. The await tests run the suspending call inside runBlocking through a
 * local helper. They use background threads with short sleeps so that a task is still pending when
 * awaited, and cancellation also needs the main looper idled.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.events.Event;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Date;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import bridge.EventDispatchKt;
import exceptions.ThrowableSuppressor;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import tasks.TasksKt;
import util.time.TimeUtils;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * An empty Event subclass; the dispatch test only checks that this exact object arrives.
     */
    private static final class GestureEvent extends Event<GestureEvent> {
    }

    @Test
    public void sendEventReachesTheUiManagersDispatcher() {
        ReactContext context = new ReactContext(RuntimeEnvironment.getApplication());
        UIManagerModule uiManager = new UIManagerModule();
        context.putNativeModule(UIManagerModule.class, uiManager);
        GestureEvent event = new GestureEvent();
        EventDispatchKt.sendEvent(context, event);
        // The dispatcher of the registered UIManagerModule must record the same object that was
        // sent, as its first event.
        assertSame(event, uiManager.getEventDispatcher().getDispatchedEvents().get(0));

        // A context with no UIManagerModule registered makes sendEvent throw with this message,
        // carrying the NullPointerException it met as the cause.
        Exception error = assertThrows(Exception.class,
                () -> EventDispatchKt.sendEvent(new ReactContext(RuntimeEnvironment.getApplication()), event));
        assertEquals("Couldn't get an instance of UIManagerModule. Gesture Handler is unable to send an event.", error.getMessage());
        assertTrue(error.getCause() instanceof NullPointerException);
    }

    @Test
    public void suppressorAddsTheExceptionAndMakesAFreshRandomEachCall() {
        Throwable cause = new IllegalStateException("cause");
        Throwable suppressed = new RuntimeException("suppressed");
        ThrowableSuppressor suppressor = new ThrowableSuppressor();
        // The second throwable ends up as the only entry in the first one's suppressed array.
        suppressor.addSuppressed(cause, suppressed);
        assertArrayEquals(new Throwable[] {suppressed}, cause.getSuppressed());
        // Two calls must return two distinct objects.
        assertNotSame(suppressor.defaultPlatformRandom(), suppressor.defaultPlatformRandom());
    }

    /**
     * Turns the suspending await into a blocking call by running it in runBlocking, so the test
     * thread waits until the task settles and then gets its result or its exception.
     */
    private static <T> T await(Task<T> task) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> TasksKt.await(task, continuation));
    }

    @Test
    public void awaitGivesAFinishedTasksOutcome() throws Exception {
        assertEquals("done", await(Tasks.forResult("done")));
        // A failed task rethrows its own exception type, and a cancelled one throws
        // CancellationException.
        assertThrows(IllegalStateException.class, () -> await(Tasks.forException(new IllegalStateException("failed"))));
        assertThrows(CancellationException.class, () -> await(Tasks.forCanceled()));
    }

    /**
     * Returns the source at once and completes it from a new thread after 200 ms, so await meets a
     * pending task. An interrupt during the sleep leaves the task pending for good.
     */
    private static <T> TaskCompletionSource<T> completeLater(Consumer<TaskCompletionSource<T>> completion) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Thread(() -> {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
            completion.accept(source);
        }).start();
        return source;
    }

    @Test
    public void awaitSuspendsUntilAPendingTaskCompletes() throws Exception {
        // The result set 200 ms later is what await returns.
        assertEquals("later", await(completeLater((TaskCompletionSource<String> source) -> source.setResult("later")).getTask()));
        // A failure set later surfaces as the original IllegalArgumentException, not a wrapper.
        assertThrows(IllegalArgumentException.class, () -> await(completeLater(
                (TaskCompletionSource<String> source) -> source.setException(new IllegalArgumentException("late failure"))).getTask()));
        CancellationTokenSource cancellation = new CancellationTokenSource();
        // The token tells its task on the main thread, so the task is awaited on another one.
        Task<String> cancelled = new TaskCompletionSource<String>(cancellation.getToken()).getTask();
        // Runs the blocking await on its own thread, leaving this thread free to cancel and to
        // drive the main looper.
        FutureTask<String> awaiting = new FutureTask<>(() -> await(cancelled));
        new Thread(awaiting).start();
        // Gives the awaiting thread time to start waiting before cancel is called.
        Thread.sleep(200);
        cancellation.cancel();
        // Runs the queued work on the main looper so the cancelled task actually completes.
        shadowOf(Looper.getMainLooper()).idle();
        // FutureTask.get wraps the CancellationException thrown by await in an ExecutionException.
        ExecutionException error = assertThrows(ExecutionException.class, awaiting::get);
        assertTrue(error.getCause() instanceof CancellationException);
    }

    @Test
    public void timeUtilsConvertBothWays() {
        // Seconds become milliseconds by multiplying by 1000: 1700000000 gives 1700000000000.
        assertEquals(1700000000000L, TimeUtils.toDate(1700000000L).getTime());
        // Milliseconds become seconds by dropping the remainder, so 1999 ms gives 1, not 2.
        assertEquals(1, TimeUtils.toUnixSeconds(new Date(1999)));
    }
}
