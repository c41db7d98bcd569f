/*
 * Builds WithdrawPresenter for WithdrawFragment, passing its services through and giving it the
 * authorization manager's current courier instead of the manager itself.
 */
package com.zenberel.delivery.ui.withdrawal

import appconfig.AppConfigRepository
import bank.BankProvider
import com.zenberel.delivery.model.AuthorizationManager
import app.fragment.factory.PresenterProvider
import navigation.Router
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources

class WithdrawPresenterFactory : PresenterProvider<WithdrawFragment>() {

	fun createPresenter(appConfigProvider: AppConfigRepository, bankProviderContract: BankProvider, currencyFormatUtils: CurrencyFormatUtils, manager: AuthorizationManager, router: Router, strings: StringResources): WithdrawPresenter {

		// The courier is read from the manager once, at creation; the presenter never reads the
		// manager again.
		return WithdrawPresenter(appConfigProvider, bankProviderContract, currencyFormatUtils, router, strings, manager.currentCourier)
	}
}
