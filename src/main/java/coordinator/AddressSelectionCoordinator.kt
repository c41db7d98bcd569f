package coordinator

import ru.mibetec.base.utils.GeoLocation

/**
 * The flow that holds the address selection screen: it takes the chosen address (with its point, when one is
 * known) or the courier's cancelling.
 */
interface AddressSelectionCoordinator {
    fun onCancel()

    fun onSelect(address: String, coordinates: GeoLocation?)
}
