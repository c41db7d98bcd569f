package session

import ru.mibetec.base.model.country.Country

/**
 * The signed-in courier's session token for one country; null while signed out.
 */
interface SessionProvider {
    val country: Country
    val session: String?
    fun setSession(sessionString: String?)
}
