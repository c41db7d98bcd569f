package addresses

import ru.mibetec.base.utils.GeoLocation

/**
 * An address offered for what the courier typed: the address itself, how the list shows it, and its point.
 */
data class AddressSuggestion(
    val address: String,
    val title: String?,
    val subtitle: String?,
    val coordinates: GeoLocation?
)
