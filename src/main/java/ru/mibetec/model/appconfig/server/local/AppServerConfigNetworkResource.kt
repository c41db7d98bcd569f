/*
 * Fetches the server config through the API, caches it in Room and reads it back. When the
 * database holds no snapshot, it falls back to a config parsed from a bundled raw JSON resource.
 * saveData replaces the stored row and its child rows inside one transaction, and loadCached
 * rebuilds the entity from a snapshot and attaches the child lists. getRefreshPeriod reports a
 * fixed 15-minute period to the base class.
 */
package ru.mibetec.model.appconfig.server.local

import appconfig.ResourceIds
import app.config.AppBuildConfig
import clock.TimeProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.db.dao.Database
import io.reactivex.Single
import prirono.RawResourceReader
import org.joda.time.Period
import app.config2.AppConfigApi
import app.config2.AppConfigEnvelope
import app.config2.AppServerConfigDto
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class AppServerConfigNetworkResource(
    private val api: AppConfigApi,
    private val database: Database,
    private val rawResourceReader: RawResourceReader,
    clock: TimeProvider,
) : RoomNetworkResource<AppServerConfigDto, AppServerConfig>(clock, database, "single") {
    private val cacheDao: AppServerConfigDao = database.getDao(AppServerConfigDao::class.java)
    private val gson: Gson = GsonBuilder().create()
    private val refreshPeriod: Period = Period.minutes(15)

    override fun fetchRemote(): Single<AppServerConfigDto> {
        // The API wraps the config in an envelope, and only its config part is passed on.
        return api.queryConfig().map(::extractConfig)
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun loadCached(): AppServerConfig? {
        // No stored snapshot means nothing has been saved yet, so the lazily built default is
        // returned instead of null.
        val allData = cacheDao.getSnapshot()
            ?: return cachedConfig

        val config = allData.config!!
        // Room does not load the @Ignore lists on the entity, so they are copied over from the
        // snapshot's relations.
        config.rateEntries = allData.rateEntries
        config.instructions = allData.instructions
        config.notices = allData.notices
        return config
    }

    override fun saveData(response: AppServerConfigDto) {
        // Running the delete and the inserts in one transaction means a failure part-way rolls
        // back and keeps the previous config.
        database.runInTransaction {
            // Clearing first keeps at most one stored config.
            cacheDao.deleteAll()

            // The row id returned by the insert becomes the config_id of every child row below.
            val newId = cacheDao.insertItem(response.toAppConfig())

            // A null list from the server inserts nothing for that kind of child row.
            response.courierInstructions?.let { list ->
                cacheDao.insertEntries(list.map { entry ->
                    CourierInstruction(newId, entry)
                })
            }

            response.requestBalanceRules?.let { list ->
                cacheDao.insertOverrides(list.map { override ->
                    RequestBalanceRule(newId, override)
                })
            }

            response.topUpBalanceMethods?.let { list ->
                cacheDao.insertFlags(list.map { flag ->
                    TopUpBalanceMethod(newId, flag)
                })
            }
        }
    }

    private fun extractConfig(envelope: AppConfigEnvelope): AppServerConfigDto {
        return envelope.config
    }

    // Конфиг по умолчанию, собранный из встроенного ресурса
    private val cachedConfig by lazy {
        // The default is built once, on first use; a parse error from Gson is thrown by whichever
        // call first touches it.
        val raw = rawResourceReader.readRawText(ResourceIds.defaultServerConfig)
        val dto = gson.fromJson(raw, AppServerConfigDto::class.java)
        val config = dto.toAppConfig()

        // Child entries use config.id, which toAppConfig sets to 0.
        config.rateEntries = dto.courierInstructions?.map {
            CourierInstruction(config.id, it)
        }.orEmpty()

        // In test builds the instructions list is left empty.
        if (!AppBuildConfig.instance.isTestBuild) {
            config.instructions = dto.requestBalanceRules?.map {
                RequestBalanceRule(config.id, it)
            }.orEmpty()
        }

        config.notices = dto.topUpBalanceMethods?.map {
            TopUpBalanceMethod(config.id, it)
        }.orEmpty()

        config
    }
}
