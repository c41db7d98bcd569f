/*
 * Each create call builds a CountryStore that replaces the shared instance.
 */
package country

import ru.mibetec.base.model.country.Country

class CountryStoreFactory {
    fun create(country: Country): BalancerProvider {
        return CountryStore(country)
    }
}
