/*
 * Returns a new CountryRequisites for the given country on each call.
 */
package requisites

import ru.mibetec.base.model.country.Country

class RequisitesFactory {

    fun create(currentCountry: Country): RequisiteList {
        return CountryRequisites(currentCountry)
    }
}
