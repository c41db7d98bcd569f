/*
 * Displays the promo code input of a registration page and relays what the user types to
 * RegistrationV2PromoCodePresenter. The presenter in turn drives the description, hint, field
 * text, progress indicator and coloured status line through RegistrationV2PromoCodeView. The view
 * keeps no validation state of its own; the presenter, created once through presenterProvider,
 * keeps it in the PromoCodeField.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.binding.RegistrationV2PromoCodeFragmentBinding
import com.zenberel.delivery.model.registration.RegistrationParam
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.viewBinding

class RegistrationV2PromoCodeFragment :
    RegistrationV2CompositeBlockFragment<RegistrationV2PromoCodePresenter>(),
    RegistrationV2PromoCodeView {

    override val presenter: RegistrationV2PromoCodePresenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(
        RegistrationV2PromoCodeFragmentBinding::inflate
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout {
        return binding.root
    }

    override fun setPromoCodeDescription(description: String) {
        binding.promoCodeDescription.setHtmlTextOrHide(description)
    }

    override fun setPromoCodeText(promoCode: String) {
        // Setting the text also fires the text watcher added in onViewCreated. The presenter
        // ignores that call when the text equals the stored code.
        binding.promoCodeField.setText(promoCode, TextView.BufferType.NORMAL)
    }

    /**
     * color is a colour resource id resolved with requireContext(), so this must run while the
     * fragment is attached to a context.
     */
    override fun setVerificationStatusColor(color: Int) {
        binding.promoCodeVerificationStatus.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                color
            )
        )
    }

    override fun hideVerificationProgress() {
        binding.promoCodeVerificationProgress.visibility = View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.promoCodeField.tag = RegistrationParam.PROMO_CODE.paramName
        // Every text change, down to each keystroke, goes to the presenter, which waits before
        // checking the code.
        binding.promoCodeField.addTextChangedListener(
            CallbackTextWatcher { presenter.onPromoCodeChanged(it) }
        )
    }

    override fun setPromoCodeHint(hint: String) {
        binding.inputLayout.hint = hint
    }

    override fun showVerificationProgress() {
        binding.promoCodeVerificationProgress.visibility = View.VISIBLE
    }

    override fun setVerificationStatusText(text: String) {
        binding.promoCodeVerificationStatus.text = text
    }
}
