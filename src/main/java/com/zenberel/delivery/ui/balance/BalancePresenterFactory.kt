/*
 * Builds a BalancePresenter from the balances and the currency formatter. getBalances reads the
 * list from the fragment's arguments, so the presenter can be built with the same list that the
 * fragment's pager shows.
 */
package com.zenberel.delivery.ui.balance

import com.zenberel.delivery.model.balance.local.Balance
import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils

class BalancePresenterFactory : FragmentBase<BalanceFragment>() {

    fun create(balances: List<Balance>, currencyFormatUtils: CurrencyFormatUtils) =
        BalancePresenter(balances, currencyFormatUtils)

    fun getBalances(fragment: BalanceFragment) = fragment.balances
}
