/*
 * Builds a RootFlowPresenter for a given RootFlowFragment by passing the injected collaborators
 * straight through. It takes two values from the fragment itself: its page argument and its
 * Cicerone router, so the presenter's inner navigation belongs to that fragment.
 */
package com.zenberel.delivery.ui.root

import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.ui.orders.OrderPageSource
import courier.CourierRepository
import app.soltevan.GstWarningChecker
import app.invite.InviteDialogTrigger
import com.github.terrakok.cicerone.Router
import app.factory.OrderListState
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.resource.strings.StringResources
import app.waitingpage.WaitingPageProvider

class RootFlowPresenterProvider : PresenterProvider<RootFlowFragment>() {
    /**
     * rootFlowScreenFactoryContract becomes the presenter's factory, which is the source of every
     * screen the presenter opens.
     */
    fun providePresenter(
        fragment: RootFlowFragment,
        manager: AuthorizationManager,
        inviteFriendsProvider: InviteDialogTrigger,
        orderListProvider: OrderListState,
        rootFlowScreenFactoryContract: OrderPageSource,
        waitingPageProviderContract: WaitingPageProvider,
        courierProviderContract: CourierRepository,
        gstWarningChecker: GstWarningChecker,
        strings: StringResources
    ): RootFlowPresenter {
        // Null when the fragment was created without a page or the argument is missing. For a
        // courier who is not approved, the presenter then passes null to getOrdersForPage.
        val orderPage = fragment.page
        // The fragment's own Cicerone router is passed on; the cast throws ClassCastException if
        // it is not a Router.
        return RootFlowPresenter(
            factory = rootFlowScreenFactoryContract,
            manager = manager,
            orderPage = orderPage,
            inviteFriendsProvider = inviteFriendsProvider,
            orderListProvider = orderListProvider,
            waitingPageProviderContract = waitingPageProviderContract,
            courierProviderContract = courierProviderContract,
            gstWarningChecker = gstWarningChecker,
            strings = strings,
            router = fragment.cicerone.router as Router
        )
    }
}
