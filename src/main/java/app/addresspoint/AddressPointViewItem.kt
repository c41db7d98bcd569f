/*
 * Turns an AddressPoint into the values one row shows: a one-based number, a badge color, a text
 * line and a dimmed flag.
 */
package app.addresspoint

import android.graphics.Color
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order_batch.local.AddressPoint
import vn.mibetec.R

data class AddressPointViewItem(
        val visibleIndex: Int,
        val color: Int,
        val address: CharSequence,
        val isDimmed: Boolean
): AdapterItem() {

    /**
     * Example: index 0 gives visibleIndex 1, a subway name gives "<name>, <address>", and
     * COMPLETED status sets isDimmed.
     */
    constructor(index: Int, addressPoint: AddressPoint): this (
            visibleIndex = index + 1,
            color = when {
                // The line color is used only for a SUBWAY station with a non-blank name; a
                // missing color or any other case falls back to black.
                addressPoint.trainStationType == Address.TrainStationType.SUBWAY &&
                        !addressPoint.subwayStationName.isNullOrBlank() -> addressPoint.subwayStationColor ?: Color.BLACK

                else -> Color.BLACK
            },
            address = buildString {
                if (!addressPoint.subwayStationName.isNullOrBlank()) {
                    append(addressPoint.subwayStationName)
                    append(", ")
                }
                append(addressPoint.address)
            },
            isDimmed = addressPoint.status == AddressPoint.Status.COMPLETED
    )

    override val layoutId: Int
        get() = R.id.address_point_vh

}
