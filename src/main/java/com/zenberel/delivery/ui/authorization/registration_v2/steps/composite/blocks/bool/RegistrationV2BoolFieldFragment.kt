/*
 * Shows one boolean registration field as a checkbox with a title and a required marker. The
 * presenter pushes the title text, checked state and required flag through the view interface. The
 * checkbox listener sends each change back to the presenter. Tapping the title toggles the
 * checkbox, so that tap reaches the presenter through the same listener.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.bool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import com.zenberel.delivery.databinding.RegistrationV2BoolFieldFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.viewBinding

class RegistrationV2BoolFieldFragment : RegistrationV2CompositeBlockFragment<RegistrationV2BoolFieldPresenter>(), RegistrationV2BoolFieldView {
    override val presenter by moxyPresenter { presenterProvider.get() }

    private val binding by viewBinding(RegistrationV2BoolFieldFragmentBinding::inflate)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout = binding.root

    override fun setRequired(required: Boolean) {
        binding.required.setVisibleOrInvisible(required)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.checkBox.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            presenter.onCheckedChanged(isChecked)
        }
        // toggle() fires the checkbox listener, so a tap on the title updates the field just like
        // a tap on the box.
        binding.title.setOnClickListener {
            binding.checkBox.toggle()
        }
    }

    override fun setText(text: String) {
        binding.title.setHtmlTextOrHide(text)
    }

    override fun setChecked(checked: Boolean) {
        binding.checkBox.isChecked = checked
        binding.checkBox.jumpDrawablesToCurrentState() // skip the toggle animation
    }
}
