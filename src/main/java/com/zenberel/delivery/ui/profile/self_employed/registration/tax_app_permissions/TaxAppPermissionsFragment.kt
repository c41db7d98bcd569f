/*
 * Screen for the tax-app permissions step of self-employed registration: one button opens the tax
 * app, and the continue button asks the presenter to submit again. The presenter drives everything
 * else through the view interface, switching between the continue container and the long-wait
 * block and swapping the continue button for a spinner while a submission runs. Views are looked
 * up through requireView on every call, so these methods work only while the fragment's view
 * exists.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.core2.ViewIds
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationStepsGroupView
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.tintProgressBar
import vn.mibetec.R

class TaxAppPermissionsFragment : SelfEmployedRegistrationBaseFragment<TaxAppPermissionsPresenter>(),
    TaxAppPermissionsView {

    companion object {
        fun newInstance() = TaxAppPermissionsFragment()
    }

    /**
     * moxyPresenter keeps the presenter under this fixed key and calls presenterProvider.get()
     * only when none is stored yet, so a recreated fragment reuses the same presenter.
     */
    override val presenter by moxyPresenter(TaxAppPermissionsPresenter::class.java.name + ".presenter") {
        presenterProvider.get()
    }

    override fun getStep(): SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.TAX_APP_PERMISSIONS

    /**
     * Hands back the delegated instance so the base class works with the same presenter rather
     * than a new one.
     */
    override fun createPresenter(): TaxAppPermissionsPresenter {
        return presenter
    }

    override fun hideNextStepProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.nextStepProgress).isVisible = false
        requireView().findViewById<Button>(ViewIds.nextStepButton).isVisible = true
    }

    override fun showNextStepProgress() {
        requireView().findViewById<ProgressBar>(ViewIds.nextStepProgress).isVisible = true
        // The button is made invisible rather than gone so it keeps its space and the spinner
        // takes its place without the layout shifting.
        requireView().findViewById<Button>(ViewIds.nextStepButton).isInvisible = true
    }

    override fun displayNextStepError(error: String) {
        showAlert(icon = AlertIcon.Error, message = error)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tax_app_permissions_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Highlights this screen's step in the registration step indicator.
        requireView().findViewById<SelfEmployedRegistrationStepsGroupView>(ViewIds.stepsGroupView).setActiveStep(step)

        val progressBar = requireView().findViewById<ProgressBar>(ViewIds.longWaitProgress)

        // The long-wait spinner is tinted here because the layout does not colour it.
        progressBar.tintProgressBar(R.color.gray_0)

        // Opening the tax app does not touch the presenter; the status is re-read when the courier
        // wrapper next reports an update.
        requireView().findViewById<LinearLayout>(ViewIds.taxAppButton).setOnClickListener { onTaxAppClick(it) }
        requireView().findViewById<Button>(ViewIds.nextStepButton).setOnClickListener { onContinueClick(it) }
    }

    override fun hideExtendedWaitButton() {
        // Gone removes the block from the layout, so the space it used is reclaimed.
        requireView().findViewById<View>(ViewIds.longWaitLayout).isGone = true
    }

    override fun hideNextStepButton() {
        requireView().findViewById<FrameLayout>(ViewIds.nextStepContainer).isGone = true
    }

    override fun showExtendedWaitButton() {
        requireView().findViewById<View>(ViewIds.longWaitLayout).isVisible = true
    }

    override fun showNextStepButton() {
        requireView().findViewById<FrameLayout>(ViewIds.nextStepContainer).isVisible = true
    }

    private fun onTaxAppClick(view: View) {
        TaxAppLauncher.launch(requireContext())
    }

    private fun onContinueClick(view: View) {
        // Continue uses the non-silent submit path, so a failure shows the server error alert.
        presenter.retryRegistration()
    }
}
