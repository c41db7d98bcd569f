/*
 * Loads the regions of one country, lets the user make one of them current, and then stores that
 * country. onViewAttached subscribes to the provider's region stream and then calls refresh, so
 * the view gets a new list each time the provider emits. changeRegion marks the tapped row as
 * loading, asks the provider to switch region, and clears the mark when the request ends, whether
 * it succeeds or fails. After a success, or when the user chooses to continue after a failure,
 * applyCountryChange saves the country and tells the view whether to show loading.
 */
package com.zenberel.delivery.ui.region

import app.core.AppSchedulers
import logging.Logger
import app.factory.OrderListState
import app.ui.region2.RegionViewItem
import app.region.RegionProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.country.CountryStore
import ru.mibetec.base.model.network.error.ApiErrorCode
import ru.mibetec.base.model.network.error.ApiException
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.region.local.Region
import user.attributes.PersistentUserProperty
import vn.mibetec.R

/**
 * Презентер списка регионов выбранной страны
 */
class RegionListPresenter(

        private val country: Country,
        private val countryProviderContract: CountryStore,

        private val regionProviderContract: RegionProvider,

        private val orderListItemsProvider: OrderListState,

        private val strings: StringResources

        ) : BaseViewPresenter<RegionListView>() {

    override fun onViewAttached(view: RegionListView) {
        // Mapping to view items happens before observeOn, so only the view calls are moved to the
        // main thread.
        val disposable = regionProviderContract.regionsObservable
            .map { toItems(it) }
            .observeOn(AppSchedulers.mainThread())
            .subscribe(
                {
                    Logger.info("SelectRegionListPresenter", "success - regionListNetworkResource")

                    view.showRegions(it)
                },
                {
                    Logger.error("SelectRegionListPresenter", "failure - regionListNetworkResource", it)
                }
            )

        disposable.addDisposable()

        regionProviderContract.refresh()
    }

    fun changeRegion(position: Int, item: RegionViewItem) {
        view!!.showRegionCount(position)

        val disposable = regionProviderContract.changeCurrentRegion(item.region)
                .observeOn(AppSchedulers.mainThread())
                .doFinally { view!!.showEmptyState() }
                .subscribe(
                        { onRegionChanged() },
                        {
                            Logger.error("SelectRegionListPresenter", "failure - changeCurrentRegion", it)

                            // Only the first error code of an ApiException is checked; any other
                            // exception gives null and leads to the retry dialog.
                            val apiErrorCode = (it as? ApiException)?.error?.errorCodes?.firstOrNull()

                            if (apiErrorCode == ApiErrorCode.API_METHOD_NOT_ALLOWED) {
                                view!!.showMessage(
                                        strings.getString(R.string.error),
                                        strings.getString(R.string.profile_change_region_not_allowed)
                                )
                            } else {
                                view!!.showRegionItem(position, item, strings)
                            }
                        }
                )

        disposable.addDisposable()
    }

    fun onContinue() {
        applyCountryChange()
    }

    private fun onRegionChanged() {
        Logger.info("SelectRegionListPresenter", "success - changeCurrentRegion")

        // The list is rebuilt from the provider's current regions so that toItems marks the newly
        // current region.
        val newRegions = regionProviderContract.regions
        view!!.showRegions(toItems(newRegions))

        applyCountryChange()
    }

    // Сохраняет выбранную страну и сообщает, сменилась ли она
    private fun applyCountryChange() {
        Analytics.setUserProperty(PersistentUserProperty(country))

        // Pending order-list updates are cancelled without waiting for the result, and
        // onErrorComplete swallows any error.
        orderListItemsProvider.cancelUpdates().onErrorComplete().subscribe()

        // The comparison runs before setCountry stores the new value. For example, a stored
        // country A and this presenter's country B give true, while the same country gives false
        // and hides loading.
        val isCountryChanged = countryProviderContract.country != country
        countryProviderContract.setCountry(country)

        view!!.setLoadingVisible(isCountryChanged)
    }

    private fun toItems(regions: List<Region>): List<RegionViewItem> {
        return regions.map {
            RegionViewItem(it, regionProviderContract.currentRegion.id == it.id)
        }
    }

}
