/*
 * Base for a fragment that runs a flow of child screens in one container. Subclasses give the
 * first screen through createRootParams. They may also build child fragments themselves through
 * resolveFragment. Both the first screen and later ones are shown with setRootScreen on the child
 * fragment manager. A back press goes first to the current child, then pops the child back stack,
 * and only then reports itself unhandled.
 */
package com.zenberel.delivery.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.zenberel.utils.setRootScreen
import kotlin.reflect.KClass
import ru.mibetec.base.ui.base.BackPressHandler
import ru.mibetec.base.ui.base.BaseScreenFragment
import vn.mibetec.R

abstract class BaseFlowFragment : BaseScreenFragment(R.layout.fragment_flow) {

    private val containerId: Int = R.id.container

    abstract fun createRootParams(): FragmentParams

    protected open fun resolveFragment(cls: KClass<out Fragment>): Fragment? = null

    protected fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory must be set before super.onCreate, because the child manager restores saved
        // fragments during that call and needs the factory to build them.
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                val cls = loadFragmentClass(classLoader, className).kotlin
                // A null from resolveFragment falls back to the default instantiation by
                // reflection.
                return resolveFragment(cls) ?: super.instantiate(classLoader, className)
            }
        }
        super.onCreate(savedInstanceState)
        // The root is added only on first creation. After recreation the manager has already
        // restored the current screen, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            childFragmentManager.setRootScreen(containerId, createRootParams())
        }
    }

    protected fun showFragment(params: FragmentParams) {
        childFragmentManager.setRootScreen(containerId, params)
    }

    final override fun onBackPressed(): Boolean {
        val currentFragment = childFragmentManager.findFragmentById(containerId)
        if (currentFragment is BackPressHandler && currentFragment.onBackPressed()) {
            return true
        }
        if (childFragmentManager.backStackEntryCount > 0) {
            popBackStack()
            return true
        }
        return false
    }
}
