/*
 * Builds a CardCheckInPresenter from a CardCheckInFragment. The fragment's hosting context
 * supplies the order screen callbacks, and its payment, saved state and paidWaitingMinutes supply
 * the remaining arguments.
 */
package com.zenberel.delivery.ui.checkin.card

import com.zenberel.delivery.model.cod.CodPaymentProvider
import com.zenberel.delivery.ui.orders.OrderScreenCallbacks
import app.fragment.factory.FragmentBase
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.model.order.OrderProviderContract

class CardCheckInPresenterFactory : FragmentBase<CardCheckInFragment>() {

    fun create(
        codPaymentProvider: CodPaymentProvider,
        fragment: CardCheckInFragment,
        orderProviderContract: OrderProviderContract,
        strings: StringResources
    ): CardCheckInPresenter {
        // Throws ClassCastException if the hosting context does not implement
        // OrderScreenCallbacks.
        val executionView = fragment.context as OrderScreenCallbacks
        // Arguments are positional: paidWaitingMinutes fills sourceId, and fragment.state becomes
        // the initial state.
        return CardCheckInPresenter(
            codPaymentProvider,
            executionView,
            fragment.paidWaitingMinutes,
            fragment.payment,
            strings,
            orderProviderContract,
            fragment.state
        )
    }
}
