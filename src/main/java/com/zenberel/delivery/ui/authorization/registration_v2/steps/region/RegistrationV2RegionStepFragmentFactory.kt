package com.zenberel.delivery.ui.authorization.registration_v2.steps.region

import androidx.fragment.app.i_2
import m5.d_2

class RegistrationV2RegionStepFragmentFactory(private val stepIndex: Int) : d_2 {
    /**
     * Includes stepIndex, so each step gives a distinct value, such as "registration_step_2".
     */
    override fun d(): String = "registration_step_$stepIndex"
    override fun a(factory: i_2): RegistrationV2RegionStepFragment = RegistrationV2RegionStepFragment.newInstance(stepIndex)
}
