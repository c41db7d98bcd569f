/*
 * Keeps the selected tab index and builds the tab titles. Each time a view attaches, it restores
 * the page and refreshes the active-tab title. It also subscribes to active-order state, so the
 * title refreshes on every emission until the view detaches. The Router handles help and back.
 */
package com.zenberel.delivery.ui.gett.tabs

import com.zenberel.delivery.ui.orders.OrderPage
import com.github.terrakok.cicerone.Router
import app.factory.OrderListState
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.applySchedulers
import vn.mibetec.R

class GetTaxiTabsPresenter(
    private val router: Router,
    private val screenFactoryContract: GetTaxiTabsDependencies,
    private val orderListItemsProvider: OrderListState,
    private val strings: StringResources
) : BaseMoxyPresenter<GetTaxiTabsView>() {
    /**
     * Holds the index reported by the fragment; it starts at 0, the active tab.
     */
    private var currentPage = 0

    override fun onFirstViewAttach() {
        viewState.setScreenTitle(strings.getString(R.string.activity_title_orders))
    }

    override fun attachView(view: GetTaxiTabsView) {
        super.attachView(view)
        viewState.setCurrentPage(currentPage)
        updateTitle()
        // disposeOnDetach ties this subscription to the attached view, so each attach makes a new
        // one.
        orderListItemsProvider.observeActiveItemsState()
            .applySchedulers()
            .subscribe { updateTitle() }
            .disposeOnDetach()
    }

    fun openHelpScreen() {
        // Navigates to the screen returned by screenFactoryContract.getRouter().
        router.navigateTo(screenFactoryContract.getRouter())
    }

    fun setCurrentPage(page: Int) {
        currentPage = page
    }

    private fun updateTitle() {
        // blockingFirst waits for the first emitted state; for 3 items the title becomes "(3) "
        // plus the active tab text and is highlighted, for 0 items it is the plain text and not
        // highlighted.
        val (_, items) = orderListItemsProvider.observeActiveItemsState().blockingFirst()
        val countActive = items.size
        val title = when (countActive == 0) {
            true -> getTabTitle(OrderPage.ACTIVE)
            false -> "($countActive) ${getTabTitle(OrderPage.ACTIVE)}"
        }
        viewState.setActiveOrdersPageTabTitle(title, countActive > 0)
    }

    fun getTabTitle(page: OrderPage): CharSequence = when (page) {
        OrderPage.ACTIVE -> strings.getString(R.string.tab_active)
        OrderPage.COMPLETED -> strings.getString(R.string.tab_completed)
        else -> throw IllegalStateException("page $page is not supported")
    }

    fun onBackPressed() = router.exit()
}
