/*
 * Binds one stop of the order route: its index, then either a subway station or a plain address
 * name, then an optional distance. The two location views are toggled as a pair, so only one of
 * them shows. Every lookup goes through the per-holder id cache.
 */
package app.orderpopup

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.core2.ViewIds
import com.zenberel.delivery.ui.orders.MetroTextView
import orderdetail.AddressItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import vn.mibetec.R

class AddressViewHolder(
    parent: ViewGroup
) : BaseViewHolder<AddressItem>(parent, R.layout.order_popup_address_view_holder) {

    private val cachedViews = mutableMapOf<Int, View>()

    override fun bind(data: AddressItem) {
        (findCachedView(ViewIds.pointIndex) as TextView).text = data.index.toString()

        // Both branches set visibility explicitly because a recycled holder keeps the state of its
        // previous item. For example, a holder that last showed a station must hide it again for
        // an address-only item.
        if (data.hasSubwayInformation) {
            (findCachedView(ViewIds.addressName) as AppCompatTextView).visibility = View.GONE
            (findCachedView(ViewIds.metroView) as MetroTextView).visibility = View.VISIBLE

            (findCachedView(ViewIds.metroView) as MetroTextView).setStation(
                data.subwayStationColor,
                data.isSubwayStationColorHighlightEnabled,
                data.subwayStationName,
                data.subwayIcon
            )
        } else {
            (findCachedView(ViewIds.addressName) as AppCompatTextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.metroView) as MetroTextView).visibility = View.GONE

            (findCachedView(ViewIds.addressName) as AppCompatTextView).text = data.addressName
        }

        val distance = data.distanceString

        // A null, empty or whitespace-only distance hides the field, so both "" and "  " take the
        // GONE branch.
        if (distance.isNullOrBlank()) {
            (findCachedView(ViewIds.distance) as AppCompatTextView).visibility = View.GONE
        } else {
            (findCachedView(ViewIds.distance) as AppCompatTextView).visibility = View.VISIBLE
            (findCachedView(ViewIds.distance) as AppCompatTextView).text = data.distanceString
        }
    }

    /**
     * Looks the view up in the container once and caches it by id.
     */
    fun findCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            // Only views that were found are put in the map. A miss returns null and is retried on
            // the next call.
            view = containerView?.findViewById<View>(id) ?: return null
            cachedViews[id] = view
        }
        return view
    }
}
