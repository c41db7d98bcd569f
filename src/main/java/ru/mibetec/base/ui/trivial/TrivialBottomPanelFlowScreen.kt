/*
 * A DialogScreen whose dialog is a bottom-panel flow fragment. Subclasses supply the root fragment
 * screen, passed as a method reference so it is built only when the presenter factory invokes it,
 * with onDismissed forwarded unchanged.
 */
package ru.mibetec.base.ui.trivial

import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.base.DialogScreen

abstract class TrivialBottomPanelFlowScreen(
    private val onDismissed: () -> Unit = {}
) : DialogScreen {

    abstract fun createRootFragmentScreen(): FragmentScreen

    override fun createDialog(factory: FragmentFactory): TrivialBottomPanelFlowFragment {
        return TrivialBottomPanelFlowFragment.newInstance(
            this::createRootFragmentScreen,
            onDismissed
        )
    }
}
