/*
 * Navigation screen that opens the photo registration step for a given step index.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.photo

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class PhotoStepScreen(private val stepIndex: Int) : FragmentScreen {
    /**
     * Including the index gives each step a distinct key, e.g. step 2 gives registration_step_2.
     */
    override val screenKey: String
        get() = "registration_step_$stepIndex"

    override fun createFragment(factory: FragmentFactory): RegistrationV2PhotoStepFragment {
        return RegistrationV2PhotoStepFragment.newInstance(stepIndex)
    }
}
