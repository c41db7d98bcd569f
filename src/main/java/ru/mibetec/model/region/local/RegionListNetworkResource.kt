/*
 * Keeps the region list in the Room database, refreshed from the region API with a one-hour
 * period. A remote response replaces the whole table in one transaction. Reads fall back to a
 * bundled raw JSON list while the table is empty, so callers get regions before the first
 * successful fetch.
 */
package ru.mibetec.model.region.local

import app.db.dao.Database
import keys.RegionResourceKeys
import clock.TimeProvider
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import prirono.RawResourceReader
import org.joda.time.Period
import region.RegionApi
import region.RegionDto
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class RegionListNetworkResource(
	private val api: RegionApi,
	private val database: Database,
	private val resources: RawResourceReader,
	clock: TimeProvider,
) : RoomNetworkResource<List<RegionDto>, List<Region>>(
	clock,
	database,
	"single",
) {

	private val regionDao: RegionDao = database.getDao(RegionDao::class.java)
	override fun getRefreshPeriod(): Period = Period.hours(1)

	override fun fetchRemote() =
		api.queryRegions().map { it.regions }

	override fun saveData(response: List<RegionDto>) {
		// Delete and insert share one transaction, so a reader doesn't observe the table emptied
		// partway through the replacement.
		database.runInTransaction {
			regionDao.deleteAll()
			regionDao.insertAll(response.map { Region(it) })
		}
	}

	override fun loadCached() : List<Region>{
		val regionList = regionDao.all
		return if(regionList.isNotEmpty()) regionList else cachedRegions
	}

	private val cachedRegions: List<Region> by lazy {
		val regionsJson = resources.readRawText(RegionResourceKeys.CACHED_REGIONS)
		val regionListType = object : TypeToken<List<RegionDto>>() {}.type
		val gson = GsonBuilder().create()

		val regions = gson.fromJson<List<RegionDto>>(regionsJson, regionListType)

		regions.map { Region(it) }
	}
}
