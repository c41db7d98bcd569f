package ru.mibetec.base.ui.base

import androidx.fragment.app.Fragment

/**
 * Shows fragments in a screen's container.
 */
interface FragmentRouter {
    fun <T : Fragment> replaceFragment(fragment: T, tag: String? = null, animation: ScreenAnimation = ScreenAnimation.SLIDE)

    /** Puts the fragment on top of the back stack, as replaceFragment does. */
    fun <T : Fragment> addFragment(fragment: T, animation: ScreenAnimation, tag: String? = null) =
        replaceFragment(fragment, tag, animation)

    fun <T : Fragment> setRootFragment(newRoot: T, animation: ScreenAnimation, tag: String? = null)

    fun popBackStackTo(toTag: String, isInclusive: Boolean)

    fun popAllBackStack()
}
