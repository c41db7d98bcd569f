/*
 * Navigation screen that holds the form version, phone number, spec and completion callback, and
 * creates the retry verification fragment from them when the router opens it.
 */
package com.zenberel.delivery.ui.authorization.verify

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import ru.mibetec.model.shared.registration.VerificationSpec
import com.github.terrakok.cicerone.androidx.FragmentScreen

class RetryVerifyPhoneFlowScreen(
    private val formVersion: RegistrationForm.Version,
    private val phoneNumber: String,
    private val spec: VerificationSpec,
    private val callback: () -> Unit
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): RetryVerifyPhoneFlowFragment {
        // The supplied FragmentFactory is not used; the fragment is built through its own
        // newInstance helper.
        return RetryVerifyPhoneFlowFragment.newInstance(formVersion, phoneNumber, spec, callback)
    }
}
