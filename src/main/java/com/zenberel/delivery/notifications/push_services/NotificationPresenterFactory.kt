/*
 * Builds a NotificationServicePresenter from the dependencies the caller passes in. Subclasses
 * inherit createPresenter, which passes every argument through in order. It also adds the
 * AuthorizationManager instance as the second-to-last constructor argument, so callers never
 * supply it.
 */
package com.zenberel.delivery.notifications.push_services

import android.app.Service
import appconfig.AppConfigRepository
import calroren.CancellationMessageProvider
import com.zenberel.delivery.model.AuthorizationManager
import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract
import app.contract.dao.ContractRepository
import app.factory.OrderListState
import order.popup.OrderPopupHandler
import app.review.AppReviewProvider
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order_batch.OrderBatchRepository
import screennotification.ScreenNotificationManager
import selfemployed.SelfEmployedProvider

/**
 * The class is abstract but has no abstract members, so it can only be used through a subclass;
 * the bound on S ties each subclass to a Service type.
 */
abstract class NotificationPresenterFactory<S: Service> {
    /**
     * AuthorizationManager.getInstance() is fetched on each call and placed between
     * globalPushHandler and strings to match the constructor's parameter order.
     */
    fun createPresenter(
            contractProvider: ContractRepository,
            cancellationMessageProvider: CancellationMessageProvider,
            screenNotificationManager: ScreenNotificationManager,
            orderPopupHandler: OrderPopupHandler,
            appConfigProvider: AppConfigRepository,
            selfEmployedProvider: SelfEmployedProvider,
            orderListItemsProvider: OrderListState,
            orderProvider: OrderProviderContract,
            orderBatchProvider: OrderBatchRepository,
            appReviewProvider: AppReviewProvider,
            globalPushHandler: GlobalPushHandlerContract,
            strings: StringResources
    ): NotificationServicePresenter =
            NotificationServicePresenter(
                    contractProvider,
                    cancellationMessageProvider,
                    screenNotificationManager,
                    orderPopupHandler,
                    appConfigProvider,
                    selfEmployedProvider,
                    orderListItemsProvider,
                    orderProvider,
                    orderBatchProvider,
                    appReviewProvider,
                    globalPushHandler,
                    AuthorizationManager.getInstance(),
                    strings
            )
}
