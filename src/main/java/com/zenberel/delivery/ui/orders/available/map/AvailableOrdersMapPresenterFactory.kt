/*
 * Builds the available-orders map presenter for a fragment. The providers passed in go straight
 * through to the presenter. The factory adds two things taken from the fragment: a private
 * SharedPreferences file and the parent fragment, used as the display mode listener.
 */
package com.zenberel.delivery.ui.orders.available.map

import android.content.Context
import app.fragment.factory.FragmentBase
import heatmap.HeatMapProvider
import app.factory.OrderListState
import app.region.RegionProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order_batch.OrderBatchRepository

/**
 * Фабрика для AvailableOrdersMapPresenter.
 */
class AvailableOrdersMapPresenterFactory :
    FragmentBase<AvailableOrdersMapFragment>() {

    /**
     * The file name is fixed, so every presenter built here gets the same preferences file.
     */
    private val sharedPrefsName =
        "com.zenberel.delivery.ui.orders.available.map"

    fun createPresenter(
        fragment: AvailableOrdersMapFragment,
        orderListItemsProvider: OrderListState,
        orderProvider: OrderProviderContract,
        orderBatchProvider: OrderBatchRepository,
        regionProvider: RegionProvider,
        strings: StringResources,
        heatmapProvider: HeatMapProvider
    ): AvailableOrdersMapPresenter {
        // requireContext throws IllegalStateException when the fragment is not attached, so call
        // this only after attachment.
        val sharedPreferences = fragment.requireContext().getSharedPreferences(
            sharedPrefsName,
            Context.MODE_PRIVATE
        )
        // The parent fragment is cast unchecked to AvailableOrdersMapModeListener. A parent of any
        // other type throws ClassCastException, and a missing parent makes requireParentFragment
        // throw.
        return AvailableOrdersMapPresenter(
            heatMapProvider = heatmapProvider,
            orderProvider = orderProvider,
            orderListItemsProvider = orderListItemsProvider,
            orderBatchProvider = orderBatchProvider,
            regionProvider = regionProvider,
            mapDisplayModeListener = fragment.requireParentFragment() as AvailableOrdersMapModeListener,
            strings = strings,
            prefs = sharedPreferences
        )
    }
}
