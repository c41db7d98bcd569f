/*
 * Immutable value pairing a country with a session string.
 */
package session

import ru.mibetec.base.model.country.Country

data class LegacySession(
    val country: Country,
    val session: String
)
