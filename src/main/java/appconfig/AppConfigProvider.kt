/*
 * Serves the app's server and client configuration from two network-backed resources whose APIs
 * are both created with ApiType.NEW_2_x. Construction registers the object as the shared instance
 * and subscribes to the server resource, so balancer instructions reach balancerProvider. The
 * config getters block the calling thread until a snapshot carrying data appears. The resource
 * getters expose the underlying resources, and instance() fails until some provider has been
 * constructed.
 */
package appconfig

import ru.mibetec.base.utils.ignoreDisposable
import configapi.ConfigApi
import app.config2.AppConfigApi
import app.db.dao.Database
import app.network.ApiBuilder
import clock.TimeProvider
import country.BalancerProvider
import prirono.RawResourceReader
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.model.appconfig.client.local.AppClientConfigNetworkResource
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfig
import ru.mibetec.model.appconfig.server.local.AppServerConfigNetworkResource

class AppConfigProvider(
    builder: ApiBuilder,
    database: Database,
    private val balancerProvider: BalancerProvider,
    rawResourceReader: RawResourceReader,
    country: Country,
    clock: TimeProvider
) : AppConfigRepository {
    private val serverApi: AppConfigApi = builder.createApi(AppConfigApi::class.java, ApiType.NEW_2_x)
    private val clientApi: ConfigApi = builder.createApi(ConfigApi::class.java, ApiType.NEW_2_x)
    /**
     * Both resources get the same database, raw resource reader and clock, and only the client
     * resource also receives the country.
     */
    private val serverConfigNetworkResource = AppServerConfigNetworkResource(serverApi, database, rawResourceReader, clock)
    private val clientConfigNetworkResource = AppClientConfigNetworkResource(clientApi, database, rawResourceReader, clock, country)

    init {
        // Set on every construction, so instance() returns the most recently built provider.
        AppConfigProvider.instance = this

        // Hands the balancer rules over only when a newer data version arrives
        var previousDataVersion = -1
        // The disposable is dropped, so this subscription is never cancelled from here, and
        // previousDataVersion lives on inside the lambda.
        serverConfigNetworkResource.observe().subscribe { snapshot ->
            val instructions = snapshot.snapshotData?.instructions

            // Starting from -1, versions 3, 3 and 5 push instructions twice, once for 3 and once
            // for 5; a snapshot with null instructions changes nothing, not even the stored
            // version.
            if (instructions != null && snapshot.snapshotState.dataVersion > previousDataVersion) {
                previousDataVersion = snapshot.snapshotState.dataVersion
                balancerProvider.items = instructions
            }
        }.ignoreDisposable()
    }

    override fun getServerConfig(): AppServerConfig {
        // The filter makes the !! safe, but if no snapshot with data ever arrives, the caller
        // waits indefinitely.
        return serverConfigNetworkResource.observe().filter { it.snapshotData != null }.blockingFirst().snapshotData!!
    }

    override fun getClientConfig(): LocalAppConfig {
        return clientConfigNetworkResource.observe().filter { it.snapshotData != null }.blockingFirst().snapshotData!!
    }

    override fun getClientConfigResource(): AppClientConfigNetworkResource {
        return clientConfigNetworkResource
    }

    override fun getServerConfigResource(): AppServerConfigNetworkResource {
        return serverConfigNetworkResource
    }

    companion object {
        private var instance: AppConfigRepository? = null

        /**
         * Throws IllegalStateException from error() if no provider has been constructed yet.
         */
        @JvmStatic
        fun instance(): AppConfigRepository = instance
            ?: error("Inject ${Companion::class.java.simpleName} at Application.onCreate()")
    }
}
