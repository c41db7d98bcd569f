package com.zenberel.delivery.ui.root

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageSource
import courier.CourierRepository
import app.soltevan.GstWarningChecker
import app.invite.InviteDialogTrigger
import com.github.terrakok.cicerone.Router
import app.factory.OrderListState
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BaseMoxyFlowPresenter
import ru.mibetec.base.utils.observeOnMain
import ru.mibetec.model.order.local.Order
import vn.mibetec.R
import app.waitingpage.WaitingPageProvider

class RootFlowPresenter(
    private val factory: OrderPageSource,
    private val manager: AuthorizationManager,
    private val orderPage: OrderPage?,
    private val inviteFriendsProvider: InviteDialogTrigger,
    private val orderListProvider: OrderListState,
    private val waitingPageProviderContract: WaitingPageProvider,
    private val courierProviderContract: CourierRepository,
    private val gstWarningChecker: GstWarningChecker,
    private val strings: StringResources,
    router: Router
) : BaseMoxyFlowPresenter<RootFlowView>(router) {

    /** Set by the attach that needs neither GST step: the invite dialog may be asked once the home shows. */
    private var inviteDue = false

    /** Set once the required GST form has been opened by this presenter, so re-attaching does not open it again. */
    private var gstFormOpened = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val courier = manager.getCurrentCourier()?.model
        // A missing courier counts as not approved.
        if (courier?.isApproved == true) {
            innerRouter.newRootScreen(factory.allOrders)
            // Approved couriers get all orders as the root, with the active list pushed on top
            // when more orders exist.
            if (orderListProvider.hasMoreOrders()) {
                innerRouter.navigateTo(factory.activeOrders)
                // The last item of the active list is opened on top, if it is an order
                val order = try {
                    ((orderListProvider.observeActiveItemsState().blockingFirst() as Pair<*, *>).second as List<*>)
                        .lastOrNull() as? Order
                } catch (e: Exception) {
                    // Any failure in the cast chain leaves order null, so only the active list is
                    // opened.
                    null
                }
                order?.let {
                    innerRouter.navigateTo(factory.getOrderById(it.id))
                }
            }
        } else {
            // Unapproved couriers start on the page from the fragment arguments, which may be
            // null.
            innerRouter.newRootScreen(factory.getOrdersForPage(orderPage))
        }
    }

    override fun attachView(view: RootFlowView) {
        super.attachView(view)
        // Only the first matching branch runs, so a required GST form beats the reminder and the
        // invite dialog needs neither. This runs on every attach.
        when {
            gstWarningChecker.isGstWarningRequired() -> {
                if (!gstFormOpened) {
                    gstFormOpened = true
                    innerRouter.navigateTo(factory.completedOrders)
                }
            }
            gstWarningChecker.shouldShowGstWarning() -> {
                viewState.showGstWarningDialog(
                    strings.getString(R.string.goods_and_services_warning_title),
                    strings.getString(R.string.goods_and_services_warning_message),
                    strings.getString(R.string.goods_and_services_warning_go_to_form),
                    strings.getString(R.string.goods_and_services_warning_later)
                )
            }
            // asked once the home shows (onHomeShown), not on a home that its start hands on and closes
            else -> inviteDue = true
        }

        // The flag is emitted only when it turns true, not on every courier update.
        courierProviderContract.observeCourier()
                .map { waitingPageProviderContract.needsWaitingPage() }
                .distinctUntilChanged()
                .filter { it }
                .observeOnMain()
                .subscribe {
                    // Read again on the main thread because the flag can change before delivery.
                    if (waitingPageProviderContract.needsWaitingPage()) {
                        viewState.showWaitingPage()
                    }
                }
                .disposeOnDetach()
    }

    /**
     * Both answers record the display time; only confirming opens the refresh screen.
     */
    fun onGstWarningConfirmed() {
        gstWarningChecker.saveLastWarningDisplayTime()
        innerRouter.navigateTo(factory.refreshOrders())
    }

    fun onGstWarningDismissed() {
        gstWarningChecker.saveLastWarningDisplayTime()
    }

    /** Once what the home's start handed on has run, on a home that stays (RootFlowFragment.onResume). */
    fun onHomeShown() {
        if (inviteDue && inviteFriendsProvider.shouldShowInviteDialog()) viewState.showInviteFriendsDialog()
        inviteDue = false
    }

    fun onInviteFriendsDismissed() {
        inviteFriendsProvider.markDialogShown()
    }
}
