/*
 * Property delegate that inflates a fragment's view binding on first read. It uses a throwaway
 * FrameLayout as parent without attaching to it. The binding is cleared when the fragment's view
 * lifecycle reaches ON_DESTROY, so the next read inflates a fresh one.
 */
package ru.mibetec.base.utils

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KProperty

class ViewBindingPropertyDelegate<T : ViewBinding>(
    private val fragment: Fragment,
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> T
) {
    private var binding: T? = null

    @Suppress("LeakingThis")
    private val lifecycleObserver = ViewLifecycleObserver()

    operator fun getValue(thisRef: Fragment, property: KProperty<*>): T {
        if (binding == null) {
            val container = FrameLayout(fragment.requireContext())
            binding = inflate(fragment.layoutInflater, container, false)
            // viewLifecycleOwner is only available while the fragment has a view, so the first
            // read must come after the view exists.
            fragment.viewLifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        }
        return binding!!
    }

    private inner class ViewLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            binding = null
        }
    }
}
