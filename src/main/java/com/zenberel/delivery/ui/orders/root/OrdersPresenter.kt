/*
 * Drives the orders screen's tab bar, toolbar and popups for the current courier through a Moxy
 * view state. Courier, notification, push and order-state sources feed observable properties, and
 * each property's observer pushes the matching change to the view, so assigning a field is what
 * updates the screen. Changing the courier moves the update listener to the new wrapper and runs
 * refreshView, which rebuilds the tab list and keeps the selected tab where it still exists.
 * Listeners registered in onFirstViewAttach are removed in onDestroy, and attachView re-reads the
 * courier and shows popups on every attach.
 */
package com.zenberel.delivery.ui.orders.root

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.CourierWrapper
import com.zenberel.delivery.model.Updatable
import com.zenberel.delivery.model.info_popup.local.InfoPopupType
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import app.factory.OrderListState
import courier.api.MigrationPopupProvider
import app.config.AppBuildConfig
import notifications.NotificationsChecker
import java.util.concurrent.Executor
import orderlist.OrderListItem
import kotlin.properties.Delegates.observable
import com.github.terrakok.cicerone.Router
import app.auth.tracking.ApprovalStatusTracker
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.Consts
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyPresenter
import ru.mibetec.base.utils.asyncBinding
import ru.mibetec.base.utils.asyncStateBinding
import ru.mibetec.base.utils.indexOfOrNull
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.appconfig.server.local.OrderBatchesListVisibilityMode
import ru.mibetec.model.courier.local.models.MainScreen
import appconfig.AppConfigRepository
import vn.mibetec.R
import app.infopopup.InfoPopupProvider
import infopopup.InfoPopup

