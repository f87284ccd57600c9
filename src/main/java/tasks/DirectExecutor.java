/*
 * Executor that runs each command at once on the calling thread, through one shared instance
 * behind a private constructor.
 */
package tasks;

import java.util.concurrent.Executor;

import org.jetbrains.annotations.NotNull;

final class DirectExecutor implements Executor {
        public static final DirectExecutor INSTANCE = new DirectExecutor();

        private DirectExecutor() {
        }

        @Override
        public void execute(@NotNull Runnable command) {
                command.run();
        }
}
