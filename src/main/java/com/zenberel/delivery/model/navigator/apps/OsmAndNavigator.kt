/*
 * Opens OsmAnd, showing a point through the generic geo URI and a route through its osmand.api
 * navigate link.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.AppLinkTarget
import app.link.GeoPoint2
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * OsmAnd: a point through its geo link, a route through its navigation link.
 */
class OsmAndNavigator : AppLinkTarget {
    override val packageName = "net.osmand"
    override val scheme = "osmand.api"
    override val iconResId = R.drawable.ic_navigator_osmand
    override val title = R.string.navigator_osmand

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        // The coordinates are repeated, URL-encoded, as the q search query.
        openUri(context, Uri.parse("geo:${point.latLonString}?q=${Uri.encode(point.latLonString)}"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        // The navigate link takes separate lat and lon values for start and destination rather
        // than latLonString, with the car profile; region is not used.
        openUri(context, Uri.parse("$scheme://navigate?start_lat=${from.lat}&start_lon=${from.lon}&dest_lat=${to.lat}&dest_lon=${to.lon}&profile=car"))
    }
}
