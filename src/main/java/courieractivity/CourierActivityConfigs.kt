package courieractivity

import app.db.dao.Database
import app.network.ApiBuilder
import clock.TimeProvider
import courierconfig.CourierActivityConfigApi
import io.reactivex.Observable
import io.reactivex.Single
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.model.network_resource.NetworkResource.Snapshot
import ru.mibetec.model.location.config.local.CourierActivityConfig
import ru.mibetec.model.location.config.local.CourierActivityConfigNetworkResource

/**
 * The courier activity config (how precisely and how often the courier's location is tracked and
 * sent), kept in the country database and refreshed from the server. The last one built is the
 * one that getInstance returns.
 */
class CourierActivityConfigs(builder: ApiBuilder, database: Database, clock: TimeProvider) {
    private val resource = CourierActivityConfigNetworkResource(
        builder.createApi(CourierActivityConfigApi::class.java, ApiType.NEW_2_x),
        database,
        clock
    )
    init {
        instance = this
    }

    fun update(): Single<Snapshot<CourierActivityConfig>> = resource.update()

    /** The stored config, or the defaults while none is stored. */
    fun getConfig(): CourierActivityConfig = resource.slots ?: CourierActivityConfig()

    fun observeConfig(): Observable<CourierActivityConfig> =
        resource.observe().filter { it.snapshotData != null }.map { it.snapshotData!! }

    /** Fetches the config once, if the stored one is older than its refresh period. */
    fun start() {
        resource.contracts.subscribe({}, {})
    }

    companion object {
        private var instance: CourierActivityConfigs? = null

        @JvmStatic
        fun getInstance(): CourierActivityConfigs =
            instance ?: error("CourierActivityConfigs is built at the application's start")
    }
}
