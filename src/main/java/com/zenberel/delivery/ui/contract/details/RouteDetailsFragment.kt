/*
 * Shows the presenter's items in one RecyclerView through a delegation adapter with a delegate per
 * item kind. Some taps call back into the presenter: price header toggling and tariff details, the
 * onboarding item and cancellation. Others start screens directly: adding a point, manual
 * assignment, order details and the web help page. As ContractDetailsView it lets the presenter
 * drive alerts, dialogs and a single progress bar. setLoading, showProgress and hideProgress all
 * toggle that one bar. The fragment reports itself to the order-page host as the ROUTE page.
 */
package com.zenberel.delivery.ui.contract.details

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.adapters.items.message.messageAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.onboarding.onboardingAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.priceheader.priceHeaderAdapterDelegate
import com.zenberel.delivery.ui.adapters.items.slotrules.slotRulesAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.cancellationAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.compositePayAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.finishingTimeAdapterDelegate
import com.zenberel.delivery.ui.contract.add_contract_point.AddContractPointActivity
import com.zenberel.delivery.ui.contract.details.view_holder.routeAddPointAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routeEmptyMessageAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routePointAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.routePointTitleAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.rulesAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.manualAssignOrderAdapterDelegate
import com.zenberel.delivery.ui.contract.details.view_holder.separatorAdapterDelegate
import com.zenberel.delivery.ui.contract.selvira.ManualAssignActivity
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.FullTariffDetailsDialogFragment
import com.zenberel.delivery.ui.timeslots.details.fulltariffdetails.TariffDetailsArgs
import com.zenberel.delivery.ui.web_view.WebViewActivity
import onboardingmodel.Onboarding
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R
import javax.inject.Inject

/**
 * The route page of the order tabs (OrderPage.ROUTE): the points of the courier's active contract, the orders it
 * may take into its route by hand, adding a point, cancelling the contract.
 */
class RouteDetailsFragment :
    BasePresenterScreenFragment<ContractDetailsView, ContractDetailsPresenter>(),
    ContractDetailsView,
    OrderPageHolder {

    @Inject
    lateinit var viewItemMapper: ContractItemsBuilder

    /**
     * Built on first access in onViewCreated. The lambdas read presenter and requireContext only
     * when a tap happens, not when the adapter is built. The instance is a fragment field, so it
     * outlives a destroyed view and keeps its items.
     */
    private val adapter: DelegationAdapter<AdapterItem> by lazy {
        DelegationAdapter<AdapterItem>(
            rulesAdapterDelegate(),
            priceHeaderAdapterDelegate({ presenter.setPriceExpanded(it) }, { presenter.showFullTariffDetails(it) }),
            compositePayAdapterDelegate(),
            onboardingAdapterDelegate { presenter.showContractOnboarding() },
            slotRulesAdapterDelegate(::openUrl),
            routePointTitleAdapterDelegate(),
            routePointAdapterDelegate(::onRouteAction),
            routeEmptyMessageAdapterDelegate(),
            routeAddPointAdapterDelegate { startActivity(Intent(requireContext(), AddContractPointActivity::class.java)) },
            messageAdapterDelegate(),
            separatorAdapterDelegate(),
            manualAssignOrderAdapterDelegate { ManualAssignActivity.start(requireContext()) },
            finishingTimeAdapterDelegate(),
            cancellationAdapterDelegate { presenter.abandonContract(it) },
        )
    }

    /**
     * Tells the hosting order tabs which page this fragment is.
     */
    override fun getOrderPage(): OrderPage = OrderPage.ROUTE

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.route_details_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A recreated view attaches the same adapter, so the last items show again before the
        // presenter sends new ones.
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
    }

    /**
     * Arrival info becomes an alert titled with the time, with the address as the message. An
     * order point opens the order details screen for that order id.
     */
    private fun onRouteAction(action: RouteDetailsAction) {
        when (action) {
            is RouteDetailsAction.ArrivalInfo -> showMessage(action.time, action.address)
            is RouteDetailsAction.OpenOrderDetails ->
                startActivity(OrderDetailsActivity.createListIntent(requireContext(), action.orderId))
        }
    }

    private fun openUrl(url: String) {
        // The web view screen gets the URL plus the help title and the generic error text from
        // resources.
        WebViewActivity.start(requireContext(), url, getString(R.string.help_contracts_title), getString(R.string.error))
    }

    override fun showItems(items: List<AdapterItem>) {
        adapter.setItems(items)
    }

    override fun setLoading(isLoading: Boolean) {
        // Must only be called while the fragment's view exists, because requireView throws
        // otherwise.
        requireView().findViewById<ProgressBar>(R.id.progressView).setVisibleOrGone(isLoading)
    }

    /**
     * Shares the bar with refresh, so when a refresh and an abandon overlap, whichever finishes
     * first hides it.
     */
    override fun showProgress() = setLoading(true)

    override fun hideProgress() = setLoading(false)

    override fun showTitle(title: String) {
        // Sets the title of the host activity, not of this fragment.
        requireActivity().title = title
    }

    override fun showTariffDetails(args: TariffDetailsArgs) {
        // The child fragment manager ties the dialog's lifecycle to this fragment.
        FullTariffDetailsDialogFragment.show(childFragmentManager, args)
    }

    override fun showDetails(onboarding: Onboarding) {
        // Shown without a tag, so nothing here looks the dialog up again afterwards.
        OnboardingDialogFragment.newInstance(onboarding).show(childFragmentManager, null)
    }

    override fun showError(message: String) {
        showAlert(message = message)
    }

    override fun showMessage(title: String, message: String) {
        showAlert(title = title, message = message)
    }

    override fun showCountdown(title: String, msLeft: Long) {
        // Integer division drops the milliseconds. For example, 90500 ms becomes 90 s, which
        // formatElapsedTime shows as 01:30.
        showAlert(title = title, message = DateUtils.formatElapsedTime(msLeft / 1000))
    }

    override fun closeScreen() {
        // Leaves the screen in place and only empties the list.
        adapter.setItems(emptyList())
    }
}
