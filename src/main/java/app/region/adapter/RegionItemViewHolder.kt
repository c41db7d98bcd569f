package app.region.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import app.ui.region2.RegionViewItem
import ru.mibetec.base.ui.adapter.BaseViewHolder
import ru.mibetec.base.utils.setVisibleOrInvisible

class RegionItemViewHolder(
    override val containerView: View,
    private val onRegionClicked: (Int, RegionViewItem) -> Unit
) : BaseViewHolder<RegionViewItem>(containerView) {
    /**
     * Views are cached by id after their first lookup; an id that is not found is not cached and
     * is looked up again next time.
     */
    private val viewCache = mutableMapOf<Int, View>()

    private lateinit var currentData: RegionViewItem

    init {
        containerView.setOnClickListener { onContainerClick(this, it) }
    }

    override fun bind(data: RegionViewItem) {
        currentData = data
        (findCachedView(ViewIds.regionNameTv) as TextView).text = data.region.name
        setVisibleOrInvisible(findCachedView(ViewIds.checkImageView) as ImageView, data.isSelected)
    }

    fun setLoading(isLoading: Boolean) {
        setVisibleOrInvisible(findCachedView(ViewIds.progressBar) as ProgressBar, isLoading)
        // The check mark stays hidden while loading, even for the selected item. bind must have
        // run first, because currentData is lateinit.
        setVisibleOrInvisible(findCachedView(ViewIds.checkImageView) as ImageView, currentData.isSelected && !isLoading)
    }

    private fun onContainerClick(holder: RegionItemViewHolder, it: View) {
        val position = holder.adapterPosition
        // Clicks that arrive while the holder has no adapter position, such as during removal, are
        // ignored.
        if (position == RecyclerView.NO_POSITION) return
        onRegionClicked.invoke(position, currentData)
    }

    private fun findCachedView(id: Int): View? {
        return viewCache[id] ?: containerView.findViewById<View>(id)?.apply { viewCache[id] = this }
    }
}
