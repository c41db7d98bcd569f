/*
 * Writes a StatisticsItem's value and title into the row's two text views and passes taps to the
 * callback given at construction.
 */
package statistics

import android.view.View
import android.widget.TextView
import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

/**
 * Shows one statistics cell; a tap reports the cell's type.
 */
class StatisticsViewHolder(view: View, private val onStatisticsClicked: (StatisticsType) -> Unit) :
    BaseViewHolder<StatisticsItem>(view) {

    override fun bind(item: StatisticsItem) {
        itemView.findViewById<TextView>(R.id.value).text = item.value
        itemView.findViewById<TextView>(R.id.title).text = item.title
        // The listener is set again on every bind, so a recycled row reports the type of the item
        // it currently shows.
        itemView.setOnClickListener { onStatisticsClicked(item.type()) }
    }
}
