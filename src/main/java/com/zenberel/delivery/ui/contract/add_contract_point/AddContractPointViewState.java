/*
 * Keeps a replay queue for AddContractPointView so a presenter can issue screen commands whether
 * or not a view is attached. Each interface method wraps its call and arguments in a ViewCommand
 * and lets the queue record it by the command's strategy. It then forwards the call to every
 * attached view and tells the queue it was applied. A newly attached view receives the queued
 * commands, which is how the panes and texts survive the view being recreated. Every method
 * follows this one pattern; only openCamera uses a one-shot strategy.
 */
package com.zenberel.delivery.ui.contract.add_contract_point;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/**
 * The presenter talks to this object in place of the real view; views and viewCommands come from
 * MvpViewState.
 */
public class AddContractPointViewState extends MvpViewState<AddContractPointView> implements AddContractPointView {
  @Override
  public void hideProgressBar() {
    HideProgressBarCommand command = new HideProgressBarCommand();
    // Recording happens before the view check, so with no view attached the command still waits in
    // the queue; under AddToEndSingleStrategy this first drops any earlier HideProgressBarCommand,
    // keeping only the latest.
    viewCommands.beforeApply(command);

    // With no views the method stops here and skips afterApply, leaving the queued command for the
    // next view to attach.
    if (hasNotView()) return;

    // views holds every currently attached view; each gets the same call directly rather than
    // through command.apply.
    for (AddContractPointView view : views) {
      view.hideProgressBar();
    }

    // For AddToEndSingleStrategy this leaves the command in the queue, so it is replayed on
    // reattach.
    viewCommands.afterApply(command);
  }

