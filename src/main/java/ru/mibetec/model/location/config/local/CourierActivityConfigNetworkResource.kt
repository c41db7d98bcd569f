/*
 * Keeps the courier activity config as a Room-backed network resource, passing the clock, database
 * and the key "single" to RoomNetworkResource. fetchRemote queries the API, saveData replaces the
 * stored row with the response's DTO, and loadCached reads it back. It reports a refresh period of
 * 15 minutes. When nothing is stored, loadCached returns a config made entirely of defaults rather
 * than null.
 */
package ru.mibetec.model.location.config.local

import courierconfig.CourierActivityConfigApi
import courierconfig.CourierActivityConfigResponse
import app.db.dao.Database
import clock.TimeProvider
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class CourierActivityConfigNetworkResource(
    private val api: CourierActivityConfigApi,
    private val database: Database,
    clock: TimeProvider) : RoomNetworkResource<CourierActivityConfigResponse, CourierActivityConfig>(
    clock,
    database,
    "single",
) {

  private val configDao = database.getDao(CourierActivityConfigDao::class.java)

  override fun fetchRemote(): Single<CourierActivityConfigResponse> {
    return api.queryCourierActivityConfig()
  }

  override fun getRefreshPeriod(): Period {
    return Period.minutes(15)
  }

  override fun loadCached(): CourierActivityConfig {
    return configDao.getConfig() ?: CourierActivityConfig()
  }

  override fun saveData(response: CourierActivityConfigResponse) {
    // Replace the stored config with the fresh one in a single transaction
    database.runInTransaction {
      // Deleting first means that after this block the table holds only the config from this
      // response.
      configDao.deleteAll()
      configDao.saveConfig(CourierActivityConfig(response.dto))
    }
  }
}
