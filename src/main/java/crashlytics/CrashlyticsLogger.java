/*
 * Logs to android.util.Log under a fixed tag, filtering each message against a minimum level; a
 * shared instance tagged FirebaseCrashlytics is built once at class load and returned by
 * getLogger.
 */
package crashlytics;

import android.util.Log;

public class CrashlyticsLogger {
  final static CrashlyticsLogger logger;
  private final String tag;
  private int level;

  static {
    logger = new CrashlyticsLogger("FirebaseCrashlytics");
  }

  public CrashlyticsLogger(String tag) {
    this.tag = tag;
    // The default level 4 is Log.INFO, so info, warn and error always pass; nothing in this class
    // changes level after construction.
    this.level = 4;
  }

  /**
   * Priorities below level still pass when the platform enables the tag: debug (3) against level 4
   * is printed only if Log.isLoggable(tag, 3) returns true.
   */
  private boolean isLoggable(int priority) {
    return this.level <= priority || Log.isLoggable(this.tag, priority);
  }

  public static CrashlyticsLogger getLogger() {
    return logger;
  }

  public void debug(String message) {
    debug(message, null);
  }

  public void debug(String message, Throwable tr) {
    if (isLoggable(3)) {
      Log.d(this.tag, message, tr);
    }
  }

  public void error(String message) {
    error(message, null);
  }

  public void error(String message, Throwable tr) {
    if (isLoggable(6)) {
      Log.e(this.tag, message, tr);
    }
  }

  public void info(String message) {
    info(message, null);
  }

  public void info(String message, Throwable tr) {
    if (isLoggable(4)) {
      Log.i(this.tag, message, tr);
    }
  }

  public void verbose(String message) {
    verbose(message, null);
  }

  public void verbose(String message, Throwable tr) {
    if (isLoggable(2)) {
      Log.v(this.tag, message, tr);
    }
  }

  public void warn(String message) {
    warn(message, null);
  }

  public void warn(String message, Throwable tr) {
    if (isLoggable(5)) {
      Log.w(this.tag, message, tr);
    }
  }
}
