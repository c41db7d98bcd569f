package session

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.session.SessionContentProvider

/**
 * The session hand-off between app builds. The other build asks for the session by URI; the provider that the
 * manifest registers (Robolectric starts it at the first request) answers from the session store.
 */
@RunWith(RobolectricTestRunner::class)
class SessionHandOffTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun anotherBuildReadsTheStoredSessionThroughTheProvider() {
        // Signed out: the hand-off finds no session.
        assertNull(SessionContentProvider.fetchSession(context, Country.VN).blockingGet())

        SessionStoreFactory.createWithOptions(context, Country.VN, false).setSession("token-42")

        val handedOff = SessionContentProvider.fetchSession(context, Country.VN).blockingGet()
        assertEquals(LegacySession(Country.VN, "token-42"), handedOff)
    }
}
