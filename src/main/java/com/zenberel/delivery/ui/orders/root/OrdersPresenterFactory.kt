/*
 * Builds an OrdersPresenter by passing the caller's dependencies straight to its constructor. It
 * adds two values derived from its own inputs. The Handler becomes a lambda that posts each
 * runnable to that Handler's thread. The fragment contributes only its initialOrderPage, read once
 * at creation.
 */
package com.zenberel.delivery.ui.orders.root

import android.os.Handler
import appconfig.AppConfigRepository
import app.auth.tracking.ApprovalStatusTracker
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.model.messages.notifications.NotificationsList
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import com.zenberel.delivery.ui.orders.OrderSelectionProvider
import courier.api.MigrationPopupProvider
import com.github.terrakok.cicerone.Router
import notifications.NotificationsChecker
import app.factory.OrderListState
import app.fragment.factory.PresenterProvider
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import app.infopopup.InfoPopupProvider

class OrdersPresenterFactory : PresenterProvider<OrdersFragment>() {
    fun createPresenter(
        notificationsManagerChecker: NotificationsChecker,
        appConfigProvider: AppConfigRepository,
        migrationPopupProvider: MigrationPopupProvider,
        country: Country,
        infoPopupProvider: InfoPopupProvider,
        strings: StringResources,
        globalPushHandler: GlobalPushHandlerContract,
        orderListItemsProvider: OrderListState,
        manager: AuthorizationManager,
        approvedStatusManager: ApprovalStatusTracker,
        orderSelectionProvider: OrderSelectionProvider,
        fragment: OrdersFragment,
        router: Router,
        handler: Handler,
        ordersScreenFactoryContract: OrdersPresenterDependencies,
        listOfNotifications: NotificationsList
    ): OrdersPresenter {
        // Arguments are positional and follow the constructor's order, not this method's parameter
        // order. For example, listOfNotifications, the last parameter here, goes before router.
        // The handler lambda and initialOrderPage are last. Reordering either list without the
        // other would pass values to the wrong parameters.
        return OrdersPresenter(
            notificationsManagerChecker,
            appConfigProvider,
            migrationPopupProvider,
            country,
            infoPopupProvider,
            strings,
            globalPushHandler,
            orderListItemsProvider,
            manager,
            approvedStatusManager,
            orderSelectionProvider,
            listOfNotifications,
            router,
            ordersScreenFactoryContract,
            { handler.post(it) },
            fragment.initialOrderPage
        )
    }
}
