/*
 * SwitchViewHolder shows the single no-subsidies row with a title and checkbox and reports the
 * requested state through a Boolean callback. Row taps request the inverse of the last bound
 * state, checkbox changes report their new value, and bind keeps its own checkbox update from
 * reaching the callback.
 */
package app.ui.toggle

import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import app.core2.ViewIds
import ru.mibetec.base.ui.adapter.BaseViewHolder
import subsidy.NoSubsidiesItem

/**
 * View holder for an item with a checkbox.
 * @param onCheckedChanged called when the user clicks the item or the checkbox inside it
 */
class SwitchViewHolder(
    override val containerView: View,
    private val onCheckedChanged: (Boolean) -> Unit,
) : BaseViewHolder<NoSubsidiesItem>(containerView) {
    /**
     * Last bound isActive value, read by row clicks to request its inverse; it stays false until
     * the first bind.
     */
    private var checked: Boolean = false
    private var updating = false

    init {
        containerView.setOnClickListener(::onItemClick)
        containerView.findViewById<CheckBox>(ViewIds.checkBox)
            .setOnCheckedChangeListener(::onCheckChanged)
    }

    private fun onItemClick(view: View) {
        onCheckedChanged(!checked)
    }

    private fun onCheckChanged(button: CompoundButton, checked: Boolean) {
        if (!updating) onCheckedChanged(checked)
    }

    override fun bind(data: NoSubsidiesItem) {
        // Guards the isChecked assignment below so the synchronous listener call it causes is
        // ignored.
        updating = true
        with(containerView) {
            findViewById<TextView>(ViewIds.title).text = data.title
            checked = data.isActive
            findViewById<CheckBox>(ViewIds.checkBox).isChecked = data.isActive
        }
        updating = false
    }
}
