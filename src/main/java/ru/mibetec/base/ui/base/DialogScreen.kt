/*
 * Cicerone screen that FlowNavigator shows as a DialogFragment built with the given fragment
 * factory, not as a stacked fragment.
 */
package ru.mibetec.base.ui.base

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.Screen

interface DialogScreen : Screen {

    fun createDialog(fragmentFactory: FragmentFactory): DialogFragment

    companion object {
        val trivialFlow: () -> Unit = {}
    }
}
