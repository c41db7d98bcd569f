/*
 * Groups a country, a courier with its relations and a session string into one value.
 */
package session3

import ru.mibetec.base.model.country.Country
import ru.mibetec.model.courier.local.models.CourierWithRelations

data class LegacyUser(
  val country: Country,
  val user: CourierWithRelations,
  val session: String
)
