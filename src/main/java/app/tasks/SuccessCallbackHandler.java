/*
 * Completion listener that hands a successful task's result to an OnSuccessListener on a given
 * executor. Failed and cancelled tasks are ignored.
 */
package app.tasks;

import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public final class SuccessCallbackHandler<TResult> implements OnCompleteListener<TResult> {
    private final Object lock = new Object();
    private OnSuccessListener<TResult> listener;
    private Executor executor;

    SuccessCallbackHandler(Executor executor, OnSuccessListener<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    public final void onComplete(final Task<TResult> task) {
        if (task.isSuccessful() && !task.isCanceled()) {
            this.executor.execute(new Runnable() {
                public final void run() {
                    // The lock guards the listener's null check and call together, as in the
                    // failure handler.
                    synchronized (lock) {
                        if (listener != null) {
                            // getResult runs on the executor's thread once the task has already
                            // completed, so it returns at once.
                            listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
