/*
 * Builds a CheckInIssuesPresenter for a fragment: it reads the order id, address id and optional
 * location from the fragment's parameters and passes the injected dependencies through unchanged,
 * in constructor order.
 */
package ru.mibetec.ui.checkin_issues

import checkin.FailedDeliveryProvider
import app.fragment.factory.PresenterProvider
import navigation.Router
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract
import ru.mibetec.model.order_batch.OrderBatchRepository

class CheckInIssuesPresenterFactory : PresenterProvider<CheckInIssuesFragment>() {

  fun create(
    fragment: CheckInIssuesFragment,
    failedDeliveryProvider: FailedDeliveryProvider,
    orderProvider: OrderProviderContract,
    orderBatchProvider: OrderBatchRepository,
    router: Router,
    checkInIssuesScreenFactory: CheckInIssuesPresenterAssistedFactory,
    strings: StringResources,
  ): CheckInIssuesPresenter {
    val orderId = fragment.parameters.orderId
    val addressId = fragment.parameters.addressId
    // May be null, matching the presenter's nullable location, which is later sent with the
    // failure request.
    val location = fragment.parameters.location

    return CheckInIssuesPresenter(
      orderId,
      addressId,
      location,
      failedDeliveryProvider,
      orderProvider,
      orderBatchProvider,
      router,
      checkInIssuesScreenFactory,
      strings,
    )
  }
}
