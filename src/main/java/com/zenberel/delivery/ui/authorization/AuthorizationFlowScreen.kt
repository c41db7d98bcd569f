/*
 * Cicerone screen that opens the authorization flow with a new fragment each time and ignores the
 * FragmentFactory it is given.
 */
package com.zenberel.delivery.ui.authorization

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class AuthorizationFlowScreen() : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment {
        return AuthorizationFlowFragment.newInstance()
    }
}
