package ru.mibetec.base.ui.trivial

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * What the trivial bottom panel flow's presenter asks of its fragment.
 */
interface TrivialBottomPanelFlowFragmentApi : MvpView {
    @OneExecution
    fun hidePanel()

    @OneExecution
    fun dismiss()
}
