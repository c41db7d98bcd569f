/*
 * Shows the tax-app registration step of self-employed registration and turns presenter calls into
 * visibility changes on its widgets. The presenter is created through presenterProvider and kept
 * by the Moxy delegate. The fragment itself only forwards two clicks: the info block opens the tax
 * app through TaxAppLauncher, and the retry button calls presenter.retry(). Each view callback is
 * driven by the presenter, either from the courier's self-employed status or from the state of a
 * pending request.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.self_employed.SelfEmployedRegistrationStep
import com.zenberel.delivery.ui.profile.self_employed.TaxAppLauncher
import com.zenberel.delivery.ui.profile.self_employed.registration.SelfEmployedRegistrationBaseFragment
import kotlinx.android.synthetic.main.tax_app_registration_fragment.*
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.tintProgressBar
import vn.mibetec.R

class TaxAppRegistrationFragment :
    SelfEmployedRegistrationBaseFragment<TaxAppRegistrationPresenter>(),
    TaxAppRegistrationView {

    companion object {
        fun newInstance() = TaxAppRegistrationFragment()
    }

    override fun getStep(): SelfEmployedRegistrationStep = SelfEmployedRegistrationStep.TAX_APP_REGISTRATION

    /**
     * The tag built from the presenter's class name lets Moxy hand back the same presenter when
     * the fragment is recreated, so presenterProvider.get() is called only when none is stored
     * under that tag.
     */
    override val presenter: TaxAppRegistrationPresenter by MoxyKtxDelegate(
        mvpDelegate,
        TaxAppRegistrationPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.tax_app_registration_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Marks this screen's step, TAX_APP_REGISTRATION from getStep(), as the active one in the
        // step indicator.
        stepGroup.setActiveStep(step)

        longWaitProgress.tintProgressBar(R.color.gray_0)
        tax_app_registration__layout_info.setOnClickListener { TaxAppLauncher.launch(requireContext()) }
        tax_app_registration__button_retry.setOnClickListener { presenter.retry() }
    }

    override fun hideExtendedWait() {
        tax_app_registration__separator.visibility = View.VISIBLE
    }

    override fun showExtendedWait() {
        tax_app_registration__separator.visibility = View.GONE
    }

    /**
     * INVISIBLE keeps the retry button's space in the layout, so the progress bar can take its
     * place without the widgets around it shifting.
     */
    override fun showNextStepProgress() {
        tax_app_registration__progress_bar_next_step.visibility = View.VISIBLE
        tax_app_registration__button_retry.visibility = View.INVISIBLE
    }

    override fun hideNextStepProgress() {
        tax_app_registration__progress_bar_next_step.visibility = View.GONE
        tax_app_registration__button_retry.visibility = View.VISIBLE
    }

    override fun showNextStepButton() {
        tax_app_registration__frame_layout_button_retry.visibility = View.GONE
    }

    override fun hideNextStepButton() {
        tax_app_registration__frame_layout_button_retry.visibility = View.VISIBLE
    }

    override fun displayNextStepError(error: String) {
        showAlert(icon = AlertIcon.Error, message = error)
    }
}
