/*
 * A closed choice between an end date, given as late time plus travel duration, and a fine flag.
 */
package app.checkin2

import org.joda.time.DateTime
import org.joda.time.Duration

sealed class UntilState {
    data class UntilDateEnd(
        val lateDateTime: DateTime?,
        val travelDuration: Duration?
    ) : UntilState()

    data class UntilFine(
        val isDepartPenaltyFeeExists: Boolean
    ) : UntilState()
}
