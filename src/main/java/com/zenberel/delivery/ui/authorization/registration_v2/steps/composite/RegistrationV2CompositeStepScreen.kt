package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory

import m5.d_2

class RegistrationV2CompositeStepScreen(
    private val stepIndex: Int
) : d_2 {
    /**
     * One string per step index: step 2 gives "registration_step_2".
     */
    override fun d(): String = "registration_step_$stepIndex"

    override fun a(factory: FragmentFactory): Fragment {
        return RegistrationV2CompositeStepFragment.newInstance(stepIndex)
    }
}
