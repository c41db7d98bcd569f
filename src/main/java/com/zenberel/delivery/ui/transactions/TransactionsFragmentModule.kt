/*
 * Dagger module that supplies the fragment's Parameters and builds the TransactionsListPresenter
 * from them plus the injected formatting, string and balance-history dependencies.
 */
package com.zenberel.delivery.ui.transactions

import app.balance.history.BalanceHistoryRepository
import dagger.Module
import dagger.Provides
import app.fragment.factory.FragmentBase
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatter2
import ru.mibetec.base.resource.strings.StringResources

@Module
class TransactionsFragmentModule : FragmentBase<TransactionsFragment>() {

    /**
     * Reads the lazy parameters, so the fragment must already carry its arguments when injection
     * runs.
     */
    @Provides
    fun provideParameters(fragment: TransactionsFragment) = fragment.parameters

    @Provides
    fun providePresenter(
        parameters: TransactionsFragment.Parameters,
        balanceProvider: BalanceHistoryRepository,
        currencyFormatUtils: CurrencyFormatUtils,
        dateFormatter: DateFormatter2,
        strings: StringResources
    ) = TransactionsListPresenter(parameters, currencyFormatUtils, dateFormatter, strings, balanceProvider)
}