class OrdersPresenter(
    private val notificationsManagerChecker: NotificationsChecker,
    private val appConfigProvider: AppConfigRepository,
    private val migrationPopupProvider: MigrationPopupProvider,
    private val country: Country,
    private val infoPopupProvider: InfoPopupProvider,
    private val strings: StringResources,
    private val globalPushHandler: GlobalPushHandlerContract,
    private val orderListItemsProvider: OrderListState,
    private val manager: AuthorizationManager,
    private val approvedStatusManager: ApprovalStatusTracker,
    private val orderSelectionProvider: OrderSelectionProvider,
    private val listOfNotifications: NotificationsList,
    private val router: Router,
    private val factory: OrdersPresenterDependencies,
    private val mainThreadExecutor: Executor,
    page: OrderPage?,
) : BaseMoxyPresenter<OrdersView>() {
    /**
     * Read through a getter each time, so the latest server config is used rather than one
     * captured at construction.
     */
    private val serverConfig get() = appConfigProvider.serverConfig

    /**
     * Limits the important reminder to one showing for this presenter's lifetime.
     */
    private var popupShown = false

    /**
     * The observer fires on every assignment, even of the same wrapper, and detaches the update
     * listener from the old wrapper before attaching it to the new one. The initial value set here
     * does not run it, so no listener is attached until the first assignment.
     */
    private var lastCourierWrapper: CourierWrapper? by observable(manager.currentCourier) { _, oldValue, newValue ->
        oldValue?.removeOnUpdateListener(courierUpdateListener)
        newValue?.addOnUpdateListener(courierUpdateListener)
        refreshView()
    }

    /**
     * Declared after lastCourierWrapper because its initial value is built from it;
     * visibleOrderPageIndex below depends on both in turn.
     */
    private var visibleOrderPages by observable(buildOrderPages(lastCourierWrapper)) { _, _, newValue ->
        viewState.showVisiblePages(newValue)
    }
    /**
     * Starts at the requested page if it is among the tabs, otherwise at the fallback chosen by
     * indexOfPage.
     */
    private var visibleOrderPageIndex by observable(indexOfPage(page)) { _, _, _ ->
        updateToolbarMode()
    }

    /**
     * Reads the tab at visibleOrderPageIndex in visibleOrderPages; reloadOrderPages recomputes the
     * index right after replacing the list so the two stay matched.
     */
    val currentOrderPage: OrderPage get() = visibleOrderPages[visibleOrderPageIndex]

    /**
     * Определение индекса текущей страницы со списком заказов (вкладки)
     */
    private fun indexOfPage(
        page: OrderPage?,
        wrapper: CourierWrapper? = lastCourierWrapper,
        list: List<OrderPage> = visibleOrderPages,
    ): Int {
        // Fallback precedence is route first, then ACTIVE when more orders exist, then batches if
        // that tab is shown, then timeslots as the default screen, and available orders otherwise.
        val fallbackPage = when {
            wrapper?.model?.isRouteExists == true -> {
                OrderPage.ROUTE
            }
            orderListItemsProvider.hasMoreOrders() -> {
                OrderPage.ACTIVE
            }
            OrderPage.AVAILABLE_BATCHES in list -> {
                OrderPage.AVAILABLE_BATCHES
            }
            wrapper?.getDefaultMainScreen() == MainScreen.TIMESLOTS -> {
                OrderPage.TIMESLOTS
            }
            else -> {
                OrderPage.AVAILABLE_ORDERS
            }
        }

        // An explicit page present in the list wins; if neither it nor the fallback is in the
        // list, the first tab is used. For example, with list [TIMESLOTS, AVAILABLE_BATCHES,
        // ACTIVE, COMPLETED], page AVAILABLE_ORDERS, no route and no more orders: AVAILABLE_ORDERS
        // is absent, so the fallback AVAILABLE_BATCHES gives index 1.
        return (page?.let { list.indexOfOrNull(it) } ?: list.indexOfOrNull(fallbackPage)) ?: 0
    }

    /**
     * Assigning through the observable property moves the update listener to the new courier and
     * refreshes the whole view.
     */
    private val courierWrapperListener = AuthorizationManager.CourierListener {
        lastCourierWrapper = it
    }

    private val notificationsListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        // Redraws the activity bar so the unread-notifications flag follows the list.
        override fun onUpdateComplete2(updatable: Updatable) {
            lastCourierWrapper?.let {
                updateViewFlags(it)
            }
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    /**
     * Any push only refreshes the flags. The refresh is posted to mainThreadExecutor so the view
     * update runs there, and the handler reports NO_ACTION.
     */
    private val pushHandler = GlobalPushHandlerContract.PushListener {
        mainThreadExecutor.execute { updateViewFlags() }
        GlobalPushHandlerContract.Action.NO_ACTION
    }

    /**
     * Each new active list refreshes the ACTIVE tab's count indicator.
     */
    private var activeOrdersList by observable(emptyList<OrderListItem>()) { _, _, _ ->
        scrollToActivePage()
    }

    /**
     * While the map is shown, tab swipes are turned off.
     */
    private var isOrdersMapVisible by observable(false) { _, _, _ ->
        updateMapButton()
    }

    /**
     * A change of selection mode updates both the toolbar mode and the swipe setting.
     */
    private var orderSelectionMode by observable(orderSelectionProvider.mode) { _, _, _ ->
        updateToolbarMode()
        updateMapButton()
    }

    /**
     * Each courier update reruns refreshView, so the tabs and title follow route or setting
     * changes.
     */
    private val courierUpdateListener = object : Updatable.UpdateListener {
        override fun onUpdateStarted(updatable: Updatable) {
        }

        override fun onUpdateComplete2(updatable: Updatable) {
            refreshView()
        }

        override fun onUpdateFailed(updatable: Updatable, error: Consts.Errors) {
        }
    }

    /**
     * Формирование списка вкладок с заказами для текущего курьера.
     */
    private fun buildOrderPages(wrapper: CourierWrapper?): List<OrderPage> {
        // COMPLETED is always added last, so a null wrapper yields only [COMPLETED] and a route
        // courier yields [ROUTE, COMPLETED].
        val pages = mutableListOf<OrderPage>()
        if (wrapper != null) {
            val courier = wrapper.model
            if (courier.isRouteExists) {
                pages.add(OrderPage.ROUTE)
            } else {
                // Batches get their own tab only for couriers with batches enabled, and only when
                // the server asks for two separate lists.
                val shouldShowBatches = courier.isOrderBatchesEnabled &&
                        serverConfig.orderBatchesListVisibilityMode == OrderBatchesListVisibilityMode.TWO_SEPARATE_LISTS

                // With the order list tab hidden, AVAILABLE_ORDERS is never added, so
                // showAvailableOrders finds no tab to select.
                if (courier.isOrderListTabHidden) {
                    pages.add(OrderPage.TIMESLOTS)
                    if (shouldShowBatches) {
                        pages.add(OrderPage.AVAILABLE_BATCHES)
                    }
                    pages.add(OrderPage.ACTIVE)
                } else {
                    // TIMESLOTS leads the tabs only when it is the courier's default main screen.
                    if (wrapper.getDefaultMainScreen() == MainScreen.TIMESLOTS) {
                        pages.add(OrderPage.TIMESLOTS)
                    }
                    pages.add(OrderPage.AVAILABLE_ORDERS)
                    if (shouldShowBatches) {
                        pages.add(OrderPage.AVAILABLE_BATCHES)
                    }
                    pages.add(OrderPage.ACTIVE)
                }
            }
        }
        pages.add(OrderPage.COMPLETED)
        return pages
    }

    private fun showPendingPopup() {
        if (popupShown) return
        // Returns without setting popupShown when there is no reminder or it is not important, so
        // a later attach can still show one.
        val reminder = lastCourierWrapper?.model?.reminder ?: return
        if (!reminder.important) {
            return
        }
        viewState.showImportantReminder(reminder.text)
        popupShown = true
    }

    private fun showInfoPopup() {
        val infoPopup = infoPopupProvider.popup
        val migrationPopup = migrationPopupProvider.popup
        // The migration popup takes priority. The promo popup is built only when no migration
        // popup applies and the info popup is PROMO_CODE; other popup types show nothing here.
        if (!AppBuildConfig.instance.isGlobalBuild && country.isGlobalAppAvailable && migrationPopup != null) {
            viewState.showMigrationPopup(migrationPopup)
        } else if (infoPopup?.type == InfoPopupType.PROMO_CODE) {
            // formatWithMap fills these keys into the title and message text with the server's
            // reward values.
            val params: Map<String, String> = mapOf(
                "promo_reward_registration" to serverConfig.promoRegistrationReward.toString(),
                "promo_reward_first_order" to serverConfig.promoFirstOrderReward.toString(),
                "promo_reward_fifth_order" to serverConfig.promoFifthOrderReward.toString(),
            )

            viewState.showPromoCodePopUp(
                PromoCodePopUpConfig(
                    strings.formatWithMap(R.string.promo_popup_title, params),
                    strings.formatWithMap(R.string.promo_popup_message, params),
                    strings.getString(R.string.promo_popup_show),
                    strings.getString(R.string.promo_popup_close),
                    infoPopup
                )
            )
        }
    }

    /**
     * Runs on every courier assignment and courier update. updateViewFlags reads currentOrderPage
     * before reloadOrderPages may change it.
     */
    private fun refreshView() {
        updateViewFlags()
        updateTitle()
        scrollToActivePage()
        reloadOrderPages()
    }

    private fun scrollToActivePage() {
        // When there is no ACTIVE tab, as for a route courier, no indicator is updated.
        val index = visibleOrderPages.indexOf(OrderPage.ACTIVE)
        if (index < 0) return
        viewState.refreshTabIndication(activeOrdersList.size, index)
    }

    private fun updateViewFlags(courierWrapper: CourierWrapper? = lastCourierWrapper) {
        // The profile completion button is shown only on AVAILABLE_ORDERS, and only when filter
        // logic is enabled in the server config.
        val showProfileCompletionButton =
            serverConfig.isOrderFiltersLogicEnabled && currentOrderPage == OrderPage.AVAILABLE_ORDERS
        // The third flag is true only for a known courier without a route whose order list tab is
        // shown. A null wrapper gives false for every courier flag.
        viewState.refreshActivityBar(
            showProfileCompletionButton,
            courierWrapper?.model?.isTimeslotsEnabled ?: false,
            (courierWrapper?.model?.isRouteExists == false &&
                    courierWrapper?.model?.isOrderListTabHidden == false),
            courierWrapper?.model?.isRouteExists ?: false,
            listOfNotifications.unreadNotificationsCount > 0
        )
    }

    private fun updateTitle() {
        val isOnRoute = lastCourierWrapper?.model?.isRouteExists == true
        viewState.showScreenTitle(strings.getString(if (isOnRoute) R.string.route_title else R.string.activity_title_orders))
    }

    private fun reloadOrderPages(
        courierWrapper: CourierWrapper? = lastCourierWrapper
    ) {
        // Captured before the rebuild so the same tab stays selected if it still exists. For
        // example, with tabs [AVAILABLE_ORDERS, ACTIVE, COMPLETED] at index 1, a courier who gains
        // a route gets new tabs [ROUTE, COMPLETED]; ACTIVE is gone, so the fallback ROUTE gives
        // index 0.
        val page = currentOrderPage
        // The list is replaced before the index so that indexOfPage searches the new tabs.
        visibleOrderPages = buildOrderPages(courierWrapper)
        visibleOrderPageIndex = indexOfPage(page)
        // Sent explicitly because the index observer only updates the toolbar mode.
        viewState.showActiveTab(visibleOrderPageIndex)
    }

    private fun updateMapButton() {
        viewState.setSwipesEnabled(!isOrdersMapVisible)
    }

    private fun updateToolbarMode() {
        // EDIT is used only while orders are being selected on the AVAILABLE_ORDERS tab; any other
        // tab or mode gives IDLE.
        viewState.setToolbarMode(
            if (orderSelectionMode.isSelection() && currentOrderPage == OrderPage.AVAILABLE_ORDERS) {
                ToolbarMode.EDIT
            } else {
                ToolbarMode.IDLE
            }
        )
    }

    fun processSelectedOrders() {
        // Hands the currently selected items to the order list state.
        orderListItemsProvider.setItems(orderSelectionProvider.getItems())
    }

    fun showAvailableOrders() {
        val index = visibleOrderPages.indexOf(OrderPage.AVAILABLE_ORDERS)
        // Does nothing when AVAILABLE_ORDERS is not among the tabs.
        if (index >= 0) {
            visibleOrderPageIndex = index
        }
    }

    /**
     * When selection mode is on, leaves it and returns true to consume the back press; otherwise
     * returns false so the caller handles back.
     */
    fun handleBackPressed(): Boolean {
        return when {
            orderSelectionMode.isSelection() -> {
                orderSelectionProvider.reset()
                true
            }
            else -> false
        }
    }

    fun requireActiveContract() {
        // error throws IllegalStateException unless the current courier has a route.
        if (lastCourierWrapper?.model?.isRouteExists != true) error("this method should not be accessed without active contract")
        router.navigateTo(factory.router())
    }

    fun setMapVisible(isVisible: Boolean) {
        isOrdersMapVisible = isVisible
    }

    fun selectPage(index: Int, pageScreen: Screen?) {
        // Setting the index updates the toolbar mode; analytics are tracked only when a screen is
        // given.
        visibleOrderPageIndex = index
        if (pageScreen != null) {
            Analytics.trackScreen(pageScreen)
        }
    }

    fun navigateToMain() {
        router.navigateTo(factory.coordinator())
    }

    fun onNotificationSettingsAlertShown() {
        notificationsManagerChecker.markNotificationSettingsAlertShown()
    }

    fun setInfoPopup(popup: InfoPopup) {
        infoPopupProvider.markShown(popup)
    }

    override fun attachView(view: OrdersView) {
        super.attachView(view)

        // Reassigning re-reads the courier on every attach and, through the observer, reattaches
        // the listener and refreshes the view.
        lastCourierWrapper = manager.currentCourier
        lastCourierWrapper?.update()

        showInfoPopup()
        showPendingPopup()
        // Notifications are reloaded only when the list reports it needs it; completion is
        // delivered to notificationsListener.
        if (listOfNotifications.needsUpdate()) {
            listOfNotifications.update()
        }

        // The settings alert and the approval redirect never happen in the same attach: the
        // redirect is considered only when no alert is due.
        if (notificationsManagerChecker.needsNotificationSettingsAlert()) {
            // posted: shown once what the home's start handed on has run (a home that closes then shows it not)
            mainThreadExecutor.execute { viewState.showNotificationSettingsAlert() }
        } else {
            val courier = lastCourierWrapper?.model
            if (courier != null && !courier.isApproved) {
                if (!approvedStatusManager.isSuppressed()) {
                    // posted: this attach runs while the flow's fragment manager starts its fragments, which navigating would re-enter
                    mainThreadExecutor.execute { router.navigateTo(factory.coordinator()) }
                    // Set right away so later attaches do not redirect again while suppression
                    // stays on.
                    approvedStatusManager.setSuppressed(true)
                }
            }
        }

        // Pushes the full state, the map button and the selected tab to the newly attached view.
        refreshView()
        updateMapButton()
        viewState.showActiveTab(visibleOrderPageIndex)
    }

    override fun onDestroy() {
        // Undoes each registration made in onFirstViewAttach, plus the courier listener, before
        // the base cleanup.
        lastCourierWrapper?.removeOnUpdateListener(courierUpdateListener)
        globalPushHandler.unregisterListener(pushHandler)
        manager.removeListener(courierWrapperListener)
        listOfNotifications.removeOnUpdateListener(notificationsListener)
        super.onDestroy()
    }

    override fun onFirstViewAttach() {
        // Registrations happen once here and are paired with the removals in onDestroy.
        updateTitle()

        // The assignment runs the observer, which attaches courierUpdateListener to the current
        // wrapper.
        lastCourierWrapper = manager.currentCourier
        globalPushHandler.registerListener(pushHandler)
        manager.addListener(courierWrapperListener)
        listOfNotifications.addOnUpdateListener(notificationsListener)

        orderSelectionProvider.observeMode()
            .asyncBinding()
            .subscribe {
                // Assigning runs the observer, which updates the toolbar mode and swipes.
                orderSelectionMode = it
            }.disposeOnDestroy()

        orderListItemsProvider.observeActiveItemsState()
            .asyncStateBinding()
            .subscribe {
                // Only the second element, the item list, is kept.
                activeOrdersList = it.second
            }.disposeOnDestroy()
    }
}
