/*
 * Binds a BuyoutInputViewItem to a row: sets the hint and amount text and makes the clickable area
 * report the item's orderFilterId through the constructor callback. Views are found by id through
 * a cache, so rebinding a recycled holder reuses earlier lookups.
 */
package ui.buyoutinput

import android.view.View
import android.widget.TextView
import app.core2.ViewIds
import com.zenberel.delivery.ui.EditTextNonEditable
import kotlinx.android.extensions.LayoutContainer
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.ui.views.CustomTextInputLayout

class BuyoutInputViewHolder(
    override val containerView: View,
    private val onBuyoutInputClicked: (orderFilterId: Int) -> Unit
) :
    BaseViewHolder<BuyoutInputViewItem>(containerView), LayoutContainer {

    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun bind(data: BuyoutInputViewItem) {
        // The !! and the casts below mean the layout must contain these ids with these view types,
        // or bind throws.
        findCachedViewById(ViewIds.BUYOUT_INPUT_CLICKABLE)!!.setOnClickListener {
            onBuyoutInputClick(data)
        }

        (findCachedViewById(ViewIds.BUYOUT_INPUT_HINT_LAYOUT) as CustomTextInputLayout).hint = data.hint
        (findCachedViewById(ViewIds.BUYOUT_INPUT) as EditTextNonEditable).setText(
            data.amount,
            TextView.BufferType.NORMAL
        )
    }

    private fun onBuyoutInputClick(data: BuyoutInputViewItem) {
        onBuyoutInputClicked.invoke(data.orderFilterId)
    }

    // Looks the view up in the container once and caches it by id
    fun findCachedViewById(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = containerView.findViewById<View>(id)
            // Only found views are cached, so an absent id is searched again on every call.
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
