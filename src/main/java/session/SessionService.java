package session;

import io.reactivex.Single;

/**
 * The signed-in session's services (ApplicationComponent.getSessionService).
 */
public interface SessionService {

    SessionRepository getSessionRepository();

    /**
     * What the app holds for the signed-in session; refresh() reloads it from the server.
     */
    interface SessionRepository {
        Single<?> refresh();
    }
}
