/*
 * Declares everything the order filter panel's presenter can do to its screen, so the presenter
 * decides and the view only renders. Most calls come in show/hide or block/unblock pairs, and the
 * interface holds no state: which button, message, error or progress is showing is whatever the
 * caller last set.
 */
package com.zenberel.delivery.ui.order_filter

import java.math.BigDecimal
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The order filter panel as OrderFiltersSelectionPresenter drives it: the filter list, the buyout
 * editor and the guide shown after the first save.
 */
interface OrderFiltersSelectionView {
    fun showList(items: List<AdapterItem>)
    fun hideList()
    fun setTitle(text: CharSequence)
    fun setDoneButtonTitle(text: CharSequence)
    fun setSubmitButtonTitle(text: CharSequence)
    fun setAmountText(amountText: String)
    fun highlightBuyout(amount: BigDecimal?)
    fun showInfoMessage(message: CharSequence)
    fun hideInfoMessage()
    fun showDoneButton()
    fun hideDoneButton()
    fun showPrimaryButton()
    fun hidePrimaryButton()
    fun setPrimaryButtonTitle(text: CharSequence)
    fun setSecondaryButtonTitle(text: CharSequence)
    fun showSecondaryButton()
    fun hideSecondaryButton()
    fun focusInput()
    fun hideKeyboard()
    fun collapseBottomPanel()
    fun showBuyoutOptions(options: List<BuyoutOption>)
    /**
     * Touch blocking is separate from showSavingProgress, so a caller that wants both must make
     * both calls.
     */
    fun blockTouches()
    fun unblockTouches()
    fun showConfirmation(title: CharSequence, message: CharSequence, positiveText: CharSequence, negativeText: CharSequence)
    fun showError(text: String, retryButtonTitle: String)
    fun hideError()
    fun showErrorDialog(text: String)
    fun showSavingProgress()
    fun onSavingFinished()
    fun showOnboarding()
    fun showLoading()
    fun hideLoading()
    fun dismiss()
}
