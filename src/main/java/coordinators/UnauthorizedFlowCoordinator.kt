package coordinators

import ru.mibetec.base.model.country.Country

/** Told the country the courier chose before signing in. */
interface UnauthorizedFlowCoordinator {
    fun onCountrySelected(country: Country)
}
