/*
 * Completion listener that runs an OnFailureListener on a given executor, and only when a task
 * ends in failure. Successful and cancelled tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

public final class FailureCallbackHandler<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private OnFailureListener listener;
    private Executor executor;

    FailureCallbackHandler(Executor executor, OnFailureListener listener) {
        this.listener = listener;
        this.executor = executor;
    }

    public final void onComplete(final Task<TResult> task) {
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                public final void run() {
                    // Reading the listener under the lock keeps its null check and call consistent
                    // with any other code that takes the same lock.
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
