/*
 * Routes SDK messages to android.util.Log under a per-logger tag. Instance calls and the static
 * log form both end in print, which maps the level to a Log priority and appends the throwable's
 * stack trace. Companion logs through a shared default logger.
 */
package logging;

import android.util.Log;

import kotlin.jvm.functions.Function0;

/**
 * Writes the SDK's messages to android.util.Log. Levels: 1 error, 2 warning, 3 info, 4 debug,
 * 5 verbose. In the forms that take a mask, bit 1 stands for a defaulted level (verbose) and bit 2
 * for a defaulted throwable (none), as Kotlin passes default arguments.
 */
public final class Logger {
    public static final Companion Companion = new Companion();

    private static final Logger DEFAULT_LOGGER = new Logger("InApp_8.3.1");
    private static final int DEFAULT_LEVEL = 5;

    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public final void logException(int level, Throwable throwable, Function0<String> message) {
        print(tag, level, throwable, message);
    }

    public static void log(Logger logger, int level, Throwable throwable, Function0<String> message, int mask, Object unused) {
        // Mask 3 turns a call with level 0 and any throwable into a verbose message with no stack
        // trace; mask 0 keeps both arguments as given.
        print(logger.tag, (mask & 1) != 0 ? DEFAULT_LEVEL : level, (mask & 2) != 0 ? null : throwable, message);
    }

    private static void print(String tag, int level, Throwable throwable, Function0<String> message) {
        // Levels 1 and below, including 0, map to ERROR, and 5 and above map to VERBOSE.
        int priority = level <= 1 ? Log.ERROR : level == 2 ? Log.WARN : level == 3 ? Log.INFO : level == 4 ? Log.DEBUG : Log.VERBOSE;
        // The message supplier is invoked only here, once per call.
        String text = message.invoke();
        Log.println(priority, tag, throwable == null ? text : text + '\n' + Log.getStackTraceString(throwable));
    }

    public static final class Companion {
        private Companion() {
        }

        public final void print(int level, Throwable throwable, Function0<String> message) {
            DEFAULT_LOGGER.logException(level, throwable, message);
        }

        public static void print$default(Companion companion, int level, Throwable throwable, Function0<String> message, int mask, Object unused) {
            log(DEFAULT_LOGGER, level, throwable, message, mask, unused);
        }
    }
}
