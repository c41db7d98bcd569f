/*
 * Converts a duration between units by mapping each DurationUnit to the TimeUnit of the same name.
 */
package app.time

import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit

object TimeUnitConverter {

    fun convert(
        duration: Long,
        sourceUnit: DurationUnit,
        targetUnit: DurationUnit,
    ): Long {
        // TimeUnit.convert truncates toward zero and saturates at the Long bounds, so 1500
        // milliseconds converts to 1 second.
        return TimeUnit.valueOf(targetUnit.name).convert(
            duration,
            TimeUnit.valueOf(sourceUnit.name),
        )
    }
}
