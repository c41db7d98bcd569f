/*
 * Helpers around Play services Tasks. There is a main-thread guard and a way to unwrap a finished
 * task's result. There is also a way to run a Callable on an executor as a Task, and a latch
 * listener that counts down once when a task succeeds or fails.
 */
package app.tasks;

import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class Tasks {
    public static void checkNotMainThread(String message) {
        Looper mainLooper = Looper.getMainLooper();
        // Throws only on the main looper's thread; threads that have no looper pass.
        if (Looper.myLooper() == mainLooper) {
            throw new IllegalStateException(message);
        }
    }


    public static <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        // Expects a finished task. A cancelled or unfinished task is not successful, so it also
        // ends in an ExecutionException, whose cause may then be null.
        if (task.isSuccessful()) {
            return task.getResult();
        } else {
            throw new ExecutionException(task.getException());
        }
    }

    /**
     * Unlike the other helpers, this is an instance method. Any Exception from the callable fails
     * the task, and if the executor rejects the runnable, the task fails at once with that
     * exception.
     */
    public final <TResult> Task<TResult> callInBackground(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        try {
            executor.execute(new Runnable() {
                public final void run() {
                    try {
                        source.setResult(callable.call());
                    } catch (Exception e) {
                        source.setException(e);
                    }
                }
            });
        } catch (Exception e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public static final class LatchListener<TResult> implements OnFailureListener, OnSuccessListener<TResult> {
        public final CountDownLatch latch = new CountDownLatch(1);

        public final void onFailure(Exception e) {
            latch.countDown();
        }

        public final void onSuccess(TResult result) {
            latch.countDown();
        }
    }
}
