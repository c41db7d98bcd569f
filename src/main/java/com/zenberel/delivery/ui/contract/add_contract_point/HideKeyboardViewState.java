/*
 * Queues hideKeyboard calls for HideKeyboardView: the command is recorded, sent to every attached
 * view, then removed after delivery. With no view attached, it waits in the queue, runs once on
 * the next view that attaches, and is then dropped.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class HideKeyboardViewState extends MvpViewState<HideKeyboardView> implements HideKeyboardView {
  @Override
  public void hideKeyboard() {
    HideKeyboardCommand command = new HideKeyboardCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (HideKeyboardView view : views) {
      view.hideKeyboard();
    }

    viewCommands.afterApply(command);
  }

  public class HideKeyboardCommand extends ViewCommand<HideKeyboardView> {
    HideKeyboardCommand() {
      super("hideKeyboard", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(HideKeyboardView mvpView) {
      mvpView.hideKeyboard();
    }
  }
}
