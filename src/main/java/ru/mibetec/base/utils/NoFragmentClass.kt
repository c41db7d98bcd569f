package ru.mibetec.base.utils

import androidx.fragment.app.Fragment
import kotlin.reflect.KClass

/** Resolves no fragment for any fragment class. */
internal object NoFragmentClass : (KClass<out Fragment>) -> Nothing? {
    /**
     * Always null, for callers that expect a fragment-class resolver.
     */
    override fun invoke(it: KClass<out Fragment>) = null
}
