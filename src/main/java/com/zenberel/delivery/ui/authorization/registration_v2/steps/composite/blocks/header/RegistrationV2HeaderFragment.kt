/*
 * Shows one header block of a registration page. Its Moxy presenter, taken from presenterProvider,
 * pushes the title, the required mark and extra top padding into the bound views through the
 * HeaderView methods.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.zenberel.delivery.databinding.RegistrationV2HeaderFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.viewBinding

class RegistrationV2HeaderFragment :
    RegistrationV2CompositeBlockFragment<RegistrationV2HeaderPresenter>(), HeaderView {

    /**
     * moxyPresenter calls presenterProvider.get() only when Moxy holds no presenter for this
     * fragment, so the same presenter outlives recreation of the view.
     */
    override val presenter: RegistrationV2HeaderPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(RegistrationV2HeaderFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        // The layout comes from the binding, so inflater and container are not used here.
        return binding.root
    }

    override fun setTitle(title: String) {
        binding.headerView.text = title
    }

    /**
     * Sets the top padding to the given dp value plus 8 dp: addTopSpace(16) gives 24 dp,
     * converted to pixels. Left, right and bottom padding stay as they are.
     */
    override fun addTopSpace(amount: Int) {
        binding.root.setPadding(
            binding.root.paddingLeft,
            dpToPxInt(amount + 8),
            binding.root.paddingRight,
            binding.root.paddingBottom
        )
    }

    override fun showRequiredMark() {
        // Nothing here hides the mark again, so it stays visible for this view once shown.
        binding.requiredMark.visibility = View.VISIBLE
    }
}
