// Stand-in for Cicerone's androidx screens (com.github.terrakok:cicerone, not served by the registry).
package com.github.terrakok.cicerone.androidx

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen

/** A screen shown as a fragment in the navigator's container. */
interface FragmentScreen : Screen {
    val clearContainer: Boolean get() = true

    fun createFragment(factory: FragmentFactory): Fragment

    companion object {
        operator fun invoke(
            key: String? = null,
            clearContainer: Boolean = true,
            fragmentCreator: (FragmentFactory) -> Fragment
        ): FragmentScreen = object : FragmentScreen {
            override val screenKey: String = key ?: fragmentCreator::class.java.name
            override val clearContainer: Boolean = clearContainer
            override fun createFragment(factory: FragmentFactory) = fragmentCreator(factory)
        }
    }
}

/** A screen shown as an activity started from an intent. */
interface ActivityScreen : Screen {
    val startActivityOptions: Bundle? get() = null

    fun createIntent(context: Context): Intent

    companion object {
        operator fun invoke(key: String? = null, intentCreator: (Context) -> Intent): ActivityScreen =
            object : ActivityScreen {
                override val screenKey: String = key ?: intentCreator::class.java.name
                override fun createIntent(context: Context) = intentCreator(context)
            }
    }
}
