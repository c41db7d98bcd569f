/*
 * A FragmentFactory that resolves the class name and lets the supplied function build the
 * fragment.
 */
package ru.mibetec.base.utils

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import kotlin.reflect.KClass

class FactoryFragmentFactory(
    private val factory: (KClass<out Fragment>) -> Fragment?
) : FragmentFactory() {
    /**
     * When the function returns null for a class, the default reflective instantiation of
     * FragmentFactory is used instead.
     */
    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = FragmentFactory.loadFragmentClass(classLoader, className)
        return factory(fragmentClass.kotlin) ?: super.instantiate(classLoader, className)
    }
}
