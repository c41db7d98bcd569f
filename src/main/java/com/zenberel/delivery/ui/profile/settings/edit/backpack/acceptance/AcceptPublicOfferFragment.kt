/*
 * Shows the backpack public offer's text with the offer's address inserted. The accept tap goes to
 * the presenter, and the close tap goes straight to the coordinator. The presenter's outcomes come
 * back through the view methods: loading toggles the progress and the accept button, errors appear
 * as alerts, and a finished acceptance is passed to the coordinator as the end of the flow.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.acceptance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import com.zenberel.delivery.ui.FragmentParams
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R

/**
 * The backpack public offer (its address from the server config) to accept; the flow that holds it is told when
 * the courier accepted or closed it.
 */
class AcceptPublicOfferFragment(private val coordinator: Coordinator) :
    BasePresenterScreenFragment<AcceptPublicOfferView, AcceptPublicOfferPresenter>(), AcceptPublicOfferView {

    interface Coordinator {
        fun onCloseRequested()
        fun onFlowCompleted()
    }

    companion object {
        /**
         * The address travels in the fragment's arguments, so the text can be built again whenever
         * the view is recreated.
         */
        fun createParams(publicOfferUrl: String) =
            FragmentParams(AcceptPublicOfferFragment::class.java, bundleOf(ARG_URL to publicOfferUrl))

        private const val ARG_URL = "args.public_offer_url"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.accept_public_offer_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment was given no arguments bundle.
        view.findViewById<TextView>(R.id.publicOfferText).text =
            getString(R.string.backpack_public_offer_text, requireArguments().getString(ARG_URL))
        view.findViewById<Button>(R.id.acceptButton).setOnClickListener { presenter.onAcceptClicked() }
        view.findViewById<Button>(R.id.closeButton).setOnClickListener { coordinator.onCloseRequested() }
    }

    override fun showError(message: String) = showAlert(message = message)

    override fun setLoading(isLoading: Boolean) {
        requireView().findViewById<View>(R.id.progress).setVisibleOrGone(isLoading)
        // Disabling accept while loading stops a second tap from sending another profile change
        // before the first one answers.
        requireView().findViewById<Button>(R.id.acceptButton).isEnabled = !isLoading
    }

    override fun showMessage(message: String) = showAlert(message = message)

    override fun finishScreen() = coordinator.onFlowCompleted()

    /**
     * showContent and showProgress both go through setLoading, so the progress and the button
     * always change together.
     */
    override fun showContent() = setLoading(false)

    override fun showNetworkError() = showAlert(message = getString(R.string.backpack_network_error))

    override fun showProgress() = setLoading(true)
}
