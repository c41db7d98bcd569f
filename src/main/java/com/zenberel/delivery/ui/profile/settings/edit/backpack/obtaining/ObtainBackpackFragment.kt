/*
 * Shows the accepted offer's terms and a button to obtain a backpack. The offer URL travels in the
 * fragment arguments: createParams stores it, and publicOfferUrl reads it back for the presenter
 * when the view attaches. The presenter then fills the text and the button through
 * showBackpackInfo. A button click goes to the presenter, which answers with an alert through
 * showMessage.
 */
package com.zenberel.delivery.ui.profile.settings.edit.backpack.obtaining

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
import vn.mibetec.R

/**
 * After the offer is accepted: its terms and the way to get a backpack.
 */
class ObtainBackpackFragment :
    BasePresenterScreenFragment<ObtainBackpackView, ObtainBackpackPresenter>(), ObtainBackpackView {

    companion object {
        fun createParams(publicOfferUrl: String) =
            FragmentParams(ObtainBackpackFragment::class.java, bundleOf(ARG_URL to publicOfferUrl))

        private const val ARG_URL = "args.public_offer_url"
    }

    /**
     * The arguments are read on every access, and a missing URL gives an empty string.
     * requireArguments throws if the fragment was built without arguments, as it would be without
     * createParams.
     */
    val publicOfferUrl: String
        get() = requireArguments().getString(ARG_URL).orEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.obtain_backpack_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.obtainButton).setOnClickListener { presenter.onObtainClicked() }
    }

    override fun showError(message: String) = showAlert(message = message)

    override fun showBackpackInfo(termsText: String, isFirstInvitation: Boolean, isEnableButton: Boolean) {
        // requireView throws if the presenter calls this while no view exists.
        requireView().findViewById<TextView>(R.id.termsText).text = termsText
        requireView().findViewById<Button>(R.id.obtainButton).apply {
            // The presenter passes true here only when the courier holds zero bags, which picks
            // the first-backpack label.
            setText(if (isFirstInvitation) R.string.backpack_obtain_first else R.string.backpack_obtain_another)
            // The presenter passes whether the offer is accepted, so until then the button stays
            // disabled.
            isEnabled = isEnableButton
        }
    }

    override fun showMessage(obtainedBackpack: String) = showAlert(message = obtainedBackpack)
}
