/*
 * OrderCheckViewHolder shows one subsidy with a title and checkbox and reports toggles as
 * (subsidyId, newState) through the constructor callback. Both a tap on the row and a change of
 * the checkbox reach the callback, while bind suppresses the change its own isChecked assignment
 * would otherwise report.
 */
package app.ui.toggle

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import subsidy.GovernmentSubsidyItem

/**
 * View holder for an item with a checkbox.
 * @param onCheckedChanged called when the user clicks the item or the checkbox inside it
 */
class OrderCheckViewHolder(
    override val containerView: View,
    private val onCheckedChanged: (Long, Boolean) -> Unit,
) : BaseViewHolder<GovernmentSubsidyItem>(containerView) {
    private lateinit var data: GovernmentSubsidyItem
    /**
     * True only while bind runs, so setting isChecked there does not fire onCheckedChanged.
     */
    private var updating = false

    init {
        containerView.setOnClickListener(::onItemClick)
        containerView.findViewById<CheckBox>(ViewIds.checkBox)
            .setOnCheckedChangeListener(::onCheckChanged)
    }

    private fun onItemClick(view: View) {
        // Requests the opposite of the bound isActive value; a click before the first bind would
        // throw because data is lateinit.
        onCheckedChanged(data.subsidyId, !data.isActive)
    }

    private fun onCheckChanged(button: CompoundButton, checked: Boolean) {
        if (!updating) onCheckedChanged(data.subsidyId, checked)
    }

    override fun bind(data: GovernmentSubsidyItem) {
        // Raised before isChecked is assigned and cleared after it, because the checkbox listener
        // fires synchronously on that assignment.
        updating = true
        this.data = data
        with(containerView) {
            findViewById<TextView>(ViewIds.title).text = data.title
            findViewById<CheckBox>(ViewIds.checkBox).isChecked = data.isActive
        }
        updating = false
    }
}
