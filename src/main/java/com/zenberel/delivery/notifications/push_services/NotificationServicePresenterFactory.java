/*
 * Builds a NotificationServicePresenter by handing its dependencies to a
 * NotificationPresenterFactory. The static createPresenter passes all twelve arguments, in the
 * order received, to the factory's own createPresenter. It then checks the result through Dagger's
 * Preconditions.
 */
package com.zenberel.delivery.notifications.push_services;

import android.app.Service;

import appconfig.AppConfigRepository;
import calroren.CancellationMessageProvider;
import app.contract.dao.ContractRepository;
import app.factory.OrderListState;
import order.popup.OrderPopupHandler;
import app.review.AppReviewProvider;
import screennotification.ScreenNotificationManager;
import selfemployed.SelfEmployedProvider;

import com.zenberel.delivery.notifications.push_services.global_push_handler.GlobalPushHandlerContract;

import dagger.internal.Preconditions;

import ru.mibetec.base.resource.strings.StringResources;
import ru.mibetec.model.order.OrderProviderContract;
import ru.mibetec.model.order_batch.OrderBatchRepository;

public final class NotificationServicePresenterFactory<S extends Service> {
  /**
   * The instance decides how the presenter is built, and this method only forwards contracts
   * through strings unchanged.
   */
  public static <S extends Service> NotificationServicePresenter createPresenter(
      NotificationPresenterFactory<S> instance, ContractRepository contracts,
      CancellationMessageProvider cancellationMessageProvider, ScreenNotificationManager screenNotificationManager,
      OrderPopupHandler orderPopupHandler, AppConfigRepository appConfigRepository,
      SelfEmployedProvider selfEmployedProvider, OrderListState orderListState,
      OrderProviderContract orderProvider, OrderBatchRepository orderBatchRepository,
      AppReviewProvider appReviewProvider, GlobalPushHandlerContract globalPushHandler,
      StringResources strings) {
    // checkNotNullFromProvides throws a NullPointerException if the factory returns null, so
    // callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(instance.createPresenter(contracts, cancellationMessageProvider, screenNotificationManager, orderPopupHandler, appConfigRepository, selfEmployedProvider, orderListState, orderProvider, orderBatchRepository, appReviewProvider, globalPushHandler, strings));
  }
}
