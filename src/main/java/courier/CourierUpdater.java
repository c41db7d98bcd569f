package courier;

import io.reactivex.Completable;

/**
 * Reloads the signed-in courier from the server.
 */
public interface CourierUpdater {
    Completable update();
}
