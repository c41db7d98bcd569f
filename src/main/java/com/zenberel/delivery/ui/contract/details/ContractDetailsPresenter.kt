/*
 * Keeps the route page's item list in step with the contract repository. On attach it subscribes
 * to contract results, shows the repository's current contract at once and starts a refresh. Every
 * result rebuilds the items through the items builder. The help pop-up is fetched at most once per
 * presenter, on the first non-null contract, and the items are rebuilt when it arrives. The price
 * header's expanded flag is only stored, and the next rebuild uses it. Every error is logged and
 * shown as the same generic message.
 */
package com.zenberel.delivery.ui.contract.details

import app.contract.dao.ContractRepository
import app.contract.dao.ContractResult
import app.core.MainSchedulers
import app.onboarding.data.OnboardingProvider
import com.zenberel.delivery.model.contract.model.entity.DetailedContract
import com.zenberel.delivery.model.onboarding.local.OnboardingDisplayLocation
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import contract.ContractId
import io.reactivex.disposables.Disposable
import logging.Logger
import onboardingmodel.Onboarding
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.base.BasePresenter
import vn.mibetec.R

/**
 * The route page: the courier's active contract as the items of its route, kept up to date with the contract
 * repository; cancelling the contract.
 */
class ContractDetailsPresenter(
    private val contractRepository: ContractRepository,
    private val itemsBuilder: ContractItemsBuilder,
    private val onboardingProvider: OnboardingProvider,
    private val strings: StringResources
) : BasePresenter<ContractDetailsView>() {

    /**
     * The last contract shown. The onboarding callback reads it, so the rebuild uses the current
     * contract and not the one the fetch was started for.
     */
    private var contract: DetailedContract? = null
    /**
     * Setting this does not rebuild the list. It only changes what the next buildContractItems
     * call receives.
     */
    private var priceHeaderExpanded = false
    private var onboarding: Onboarding? = null
    /**
     * Set when the first fetch starts and never cleared, so the fetch is not repeated even if it
     * failed.
     */
    private var onboardingSubscription: Disposable? = null

    override fun onViewAttached(view: ContractDetailsView) {
        // The stream is subscribed before the immediate show and the refresh. Refresh's own
        // subscriber ignores its result, so new data reaches the screen only through this stream.
        contractRepository.observeContractResult()
            .observeOn(MainSchedulers.main)
            .subscribe({ result ->
                when (result) {
                    is ContractResult.Success -> showContract(result.contract)
                    is ContractResult.Empty -> showContract(null)
                }
            }, ::showError)
            .addDisposable()
        // Shows the cached contract without waiting for the stream. A null contract gives an empty
        // list.
        showContract(contractRepository.getContract())
        refresh()
    }

    fun refresh() {
        // doFinally hides the indicator after success, error or disposal alike.
        view?.setLoading(true)
        contractRepository.updateContract()
            .observeOn(MainSchedulers.main)
            .doFinally { view?.setLoading(false) }
            .subscribe({}, ::showError)
            .addDisposable()
    }

    /** Gives the contract up; the repository's refresh then finds no contract and updates the courier. */
    fun abandonContract(contractId: ContractId) {
        view?.showProgress()
        // updateContract runs only after the abandon call completes. If abandoning fails, no
        // refresh is made and the error is shown.
        contractRepository.abandonContract(contractId.value)
            .andThen(contractRepository.updateContract())
            .observeOn(MainSchedulers.main)
            .doFinally { view?.hideProgress() }
            .subscribe({}, ::showError)
            .addDisposable()
    }

    fun setPriceExpanded(expanded: Boolean) {
        priceHeaderExpanded = expanded
    }

    fun showFullTariffDetails(args: TariffDetailsArgs) {
        view?.showTariffDetails(args)
    }

    fun showContractOnboarding() {
        onboarding?.let { view?.showDetails(it) }
    }

    /**
     * Null clears the list and skips the onboarding fetch. Otherwise the items are built with
     * whatever onboarding is loaded so far, which is null until the fetch returns.
     */
    private fun showContract(contract: DetailedContract?) {
        this.contract = contract
        if (contract == null) {
            view?.showItems(emptyList())
            return
        }
        loadOnboarding(contract)
        view?.showItems(itemsBuilder.buildContractItems(contract, onboarding, priceHeaderExpanded))
    }

    /** The contract's help pop-up, asked for once; the items are built again when it comes. */
    private fun loadOnboarding(contract: DetailedContract) {
        // Guard that keeps the rebuild in the success callback from starting another fetch.
        if (onboardingSubscription != null) return
        onboardingSubscription = onboardingProvider
            .fetchOnboarding(OnboardingDisplayLocation.AfterContract(contract.timeSlotId), true)
            .observeOn(MainSchedulers.main)
            .subscribe(
                {
                    onboarding = it
                    // If the contract has become null in the meantime, nothing is rebuilt. The
                    // nested loadOnboarding call returns at once because of the guard.
                    this.contract?.let(::showContract)
                },
                { Logger.error("ContractDetailsPresenter", "failed to load the contract's onboarding", it) }
            )
    }

    /**
     * The full throwable goes only to the log; the user sees the generic unknown-error text.
     */
    private fun showError(error: Throwable) {
        Logger.error("ContractDetailsPresenter", "contract update failed", error)
        view?.showError(strings.getString(R.string.error_unknown))
    }
}
