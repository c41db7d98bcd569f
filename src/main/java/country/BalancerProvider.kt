package country

import ru.mibetec.base.model.country.Country

/**
 * The [BalancerEntry] list in force for [country].
 */
interface BalancerProvider {
    var items: List<BalancerEntry>
    val country: Country
}
