/*
 * Shows the tax agreement text with accept and reject buttons and passes the user's choice to the
 * presenter, which disables both buttons while the choice is submitted. The fragment remembers
 * which button was pressed last, so the retry option of the error dialog resends the same choice.
 * The bar's back button is hidden and onBackPressed returns true, leaving the presenter's exit
 * after a successful submission as the way out of the screen.
 */
package com.zenberel.delivery.ui.profile.gst.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.GoodsAndServicesTaxAgreementBinding
import com.zenberel.delivery.model.AuthorizationManager
import javax.inject.Inject
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.utils.viewBinding
import vn.mibetec.R

class GoodsAndServicesTaxAgreementFragment : BaseMoxyFragment<GoodsAndServicesTaxPresenter>(), GoodsAndServicesTaxAgreementView {

    @Inject
    lateinit var authorizationManager: AuthorizationManager

    private val binding: GoodsAndServicesTaxAgreementBinding by viewBinding(GoodsAndServicesTaxAgreementBinding::inflate)

    /**
     * Set by the two click handlers before they call the presenter, and read only by the retry
     * option of the error dialog.
     */
    private var lastChoiceRejected = false

    override val presenter: GoodsAndServicesTaxPresenter by moxyPresenter {
        presenterProvider.get()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = binding.root

    override fun setAcceptButtonEnabled(enabled: Boolean) {
        binding.acceptButton.isEnabled = enabled
    }

    override fun setRejectButtonEnabled(enabled: Boolean) {
        binding.rejectButton.isEnabled = enabled
    }

    override fun showErrorDialog() {
        showAlert(
            icon = AlertIcon.Error,
            message = getString(R.string.error_unknown),
            positiveOption = AlertMessageOption(getString(R.string.retry), AlertMessageOption.Style.NEUTRAL) {
                // Retry repeats the last choice instead of asking again; cancel only closes the
                // dialog, and the buttons stay enabled because the presenter's error path has
                // already re-enabled them.
                if (lastChoiceRejected) presenter.onReject() else presenter.onAccept()
            },
            negativeOption = AlertMessageOption(getString(R.string.cancel), AlertMessageOption.Style.FLAT)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.bar.setTitle(R.string.goods_and_services_tax_title_short)
        binding.bar.hideBackButton()
        binding.agreement.setText(R.string.goods_and_services_tax_agreement)

        // Both handlers record the choice first, so the flag is correct by the time a failure
        // brings up the error dialog.
        binding.acceptButton.setOnClickListener(::onAcceptClicked)
        binding.rejectButton.setOnClickListener(::onRejectClicked)
    }

    private fun onAcceptClicked(view: View) {
        lastChoiceRejected = false
        presenter.onAccept()
    }

    private fun onRejectClicked(view: View) {
        lastChoiceRejected = true
        presenter.onReject()
    }

    /**
     * Returns true for every back press, alongside the back button hidden from the bar in
     * onViewCreated.
     */
    override fun onBackPressed(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
