/*
 * Lazily finds the child fragment by id and casts it, without thread synchronization.
 */
package ru.mibetec.map.base

import androidx.fragment.app.Fragment
import kotlin.LazyThreadSafetyMode

fun Fragment.lazyMapWrapper(id: Int): Lazy<BaseMapWrapperFragment> {
    return lazy(LazyThreadSafetyMode.NONE) {
        childFragmentManager.findFragmentById(id) as BaseMapWrapperFragment
    }
}
