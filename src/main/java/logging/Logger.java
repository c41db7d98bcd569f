/*
 * Writes log messages at debug, verbose, info, warn and error levels. Each level method cuts the
 * message to 3000 characters, appends "[tag] message" to the matching AppInitializer buffer, and
 * also writes to Logcat only when DEBUG_ENABLED. Overloads without a tag use the shared tag, and
 * Throwable overloads append the stack trace before that cut. The static block runs at class load,
 * so AppInitializer is set up with the application context before the first append.
 */
package logging;

import android.util.Log;

import app.config.AppBuildConfig;
import app.core.BaseApplication;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public final class Logger {

    /**
     * Read once at class load; it gates only the Logcat output, while the AppInitializer buffers
     * receive every message.
     */
    public static final boolean DEBUG_ENABLED = AppBuildConfig.instance.isLogcatEnabled();

    private static final String TAG = "Acme";

    static {
        // Runs once before any logging method; initialization is skipped if AppInitializer is
        // already set up elsewhere.
        new LogSetup();
        if (!AppInitializer.isInitialized()) {
            AppInitializer.initialize(BaseApplication.getContext());
        }
    }

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        message = truncate(message);

        AppInitializer.appendDebug(String.format(Locale.US, "[%s] %s", tag, message));

        if (DEBUG_ENABLED) {
            Log.d(tag, message);
        }
    }

    /**
     * The stack trace is joined after a newline and then cut with the message, so a long trace
     * loses its tail past 3000 characters.
     */
    public static void debug(String message, Throwable t) {
        debug(TAG, message + "\n" + stackTraceToString(t));
    }

    public static void error(String tag, String message) {
        message = truncate(message);

        AppInitializer.appendError(String.format(Locale.US, "[%s] %s", tag, message));

        if (DEBUG_ENABLED) {
            Log.e(tag, message);
        }
    }

    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(String tag, String message, Throwable t) {
        error(tag, message + "\n" + stackTraceToString(t));
    }

    public static void error(String message, Throwable t) {
        error(TAG, message + "\n" + stackTraceToString(t));
    }

    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        message = truncate(message);

        AppInitializer.appendInfo(String.format(Locale.US, "[%s] %s", tag, message));

        if (DEBUG_ENABLED) {
            Log.i(tag, message);
        }
    }

    /**
     * The buffer copy is limited to 3000 characters only when truncate is true, but Logcat always
     * gets the full message in 1000-character pieces between separator lines. For example, 2500
     * characters log as 1000, 1000 and 500.
     */
    public static void logLong(String message, boolean truncate) {

        if (truncate) {
            int maxLogSize = 3000;
            int truncatedLogSize = Math.min(maxLogSize, message.length());

            String truncatedMessage = message.substring(0, truncatedLogSize);

            AppInitializer.appendError(String.format("[%s] %s", TAG, truncatedMessage));
        } else {
            AppInitializer.appendError(String.format("[%s] %s", TAG, message));
        }

        if (DEBUG_ENABLED) {
            int maxLogSize = 1000;
            Log.v(TAG, "=========");
            while (message.length() > 0) {
                // This loop is being used to log pieces of messages with more then 1000 characters.
                if (message.length() > maxLogSize) {
                    String substring1 = message.substring(0, maxLogSize);
                    message = message.substring(maxLogSize);
                    Log.v(TAG, substring1);
                } else {
                    Log.v(TAG, message);
                    message = "";
                    break;
                }
            }
            Log.v(TAG, "=========");
        }
    }

    /**
     * Null becomes an empty string; a 4000-character message keeps its first 3000 characters.
     */
    private static String truncate(String message) {
        if (message == null) {
            return "";
        }

        int maxLogSize = 3000;

        if (message.length() > maxLogSize) {
            return message.substring(0, maxLogSize);
        }
        return message;
    }

    /**
     * Does nothing in debug builds; otherwise it logs at error level and sends the throwable to
     * Crashlytics.
     */
    public static void logException(String message, Throwable t) {
        if (!AppBuildConfig.instance.isDebugBuild()) {
            error(message, t);
            CrashReporter.report(t);
        }
    }

    /**
     * printStackTrace writes the full trace, including any causes, into the in-memory writer.
     */
    private static String stackTraceToString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        t.printStackTrace(pw);
        return sw.toString();
    }

    public static void verbose(String message) {
        verbose(TAG, message);
    }

    public static void verbose(String tag, String message) {
        message = truncate(message);

        // Verbose messages share the debug buffer and differ from debug only in the Logcat level.
        AppInitializer.appendDebug(String.format(Locale.US, "[%s] %s", tag, message));

        if (DEBUG_ENABLED) {
            Log.v(tag, message);
        }
    }

    public static void warn(String message) {
        warn(TAG, message);
    }

    public static void warn(String tag, String message) {
        message = truncate(message);

        AppInitializer.appendWarn(String.format(Locale.US, "[%s] %s", tag, message));

        if (DEBUG_ENABLED) {
            Log.w(tag, message);
        }
    }

    public static void warn(String message, Throwable t) {
        warn(TAG, message + "\n" + stackTraceToString(t));
    }

}
