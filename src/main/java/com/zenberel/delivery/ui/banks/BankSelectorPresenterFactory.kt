/*
 * Wires the provider's bank list and the current courier wrapper into a presenter, and throws if
 * no wrapper is set.
 */
package com.zenberel.delivery.ui.banks

import com.zenberel.delivery.model.AuthorizationManager
import bank.BankProvider

class BankSelectorPresenterFactory {
    fun createPresenter(bankProviderContract: BankProvider, manager: AuthorizationManager) =
        BankSelectorPresenter(bankProviderContract.bankListNetworkResource, manager.currentCourierWrapper!!)
}
