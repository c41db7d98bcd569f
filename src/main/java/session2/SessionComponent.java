package session2;

import fl.j_2;
import session3.LegacyUser;

/**
 * Exposes a single accessor, getSessionProvider, typed over LegacyUser.
 */
public interface SessionComponent {
    j_2<LegacyUser> getSessionProvider();
}
