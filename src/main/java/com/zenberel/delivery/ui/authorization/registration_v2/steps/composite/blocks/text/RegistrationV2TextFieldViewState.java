/*
 * Moxy view state for the registration text field. Each of its eight methods wraps its arguments
 * in a command, lets the command's strategy update the queue, and then forwards the call to every
 * attached view. If no view is attached, the method returns after queuing, and a view that
 * attaches later receives the queued commands through apply. Field setup such as digits, hint,
 * tag, input type, mask and the required mark keeps its newest value per kind, while setText and
 * showAlertMessage are removed once delivered.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import ru.mibetec.base.ui.alerts.AlertMessage;

public class RegistrationV2TextFieldViewState extends MvpViewState<RegistrationV2TextFieldView> implements RegistrationV2TextFieldView {
  @Override
  public void setDigits(String digits) {
    RegistrationV2TextFieldViewState.SetDigitsCommand command = new RegistrationV2TextFieldViewState.SetDigitsCommand(digits);
    // beforeApply must come before the view check because it is the only place the call is
    // recorded. This way a presenter setting the mask before any view exists still reaches the
    // view later.
    this.viewCommands.beforeApply(command);
    // Returning here also skips afterApply, so even one-shot commands stay queued until a view
    // attaches and receives them.
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setDigits(digits);
    }

    // For this AddToEndSingle command, afterApply leaves the queue unchanged, and the command
    // stays for future reattachments.
    this.viewCommands.afterApply(command);
  }

  @Override
  public void setHint(String hint) {
    RegistrationV2TextFieldViewState.SetHintCommand command = new RegistrationV2TextFieldViewState.SetHintCommand(hint);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setHint(hint);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setTag(String tag) {
    RegistrationV2TextFieldViewState.SetTagCommand command = new RegistrationV2TextFieldViewState.SetTagCommand(tag);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setTag(tag);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showAlertMessage(AlertMessage alertMessage) {
    // An alert raised while detached is queued and shown once on attach. afterApply then removes
    // it, so it is not shown again after a later reattach.
    RegistrationV2TextFieldViewState.ShowAlertMessageCommand command = new RegistrationV2TextFieldViewState.ShowAlertMessageCommand(alertMessage);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.showAlertMessage(alertMessage);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setInputType(int inputType) {
    // The input type is an int passed through unchanged; setting it twice while detached replays
    // only the second value.
    RegistrationV2TextFieldViewState.SetInputTypeCommand command = new RegistrationV2TextFieldViewState.SetInputTypeCommand(inputType);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setInputType(inputType);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setMask(String mask) {
    RegistrationV2TextFieldViewState.SetMaskCommand command = new RegistrationV2TextFieldViewState.SetMaskCommand(mask);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setMask(mask);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setText(String text) {
    // setText is one-shot: a text set while detached is delivered once on attach. After delivery
    // it is not replayed, so what the field holds afterwards is not reset by a replay.
    RegistrationV2TextFieldViewState.SetTextCommand command = new RegistrationV2TextFieldViewState.SetTextCommand(text);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.setText(text);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showRequiredMark() {
    // The required mark carries no argument, and repeated calls collapse to one queued command.
    RegistrationV2TextFieldViewState.ShowRequiredMarkCommand command = new RegistrationV2TextFieldViewState.ShowRequiredMarkCommand();
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2TextFieldView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2TextFieldView view = iterator.next();
      view.showRequiredMark();
    }

    this.viewCommands.afterApply(command);
  }

  /**
   * Each nested command class holds one call's arguments in final fields, and apply repeats that
   * call on a given view.
   */
  public class SetDigitsCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final String digits;

    SetDigitsCommand(String digits) {
      // The tag string and AddToEndSingleStrategy.class mirror the interface's default strategy.
      super("setDigits", AddToEndSingleStrategy.class);
      this.digits = digits;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setDigits(this.digits);
    }
  }

  public class SetHintCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final String hint;

    SetHintCommand(String hint) {
      super("setHint", AddToEndSingleStrategy.class);
      this.hint = hint;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setHint(this.hint);
    }
  }

  public class SetTagCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final String tag;

    SetTagCommand(String tag) {
      super("setTag", AddToEndSingleStrategy.class);
      this.tag = tag;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setTag(this.tag);
    }
  }

  public class SetInputTypeCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final int inputType;

    SetInputTypeCommand(int inputType) {
      super("setInputType", AddToEndSingleStrategy.class);
      this.inputType = inputType;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setInputType(this.inputType);
    }
  }

  public class SetMaskCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final String mask;

    SetMaskCommand(String mask) {
      super("setMask", AddToEndSingleStrategy.class);
      this.mask = mask;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setMask(this.mask);
    }
  }

  public class ShowRequiredMarkCommand extends ViewCommand<RegistrationV2TextFieldView> {
    ShowRequiredMarkCommand() {
      super("showRequiredMark", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.showRequiredMark();
    }
  }

  public class SetTextCommand extends ViewCommand<RegistrationV2TextFieldView> {
    public final String text;

    SetTextCommand(String text) {
      // OneExecutionStateStrategy here matches the @OneExecution override on setText.
      super("setText", OneExecutionStateStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.setText(this.text);
    }
  }

  public class ShowAlertMessageCommand extends ViewCommand<RegistrationV2TextFieldView> {
    /**
     * The alert object is held by reference until the command leaves the queue.
     */
    public final AlertMessage alertMessage;

    ShowAlertMessageCommand(AlertMessage alertMessage) {
      // Same one-shot strategy as setText, matching @OneExecution on showAlertMessage.
      super("showAlertMessage", OneExecutionStateStrategy.class);
      this.alertMessage = alertMessage;
    }

    @Override
    public void apply(RegistrationV2TextFieldView view) {
      view.showAlertMessage(this.alertMessage);
    }
  }
}
