/*
 * Relays ActionButtonView calls to attached views while queuing each one as a ViewCommand, so a
 * view attaching later gets the button's visibility and title replayed. Every method queues first
 * through beforeApply, returns early if no view is attached, and otherwise calls each view and
 * then afterApply. The nested commands store their arguments for replay. openRulesScreen's command
 * uses OneExecutionStateStrategy, so the rules screen opens at most once per call, while the rest
 * keep only their latest call.
 */
package com.zenberel.delivery.ui.authorization.registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationActionButtonViewState
    extends MvpViewState<ActionButtonView>
    implements ActionButtonView {
  @Override
  public void showActionButton() {
    ViewCommand<ActionButtonView> viewCommand =
        new ShowActionButtonCommand();
    viewCommands.beforeApply(viewCommand);
    // Without a view, the command waits in the queue and afterApply is skipped until the command
    // is actually applied.
    if (hasNotView())
      return;
    for (ActionButtonView view : views)
      view.showActionButton();
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void setActionButtonTitle(String buttonTitle) {
    ViewCommand<ActionButtonView> viewCommand =
        new SetActionButtonTitleCommand(buttonTitle);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView())
      return;
    for (ActionButtonView view : views)
      view.setActionButtonTitle(buttonTitle);
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void openRulesScreen(String rulesUrl) {
    ViewCommand<ActionButtonView> viewCommand =
        new OpenRulesScreenCommand(rulesUrl);
    viewCommands.beforeApply(viewCommand);
    if (hasNotView())
      return;
    for (ActionButtonView view : views)
      view.openRulesScreen(rulesUrl);
    viewCommands.afterApply(viewCommand);
  }

  @Override
  public void hideActionButton() {
    ViewCommand<ActionButtonView> viewCommand =
        new HideActionButtonCommand();
    viewCommands.beforeApply(viewCommand);
    if (hasNotView())
      return;
    for (ActionButtonView view : views)
      view.hideActionButton();
    viewCommands.afterApply(viewCommand);
  }

  public class SetActionButtonTitleCommand extends ViewCommand<ActionButtonView> {
    public final String buttonTitle;

    SetActionButtonTitleCommand(String buttonTitle) {
      super("setActionButtonTitle", AddToEndSingleStrategy.class);
      this.buttonTitle = buttonTitle;
    }

    @Override
    public void apply(ActionButtonView mvpView) {
      mvpView.setActionButtonTitle(this.buttonTitle);
    }
  }

  public class OpenRulesScreenCommand extends ViewCommand<ActionButtonView> {
    public final String rulesUrl;

    OpenRulesScreenCommand(String rulesUrl) {
      // Removed from the queue after it is applied, so reattaching does not open the rules screen
      // a second time.
      super("openRulesScreen", OneExecutionStateStrategy.class);
      this.rulesUrl = rulesUrl;
    }

    @Override
    public void apply(ActionButtonView mvpView) {
      mvpView.openRulesScreen(this.rulesUrl);
    }
  }

  /**
   * Show and hide are separate kinds of command, so both can sit in the queue; the one called last
   * is replayed last and sets the final visibility.
   */
  public class HideActionButtonCommand extends ViewCommand<ActionButtonView> {
    HideActionButtonCommand() {
      super("hideActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(ActionButtonView mvpView) {
      mvpView.hideActionButton();
    }
  }

  public class ShowActionButtonCommand extends ViewCommand<ActionButtonView> {
    ShowActionButtonCommand() {
      super("showActionButton", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(ActionButtonView mvpView) {
      mvpView.showActionButton();
    }
  }
}
