package distance

import ru.mibetec.base.formatter.distance.local.DistanceFormatUtilsKilometers
import ru.mibetec.base.formatter.distance.local.LocalDistanceFormatter

/**
 * The distance formatter that texts built outside injection use.
 */
object DistanceFormatters {
    @JvmStatic
    val localFormatter: LocalDistanceFormatter = DistanceFormatUtilsKilometers()
}
