/*
 * Process-wide holder of two executors from TaskExecutors, created once when the class loads: a
 * background ExecutorService for package-internal use and the main-thread Executor exposed
 * publicly.
 */
package concurrent;

import app.tasks.TaskExecutors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class BackgroundExecutors {
  private static final BackgroundExecutors instance = new BackgroundExecutors();

  private final ExecutorService executorService;
  private final Executor executor;

  private BackgroundExecutors() {
    executorService = TaskExecutors.newBackgroundExecutor();
    new DirectExecutor();
    executor = TaskExecutors.getMainThreadExecutor();
  }

  static ExecutorService getExecutorService() {
    return instance.executorService;
  }

  /**
   * The executor from TaskExecutors.getMainThreadExecutor, not the background service.
   */
  public static Executor getExecutor() {
    return instance.executor;
  }

  /**
   * Runs each task synchronously on the calling thread, with no queueing and no thread switch.
   */
  static final class DirectExecutor implements Executor {
    @Override
    public final void execute(Runnable runnable) {
      runnable.run();
    }
  }
}
