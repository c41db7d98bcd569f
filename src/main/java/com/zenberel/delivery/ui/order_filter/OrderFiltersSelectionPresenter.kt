/*
 * Drives the order-filter bottom panel and switches the view, through a private mode, between the
 * filter list, a buyout-amount editor and an onboarding screen. Filters are fetched once and
 * cached. Every edit goes through replaceFilter, which swaps one filter by id in the cached list
 * and redraws it, so changes reach the provider only when onSaveClicked passes the list to
 * saveFilters. A working-status change can follow that save. The buyout and thermobox flows keep
 * the filter being edited in fields between the call that opens the editor or confirmation and the
 * callback that finishes it. A shared-preferences counter decides whether onboarding appears after
 * a successful save, and almost every method dereferences the attached view with !!, so calls are
 * expected only while a view is attached.
 */
package com.zenberel.delivery.ui.order_filter

import android.content.SharedPreferences

import appconfig.AppConfigRepository
import ui.buyoutinput.BuyoutInputViewItem
import com.zenberel.delivery.model.CourierWrapper
import orderfilter.OrderFilter
import filtertitle.OrderFiltersTitleViewItem
import orderfilter3.OrderFilterViewItem
import orderfilter.OrderFilterProvider
import ui.orderfilters.OrderFiltersSpaceViewItem

import app.core.AppSchedulers
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

import java.math.BigDecimal

import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.base.BaseViewPresenter
import ru.mibetec.base.utils.ErrorHandlingTransformer
import ru.mibetec.base.utils.isPositiveValue
import ru.mibetec.model.order_filter.local.OrderFilterType

import vn.mibetec.R

/**
 * enableWorkingModeOnSuccess decides whether a successful save is followed by
 * changeWorkingStatus(true).
 */
