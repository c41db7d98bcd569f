/*
 * Moxy fragment base that adds Dagger injection, a unique id kept in the arguments, back-press
 * handling, analytics on resume and a fragment factory for children. The unique id survives
 * recreation because it is written into the arguments bundle, and setArguments keeps it when the
 * bundle is replaced. onDestroy works out whether the screen is truly closing, not only being
 * recreated. If so it calls onScreenClosed, which clears StatefulScreen state and which subclasses
 * extend.
 */
package ru.mibetec.base.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import dagger.android.support.AndroidSupportInjection
import moxy.MvpAppCompatFragment
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.screens.Screen
import java.util.UUID
import javax.inject.Inject
import javax.inject.Provider
import kotlin.reflect.KClass

abstract class BaseMoxyFragment<P : BaseMoxyPresenter<*>> : MvpAppCompatFragment(), HasAndroidInjector, BackPressHandler {
    @Inject lateinit var androidInjector : DispatchingAndroidInjector<Any>
    @Inject
    lateinit var presenterProvider: Provider<P>

    @get:JvmName("uniqueId")
    private val uniqueId by lazy {
        // When the arguments have no id, a random UUID is made and written back into them, so
        // later instances restored from these arguments read the same id.
        arguments?.getString(UNIQUE_FRAGMENT_ID) ?: UUID.randomUUID().toString().also {
            arguments = (arguments ?: Bundle()).apply { putString(UNIQUE_FRAGMENT_ID, it) }
        }
    }

    val views: MutableMap<Int, View> = mutableMapOf()

    private companion object {
        const val UNIQUE_FRAGMENT_ID = "UNIQUE_FRAGMENT_ID"
    }

    fun getUniqueId() = uniqueId

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    protected open fun onScreenClosed() {
        // Closing a stateful screen drops its stored state, so the next instance starts fresh.
        if (this is StatefulScreen<*>) {
            this.onScreenFinished()
        }
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so injected fields exist before any lifecycle
        // callback that uses them.
        AndroidSupportInjection.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Child fragments are created by instantiateFragment first, then by the default factory
        childFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
                return instantiateFragment(loadFragmentClass(classLoader, className).kotlin) ?: super.instantiate(classLoader, className)
            }
        }
        // The factory is set before super.onCreate, so child fragments restored from saved state
        // are also built through instantiateFragment.
        super.onCreate(savedInstanceState)
    }

    /**
     * Override to create child fragments yourself; return null to use the default factory.
     */
    open fun instantiateFragment(cls: KClass<out Fragment>): Fragment? {
        return null
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    abstract val presenter: P

    open fun createPresenter(): P = presenter

    override fun onDestroy() {
        super.onDestroy()
        // A finishing activity closes the screen. Saved state means the fragment will be restored,
        // so nothing is closed. Otherwise the screen closes if it, or any ancestor, is being
        // removed. For example, a child of a flow fragment being removed sees parent.isRemoving
        // true and closes.
        when {
            requireActivity().isFinishing -> onScreenClosed()
            this.isStateSaved -> return
            else -> {
                var shouldFinish = false
                var parentFragmentToCheck = parentFragment

                while (shouldFinish.not() && parentFragmentToCheck != null) {
                    shouldFinish = parentFragmentToCheck.isRemoving
                    parentFragmentToCheck = parentFragmentToCheck.parentFragment
                }

                if ((this.isRemoving || shouldFinish)) {
                    onScreenClosed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        screen?.let { Analytics.trackScreen(it) }
    }

    override fun setArguments(args: Bundle?) {
        // A new bundle without an id inherits the current one, so replacing the arguments keeps
        // the screen's identity.
        if (args != null && !args.containsKey(UNIQUE_FRAGMENT_ID)) {
            val arguments = arguments?.getString(UNIQUE_FRAGMENT_ID)

            if (arguments != null) {
                args.putString(UNIQUE_FRAGMENT_ID, arguments)
            }
        }

        super.setArguments(args)
    }

    open val screen: Screen?
        get() = null

    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
