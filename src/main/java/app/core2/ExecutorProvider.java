/*
 * Holds process-wide cached thread pools that are created when the class loads; getExecutor hands
 * out the general pool typed only as an Executor, which grows threads on demand and reuses idle
 * ones.
 */
package app.core2;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorProvider {
    private final static ExecutorService ioExecutor = Executors.newCachedThreadPool();
    private final static ExecutorService executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }

}
