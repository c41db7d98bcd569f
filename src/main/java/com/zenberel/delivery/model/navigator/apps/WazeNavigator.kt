package com.zenberel.delivery.model.navigator.apps

import android.content.Context
import android.net.Uri
import app.link.AppLinkTarget
import app.link.GeoPoint2
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

/**
 * Waze: drives to a point; it always starts from where the courier is, so a route goes to its end point.
 */
class WazeNavigator : AppLinkTarget {
    override val packageName = "com.waze"
    override val scheme = "waze"
    override val iconResId = R.drawable.ic_navigator_waze
    override val title = R.string.navigator_waze

    override fun openSelection(context: Context, point: GeoPoint2, region: Region) {
        openUri(context, Uri.parse("$scheme://?ll=${point.latLonString}&navigate=yes"))
    }

    override fun openDualSelection(context: Context, from: GeoPoint2, to: GeoPoint2, region: Region) {
        openSelection(context, to, region)
    }
}
