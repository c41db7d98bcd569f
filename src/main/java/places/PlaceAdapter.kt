/*
 * Shows places as plain text rows built in code, with no layout file. setItems swaps the whole
 * list and redraws every row. Binding fills in the name and attaches a click listener for that
 * row's place.
 */
package places

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.model.timeslots.local.Place

/**
 * The key points a courier picks from on the booking screen, one name a row; a tap hands the
 * place to [onPlaceClicked].
 */
class PlaceAdapter(private val onPlaceClicked: (Place) -> Unit) : RecyclerView.Adapter<PlaceAdapter.PlaceViewHolder>() {

    private var items: List<Place> = emptyList()

    fun setItems(items: List<Place>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        // 16dp converted to pixels by screen density, so at density 2.0 the padding is 32px on
        // each side.
        val padding = (16 * parent.resources.displayMetrics.density).toInt()
        val view = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(padding, padding, padding, padding)
        }
        return PlaceViewHolder(view)
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        val place = items[position]
        holder.nameView.text = place.name
        // Set on every bind, so a recycled row reports the place it now shows.
        holder.nameView.setOnClickListener { onPlaceClicked(place) }
    }

    class PlaceViewHolder(val nameView: TextView) : RecyclerView.ViewHolder(nameView)
}
