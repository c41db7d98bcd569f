/*
 * Builds the presenter for PaymentPageFragment, taking the amount from the fragment's arguments
 * and the repository and string resources from the caller.
 */
package com.zenberel.delivery.ui.top_up.payment_page

import app.fragment.factory.FragmentBase
import app.topup.TopUpRepository

import ru.mibetec.base.resource.strings.StringResources

class PaymentPagePresenterFactory: FragmentBase<PaymentPageFragment>() {

    fun createPresenter(
        topUpBalanceProvider: TopUpRepository,
        fragment: PaymentPageFragment,
        strings: StringResources
    ): PaymentPagePresenter {
        return PaymentPagePresenter(
            topUpBalanceProvider = topUpBalanceProvider,
            amount = fragment.amount,
            strings = strings
        )
    }
}
