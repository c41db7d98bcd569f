/*
 * Shows the GST compliance acknowledgement as a switch with an HTML title and a required marker.
 * Every switch change, including one caused by tapping the title, goes to the presenter's
 * setAcknowledged. In the other direction, the presenter's onFirstViewAttach drives setText,
 * setChecked and setRequired.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.gst_compliance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.databinding.RegistrationV2GstComplianceFieldFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class RegistrationV2GstComplianceFieldFragment : RegistrationV2CompositeBlockFragment<RegistrationV2GstComplianceFieldPresenter>(), GstComplianceFieldView {
    override val presenter: RegistrationV2GstComplianceFieldPresenter by MoxyKtxDelegate(
            mvpDelegate,
            RegistrationV2GstComplianceFieldPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    private val binding: RegistrationV2GstComplianceFieldFragmentBinding by viewBinding(RegistrationV2GstComplianceFieldFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the presenter's setChecked changes the switch state, this listener also runs and
        // writes the matching status back, so the field ends unchanged.
        binding.switchBox.setOnCheckedChangeListener { _, isChecked ->
            presenter.setAcknowledged(isChecked)
        }
        binding.title.setOnClickListener {
            // Tapping the title flips the switch, which then triggers the listener above.
            binding.switchBox.toggle()
        }
    }

    override fun setRequired(required: Boolean) = binding.required.setVisibleOrInvisible(required)

    /**
     * The presenter sends an empty string when the requisite has no title resource, and
     * setHtmlTextOrHide receives that empty text.
     */
    override fun setText(text: String) = binding.title.setHtmlTextOrHide(text)

    override fun setChecked(checked: Boolean) {
        binding.switchBox.isChecked = checked
        // jumpDrawablesToCurrentState skips the toggle transition so a restored state shows at
        // once instead of animating.
        binding.switchBox.jumpDrawablesToCurrentState()
    }

}
