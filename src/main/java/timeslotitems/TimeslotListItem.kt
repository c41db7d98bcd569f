package timeslotitems

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.zenberel.delivery.model.timeslots.local.Tag
import com.zenberel.delivery.model.timeslots.local.Timeslot
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * One row of the timeslot list for a day: a free, booked, cancelled or finished slot. A free slot
 * has no status badge.
 */
data class TimeslotListItem(
    val status: Status = Status.Hidden,
    val detailsArgs: TimeslotDetailsArg,
    val payment: String?,
    val time: String,
    val transport: Timeslot.TransportType,
    val address: String?,
    val tags: List<Tag>,
) : AdapterItem() {

    sealed class Status {
        data class Badge(@DrawableRes val icon: Int, val text: String, @ColorRes val color: Int) : Status()

        object Hidden : Status()
    }
}
