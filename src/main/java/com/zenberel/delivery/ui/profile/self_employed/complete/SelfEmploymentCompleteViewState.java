/*
 * Sits between the presenter and its attached SelfEmploymentCompleteView instances and records
 * each call as a ViewCommand so it can be replayed later. Every interface method follows the same
 * sequence. It wraps its arguments in a command, lets the command's strategy update the queue in
 * beforeApply, forwards the call to every attached view, and then calls afterApply. Each command's
 * tag and strategy class match the annotation on the interface method, so queue behaviour is set
 * in two places that must agree.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class SelfEmploymentCompleteViewState extends MvpViewState<SelfEmploymentCompleteView> implements SelfEmploymentCompleteView {

   /**
    * The tag and strategy passed to super decide what beforeApply removes from the queue. Here it
    * removes any earlier command tagged stopProgress, including HideProgressSecondaryCommand.
    */
   public class HideProgressCommand extends ViewCommand<SelfEmploymentCompleteView> {
      HideProgressCommand() {
         super("stopProgress", AddToEndSingleTagStrategy.class);
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.hideProgress();
      }
   }

   @Override
   public void hideProgress() {
      HideProgressCommand command = new HideProgressCommand();
      // The strategy must see the command before the early return. That way a call made while no
      // view is attached is still queued and reaches the view when it attaches.
      viewCommands.beforeApply(command);

      // With no attached view, afterApply is skipped, and the command stays queued until a view
      // attaches.
      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.hideProgress();
      }

      // afterApply runs only after every view has received the call, so a strategy that drops
      // executed commands does so only once delivery is done.
      viewCommands.afterApply(command);
   }

   public class ShowStopBeingSelfEmployedConfirmationCommand extends ViewCommand<SelfEmploymentCompleteView> {
      ShowStopBeingSelfEmployedConfirmationCommand() {
         // Under OneExecutionStateStrategy the command is dropped from the queue after it has
         // executed, so a view that attaches later does not see the confirmation again.
         super("showStopBeingSelfEmployedConfirmation", OneExecutionStateStrategy.class);
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.showStopBeingSelfEmployedConfirmation();
      }
   }

   @Override
   public void showStopBeingSelfEmployedConfirmation() {
      ShowStopBeingSelfEmployedConfirmationCommand command = new ShowStopBeingSelfEmployedConfirmationCommand();
      viewCommands.beforeApply(command);

      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.showStopBeingSelfEmployedConfirmation();
      }

      viewCommands.afterApply(command);
   }

   public class ShowStopBeingSelfEmployedErrorCommand extends ViewCommand<SelfEmploymentCompleteView> {
      /**
       * Kept on the command so that a queued error can be replayed with its original message.
       */
      public final String message;

      ShowStopBeingSelfEmployedErrorCommand(String message) {
         // Also dropped after one execution, so a view that attaches later sees no stale error.
         super("showStopBeingSelfEmployedError", OneExecutionStateStrategy.class);
         this.message = message;
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.showStopBeingSelfEmployedError(message);
      }
   }

   @Override
   public void showStopBeingSelfEmployedError(String message) {
      ShowStopBeingSelfEmployedErrorCommand command = new ShowStopBeingSelfEmployedErrorCommand(message);
      viewCommands.beforeApply(command);

      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.showStopBeingSelfEmployedError(message);
      }

      viewCommands.afterApply(command);
   }

   public class ShowSubsidiesWarningCommand extends ViewCommand<SelfEmploymentCompleteView> {
      /**
       * The list is stored by reference, so changes made to it by the caller after this call show
       * up when the command is replayed.
       */
      public final List<String> warnings;

      ShowSubsidiesWarningCommand(List<String> warnings1) {
         // Shares the subsidiesWarning tag with ShowSubsidiesWarningDefaultCommand, so a later
         // default warning replaces this one in the queue, and the reverse holds too.
         super("subsidiesWarning", AddToEndSingleTagStrategy.class);
         this.warnings = warnings1;
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.showSubsidiesWarning(warnings);
      }
   }

   @Override
   public void showSubsidiesWarning(List<String> warnings) {
      ShowSubsidiesWarningCommand command = new ShowSubsidiesWarningCommand(warnings);
      viewCommands.beforeApply(command);

      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.showSubsidiesWarning(warnings);
      }

      viewCommands.afterApply(command);
   }

   public class ShowSubsidiesWarningDefaultCommand extends ViewCommand<SelfEmploymentCompleteView> {
      ShowSubsidiesWarningDefaultCommand() {
         // Uses the same tag as ShowSubsidiesWarningCommand, so only one of the two warning
         // variants is ever queued.
         super("subsidiesWarning", AddToEndSingleTagStrategy.class);
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.showSubsidiesWarningDefault();
      }
   }

   @Override
   public void showSubsidiesWarningDefault() {
      ShowSubsidiesWarningDefaultCommand command = new ShowSubsidiesWarningDefaultCommand();
      viewCommands.beforeApply(command);

      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.showSubsidiesWarningDefault();
      }

      viewCommands.afterApply(command);
   }

   public class HideProgressSecondaryCommand extends ViewCommand<SelfEmploymentCompleteView> {
      HideProgressSecondaryCommand() {
         // Uses the stopProgress tag, like HideProgressCommand, so the two commands replace each
         // other in the queue.
         super("stopProgress", AddToEndSingleTagStrategy.class);
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.hideProgressSecondary();
      }
   }

   @Override
   public void hideProgressSecondary() {
      HideProgressSecondaryCommand command = new HideProgressSecondaryCommand();
      viewCommands.beforeApply(command);

      if (hasNotView()) return;

      for (SelfEmploymentCompleteView view : views) {
         view.hideProgressSecondary();
      }

      viewCommands.afterApply(command);
   }

   public class DisplayBankRequisitesCommand extends ViewCommand<SelfEmploymentCompleteView> {
      public final String requisites;
     public final String details;

     DisplayBankRequisitesCommand(String requisites, String details) {
         // AddToEndSingleStrategy replaces an earlier command of this same class, so only the most
         // recent requisites and details are replayed.
         super("displayBankRequisites", AddToEndSingleStrategy.class);
         this.requisites = requisites;
         this.details = details;
      }

      @Override
      public void apply(SelfEmploymentCompleteView mvpView) {
         mvpView.displayBankRequisites(requisites, details);
      }
   }

  @Override
  public void displayBankRequisites(String requisites, String details) {
    DisplayBankRequisitesCommand command = new DisplayBankRequisitesCommand(requisites, details);
    // Follows the same sequence as the other methods: the queue is updated first, and delivery to
    // views happens only if at least one is attached.
    viewCommands.beforeApply(command);

    if (hasNotView()) return;

    for (SelfEmploymentCompleteView view : views) {
      view.displayBankRequisites(requisites, details);
    }

    viewCommands.afterApply(command);
  }
}
