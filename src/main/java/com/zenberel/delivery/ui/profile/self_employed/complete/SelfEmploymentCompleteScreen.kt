package com.zenberel.delivery.ui.profile.self_employed.complete

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

/** The screen of a courier whose self-employment is registered. */
class SelfEmploymentCompleteScreen : FragmentScreen {
    override fun createFragment(factory: FragmentFactory) = SelfEmploymentCompleteFragment.newInstance()
}
