/*
 * Loads timeslot geo key points through TimeslotsApi, keeping only those inside one region, with
 * an update period of fifteen minutes. Instances come only from the nested Factory, which supplies
 * the api and clock, so callers pass just the Region.
 */
package com.zenberel.delivery.model.timeslots.local

import clock.TimeProvider
import com.zenberel.utils.RegionUtils
import io.reactivex.Single
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.BaseNetworkResource
import ru.mibetec.model.region.local.Region
import timeslot2.GeoKeyPointsResponse
import timeslot2.TimeslotsApi

class TimeslotGeoKeyPointsResource private constructor(
	private val api: TimeslotsApi,
	val region: Region,
	clock: TimeProvider
) : BaseNetworkResource<List<GeoKeyPoint>>(clock) {
	private fun toListOfPoints(response: GeoKeyPointsResponse): List<GeoKeyPoint> {
		// Points for which GeoKeyPoint.fromDto returns null are dropped, and so are points outside
		// the region. A null points list gives an empty list.
		return response.points
			?.mapNotNull { GeoKeyPoint.fromDto(it) }
			?.filter { RegionUtils.isPointInRegion(region, it.point) }
			?: arrayListOf()
	}

    override fun fetchData(): Single<List<GeoKeyPoint>> {
		return api.loadTimeslotGeoKeyPoints().map(this::toListOfPoints)
	}

	override val updatePeriod: Period get() {
		return Period.minutes(15)
	}

	class Factory(
		private val api: TimeslotsApi,
		private val clock: TimeProvider
	) {
		fun create(region: Region): TimeslotGeoKeyPointsResource {
			return TimeslotGeoKeyPointsResource(api, region, clock)
		}
	}
}
