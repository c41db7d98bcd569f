/*
 * Flow fragment that runs its own child screens in containerId through a Cicerone router kept in a
 * static cache under the fragment's unique id. A recreated fragment with the same id gets the same
 * router back. The cache entry is dropped once the screen is really closed. FlowNavigator is built
 * in onAttach and is set on the navigator holder only between onResume and onPause. It stacks
 * child fragments with the animation from animationFor, shows DialogScreen commands as dialogs,
 * and passes back past the first child to the parent flow or the activity.
 */
package ru.mibetec.base.ui.base

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen

/**
 * A flow fragment that hosts its own child screens in the containerId container and navigates
 * them with a Cicerone kept per unique id.
 */
abstract class BaseMoxyFlowFragment<P : BaseMoxyFlowPresenter<*>>
    : BaseMoxyFragment<P>(), ScreenFactoryContract {
    @get:JvmName("cicerone")
    val cicerone: Cicerone<Router> by lazy { ciceroneCache.getOrPut(getUniqueId()) { Cicerone.create<Router>(navigation.Router()) } }

    private lateinit var navigator: AppNavigator

    private companion object {
        @Deprecated("")
        val ciceroneCache = HashMap<String, Cicerone<Router>>()
    }

    override fun onScreenClosed() {
        super.onScreenClosed()
        // Once the entry is removed, any later access to cicerone from another instance with this
        // id builds a fresh Cicerone.
        ciceroneCache.remove(getUniqueId())
    }

    abstract val containerId: Int

    override fun getCicerone(): Cicerone<Router> = cicerone

    /**
     * Override to change animation class for showing fragment
     * @param previousFragment fragment which will be hidden or null if it's first fragment
     * @param newFragment fragment which will be added
     */
    open fun animationFor(previousFragment: Fragment?, newFragment: Fragment): ScreenAnimation =
            if (previousFragment == null) ScreenAnimation.NONE else ScreenAnimation.SLIDE

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The navigator uses childFragmentManager, so child screens live in this fragment's
        // container and not in the activity's.
        navigator = FlowNavigator(requireActivity(), containerId, childFragmentManager)
    }

    override fun onBackPressed(): Boolean {
        // The top child gets the first chance to handle back. Only if it declines does this flow's
        // router exit, and true is always returned so the press never reaches the host.
        val topFragment = childFragmentManager.findFragmentById(containerId)
        if (topFragment is BackPressHandler && topFragment.onBackPressed()) {
            // do nothing
        } else {
            getCicerone().router.exit()
        }

        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The cached navigation of this flow is gone, so the saved child state is not restored
        if (!ciceroneCache.containsKey(getUniqueId()) && savedInstanceState != null) {
            super.onCreate(null)
        } else {
            super.onCreate(savedInstanceState)
        }
    }

    override fun onPause() {
        getCicerone().navigatorHolder.removeNavigator()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        getCicerone().navigatorHolder.setNavigator(navigator)
    }

    inner class FlowNavigator(activity: FragmentActivity,
                              containerId: Int,
                              fragmentManager: FragmentManager)
        : AppNavigator(activity, containerId, fragmentManager) {
        /**
         * With child entries on the local stack it pops one. With none left it exits the parent
         * flow's router if the parent is also a flow, else the activity. For example, back on the
         * first child of a nested flow closes that nested flow inside its parent.
         */
        override fun back() {
            if (localStackCopy.isNotEmpty()) {
                fragmentManager.popBackStack()

                localStackCopy.removeAt(localStackCopy.lastIndex)
            } else {
                val parent = parentFragment

                if (parent is BaseMoxyFlowFragment<*>) {
                    parent.getCicerone().router.exit()
                } else {

                    activityBack()
                }
            }
        }

        override fun forward(command: Forward) {
            val screen = command.screen
            // A DialogScreen is shown as a dialog and is never pushed onto the back stack or
            // localStackCopy.
            if (screen is DialogScreen) showDialog(screen)
            else super.forward(command)
        }

        override fun replace(command: Replace) {
            if (command.screen is DialogScreen)
                // Replacing a stacked screen with a dialog has no meaning, so it fails fast.
                throw IllegalArgumentException("Cannot replace with ${DialogScreen::class.simpleName}")
            super.replace(command)
        }

        override fun setupFragmentTransaction(screen: FragmentScreen,
                                              fragmentTransaction: FragmentTransaction,
                                              previousFragment: Fragment?,
                                              newFragment: Fragment) {
            super.setupFragmentTransaction(screen, fragmentTransaction, previousFragment, newFragment)

            // Runs after super, so these animations are the ones applied. For the first child
            // previousFragment is null and the default gives NONE; after that it gives SLIDE.
            this@BaseMoxyFlowFragment.animationFor(previousFragment, newFragment).let {
                fragmentTransaction.setCustomAnimations(it.enter, it.exit, it.popEnter, it.popExit)
            }
        }

        fun showDialog(screen: DialogScreen) {
            val dialog = screen.createDialog(fragmentFactory)

            // The dialog goes on the child fragment manager with the fixed tag "dialog" and is
            // built through the navigator's fragment factory.
            dialog.show(fragmentManager, "dialog")
        }
    }

    override fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

}
