/*
 * Hosts a nested navigation container for retrying phone verification, backed by a Moxy presenter
 * taken from an injected provider. Form version, phone number and verification spec travel in the
 * arguments Bundle, while the completion callback is kept as screen state. newInstance fills both,
 * and the argument getters throw if the fragment was created without them.
 */
package com.zenberel.delivery.ui.authorization.verify

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import moxy.MvpView
import moxy.ktx.MoxyKtxDelegate
import ru.mibetec.base.ui.base.BaseMoxyFlowFragment
import ru.mibetec.base.ui.base.StatefulScreen
import ru.mibetec.model.analytics.screens.RegistrationScreen
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.shared.registration.VerificationSpec
import vn.mibetec.R

class RetryVerifyPhoneFlowFragment : BaseMoxyFlowFragment<RetryVerifyPhoneFlowPresenter>(), MvpView, StatefulScreen<() -> Unit> {

    override val presenter: RetryVerifyPhoneFlowPresenter by MoxyKtxDelegate(
        mvpDelegate,
        RetryVerifyPhoneFlowPresenter::class.java.name + ".presenter"
    ) {
        presenterProvider.get()
    }

    val formVersion: RegistrationForm.Version by lazy {
        // The cast throws if the argument is absent or has another type.
        requireArguments().getSerializable("formVersion") as RegistrationForm.Version
    }

    /**
     * Unlike formVersion and phoneNumber this is not cached, so each read deserializes the spec
     * from the Bundle again.
     */
    val verificationSpec: VerificationSpec
        get() = requireArguments().getSerializable("verificationSpec") as VerificationSpec

    val phoneNumber: String by lazy {
        // Throws NullPointerException when the Bundle has no phoneNumber.
        requireArguments().getString("phoneNumber")!!
    }

    override val screen: Screen get() = RegistrationScreen.INSTANCE

    /**
     * rootView must exist in authorization_flow_fragment, which onCreateView inflates.
     */
    override val containerId: Int = R.id.rootView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.authorization_flow_fragment, container, false)
    }

    companion object {
        fun newInstance(formVersion: RegistrationForm.Version, phoneNumber: String, spec: VerificationSpec, onPhoneNumberVerified: () -> Unit): RetryVerifyPhoneFlowFragment {
            val fragment = RetryVerifyPhoneFlowFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("formVersion", formVersion)
                putSerializable("verificationSpec", spec)
                putString("phoneNumber", phoneNumber)
            }
            // The callback is kept in the screen state, not in the arguments Bundle.
            fragment.putState(onPhoneNumberVerified)
            return fragment
        }
    }
}
