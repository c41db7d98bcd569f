/*
 * Opens Google Maps through links: a single point through a geo URI that repeats its coordinates
 * as the query, and a route through the maps directions URL, which two-point selection also uses.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.DirectionsNavigator
import app.link.GeoPoint2
import com.zenberel.delivery.model.navigator.local.TransportMode
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * Google Maps: shows a point, or a route through any number of points (its directions link).
 */
class GoogleNavigator(private val transportMode: TransportMode? = null) : DirectionsNavigator {
    override val packageName = "com.google.android.apps.maps"
    override val scheme = "google.navigation"
    override val iconResId = R.drawable.ic_navigator_google
    override val title = R.string.navigator_google

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        openUri(context, Uri.parse("geo:${point.latLonString}?q=${Uri.encode(point.latLonString)}"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        showRoute(context, listOf(from, to), region)
    }

    override fun showRoute(context: Context, points: List<GeoPoint2>, region: Region) {
        // Origin is the first point and destination the last; for example, points A, B, C, D give
        // origin A, destination D and waypoints B|C. An empty list throws NoSuchElementException
        // from first().
        val link = Uri.parse("https://www.google.com/maps/dir/").buildUpon()
            .appendQueryParameter("api", "1")
            .appendQueryParameter("origin", points.first().latLonString)
            .appendQueryParameter("destination", points.last().latLonString)
        // With only two points there are no stops between them, so waypoints is left out.
        if (points.size > 2) {
            link.appendQueryParameter("waypoints", points.subList(1, points.size - 1).joinToString("|") { it.latLonString })
        }
        // Travelmode is added only when a mode was passed in; for example, AUTO adds driving.
        transportMode?.let { link.appendQueryParameter("travelmode", it.googleTravelMode) }
        openUri(context, link.build())
    }
}
