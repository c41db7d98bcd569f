/*
 * Supplies executors: a shared main-thread executor from getMainThreadExecutor that posts each
 * command to the main looper, and a factory that makes a new background thread pool, sized from
 * the processor count, on each call.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
    private static final TaskExecutors INSTANCE = new TaskExecutors();

    private final Executor mainThreadExecutor;

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    static final int corePoolSize = cpuCount + 1;
    /**
     * For example, with 4 processors each pool gets 5 core threads and a maximum of 9.
     */
    static final int maxPoolSize = 2 * cpuCount + 1;

    public TaskExecutors() {
        mainThreadExecutor = new MainThreadExecutor();
    }

    public static ExecutorService newBackgroundExecutor() {
        // Because the LinkedBlockingQueue is unbounded, extra tasks wait in the queue rather than
        // starting threads beyond corePoolSize. Allowing core timeout lets every idle thread exit
        // after 1 second.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getMainThreadExecutor() {
        return INSTANCE.mainThreadExecutor;
    }

    static final class MainThreadExecutor implements Executor {
        private MainThreadExecutor() {
        }

        public final void execute(Runnable command) {
            // A new Handler is made for every command. post only queues the command, so execute
            // returns before the command runs.
            new Handler(Looper.getMainLooper()).post(command);
        }
    }
}
