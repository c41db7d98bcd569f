/*
 * Forwards a click on a slot-rules row to the callback, passing the url of whatever item the
 * holder is bound to at the moment of the click.
 */
package com.zenberel.delivery.ui.adapters.items.slotrules

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.ui.binding.SlotRulesItemBinding

internal class RulesClickListener(
    private val onRulesClick: (url: String) -> Unit,
    private val holder: AdapterDelegateViewBindingViewHolder<SlotRulesItem, SlotRulesItemBinding>
) : View.OnClickListener {

    override fun onClick(v: View) {
        onRulesClick.invoke(holder.item.url)
    }
}
