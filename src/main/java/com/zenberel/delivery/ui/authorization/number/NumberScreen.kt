/*
 * Navigation screen that builds NumberFragment for the given form version; the passed
 * FragmentFactory is not used.
 */
package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import com.github.terrakok.cicerone.androidx.FragmentScreen

class NumberScreen(
    private val formVersion: RegistrationForm.Version,
) : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): NumberFragment {
        return NumberFragment.createInstance(formVersion)
    }
}
