/*
 * Cicerone screen for the region step; the key includes the step index, so each step has its own
 * key and fragment.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.region

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class RegistrationV2RegionStepFragmentFactory(private val stepIndex: Int) : FragmentScreen {
    override val screenKey: String get() = "registration_step_$stepIndex"
    override fun createFragment(factory: FragmentFactory): RegistrationV2RegionStepFragment = RegistrationV2RegionStepFragment.newInstance(stepIndex)
}
