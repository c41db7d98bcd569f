package app.network

import ru.mibetec.base.model.country.Country

/**
 * Makes an [ApiBuilder] for a given country, apart from the app's own.
 */
interface ApiBuilderFactory {
    fun createApiProvider(country: Country): ApiBuilder
}