  @Override
  public void setErrorMessage(String message) {
    // The message is captured in the command, so a view attached later gets this exact text; a
    // null message is stored and passed on as is.
    SetErrorMessageCommand command = new SetErrorMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setErrorMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideErrorContainer() {
    HideErrorContainerCommand command = new HideErrorContainerCommand();
    // Show and hide are separate command types, so each keeps its own latest entry. Example:
    // showErrorContainer then hideErrorContainer leaves [show, hide], and a new view ends hidden.
    // Calling show again moves it to the end, giving [hide, show], and a new view ends visible.
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.hideErrorContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showPointAddedContainer() {
    // Nothing here hides the other panes; any pane switching comes from the separate hide calls
    // the caller makes.
    ShowPointAddedContainerCommand command = new ShowPointAddedContainerCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.showPointAddedContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setCancelButtonTitle(String title) {
    // A later setCancelButtonTitle replaces the earlier one in the queue, so only the last title
    // is replayed.
    SetCancelButtonTitleCommand command = new SetCancelButtonTitleCommand(title);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setCancelButtonTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showConfirmationContainer() {
    ShowConfirmationContainerCommand command = new ShowConfirmationContainerCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.showConfirmationContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hidePointAddedGreatImage() {
    // The image toggle is queued apart from the point-added container, so the image's last state
    // is replayed even while the container's last command is a hide.
    HidePointAddedGreatImageCommand command = new HidePointAddedGreatImageCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.hidePointAddedGreatImage();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setPointAddedWarning(String warning) {
    // Same replay rule as the other setters: only the newest warning stays in the queue.
    SetPointAddedWarningCommand command = new SetPointAddedWarningCommand(warning);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setPointAddedWarning(warning);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setCloseWithErrorButtonTitle(String title) {
    SetCloseWithErrorButtonTitleCommand command = new SetCloseWithErrorButtonTitleCommand(title);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setCloseWithErrorButtonTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showErrorContainer() {
    ShowErrorContainerCommand command = new ShowErrorContainerCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.showErrorContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hideConfirmationContainer() {
    HideConfirmationContainerCommand command = new HideConfirmationContainerCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.hideConfirmationContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void hidePointAddedContainer() {
    HidePointAddedContainerCommand command = new HidePointAddedContainerCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.hidePointAddedContainer();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setPointAddedTitle(String title) {
    SetPointAddedTitleCommand command = new SetPointAddedTitleCommand(title);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setPointAddedTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setConfirmButtonTitle(String title) {
    SetConfirmButtonTitleCommand command = new SetConfirmButtonTitleCommand(title);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setConfirmButtonTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setConfirmationTitle(String title) {
    SetConfirmationTitleCommand command = new SetConfirmationTitleCommand(title);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setConfirmationTitle(title);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void setConfirmationMessage(String message) {
    SetConfirmationMessageCommand command = new SetConfirmationMessageCommand(message);
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.setConfirmationMessage(message);
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void openCamera() {
    OpenCameraCommand command = new OpenCameraCommand();
    // OneExecutionStateStrategy appends without removing earlier entries, so two calls while
    // detached queue two camera openings.
    viewCommands.beforeApply(command);

    // If no view is attached, the command stays queued and is delivered once to the next view that
    // attaches.
    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.openCamera();
    }

    // afterApply removes the command from the queue, so a view attached later does not open the
    // camera again.
    viewCommands.afterApply(command);
  }

  @Override
  public void showProgressBar() {
    ShowProgressBarCommand command = new ShowProgressBarCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.showProgressBar();
    }

    viewCommands.afterApply(command);
  }

  @Override
  public void showPointAddedGreatImage() {
    ShowPointAddedGreatImageCommand command = new ShowPointAddedGreatImageCommand();
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (AddContractPointView view : views) {
      view.showPointAddedGreatImage();
    }

    viewCommands.afterApply(command);
  }

  public class ShowProgressBarCommand extends ViewCommand<AddContractPointView> {
    ShowProgressBarCommand() {
      // The first argument is the command's tag, and the strategy class decides how the queue
      // treats it; here the latest ShowProgressBarCommand replaces earlier ones.
      super("showProgressBar", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.showProgressBar();
    }
  }

  public class HideProgressBarCommand extends ViewCommand<AddContractPointView> {
    HideProgressBarCommand() {
      super("hideProgressBar", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.hideProgressBar();
    }
  }

  public class ShowConfirmationContainerCommand extends ViewCommand<AddContractPointView> {
    ShowConfirmationContainerCommand() {
      super("showConfirmationContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.showConfirmationContainer();
    }
  }

  public class HideConfirmationContainerCommand extends ViewCommand<AddContractPointView> {
    HideConfirmationContainerCommand() {
      super("hideConfirmationContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.hideConfirmationContainer();
    }
  }

  public class ShowErrorContainerCommand extends ViewCommand<AddContractPointView> {
    ShowErrorContainerCommand() {
      super("showErrorContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.showErrorContainer();
    }
  }

  public class HideErrorContainerCommand extends ViewCommand<AddContractPointView> {
    HideErrorContainerCommand() {
      super("hideErrorContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.hideErrorContainer();
    }
  }

  public class ShowPointAddedContainerCommand extends ViewCommand<AddContractPointView> {
    ShowPointAddedContainerCommand() {
      super("showPointAddedContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.showPointAddedContainer();
    }
  }

  public class HidePointAddedContainerCommand extends ViewCommand<AddContractPointView> {
    HidePointAddedContainerCommand() {
      super("hidePointAddedContainer", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.hidePointAddedContainer();
    }
  }

  public class ShowPointAddedGreatImageCommand extends ViewCommand<AddContractPointView> {
    /**
     * Show and hide for the image are distinct classes, so the queue keeps one of each and their
     * order decides the replayed state.
     */
    ShowPointAddedGreatImageCommand() {
      super("showPointAddedGreatImage", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.showPointAddedGreatImage();
    }
  }

  public class HidePointAddedGreatImageCommand extends ViewCommand<AddContractPointView> {
    HidePointAddedGreatImageCommand() {
      super("hidePointAddedGreatImage", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.hidePointAddedGreatImage();
    }
  }

  public class OpenCameraCommand extends ViewCommand<AddContractPointView> {
    OpenCameraCommand() {
      // The only command here with OneExecutionStateStrategy, matching the @OneExecution on
      // openCamera in the view interface.
      super("openCamera", OneExecutionStateStrategy.class);
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.openCamera();
    }
  }

  public class SetErrorMessageCommand extends ViewCommand<AddContractPointView> {
    /**
     * Holds the argument from setErrorMessage so replay sends the same text.
     */
    public final String message;

    SetErrorMessageCommand(String message) {
      super("setErrorMessage", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setErrorMessage(message);
    }
  }

  public class SetPointAddedTitleCommand extends ViewCommand<AddContractPointView> {
    public final String title;

    SetPointAddedTitleCommand(String title) {
      super("setPointAddedTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setPointAddedTitle(title);
    }
  }

  public class SetPointAddedWarningCommand extends ViewCommand<AddContractPointView> {
    public final String warning;

    SetPointAddedWarningCommand(String warning) {
      super("setPointAddedWarning", AddToEndSingleStrategy.class);
      this.warning = warning;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setPointAddedWarning(warning);
    }
  }

  public class SetCancelButtonTitleCommand extends ViewCommand<AddContractPointView> {
    public final String title;

    SetCancelButtonTitleCommand(String title) {
      super("setCancelButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setCancelButtonTitle(title);
    }
  }

  public class SetCloseWithErrorButtonTitleCommand extends ViewCommand<AddContractPointView> {
    public final String title;

    SetCloseWithErrorButtonTitleCommand(String title) {
      // The close-with-error title is kept apart from the error message and error container
      // commands.
      super("setCloseWithErrorButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setCloseWithErrorButtonTitle(title);
    }
  }

  public class SetConfirmButtonTitleCommand extends ViewCommand<AddContractPointView> {
    public final String title;

    SetConfirmButtonTitleCommand(String title) {
      // Replay uses this stored title, not whatever title the presenter holds at replay time.
      super("setConfirmButtonTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setConfirmButtonTitle(title);
    }
  }

  public class SetConfirmationTitleCommand extends ViewCommand<AddContractPointView> {
    public final String title;

    SetConfirmationTitleCommand(String title) {
      super("setConfirmationTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setConfirmationTitle(title);
    }
  }

  public class SetConfirmationMessageCommand extends ViewCommand<AddContractPointView> {
    public final String message;

    SetConfirmationMessageCommand(String message) {
      // Stores the text for replay; apply passes it unchanged, including null.
      super("setConfirmationMessage", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(AddContractPointView mvpView) {
      mvpView.setConfirmationMessage(message);
    }
  }
}
