/*
 * Implements SingleTapBookingView as a Moxy view state that sits between the presenter and the
 * real views. Each method wraps its arguments in a command object. It records the command in
 * viewCommands, then calls the same method on every attached view, then reports the command as
 * applied. The nested command classes carry the arguments and the strategy class that decides
 * whether the command is kept for replay. Their apply method replays the call on a view that
 * attaches later.
 */
package com.zenberel.delivery.ui.orders.available.booking;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import chat.ChatLauncher;

/**
 * This follows the Moxy view-state pattern. Each call is stored as a command and forwarded to the
 * attached views. Commands using AddToEndSingleStrategy keep only the latest command of each kind
 * for replay to views that attach later; the open-chat command is delivered only once.
 */
public class SingleTapBookingViewState extends MvpViewState<SingleTapBookingView> implements SingleTapBookingView {

  @Override
  public void showFailureMessage(String message) {
    ShowFailureMessageCommand command = new ShowFailureMessageCommand(message);
    // The command is recorded before the early return, so even with no view attached it is kept
    // and delivered when a view attaches. For example, calling showPrimaryTitle("A") and then
    // showPrimaryTitle("B") with no view leaves only the B command under the keep-latest strategy,
    // and a view that attaches later receives "B".
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showFailureMessage(message);
      }

      // afterApply runs only when at least one view received the call, letting the strategy drop
      // or keep the command now that it has been executed.
      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showPrimaryTitle(String title) {
    ShowPrimaryTitleCommand command = new ShowPrimaryTitleCommand(title);
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showPrimaryTitle(title);
      }

      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showAcceptButtonText(String text) {
    ShowAcceptButtonTextCommand command = new ShowAcceptButtonTextCommand(text);
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showAcceptButtonText(text);
      }

      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showAvailableVariants(List<String> variants) {
    ShowAvailableVariantsCommand command = new ShowAvailableVariantsCommand(variants);
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showAvailableVariants(variants);
      }

      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showNewConversation(ChatLauncher conversation, String message) {
    // Recorded like the other commands, but the one-execution strategy means it is dropped once
    // applied to attached views. If no view is attached, it waits and is applied once on the next
    // attach, not on every reattach.
    ShowNewConversationCommand command = new ShowNewConversationCommand( conversation, message);
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showNewConversation(conversation, message);
      }

      // For this one-execution command, afterApply is what removes it from the stored queue, which
      // stops the conversation from reopening on later attaches.
      this.viewCommands.afterApply(command);
    }
  }

  @Override
  public void showProgressState() {
    ShowProgressStateCommand command = new ShowProgressStateCommand();
    this.viewCommands.beforeApply(command);

    if (this.hasNotView()) {
      return;
    } else {
      Iterator iterator = this.views.iterator();

      while (iterator.hasNext()) {
        SingleTapBookingView view = (SingleTapBookingView)iterator.next();
        view.showProgressState();
      }

      this.viewCommands.afterApply(command);
    }
  }

  /**
   * Every command class passes its method name as the tag and its strategy class to ViewCommand.
   * apply repeats the original call with the stored arguments.
   */
  public class ShowAcceptButtonTextCommand extends ViewCommand<SingleTapBookingView> {
    public final String text;

    ShowAcceptButtonTextCommand(String text) {
      super("showAcceptButtonText", AddToEndSingleStrategy.class);
      this.text = text;
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showAcceptButtonText(this.text);
    }
  }

  public class ShowAvailableVariantsCommand extends ViewCommand<SingleTapBookingView> {
    /**
     * The list reference is stored exactly as passed, so a replay shows that same list object,
     * including any changes made to it afterwards.
     */
    public final List<String> variants;

    ShowAvailableVariantsCommand(List<String> variants) {
      super("showAvailableVariants", AddToEndSingleStrategy.class);
      this.variants = variants;
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showAvailableVariants(this.variants);
    }
  }

  public class ShowFailureMessageCommand extends ViewCommand<SingleTapBookingView> {
    public final String message;

    ShowFailureMessageCommand(String message) {
      super("showFailureMessage", AddToEndSingleStrategy.class);
      this.message = message;
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showFailureMessage(this.message);
    }
  }

  public class ShowNewConversationCommand extends ViewCommand<SingleTapBookingView> {
    public final ChatLauncher conversation;
    public final String message;

    ShowNewConversationCommand(ChatLauncher conversation, String message) {
      // OneExecutionStateStrategy is set here, so this command is the one exception to the
      // keep-latest replay used by the other commands.
      super("showNewConversation", OneExecutionStateStrategy.class);
      this.conversation = conversation;
      this.message = message;
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showNewConversation(this.conversation, this.message);
    }
  }

  public class ShowPrimaryTitleCommand extends ViewCommand<SingleTapBookingView> {
    public final String title;

    ShowPrimaryTitleCommand(String title) {
      super("showPrimaryTitle", AddToEndSingleStrategy.class);
      this.title = title;
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showPrimaryTitle(this.title);
    }
  }

  public class ShowProgressStateCommand extends ViewCommand<SingleTapBookingView> {
    /**
     * Has no fields because the call takes no arguments; replay simply repeats the call.
     */
    ShowProgressStateCommand() {
      super("showProgressState", AddToEndSingleStrategy.class);
    }

    @Override
    public void apply(SingleTapBookingView view) {
      view.showProgressState();
    }
  }
}
