package statistics

import com.zenberel.delivery.ui.profile.courier_info.items.statistics.StatisticsType
import ru.mibetec.base.ui.adapter.AdapterItem
import vn.mibetec.R

/**
 * One cell of the courier's statistics on the profile: what it counts, its label and its value.
 */
data class StatisticsItem(private val type: StatisticsType, val title: String, val value: String) : AdapterItem() {
    override val viewType: Int get() = R.id.statistics_vh

    fun type(): StatisticsType = type
}
