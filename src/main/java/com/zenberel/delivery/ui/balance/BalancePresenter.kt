/*
 * Holds the selected balance and pushes it to BalanceView as title, formatted amount, pager page
 * and button highlight. Clicks and swipes both end in updateView. The equality checks break the
 * loop in which a click moves the pager, the pager reports its new primary page, and that page's
 * balance comes back here unchanged.
 */
package com.zenberel.delivery.ui.balance

import com.zenberel.delivery.model.balance.local.Balance
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.ui.base.BaseViewPresenter

class BalancePresenter(balances: List<Balance>,
                       private val currencyFormatUtils: CurrencyFormatUtils) : BaseViewPresenter<BalanceView>() {


    /**
     * The first balance starts selected. An empty list throws IndexOutOfBoundsException here.
     */
    private var selectedBalance = balances[0]

    fun onBalanceSelected(balance: Balance) {
        if (balance == selectedBalance) return
        selectedBalance = balance
        updateView()
    }

    fun onBalancePageSelected(balance: Balance) {
        if (balance == selectedBalance) return
        selectedBalance = balance
        updateView()
    }

    /**
     * Each attach redraws the whole view from the current selection.
     */
    override fun onViewAttached(view: BalanceView) {
        updateView()
    }

    private fun updateView() {
        // Requires an attached view. Calls that arrive while the view is detached throw here.
        val currentView = view!!
        currentView.showError(selectedBalance.name)
        currentView.showTitle(currencyFormatUtils.format(selectedBalance.amount).toString())
        currentView.openBalanceHistory(selectedBalance)
        currentView.openBalanceDetails(selectedBalance)
    }
}
