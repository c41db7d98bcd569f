/*
 * Holds the client app config for one country in Room. Reads return the stored rows, or the config
 * bundled as a raw JSON resource while the table is empty. Remote fetches come from ConfigApi, and
 * saveData replaces all stored rows with the response. The 15-minute refresh period is handed to
 * the RoomNetworkResource base.
 */
package ru.mibetec.model.appconfig.client.local

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import io.reactivex.Single
import prirono.RawResourceReader
import app.db.dao.Database
import clock.TimeProvider
import appconfig.ResourceIds
import org.joda.time.Period
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network_resource.RoomNetworkResource
import configapi.ConfigApi
import configapi.ConfigResponse

class AppClientConfigNetworkResource(
    private val api: ConfigApi,
    private val database: Database,
    private val rawResourceReader: RawResourceReader,
    clock: TimeProvider,
    private val country: Country
) :
    RoomNetworkResource<ConfigResponse, LocalAppConfig>(clock, database, "single") {
    private val configDao = database.getDao(
        AppClientConfigDao::class.java
    )

    private val refreshPeriod: Period = Period.minutes(15)
    /**
     * Reads and parses the bundled resource at most once per instance, and only when a read finds
     * the table empty.
     */
    private val cachedEntries: List<AppClientConfigEntry> by lazy {
        val json = rawResourceReader.readRawText(ResourceIds.defaultClientConfig)
        val jsonArray = GsonBuilder().create().fromJson(json, JsonArray::class.java)
        parseEntries(jsonArray)
    }

    override fun loadCached(): LocalAppConfig {
        return LocalAppConfig(
            country = country,
            entries = configDao.getAll().ifEmpty { // use bundled values while nothing is stored
                cachedEntries
            }
        )
    }

    override fun fetchRemote(): Single<ConfigResponse> {
        return api.queryConfig()
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun saveData(response: ConfigResponse) {
        // The response config must be a JSON array. A null config throws before the transaction
        // starts, so the stored rows stay as they were.
        val config = parseEntries(response.config!!.asJsonArray)
        // The delete and insert happen in one transaction, so a read never sees an empty table in
        // between. An empty table would make loadCached fall back to the bundled values.
        database.runInTransaction {
            configDao.deleteAll()
            configDao.insert(config)
        }
    }

    /**
     * Each element must be an object with string "key" and "value" fields. Entries keep their
     * order, and duplicate keys are not merged here.
     */
    private fun parseEntries(jsonArray: JsonArray): List<AppClientConfigEntry> {
        val appConfig: MutableList<AppClientConfigEntry> = ArrayList(10)
        for (jsonElement in jsonArray) {
            val configElement = jsonElement.asJsonObject
            val key = configElement["key"].asString
            val value = configElement["value"].asString
            appConfig.add(AppClientConfigEntry(key, value))
        }
        return appConfig
    }
}
