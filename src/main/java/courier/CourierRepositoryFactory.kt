/*
 * Builds a CourierRepositoryImpl by creating a CourierApi whose Gson uses the supplied adapter for
 * CourierWithRelations. It takes the CourierRelationsHandler DAO from the database and passes
 * both, with the device id provider, into the repository. Each call creates a new api and
 * repository, so callers share state only if they share the returned instance.
 */
package courier

import com.google.gson.GsonBuilder
import courierapi.CourierApi
import courier2.CourierRelationsHandler
import app.network.ApiBuilder
import ru.mibetec.base.model.device_id.DeviceIdProvider
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.courier.local.models.CourierWithRelations
import ru.mibetec.model.courier.remote.CourierWithRelationsAdapter
import app.db.dao.Database

class CourierRepositoryFactory {
    fun createRepository(
        deviceIdProvider: DeviceIdProvider,
        apiBuilder: ApiBuilder,
        database: Database,
        courierWithRelationsAdapter: CourierWithRelationsAdapter
    ): CourierRepository {
        val apiType = ApiType.NEW_2_x
        // Registering the adapter makes Gson read and write CourierWithRelations through it
        // instead of its default field mapping.
        val gsonBuilder = GsonBuilder()
            .registerTypeAdapter(CourierWithRelations::class.java, courierWithRelationsAdapter)
        val api = apiBuilder.createApi(CourierApi::class.java, apiType, gsonBuilder, "CourierApi")
        val dao = database.getDao(CourierRelationsHandler::class.java)
        return CourierRepositoryImpl(deviceIdProvider, api, dao)
    }
}
