/*
 * Resolves profile navigation requests, either from a single profile screen or from a chain of
 * path segments, and passes both kinds to ProfileRootScreens.
 */
package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import com.zenberel.delivery.ui.profile.ProfileFlowNavigator
import com.zenberel.delivery.ui.profile.ProfileScreen
import com.zenberel.delivery.ui.profile.root.ProfileRootScreens

class ProfileChainResolver : ProfileFlowNavigator {
    override fun openScreen(screen: ProfileScreen?): Screen {
        // A null screen is forwarded unchanged.
        return ProfileRootScreens.screenRequest(screen)
    }

    override fun openScreens(segments: List<String>): Screen {
        // Only a chain whose head is "profile" is handled, and that head is dropped, so [profile,
        // a, b] forwards [a, b]. Any other head throws IllegalStateException, and an empty list
        // makes first() throw NoSuchElementException.
        return when (segments.first()) {
            "profile" -> ProfileRootScreens.segmentsRequest(segments.drop(1))

            else -> throw IllegalStateException("can't handle $segments chain")
        }
    }
}
