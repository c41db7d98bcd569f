/*
 * Shows the region chosen for a registration field as a title, and lets the user change it.
 * Tapping the fragment's root view opens a bottom-sheet single-choice dialog listing the
 * provider's regions, with the current region preselected by id. Picking an entry writes that
 * region into field.region and updates the title at once. Child views are looked up through a
 * cache in views, which onDestroyView empties.
 */
package com.zenberel.delivery.ui.authorization.registration.blocks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenberel.delivery.model.registration.form.items.fields.RegionField
import app.core2.ViewIds
import app.region.RegionProvider
import ru.mibetec.base.utils.showSingleChoiceDialog
import ru.mibetec.base.ui.bottom_panel.SingleChoiceLayout
import ru.mibetec.base.utils.AlertStyle
import ru.mibetec.base.utils.StringValue
import ru.mibetec.model.region.local.Region
import vn.mibetec.R

class RegistrationRegionFieldFragment : RegistrationFieldFragment<RegionField>() {

    /**
     * Must be assigned before the first tap, because regions are read inside the click listener on
     * each tap rather than when the view is created.
     */
    lateinit var provider: RegionProvider


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.registration_field_region_fragment, container, false)
    }

    /**
     * With no region chosen yet, the title is given a null name.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (findViewCached(ViewIds.number_field_title) as TextView)
            .text = field.region?.name

        view.setOnClickListener {
            // field.region is read when the click happens, so a region picked on an earlier tap is
            // the one preselected.
            onCurrentRegionPressed(field.region, provider.regions)
        }
    }


    /**
     * indexOfFirst gives -1 when region is null or its id is missing from regions. For example, a
     * region with id 7 at list position 2 gives 2.
     */
    private fun onCurrentRegionPressed(region: Region?, regions: List<Region>) {
        requireContext().showSingleChoiceDialog(
            style = AlertStyle.BOTTOM_SHEET_DIALOG,
            items = regions.map {
                // One item per region, in list order, so the dialog's idx maps straight back to
                // regions[idx].
                SingleChoiceLayout.SingleChoiceItem(
                    text = StringValue.Raw(it.name)
                )
            },
            selectedIndex = regions.indexOfFirst { region != null && it.id == region.id },
            onItemSelected = { idx ->
                val newRegion = regions[idx]
                field.region = newRegion
                (findViewCached(ViewIds.number_field_title) as TextView)
                    .text = newRegion.name
            }
        )

    }

    override fun clearViews() {
        views.clear()
    }

    /**
     * A cache miss searches the fragment's current view, and only a found view is stored. Before
     * onCreateView, or after the cache is cleared on destroy, the result is null.
     */
    fun findViewCached(viewId: Int): View? {
        return views[viewId]
            ?: view?.findViewById<View?>(viewId)
                ?.also {
                    views[viewId] = it
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after super so that views from the destroyed hierarchy are not
        // reused when the view is created again.
        clearViews()
    }


}
