package com.zenberel.delivery.ui.authorization.number

import androidx.fragment.app.FragmentFactory
import com.zenberel.delivery.model.registration.form.structure.RegistrationForm
import navigation.Screen2

class NumberScreen(
    private val formVersion: RegistrationForm.Version,
) : Screen2 {
    /**
     * The factory is unused; createInstance is what sets the form version argument.
     */
    override fun createFragment(factory: FragmentFactory): NumberFragment {
        return NumberFragment.createInstance(formVersion)
    }
}
