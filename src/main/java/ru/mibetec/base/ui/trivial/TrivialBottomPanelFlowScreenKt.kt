/*
 * Turns an existing FragmentScreen into the root of a bottom-panel flow through an anonymous
 * TrivialBottomPanelFlowScreen that returns the receiver each time.
 */
package ru.mibetec.base.ui.trivial

import com.github.terrakok.cicerone.androidx.FragmentScreen

fun FragmentScreen.wrapBottomPanel(onDismissed: () -> Unit = {}): TrivialBottomPanelFlowScreen {
    return object : TrivialBottomPanelFlowScreen(onDismissed) {
        override fun createRootFragmentScreen(): FragmentScreen {
            return this@wrapBottomPanel
        }
    }
}
