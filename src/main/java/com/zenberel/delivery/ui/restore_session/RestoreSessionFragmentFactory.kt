/*
 * Cicerone screen that builds a new RestoreSessionFragment directly and does not use the
 * FragmentFactory it is given.
 */
package com.zenberel.delivery.ui.restore_session

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen

class RestoreSessionFragmentFactory : FragmentScreen {
    override fun createFragment(factory: FragmentFactory): Fragment = RestoreSessionFragment.create()
}
