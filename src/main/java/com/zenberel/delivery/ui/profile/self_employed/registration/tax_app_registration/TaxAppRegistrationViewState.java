/*
 * Moxy view-state that sits between the presenter and any attached TaxAppRegistrationView. Each
 * interface call is wrapped in a ViewCommand and registered with viewCommands.beforeApply, then
 * forwarded to each attached view, and then reported through afterApply. The shared state is the
 * queue in viewCommands, whose strategies decide which commands are replayed when a view attaches.
 * Commands with the same tag (nextStepProgress, extendedWait, nextStepButton) fill one slot, so a
 * hide replaces the matching show.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxAppRegistrationViewState extends MvpViewState<TaxAppRegistrationView> implements TaxAppRegistrationView {
  @Override
  public void showNextStepProgress() {
    ShowNextStepProgressCommand showNextStepProgressCommand = new ShowNextStepProgressCommand();
    // The command is registered before the no-view check, so it is queued even while no view is
    // attached and can be replayed on attach.
    this.viewCommands.beforeApply(showNextStepProgressCommand);

    // With no view attached, afterApply is skipped and the command stays queued for the next view
    // that attaches.
    if (this.hasNotView()) {
      return;
    }

    // Attached views get the call directly. The queued command object is only used for replay.
    for (TaxAppRegistrationView view : this.views) {
      view.showNextStepProgress();
    }

    // Runs only after every attached view received the call, letting the command's strategy react
    // to a completed delivery.
    this.viewCommands.afterApply(showNextStepProgressCommand);
  }

  @Override
  public void hideNextStepProgress() {
    HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
    this.viewCommands.beforeApply(hideNextStepProgressCommand);

    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.hideNextStepProgress();
    }

    this.viewCommands.afterApply(hideNextStepProgressCommand);
  }

  @Override
  public void displayNextStepError(String errorText) {
    DisplayNextStepErrorCommand displayNextStepErrorCommand = new DisplayNextStepErrorCommand(errorText);
    this.viewCommands.beforeApply(displayNextStepErrorCommand);

    // Returning here skips afterApply, so under the one-execution strategy the error text stays
    // queued until a view attaches and receives it.
    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.displayNextStepError(errorText);
    }

    this.viewCommands.afterApply(displayNextStepErrorCommand);
  }

  @Override
  public void showExtendedWait() {
    ShowExtendedWaitCommand showExtendedWaitCommand = new ShowExtendedWaitCommand();
    this.viewCommands.beforeApply(showExtendedWaitCommand);

    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.showExtendedWait();
    }

    this.viewCommands.afterApply(showExtendedWaitCommand);
  }

  @Override
  public void showNextStepButton() {
    ShowNextStepButtonCommand showNextStepButtonCommand = new ShowNextStepButtonCommand();
    this.viewCommands.beforeApply(showNextStepButtonCommand);

    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.showNextStepButton();
    }

    this.viewCommands.afterApply(showNextStepButtonCommand);
  }

  @Override
  public void hideExtendedWait() {
    HideExtendedWaitCommand hideExtendedWaitCommand = new HideExtendedWaitCommand();
    this.viewCommands.beforeApply(hideExtendedWaitCommand);

    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.hideExtendedWait();
    }

    this.viewCommands.afterApply(hideExtendedWaitCommand);
  }

  @Override
  public void hideNextStepButton() {
    HideNextStepButtonCommand hideNextStepButtonCommand = new HideNextStepButtonCommand();
    this.viewCommands.beforeApply(hideNextStepButtonCommand);

    if (this.hasNotView()) {
      return;
    }

    for (TaxAppRegistrationView view : this.views) {
      view.hideNextStepButton();
    }

    this.viewCommands.afterApply(hideNextStepButtonCommand);
  }

  /**
   * Shares the extendedWait tag with HideExtendedWaitCommand. For example, a show followed by a
   * hide while no view is attached leaves only the hide to replay.
   */
  public class ShowExtendedWaitCommand extends ViewCommand<TaxAppRegistrationView> {
    ShowExtendedWaitCommand() {
      // This tag and strategy must match the annotation on
      // TaxAppRegistrationView.showExtendedWait, because the queue works from these values.
      super(
        "extendedWait",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.showExtendedWait();
    }
  }

  public class HideExtendedWaitCommand extends ViewCommand<TaxAppRegistrationView> {
    HideExtendedWaitCommand() {
      super(
        "extendedWait",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.hideExtendedWait();
    }
  }

  public class DisplayNextStepErrorCommand extends ViewCommand<TaxAppRegistrationView> {
    /**
     * Kept on the command so the same text can be passed to a view that receives the command later
     * from the queue.
     */
    public final String errorText;

    DisplayNextStepErrorCommand(String errorText) {
      // Uses OneExecutionStateStrategy to match @OneExecution on the interface. The first argument
      // is the method name, not one of the shared tags.
      super(
        "displayNextStepError",
        OneExecutionStateStrategy.class);
      this.errorText = errorText;
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.displayNextStepError(this.errorText);
    }
  }

  /**
   * Shares the nextStepProgress tag with HideNextStepProgressCommand, so the progress state takes
   * a single slot in the queue.
   */
  public class ShowNextStepProgressCommand extends ViewCommand<TaxAppRegistrationView> {
    ShowNextStepProgressCommand() {
      super(
        "nextStepProgress",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.showNextStepProgress();
    }
  }

  public class HideNextStepProgressCommand extends ViewCommand<TaxAppRegistrationView> {
    HideNextStepProgressCommand() {
      super(
        "nextStepProgress",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.hideNextStepProgress();
    }
  }

  /**
   * Shares the nextStepButton tag with HideNextStepButtonCommand, so only the latest button
   * visibility is replayed.
   */
  public class ShowNextStepButtonCommand extends ViewCommand<TaxAppRegistrationView> {
    ShowNextStepButtonCommand() {
      super(
        "nextStepButton",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.showNextStepButton();
    }
  }

  public class HideNextStepButtonCommand extends ViewCommand<TaxAppRegistrationView> {
    HideNextStepButtonCommand() {
      super(
        "nextStepButton",
        AddToEndSingleTagStrategy.class);
    }

    @Override
    public void apply(TaxAppRegistrationView mvpView) {
      mvpView.hideNextStepButton();
    }
  }
}
