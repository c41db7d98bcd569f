/*
 * A return address with an optional time window; every part is nullable.
 */
package returnaddress

import org.joda.time.DateTime

data class ReturnAddress(
    val address: String?,
    val startTime: DateTime?,
    val endTime: DateTime?
)
