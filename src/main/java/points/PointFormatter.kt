package points

import com.zenberel.delivery.localization.money.Points
import ru.mibetec.base.resource.strings.StringResources
import vn.mibetec.R

/**
 * Formats an amount of points for display, as a whole number with its unit.
 */
object PointFormatter {

    fun format(points: Points, strings: StringResources): String =
        strings.format(R.string.points_format, points.valueString)
}
