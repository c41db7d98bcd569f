// Stand-in for Cicerone's AppNavigator (com.github.terrakok:cicerone, not served by the registry): shows fragment
// screens in a container, with a back stack whose keys it mirrors in localStackCopy, and starts activity screens.
package com.github.terrakok.cicerone.androidx

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.github.terrakok.cicerone.Back
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Screen

open class AppNavigator @JvmOverloads constructor(
    protected val activity: FragmentActivity,
    protected val containerId: Int,
    protected val fragmentManager: FragmentManager = activity.supportFragmentManager,
    protected val fragmentFactory: FragmentFactory = fragmentManager.fragmentFactory
) : Navigator {

    protected val localStackCopy = mutableListOf<String>()

    override fun applyCommands(commands: Array<out Command>) {
        fragmentManager.executePendingTransactions()
        localStackCopy.clear()
        for (i in 0 until fragmentManager.backStackEntryCount) {
            localStackCopy.add(fragmentManager.getBackStackEntryAt(i).name ?: "")
        }
        // Cicerone catches a command's RuntimeException and passes it to an overridable error
        // hook; here it propagates directly, with no hook.
        commands.forEach(::applyCommand)
    }

    protected open fun applyCommand(command: Command) {
        when (command) {
            is Forward -> forward(command)
            is Replace -> replace(command)
            is BackTo -> backTo(command)
            is Back -> back()
        }
    }

    protected open fun forward(command: Forward) {
        // An activity screen is started without checking that its intent resolves; Cicerone's
        // AppNavigator checks first and calls an overridable hook when no activity matches.
        when (val screen = command.screen) {
            is ActivityScreen -> activity.startActivity(screen.createIntent(activity), screen.startActivityOptions)
            is FragmentScreen -> commitNewFragmentScreen(screen, true)
        }
    }

    protected open fun replace(command: Replace) {
        when (val screen = command.screen) {
            is ActivityScreen -> {
                // Started unchecked as in forward, so an intent that matches no activity throws
                // ActivityNotFoundException here, where Cicerone would call its hook.
                activity.startActivity(screen.createIntent(activity), screen.startActivityOptions)
                activity.finish()
            }
            is FragmentScreen -> {
                if (localStackCopy.isNotEmpty()) {
                    fragmentManager.popBackStack()
                    localStackCopy.removeAt(localStackCopy.lastIndex)
                    commitNewFragmentScreen(screen, true)
                } else {
                    commitNewFragmentScreen(screen, false)
                }
            }
        }
    }

    protected open fun back() {
        if (localStackCopy.isNotEmpty()) {
            fragmentManager.popBackStack()
            localStackCopy.removeAt(localStackCopy.lastIndex)
        } else {
            activityBack()
        }
    }

    protected open fun activityBack() {
        activity.finish()
    }

    protected open fun backTo(command: BackTo) {
        val screen = command.screen
        if (screen == null) {
            if (localStackCopy.isNotEmpty()) {
                fragmentManager.popBackStack(localStackCopy.first(), FragmentManager.POP_BACK_STACK_INCLUSIVE)
                localStackCopy.clear()
            }
            return
        }
        val index = localStackCopy.indexOf(screen.screenKey)
        if (index == -1) {
            backTo(BackTo(null))
        } else {
            fragmentManager.popBackStack(screen.screenKey, 0)
            while (localStackCopy.size > index + 1) localStackCopy.removeAt(localStackCopy.lastIndex)
        }
    }

    protected open fun setupFragmentTransaction(
        screen: FragmentScreen,
        fragmentTransaction: FragmentTransaction,
        previousFragment: Fragment?,
        newFragment: Fragment
    ) {
    }

    private fun commitNewFragmentScreen(screen: FragmentScreen, addToBackStack: Boolean) {
        val fragment = screen.createFragment(fragmentFactory)
        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        setupFragmentTransaction(screen, transaction, fragmentManager.findFragmentById(containerId), fragment)
        if (screen.clearContainer) {
            transaction.replace(containerId, fragment, screen.screenKey)
        } else {
            transaction.add(containerId, fragment, screen.screenKey)
        }
        if (addToBackStack) {
            transaction.addToBackStack(screen.screenKey)
            localStackCopy.add(screen.screenKey)
        }
        transaction.commit()
    }

}
