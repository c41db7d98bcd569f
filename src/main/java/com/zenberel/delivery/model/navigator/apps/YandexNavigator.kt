/*
 * Opens Yandex Navigator through its yandexnavi links, passing latitude and longitude as separate
 * query values.
 */
package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.AppLinkTarget
import app.link.GeoPoint2
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * Yandex Navigator: a point on its map, or a route from one point to another.
 */
class YandexNavigator : AppLinkTarget {
    override val packageName = "ru.yandex.yandexnavi"
    override val scheme = "yandexnavi"
    override val iconResId = R.drawable.ic_navigator_yandex
    override val title = R.string.navigator_yandex

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        // Shows the point at zoom 16 with its address, URL-encoded, as the description; a null
        // address gives an empty desc.
        openUri(context, Uri.parse("$scheme://show_point_on_map?lat=${point.lat}&lon=${point.lon}&zoom=16&no-balloon=0&desc=${Uri.encode(point.address.orEmpty())}"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        // The route link takes only the two end points, with no address and no transport mode.
        openUri(context, Uri.parse("$scheme://build_route_on_map?lat_from=${from.lat}&lon_from=${from.lon}&lat_to=${to.lat}&lon_to=${to.lon}"))
    }
}
