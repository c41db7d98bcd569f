/*
 * Shows the courier's statistics list in a RecyclerView and starts the withdrawal flow from its
 * button. onViewCreated creates the adapter, attaches it with a linear layout manager and fills it
 * from the current courier, and onCourierUpdated refills it later. onDestroyView drops the adapter
 * and cancels any bank refresh still running. On withdrawal, a Korean courier with a blank bank
 * account number or no bank id is sent to the settings screen with a snackbar. Other couriers
 * trigger a bank provider refresh behind a progress dialog, which then opens the withdraw panel or
 * shows a network error.
 */
package com.zenberel.delivery.ui.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core2.ViewIds
import com.zenberel.delivery.ui.profile.BaseProfileFragment
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.withdrawal.WithdrawFragmentScreen
import bank.BankProvider
import io.reactivex.disposables.Disposable
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.snackbar.SnackbarPlus
import ru.mibetec.base.ui.snackbar.showSnackbar
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowFragment
import ru.mibetec.base.utils.ProgressDialogCompletableTransformer
import ru.mibetec.base.utils.applySchedulers
import ru.mibetec.model.analytics.screens.ProfileStatisticsScreen
import ru.mibetec.model.analytics.screens.Screen
import appconfig.AppConfigRepository
import vn.mibetec.R
import com.zenberel.delivery.ui.profile.ProfileFlowView

class StatisticsFragment(private val profileScreenParent: ProfileFlowView) : BaseProfileFragment() {
    companion object {
        fun newInstance(profileScreenParent: ProfileFlowView) = StatisticsFragment(profileScreenParent)
    }

    /**
     * These lateinit fields must be assigned before onViewCreated reads them, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var appConfigProvider: AppConfigRepository

    lateinit var bankProviderContract: BankProvider

    lateinit var currencyFormatUtils: CurrencyFormatUtils

    lateinit var strings: StringResources

    lateinit var country: Country

    lateinit var dateFormatterContact: DateFormatterContract

    private var adapter: StatisticsAdapter? = null

    /**
     * Holds the current refresh subscription, so a repeat tap disposes the earlier one and
     * onDestroyView can cancel it.
     */
    private var bankRefresh: Disposable? = null

    override val profileScreen = ProfileScreen.STATS
    override val screen: Screen = ProfileStatisticsScreen.INSTANCE
    override val isLoaded: Boolean = true

    override fun onLoadRequested() {
        super.onLoadRequested()
        courier?.update()
    }

    /**
     * Needs the view to exist: after onDestroyView, adapter is null and the !! throws.
     */
    override fun onCourierUpdated() {
        adapter!!.setCourier(courier)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.statistcs_fragment, container, false)
    }

    /**
     * The adapter and refresh are cleared before super, so a refresh that finishes late cannot
     * open the withdraw panel for a view that is gone.
     */
    override fun onDestroyView() {
        adapter = null
        bankRefresh?.dispose()
        bankRefresh = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = StatisticsAdapter(
                requireContext(),
                appConfigProvider,
                currencyFormatUtils,
                dateFormatterContact,
                country,
                strings
        ) { onWithdrawButtonPressed() }
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager =
            LinearLayoutManager(context)
        // Fills the list at once from the current courier. setCourier ignores null, so the list
        // stays empty until a courier is available.
        adapter!!.setCourier(courier)
    }

    private fun onWithdrawButtonPressed() {
        // Couriers in Korea need bank details before they can withdraw
        val isKoreaUser = country == Country.KR
        // A null courier or model counts as a blank account number and a missing bank id, so a
        // Korean user in that state is also sent to settings.
        val isAccountNumberEmptyOrBlank = courier?.model?.bankAccountNumber.isNullOrBlank()
        val isBankIdNull = courier?.model?.bankId == null

        if (isKoreaUser && (isAccountNumberEmptyOrBlank || isBankIdNull)) {
            profileScreenParent.showScreen(ProfileScreen.SETTINGS)
            showSnackbar(
                    strings.getString(R.string.statistics_withdrawal_bank_information_required),
                    SnackbarPlus.Style.NEUTRAL)
            return
        }

        bankRefresh?.dispose()
        // A Completable refresh runs with a progress dialog. Success opens the withdraw panel, and
        // any error shows the generic network alert.
        bankRefresh = bankProviderContract.refresh()
                .applySchedulers()
                .compose(ProgressDialogCompletableTransformer(requireContext()))
                .subscribe({ showWithdrawDialog() }, { showNetworkError() })
    }

    private fun showNetworkError() {
        showAlert(
                message = strings.getString(R.string.generic_network_error),
                title = strings.getString(R.string.error))
    }

    private fun showWithdrawDialog() {
        val tag = "WithdrawFragment"
        // The panel is shown with the child fragment manager under a fixed tag, and its content is
        // a new WithdrawFragmentScreen.
        val flow = TrivialBottomPanelFlowFragment.newInstance({ WithdrawFragmentScreen() })
        flow.show(childFragmentManager, tag)
    }
}
