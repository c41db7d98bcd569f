/*
 * Creates the session component by passing its device id provider, country store, API builder
 * factory, courier adapter and context to a new SessionRepository on each call.
 */
package session2

import android.content.Context
import app.network.ApiBuilderFactory
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.device_id.DeviceIdProvider2
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter

class SessionFactory {

    /**
     * Returns the SessionComponent interface, so callers depend on it rather than on the
     * repository class.
     */
    fun createRepository(
        deviceIdProvider: DeviceIdProvider2,
        countryProvider: CountryStore,
        apiBuilderFactory: ApiBuilderFactory,
        adapter: CourierWithRelationsAdapter,
        context: Context
    ) : SessionComponent {
        return SessionRepository(
            deviceIdProvider = deviceIdProvider,
            countryProvider = countryProvider,
            apiBuilderFactory = apiBuilderFactory,
            adapter = adapter,
            context = context
        )
    }
}
