/*
 * Shows one read-only description text inside a composite registration step. The Moxy presenter,
 * created through presenterProvider, pushes a resolved string into setText when the view first
 * attaches, and the fragment writes it into the bound TextView.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.field_description

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.databinding.RegistrationV2FieldDescriptionFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.utils.viewBinding

class RegistrationV2FieldDescriptionFragment : RegistrationV2CompositeBlockFragment<RegistrationV2FieldDescriptionPresenter>(),
        FieldDescriptionView {
    /**
     * The delegate stores the presenter under the class name plus ".presenter", and the lambda
     * asks presenterProvider for an instance only when Moxy has none under that tag.
     */
    override val presenter: RegistrationV2FieldDescriptionPresenter by MoxyKtxDelegate(
            mvpDelegate,
            RegistrationV2FieldDescriptionPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    private val binding: RegistrationV2FieldDescriptionFragmentBinding by viewBinding(RegistrationV2FieldDescriptionFragmentBinding::inflate)

    /**
     * The binding's root is returned as a FrameLayout, so the inflated layout's root must be a
     * FrameLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout = binding.root

    /**
     * Called from the presenter's onFirstViewAttach with the already resolved string.
     */
    override fun setText(text: String) {
        binding.textView.text = text
    }
}
