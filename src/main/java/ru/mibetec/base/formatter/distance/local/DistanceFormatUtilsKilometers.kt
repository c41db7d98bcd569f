/*
 * Formats a whole-meter distance as a kilometer string with a localized unit, taking unit text
 * either from an Android Context or from a StringResources object. Both public overrides funnel
 * into one private routine and differ only in where strings come from. A single DecimalFormat,
 * configured once in init, is reused for every call.
 */
package ru.mibetec.base.formatter.distance.local

import android.content.Context
import java.text.DecimalFormat
import app.resources.ids.AlertStrings
import ru.mibetec.base.resource.strings.StringResources

internal class DistanceFormatUtilsKilometers : LocalDistanceFormatter() {
    private val formatter = DecimalFormat()

    init {
        formatter.isGroupingUsed = false
        formatter.minimumFractionDigits = 0
        formatter.maximumFractionDigits = 2
    }

    private fun formatMeters(
        resolveString: (res: Int) -> String,
        meters: Int,
        roundSmall: Boolean
    ): String {
        // With roundSmall set, any value below 100, including zero and negatives, collapses to
        // "<100" plus the meters unit.
        return if (roundSmall && meters < 100) {
            "<100 ${resolveString(AlertStrings.metersUnit)}"
        } else {
            // Example: 1234 gives 1.234f, which prints as 1.23 with two fraction digits and no
            // grouping; 2000 prints as 2. The decimal separator follows the default locale.
            val kilometers = meters / 1000.0f
            "${formatter.format(kilometers.toDouble())} ${resolveString(AlertStrings.kilometersUnit)}"
        }
    }

    override fun formatDistance(context: Context, meters: Int, roundSmall: Boolean) =
        formatMeters({ context.getString(it) }, meters, roundSmall)

    override fun formatDistanceWithResources(
        strings: StringResources,
        meters: Int,
        roundSmall: Boolean
    ) =
        formatMeters({ strings.getString(it) }, meters, roundSmall)
}
