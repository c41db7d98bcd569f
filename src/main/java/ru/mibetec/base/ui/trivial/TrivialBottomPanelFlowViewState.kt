package ru.mibetec.base.ui.trivial

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state of the trivial bottom panel flow: each call reaches the attached view once and is not replayed.
 */
class TrivialBottomPanelFlowViewState : MvpViewState<TrivialBottomPanelFlowFragmentApi>(), TrivialBottomPanelFlowFragmentApi {

    private fun command(tag: String, call: (TrivialBottomPanelFlowFragmentApi) -> Unit) {
        val command = object : ViewCommand<TrivialBottomPanelFlowFragmentApi>(tag, OneExecutionStateStrategy::class.java) {
            override fun apply(view: TrivialBottomPanelFlowFragmentApi) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun hidePanel() = command("hidePanel") { it.hidePanel() }

    override fun dismiss() = command("dismiss") { it.dismiss() }
}
