/*
 * Replaces the content of container id with the fragment described by params, without adding a
 * back stack entry.
 */
package com.zenberel.utils

import androidx.fragment.app.FragmentManager
import com.zenberel.delivery.ui.FragmentParams
import ru.mibetec.base.ui.base.ScreenAnimation
import ru.mibetec.base.utils.commit

fun FragmentManager.setRootScreen(
        id: Int,
        params: FragmentParams,
        animation: ScreenAnimation = ScreenAnimation.SLIDE
) {
    commit(true) { it.apply {
        // Animations are set before replace, so they apply to that replace.
        setCustomAnimations(animation.enter, animation.exit, animation.popEnter, animation.popExit)
        replace(id, params.fragmentClass, params.args, params.tag)
    } }
}
