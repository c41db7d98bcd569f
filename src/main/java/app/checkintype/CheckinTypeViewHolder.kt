/*
 * Binds a check-in item into a list row: clicks on the row's layout pass that item to the
 * callback, the title shows its primary string resource and the icon shows its secondary drawable.
 */
package app.checkintype

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.checkin.CheckInItem
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder

class CheckinTypeViewHolder(
    override val containerView: View,
    private val onCheckinTypeClicked: (CheckInItem) -> Unit
) : BaseViewHolder<CheckInItem>(containerView) {

    override fun getItemView(): View =
        containerView

    override fun bind(data: CheckInItem) {
        // The listener is set again on each bind so a recycled row reports its current item.
        containerView.findViewById<LinearLayout>(ViewIds.checkinTypeLayout).setOnClickListener {
            onCheckinTypeClicked(data)
        }
        containerView.findViewById<TextView>(ViewIds.checkinTypeTitle).setText(data.primaryResId)
        containerView.findViewById<ImageView>(ViewIds.checkinTypeIcon).setImageDrawable(ContextCompat.getDrawable(itemView.context, data.secondaryResId))
    }
}
