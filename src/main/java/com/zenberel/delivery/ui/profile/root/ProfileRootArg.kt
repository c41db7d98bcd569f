/*
 * Carries the starting profile tab, either as raw deep-link path segments or as a tab value.
 */
package com.zenberel.delivery.ui.profile.root

import com.zenberel.delivery.ui.profile.ProfileScreen

sealed interface ProfileRootArg {
    class SegmentsArg(val segments: List<String>) : ProfileRootArg

    class ScreenArg(val screen: ProfileScreen): ProfileRootArg

}
