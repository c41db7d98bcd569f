/*
 * Exposes a Maybe that may emit the session's LegacyUser.
 */
package session2;

import io.reactivex.Maybe;
import session3.LegacyUser;

public interface SessionComponent {
    Maybe<LegacyUser> getSessionProvider();
}
