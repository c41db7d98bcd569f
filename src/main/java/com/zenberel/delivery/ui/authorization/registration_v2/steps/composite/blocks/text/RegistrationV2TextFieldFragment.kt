/*
 * Shows one text input of a V2 registration step and reports user actions back to its presenter.
 * During its first attach, the presenter configures the input through the view methods: mask,
 * hint, text, input type, tag, digits and required mark. Once onViewCreated has added its
 * listeners, they send every text change and every focus gain back to the presenter. All setters
 * act on the same EditText, so a text set by setText also passes through every watcher that is
 * already attached.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text

import android.os.Bundle
import android.text.method.DigitsKeyListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenberel.delivery.databinding.RegistrationV2TextFieldFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.RegistrationV2CompositeBlockFragment
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.AlertMessage
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.MaskTextWatcher
import ru.mibetec.base.utils.viewBinding

/**
 * Registration form V2 text field. Always uses V2 of the registration form.
 */
class RegistrationV2TextFieldFragment : RegistrationV2CompositeBlockFragment<RegistrationV2TextFieldPresenter>(),
    RegistrationV2TextFieldView {

    override val presenter by moxyPresenter {
        presenterProvider.get()
    }

    private val binding by viewBinding(RegistrationV2TextFieldFragmentBinding::inflate)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each edit, including one made by setText or a mask watcher, reaches
        // presenter.onTextChanged, which stores the text in the field model.
        binding.editText.addTextChangedListener(CallbackTextWatcher { presenter.onTextChanged(it) })
        // Only gaining focus is forwarded. The presenter decides whether the alert is still due.
        binding.editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.showFocusAlert()
            }
        }
    }

    override fun setHint(hint: String) {
        binding.inputLayout.hint = hint
    }

    override fun setTag(tag: String) {
        binding.editText.tag = tag
    }

    override fun setText(text: String) {
        // BufferType.EDITABLE keeps the stored text editable. Setting text notifies any text
        // watchers already added.
        binding.editText.setText(text, TextView.BufferType.EDITABLE)
    }

    override fun showRequiredMark() {
        binding.requiredMark.visibility = View.VISIBLE
    }

    override fun showAlertMessage(alertMessage: AlertMessage) {
        alertMessage.show(requireContext())
    }

    override fun setInputType(inputType: Int) {
        binding.editText.inputType = inputType
    }

    override fun setMask(mask: String) {
        // The mask watcher is added next to the CallbackTextWatcher, so both see each edit.
        binding.editText.addTextChangedListener(MaskTextWatcher(mask))
    }

    override fun setDigits(digits: String) {
        // TextView.setKeyListener also resets the input type to the listener's own. Example:
        // digits "0123" admits only those four characters.
        binding.editText.keyListener = DigitsKeyListener.getInstance(digits)
    }
}
