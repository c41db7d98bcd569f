/*
 * Binds a SectionHeaderItem to a list row that shows a title and an optional subtitle. Taps on the
 * row go to the supplied callback with the item bound last. Child views are found once by id and
 * kept in a map, so later binds skip findViewById.
 */
package address

import android.view.View
import android.widget.TextView
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.ui.address_selection.IdRes
import app.ui.list.SectionHeaderItem

class AddressSuggestionViewHolder(
    override val containerView: View,
    private val onAddressSuggestionClicked: (SectionHeaderItem) -> Unit
) : BaseViewHolder<SectionHeaderItem>(containerView) {
    /**
     * Cache of findViewById results keyed by id; ids that are not found are never stored, so each
     * call searches for them again.
     */
    private val views: MutableMap<Int, View> = mutableMapOf()
    override fun getItemView() = containerView

    /**
     * Set by bind; a tap before the first bind would read this lateinit field uninitialised and
     * throw.
     */
    private lateinit var currentData: SectionHeaderItem

    init {
        getItemView().setOnClickListener(::handleClick)
    }

    fun getCachedView(id: Int): View? {
        var view = views[id]
        if (view == null) {
            view = getItemView().findViewById(id)
            if (view == null) {
                return null
            }
            views[id] = view
        }
        return view
    }

    private fun handleClick(v: View) {
        onAddressSuggestionClicked(currentData)
    }

    override fun bind(data: SectionHeaderItem) {
        currentData = data
        (getCachedView(IdRes.addressTitle) as TextView).text = data.title
        // A null or blank subtitle hides its view with GONE, so the row shrinks to the title
        // alone.
        if (data.subtitle.isNullOrBlank()) {
            (getCachedView(IdRes.addressSubtitle) as TextView).visibility = View.GONE
        } else {
            (getCachedView(IdRes.addressSubtitle) as TextView).visibility = View.VISIBLE
            (getCachedView(IdRes.addressSubtitle) as TextView).text = data.subtitle
        }
    }
}
