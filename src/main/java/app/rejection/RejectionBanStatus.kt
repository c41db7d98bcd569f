/*
 * Carries the courier-ban flag from a rejection response, where a missing flag means not banned.
 */
package app.rejection

import evmelix.dto.RejectOrderResponse

data class RejectionBanStatus(val isCourierBanned: Boolean) {

    internal constructor(dto: RejectOrderResponse) : this(dto.isCourierBanned ?: false)
}
