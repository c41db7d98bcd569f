// Stand-in for androidx.room.RxRoom of room-rxjava2, which no registry serves: only the member the
// app's DAOs call.
package androidx.room;

import io.reactivex.Single;

import java.util.concurrent.Callable;

public class RxRoom {
  /**
   * A Single that runs the query when subscribed and emits its result; an exception, or a null
   * result, ends it with an error.
   */
  public static <T> Single<T> createSingle(final Callable<? extends T> callable) {
    return Single.fromCallable(callable);
  }
}
