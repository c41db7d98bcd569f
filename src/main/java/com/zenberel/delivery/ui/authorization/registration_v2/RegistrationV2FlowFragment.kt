/*
 * Hosts the second registration flow. A Moxy presenter drives it through the view callbacks, and
 * nested step screens are placed into the rootView container. Progress, keyboard and error
 * requests from the presenter go either to this fragment's binding or to whichever step fragment
 * currently occupies rootView. The VerificationSpec arrives as a serialized argument set by
 * newInstance.
 */
package com.zenberel.delivery.ui.authorization.registration_v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenberel.delivery.databinding.RegistrationV2FlowFragmentBinding
import com.zenberel.delivery.ui.authorization.registration_v2.steps.RegistrationV2StepFragment
import io.intercom.android.sdk.utilities.KeyboardUtils
import moxy.ktx.moxyPresenter
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.utils.viewBinding
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.RegistrationScreen
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

class RegistrationV2FlowFragment : BaseMoxyFlowFragment<RegistrationV2FlowPresenter>(), RegistrationV2View {
    override val presenter: RegistrationV2FlowPresenter by moxyPresenter {
        presenterProvider.get()
    }

    private val rootViewId: Int = R.id.rootView

    fun getVerificationSpec(): VerificationSpec {
        // Throws if the fragment was created without arguments, and the cast throws when the key
        // holds no VerificationSpec, so instances must come from newInstance.
        return requireArguments().getSerializable("verificationSpec") as VerificationSpec
    }

    companion object {
        fun newInstance(spec: VerificationSpec) = RegistrationV2FlowFragment().withSerializableArgument("verificationSpec", spec)
    }

    private val binding: RegistrationV2FlowFragmentBinding by viewBinding(RegistrationV2FlowFragmentBinding::inflate)

    override val screen: Screen get() = RegistrationScreen.INSTANCE

    override val containerId: Int get() = rootViewId

    override fun showInitialLoadingProgress() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun hideInitialLoadingProgress() {
        binding.progressBar.visibility = View.GONE
    }

    override fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(binding.container)
    }

    override fun showRegistrationProgress() {
        // Does nothing when rootView holds no step fragment.
        stepFragment?.showProgress()
    }

    override fun hideRegistrationProgress() {
        // Ending registration progress means asking the current step to show its button again.
        stepFragment?.showButton()
    }

    override fun displayRegistrationError(title: String, errorMessage: String) {
        showAlert(
            title = title,
            message = errorMessage,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FrameLayout {
        return binding.root
    }

    private val stepFragment: RegistrationV2StepFragment<*>?
        get() {
            // The safe cast gives null when rootView is empty or holds a fragment of another type,
            // which turns the progress calls into no-ops.
            return childFragmentManager.findFragmentById(R.id.rootView) as? RegistrationV2StepFragment<*>
        }
}
