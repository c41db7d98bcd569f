/*
 * Moxy view state for the promo-code block that sits between presenter and view. Each method turns
 * its call into a command object, hands it to the command queue, and forwards it to every attached
 * view. When no view is attached, the method ends after queuing, and the queued commands are
 * replayed through each command's apply when a view attaches. The strategy passed to each command
 * constructor decides what the queue keeps: six kinds keep only their newest instance, while
 * setPromoCodeText is removed once a view has received it.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationV2PromoCodeViewState extends MvpViewState<RegistrationV2PromoCodeView> implements RegistrationV2PromoCodeView {
  @Override
  public void setPromoCodeDescription(String promoCodeDescription) {
    SetPromoCodeDescriptionCommand command = new SetPromoCodeDescriptionCommand(promoCodeDescription);
    // beforeApply lets the AddToEndSingle strategy drop any queued command of this kind and append
    // this one. For example, descriptions "A" then "B" set with no view attached leave only "B" to
    // replay.
    this.viewCommands.beforeApply(command);
    // Returning here skips afterApply, so the command stays queued until a view attaches and its
    // state is restored.
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.setPromoCodeDescription(promoCodeDescription);
    }

    // afterApply runs only after every attached view got the call. For this strategy it leaves the
    // queue unchanged, so the command remains for later reattachments.
    this.viewCommands.afterApply(command);
  }

  @Override
  public void setPromoCodeText(String promoCodeText) {
    // This is the one command here with OneExecution, so the text is pushed into the field once
    // rather than replayed on every reattach.
    SetPromoCodeTextCommand command = new SetPromoCodeTextCommand(promoCodeText);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.setPromoCodeText(promoCodeText);
    }

    // For setPromoCodeText, afterApply removes the command from the queue, so a view that attaches
    // later does not receive the same text again.
    this.viewCommands.afterApply(command);
  }

  @Override
  public void setVerificationStatusColor(int color) {
    SetVerificationStatusColorCommand command = new SetVerificationStatusColorCommand(color);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.setVerificationStatusColor(color);
    }

    this.viewCommands.afterApply(command);
  }

  /**
   * Show and hide progress are separate command kinds, so both can sit in the queue, and each new
   * one moves its kind to the end. For example, hide, show, hide leaves show then hide, so a
   * replayed view ends with progress hidden.
   */
  @Override
  public void hideVerificationProgress() {
    HideVerificationProgressCommand command = new HideVerificationProgressCommand();
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.hideVerificationProgress();
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setPromoCodeHint(String promoCodeHint) {
    SetPromoCodeHintCommand command = new SetPromoCodeHintCommand(promoCodeHint);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.setPromoCodeHint(promoCodeHint);
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void showVerificationProgress() {
    ShowVerificationProgressCommand command = new ShowVerificationProgressCommand();
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.showVerificationProgress();
    }

    this.viewCommands.afterApply(command);
  }

  @Override
  public void setVerificationStatusText(String text) {
    // Repeated status texts collapse to the newest: a status set twice while detached replays only
    // the second.
    SetVerificationStatusTextCommand command = new SetVerificationStatusTextCommand(text);
    this.viewCommands.beforeApply(command);
    if(hasNotView()) return;
    Iterator<RegistrationV2PromoCodeView> iterator = this.views.iterator();

    while(iterator.hasNext()) {
      RegistrationV2PromoCodeView view = iterator.next();
      view.setVerificationStatusText(text);
    }

    this.viewCommands.afterApply(command);
  }

  /**
   * Each nested command captures one call's arguments in final fields so that apply can repeat
   * that call on a view attaching later.
   */
  public class SetPromoCodeDescriptionCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    public final String promoCodeDescription;

    SetPromoCodeDescriptionCommand(String promoCodeDescription) {
      // The first argument is the command's tag; the strategy class matches the AddToEndSingle
      // default on the view interface.
      super("setPromoCodeDescription", AddToEndSingleStrategy.class);
      this.promoCodeDescription = promoCodeDescription;
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.setPromoCodeDescription(this.promoCodeDescription);
    }
  }

  public class SetPromoCodeHintCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    public final String promoCodeHint;

    SetPromoCodeHintCommand(String promoCodeHint) {
      super("setPromoCodeHint", AddToEndSingleStrategy.class);
      this.promoCodeHint = promoCodeHint;
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.setPromoCodeHint(this.promoCodeHint);
    }
  }

  public class SetPromoCodeTextCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    public final String promoCodeText;

    SetPromoCodeTextCommand(String promoCodeText) {
      // OneExecutionStateStrategy here mirrors the @OneExecution override on setPromoCodeText in
      // the view interface.
      super("setPromoCodeText", OneExecutionStateStrategy.class);
      this.promoCodeText = promoCodeText;
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.setPromoCodeText(this.promoCodeText);
    }
  }

  public class SetVerificationStatusColorCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    public final int verificationStatusColor;

    SetVerificationStatusColorCommand(int verificationStatusColor) {
      super("setVerificationStatusColor", AddToEndSingleStrategy.class);
      this.verificationStatusColor = verificationStatusColor;
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.setVerificationStatusColor(this.verificationStatusColor);
    }
  }

  public class SetVerificationStatusTextCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    public final String verificationStatusText;

    SetVerificationStatusTextCommand(String verificationStatusText) {
      super("setVerificationStatusText", AddToEndSingleStrategy.class);
      this.verificationStatusText = verificationStatusText;
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.setVerificationStatusText(this.verificationStatusText);
    }
  }

  /**
   * Commands without arguments carry no fields; replaying one just repeats the call.
   */
  public class ShowVerificationProgressCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    ShowVerificationProgressCommand() {
      super("showVerificationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.showVerificationProgress();
    }
  }

  public class HideVerificationProgressCommand extends ViewCommand<RegistrationV2PromoCodeView> {
    HideVerificationProgressCommand() {
      super("hideVerificationProgress", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(RegistrationV2PromoCodeView view) {
      view.hideVerificationProgress();
    }
  }
}
