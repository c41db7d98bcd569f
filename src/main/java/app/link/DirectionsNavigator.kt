package app.link

import android.content.Context
import ru.mibetec.model.region.local.Region

/**
 * A navigator app that can also show a whole route through several points.
 */
interface DirectionsNavigator : AppLinkTarget {

    fun showRoute(context: Context, points: List<GeoPoint2>, region: Region)
}
