/*
 * Builds Cicerone screens that create a ProfileRootFragment lazily when navigated to, opening
 * either at deep-link segments or at an optional tab, null by default.
 */
package com.zenberel.delivery.ui.profile.root

import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.zenberel.delivery.ui.profile.ProfileScreen

object ProfileRootScreens {
    fun segmentsRequest(segments: List<String>): FragmentScreen {
        return FragmentScreen { ProfileRootFragment.newInstanceWithSegments(segments) }
    }

    fun screenRequest(screen: ProfileScreen? = null): FragmentScreen {
        return FragmentScreen { ProfileRootFragment.newInstance(screen) }
    }
}
