/*
 * Shows a vertical gap inside a composite V2 registration step. The Moxy delegate obtains the
 * presenter from presenterProvider. The presenter then calls setHeight with the block's height,
 * and setHeight writes the dpToPxInt result into the space view's layout params.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.space

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.databinding.RegistrationV2SpaceFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.viewBinding

/**
 * A fragment showing a block to add vertical space to the layout.
 * Always uses V2 of the registration form.
 */
class RegistrationV2SpaceFragment : RegistrationV2CompositeBlockFragment<RegistrationV2SpacePresenter>(),
    RegistrationV2SpaceView {

    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(RegistrationV2SpaceFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The viewBinding delegate already inflates through
        // RegistrationV2SpaceFragmentBinding::inflate, so inflater and container go unused here.
        return binding.root
    }

    override fun setHeight(height: Int) {
        binding.spaceView.layoutParams.height = dpToPxInt(height)
        // Changing layoutParams.height in place does not remeasure the view by itself; without
        // requestLayout the old height could remain on screen.
        binding.spaceView.requestLayout()
    }
}
