/*
 * Opens 2GIS through dgis links whose path starts with the region's slug, so a point or route is
 * placed in that region's city.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.AppLinkTarget
import app.link.GeoPoint2
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * 2GIS: its links name the region's city and take points as "lon,lat".
 */
class TwoGisNavigator : AppLinkTarget {
    override val packageName = "ru.dublgis.dgismobile"
    override val scheme = "dgis"
    override val iconResId = R.drawable.ic_navigator_2gis
    override val title = R.string.navigator_2gis

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        // Coordinates go longitude first; for example, lat 55.75 and lon 37.61 become 37.61,55.75.
        openUri(context, Uri.parse("$scheme://2gis.ru/${region.slug}/geo/${point.lon},${point.lat}"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        // The route search is fixed to car, with from and to each written as lon,lat.
        openUri(context, Uri.parse("$scheme://2gis.ru/${region.slug}/routeSearch/rsType/car/from/${from.lon},${from.lat}/to/${to.lon},${to.lat}"))
    }
}
