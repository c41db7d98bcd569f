/*
 * Cicerone screen that opens the composite step fragment for one index. The key contains the
 * index, so each step is a distinct screen, and the factory argument is not used.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import com.github.terrakok.cicerone.androidx.FragmentScreen

class RegistrationV2CompositeStepScreen(
    private val stepIndex: Int
) : FragmentScreen {
    override val screenKey: String get() = "registration_step_$stepIndex"

    override fun createFragment(factory: FragmentFactory): Fragment {
        return RegistrationV2CompositeStepFragment.newInstance(stepIndex)
    }
}