class OrderFiltersSelectionPresenter(
    private val enableWorkingModeOnSuccess: Boolean,
    private val courierWrapper: CourierWrapper,
    private val orderFilterProvider: OrderFilterProvider,
    private val appConfigProvider: AppConfigRepository,
    private val preferences: SharedPreferences,
    private val currencyFormatUtils: CurrencyFormatUtils,
    private val strings: StringResources
) : BaseViewPresenter<OrderFiltersSelectionView>() {
    /**
     * Lets onBackPressed and onCloseRequested know what is on screen: showFilters sets FILTERS,
     * showBuyoutEditor sets BUYOUT and showOnboarding sets ONBOARDING.
     */
    private enum class Mode {
        FILTERS, BUYOUT, ONBOARDING
    }

    private var mode = Mode.FILTERS
    /**
     * Null until the first fetch succeeds; onViewAttached redraws it instead of refetching, and
     * each edit replaces it with a new list.
     */
    private var filters: List<OrderFilter>? = null

    // Редактируемый фильтр и значение в настоящий момент
    private var selectedFilter: OrderFilter? = null
    /**
     * Amount being edited in the buyout editor; applyBuyoutAmount treats null, or a value failing
     * isPositiveValue, as clearing the filter.
     */
    private var buyoutAmount: BigDecimal? = null
    /**
     * Snapshot of the thermobox filter taken when the confirmation dialog opens; the confirm and
     * decline callbacks rebuild the filter from this copy.
     */
    private var thermoboxFilter: OrderFilter? = null

    /**
     * Resets the panel's buttons and state on every attach, then either shows the cached filters
     * or fetches them, so a reattached view does not trigger a new load.
     */
    override fun onViewAttached(view: OrderFiltersSelectionView) {
        view.setSecondaryButtonTitle(strings.getString(R.string.courier_order_filters_cancel_button))
        view.setPrimaryButtonTitle(strings.getString(R.string.courier_order_filters_save_button))
        view.setDoneButtonTitle(strings.getString(R.string.done))

        view.highlightBuyout(null)
        view.hideList()
        view.unblockTouches()

        val filtersLocal = filters
        if (filtersLocal == null) loadFilters()
        else showFilters(filtersLocal)
    }

    /**
     * Results are observed on the main thread because both callbacks touch the view.
     */
    private fun loadFilters() {
        orderFilterProvider.fetchFilters()
            .observeOn(AppSchedulers.mainThread())
            .doOnSubscribe { s -> onLoadSubscribed(s) }
            .subscribe(
                { filters -> onFiltersLoaded(filters) },
                { e -> onFiltersLoadError(e) }
            )
            .addDisposable()
    }

    /**
     * Clears any earlier error before showing progress, so a retry after a failure starts from a
     * clean state.
     */
    private fun onLoadSubscribed(s: Disposable) {
        val view = this.view!!
        view.hideError()
        view.hideLoading()
        view.showLoading()
    }

    private fun onFiltersLoaded(filters: List<OrderFilter>) {
        this.filters = filters
        showFilters(filters)
    }

    /**
     * filters stays null here, so the retry action runs loadFilters again through onRetryClicked.
     */
    private fun onFiltersLoadError(e: Throwable) {
        val view = this.view!!
        view.hideLoading()
        view.hideLoading()
        view.showError(
            strings.getString(R.string.generic_unknown_error),
            strings.getString(R.string.retry)
        )
    }

    /**
     * In the buyout editor, back discards the edited amount and returns to the list without
     * calling applyBuyoutAmount.
     */
    fun onBackPressed() {
        when (mode) {
            Mode.FILTERS -> view!!.collapseBottomPanel()
            Mode.BUYOUT -> {
                val view = this.view!!
                view.hideDoneButton()
                // An empty list clears the buyout options the editor was showing.
                view.showBuyoutOptions(emptyList())
                showFilters(filters!!)
            }
            Mode.ONBOARDING -> view!!.dismiss()
        }
    }

    /**
     * Null is stored as zero, which applyBuyoutAmount later treats as unapplied; unlike
     * onBuyoutAmountChanged, this does not rewrite the input text.
     */
    fun setBuyoutAmount(amount: BigDecimal?) {
        buyoutAmount = amount ?: BigDecimal.ZERO
        view!!.highlightBuyout(buyoutAmount)
    }

    /**
     * Writes the amount back into the input formatted by currencyFormatUtils and highlights the
     * matching option.
     */
    fun onBuyoutAmountChanged(amount: BigDecimal) {
        buyoutAmount = amount
        val view = this.view!!
        view.highlightBuyout(amount)
        view.setAmountText(currencyFormatUtils.format(amount))
    }

    /**
     * Needs selectedFilter, which is set by onBuyoutFilterClicked or selectBuyoutById. For
     * example, an amount of 500 that passes isPositiveValue gives isApplied=true and value=500,
     * while null or a failing amount gives isApplied=false and value=null. Afterwards the editor
     * closes and the list is rebuilt.
     */
    fun applyBuyoutAmount() {
        val amount = buyoutAmount
        val buyoutAmountFilter = selectedFilter!!
        val filter = if (amount != null && amount.isPositiveValue())
            buyoutAmountFilter.copy(isApplied = true, value = amount)
        else
            buyoutAmountFilter.copy(isApplied = false, value = null)
        replaceFilter(filter.id, filter)
        val view = this.view!!
        view.hideDoneButton()
        view.showBuyoutOptions(emptyList())
        showFilters(filters!!)
    }

    /**
     * An applied filter is switched off but keeps its stored value, and the editor opens prefilled
     * with that value the next time.
     */
    fun onBuyoutFilterClicked(filter: OrderFilter) {
        selectedFilter = filter
        buyoutAmount = filter.value
        if (filter.isApplied) {
            // Сбрасываем
            replaceFilter(filter.id, filter.copy(isApplied = false))
        } else {
            // Показываем редактор
            showBuyoutEditor()
        }
    }

    /**
     * Opens the editor whether or not the filter is applied; the !! throws if filters have not
     * loaded or no filter has this id.
     */
    fun selectBuyoutById(buyoutId: Int) {
        val filterLocal = filters!!.firstOrNull { it.id == buyoutId }!!
        selectedFilter = filterLocal
        buyoutAmount = filterLocal.value
        showBuyoutEditor()
    }

    fun onBuyoutCancelled() {
        view!!.collapseBottomPanel()
    }

    fun onInfoClosed() {
        view!!.collapseBottomPanel()
    }

    fun dismissView() {
        view!!.dismiss()
    }

    /**
     * Buyout and thermobox filters have their own flows, and every other type simply flips
     * isApplied. The id must exist in the loaded list.
     */
    fun onFilterClicked(filterId: Int) {
        val filter = filters!!.firstOrNull { it.id == filterId }!!
        when (filter.type) {
            OrderFilterType.FILTER_BUYOUT_AMOUNT -> onBuyoutFilterClicked(filter)
            OrderFilterType.FILTER_THERMOBOX -> onThermoboxClicked(filter)
            else -> toggleFilter(filter)
        }
    }

    fun toggleFilter(filter: OrderFilter) {
        replaceFilter(filter.id, filter.copy(isApplied = !filter.isApplied))
    }

    fun onRetryClicked() {
        loadFilters()
    }

    /**
     * Builds a new list instead of mutating the old one, replacing every element whose id matches.
     * Redrawing through showFilters also resets mode to FILTERS.
     */
    private fun replaceFilter(filterId: Int, replaceWith: OrderFilter) {
        val newFilters = filters!!.map { if (it.id == filterId) replaceWith else it }
        this.filters = newFilters
        showFilters(newFilters)
    }

    /**
     * Hides the list and the primary button and offers one option per amount in the client
     * config's maxBuyoutOptions.
     */
    private fun showBuyoutEditor() {
        mode = Mode.BUYOUT
        val view = this.view!!

        view.hideLoading()
        view.showDoneButton()
        view.hideList()
        view.hidePrimaryButton()
        view.setTitle(strings.getString(R.string.courier_order_filter_buyout_amount_editing_title))
        val options: List<BuyoutOption> =
            appConfigProvider.clientConfig.maxBuyoutOptions.map { BuyoutOption(it, currencyFormatUtils.format(it)) }
        view.showBuyoutOptions(options)
        // A null or non-positive amount leaves the input empty rather than showing a formatted
        // zero.
        view.setAmountText(buyoutAmount?.takeIf { it.isPositiveValue() }?.let { currencyFormatUtils.format(it).toString() } ?: "")
        view.highlightBuyout(buyoutAmount)
        view.focusInput()
    }

    /**
     * This is the common return path to the list. It clears the buyout highlight, loading and
     * error state, then rebuilds the adapter items.
     */
    private fun showFilters(orderFilters: List<OrderFilter>) {
        mode = Mode.FILTERS
        val view = this.view!!
        view.highlightBuyout(null)
        view.showPrimaryButton()
        view.unblockTouches()
        view.hideLoading()
        view.hideError()
        view.showList(buildItems(orderFilters))
    }

    /**
     * Starts with a title row. Each filter gets a spacer of 8 and then its row, and a spacer of 40
     * closes the list. For example, two plain filters give 6 items: title, space, row, space, row,
     * space.
     */
    private fun buildItems(orderFilters: List<OrderFilter>): List<AdapterItem> {
        val items = ArrayList<AdapterItem>()
        items.add(
            OrderFiltersTitleViewItem(
                strings.getString(R.string.courier_order_filters_title)
            )
        )

        orderFilters.forEach { filter ->
            items.add(OrderFiltersSpaceViewItem(8))
            when (filter.type) {
                OrderFilterType.FILTER_BUYOUT_AMOUNT -> {
                    items.add(OrderFilterViewItem(filter.id, filter.name, null, filter.isApplied))
                    if (filter.isApplied) {
                        // An applied filter with no value is shown as a formatted zero.
                        val maxBuyoutAmount = filter.value ?: BigDecimal.ZERO
                        items += BuyoutInputViewItem(
                            filter.id,
                            strings.getString(R.string.courier_order_filter_buyout_amount_editing_hint),
                            currencyFormatUtils.format(maxBuyoutAmount),
                            false
                        )
                    }
                }
                OrderFilterType.FILTER_THERMOBOX -> {
                    items.add(OrderFilterViewItem(filter.id, filter.name, strings.getString(R.string.courier_order_filter_thermobox_subtitle), filter.isApplied))
                }
                else -> items.add(OrderFilterViewItem(filter.id, filter.name, null, filter.isApplied))
            }
        }

        items.add(
            OrderFiltersSpaceViewItem(40)
        )
        return items
    }

    /**
     * The counter is incremented before showing, so onSaveCompleted opens onboarding only on the
     * first successful save recorded in this preference file.
     */
    private fun showOnboarding() {
        mode = Mode.ONBOARDING
        saveOnboardingDisplayCount(onboardingDisplayCount + 1)
        val view = this.view!!
        view.setTitle(strings.getString(R.string.courier_order_filters_guide_title))
        view.setSubmitButtonTitle(strings.getString(R.string.courier_order_filters_action_button))
        view.showOnboarding()
        view.collapseBottomPanel()
    }

    /**
     * Read from preferences on each access, and 0 when the key was never written.
     */
    private val onboardingDisplayCount: Int
        get() = preferences.getInt(ORDER_FILTERS_ONBOARDING_DISPLAY_COUNT, 0)

    private fun saveOnboardingDisplayCount(count: Int) {
        // apply() updates the in-memory value at once, so the next read of onboardingDisplayCount
        // already sees the new count.
        preferences.edit().putInt(ORDER_FILTERS_ONBOARDING_DISPLAY_COUNT, count).apply()
    }

    /**
     * Sends the current list to the provider, which requires the filters to be loaded. Only after
     * that completes does startWorkingRequest run, and it is an immediately completing Completable
     * when enableWorkingModeOnSuccess is false.
     */
    fun onSaveClicked() {
        val saveRequest = orderFilterProvider.saveFilters(filters!!)
        val startWorkingRequest =
            if (enableWorkingModeOnSuccess)
                courierWrapper.changeWorkingStatus(true)
            else
                Completable.complete()
        saveRequest
            .andThen(startWorkingRequest)
            .observeOn(AppSchedulers.mainThread())
            .compose(
                ErrorHandlingTransformer(
                    errorConsumer = { view!!.showInfoMessage(it.error.message ?: strings.getString(R.string.generic_unknown_error)) },
                    unknownErrorConsumer = { view!!.hideInfoMessage() }
                )
            )
            .doOnSubscribe { s: Disposable -> onSaveSubscribed(s) }
            .doOnTerminate { onSaveTerminated() }
            .subscribe(
                { onSaveCompleted() },
                { e: Throwable -> onSaveError(e) }
            )
            .addDisposable()
    }

    private fun onSaveSubscribed(s: Disposable) {
        val view = this.view!!
        view.showSavingProgress()
    }

    /**
     * Called from doOnTerminate, which fires on both completion and error, so the saving progress
     * always ends.
     */
    private fun onSaveTerminated() {
        val view = this.view!!
        view.onSavingFinished()
    }

    /**
     * The first save shows onboarding, and later saves just collapse the panel.
     */
    private fun onSaveCompleted() {
        if (onboardingDisplayCount == 0) {
            showOnboarding()
        } else {
            view!!.collapseBottomPanel()
        }
    }

    private fun onSaveError(e: Throwable) {
        view!!.showErrorDialog(strings.getString(R.string.generic_unknown_error))
    }

    /**
     * Accept callback of the dialog opened by onThermoboxClicked, which must have set
     * thermoboxFilter.
     */
    fun onThermoboxConfirmed() {
        replaceFilter(thermoboxFilter!!.id, thermoboxFilter!!.copy(isApplied = true))
    }

    fun onThermoboxClicked(filter: OrderFilter) {
        thermoboxFilter = filter
        if (filter.isApplied) {
            replaceFilter(filter.id, filter.copy(isApplied = false))
        } else {
            view!!.showConfirmation(
                strings.getString(R.string.courier_order_filter_thermobox_confirmation_title),
                strings.getString(R.string.courier_order_filter_thermobox_confirmation_message),
                strings.getString(R.string.courier_order_filter_thermobox_confirmation_accept_button),
                strings.getString(R.string.courier_order_filter_thermobox_confirmation_decline_button),
            )
        }
    }

    /**
     * Decline leaves the filter unapplied but still redraws the list.
     */
    fun onThermoboxDeclined() {
        replaceFilter(thermoboxFilter!!.id, thermoboxFilter!!.copy(isApplied = false))
    }

    /**
     * Ignored during onboarding, where only back press or dismissView close the view.
     */
    fun onCloseRequested() {
        if (mode != Mode.ONBOARDING) view!!.dismiss()
    }

    companion object {
        /**
         * Key inside the "filters" preference file opened by the factory.
         */
        private const val ORDER_FILTERS_ONBOARDING_DISPLAY_COUNT = "onboarding_display_count"
    }
}
