/*
 * Builds a CheckInTypePresenter for a CheckInTypeFragment. The fragment's parameters and its host
 * context, cast to OrderScreenCallbacks, are taken from the fragment and passed into
 * createPresenter together with the config, payment, waiting and order services.
 */
package com.zenberel.delivery.ui.order_checkin

import appconfig.AppConfigRepository
import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.model.order.waiting.WaitingService
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract

class CheckInTypePresenterFactory : FragmentBase<CheckInTypeFragment>() {

    /**
     * Returns the fragment's own parameters object as it stands, with no copy.
     */
    fun getParameters(checkInTypeFragment: CheckInTypeFragment): CheckInTypeFragment.Parameters {
        return checkInTypeFragment.parameters
    }

    fun getOrderExecutionView(checkInTypeFragment: CheckInTypeFragment): OrderScreenCallbacks {
        // The cast throws when the fragment is detached or its host context does not implement
        // OrderScreenCallbacks, so call this only while attached.
        return checkInTypeFragment.context as OrderScreenCallbacks
    }

    fun createPresenter(
        parameters: CheckInTypeFragment.Parameters,
        strings: StringResources,
        orderExecutionView: OrderScreenCallbacks,
        appConfigProvider: AppConfigRepository,
        codPaymentProvider: CodPaymentProvider,
        paidWaitingProviderContract: WaitingService,
        orderProviderContract: OrderProviderContract
    ): CheckInTypePresenter {
        // The constructor takes these arguments in a different order from createPresenter's own
        // list, so keep each argument in its matching position when adding or reordering any of
        // them.
        return CheckInTypePresenter(
            parameters,
            strings,
            orderExecutionView,
            codPaymentProvider,
            orderProviderContract,
            appConfigProvider,
            paidWaitingProviderContract
        )
    }
}
