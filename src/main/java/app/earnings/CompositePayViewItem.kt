/*
 * Adapter row combining line-chart points with their detailed composite-pay entries.
 */
package app.earnings

import chart.LineChartEntry
import ru.mibetec.base.ui.adapter.AdapterItem

data class CompositePayViewItem (
    val chartEntries: List<LineChartEntry>,
    val detailedEntries: List<CompositePayEntry>
) : AdapterItem()
