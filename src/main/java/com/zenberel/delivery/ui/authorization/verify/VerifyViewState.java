/*
 * Records each VerifyView call as a command so a detached and reattached view gets the screen's
 * current state back. Each method creates its command, queues it with beforeApply, calls the
 * method on every attached view, and finishes with afterApply. When no view is attached, a method
 * returns right after queuing. Most commands use AddToEndSingleStrategy, which keeps only the
 * latest call per method tag. The resend timeout message and code sent error commands use
 * OneExecutionStateStrategy, so each is delivered once and then leaves the queue.
 */
package com.zenberel.delivery.ui.authorization.verify;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.validation.ValidationResult;

public class VerifyViewState extends MvpViewState<VerifyView> implements VerifyView {
	
	@Override
	public void setPhoneNumberBody(String phoneNumber) {
		VerifyViewState.SetPhoneNumberBodyCommand setPhoneNumberBodyCommand = new VerifyViewState.SetPhoneNumberBodyCommand(phoneNumber);
	    // Queued before the view check so a call made with no attached view is kept for replay; an
	    // earlier setPhoneNumberBody command is replaced, not stacked.
	    viewCommands.beforeApply(setPhoneNumberBodyCommand);
		// Without a view nothing is applied now; the stored command is applied when a view
		// attaches.
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.setPhoneNumberBody(phoneNumber);
		}
		viewCommands.afterApply(setPhoneNumberBodyCommand);
	}

	public class SetPhoneNumberBodyCommand extends ViewCommand<VerifyView> {
      public final String phoneNumber;

	  SetPhoneNumberBodyCommand(String phoneNumber) {
	    // The tag string is the key AddToEndSingleStrategy uses to find and drop the previous
	    // command of this kind.
	    super("setPhoneNumberBody", AddToEndSingleStrategy.class);
		this.phoneNumber = phoneNumber;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.setPhoneNumberBody(phoneNumber);
	  }
	}

	@Override
	public void showResendTimeoutMessage(String message) {
		VerifyViewState.ShowResendTimeoutMessageCommand showResendTimeoutMessageCommand = new VerifyViewState.ShowResendTimeoutMessageCommand(message);
	    // OneExecutionStateStrategy adds the message to the queue so it is not lost if no view is
	    // attached yet.
	    viewCommands.beforeApply(showResendTimeoutMessageCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.showResendTimeoutMessage(message);
		}
		// For this one-shot command, afterApply takes it out of the queue once the views have
		// shown it, so a later reattach does not show the timeout message again. The early return
		// above keeps it queued until a view exists.
		viewCommands.afterApply(showResendTimeoutMessageCommand);
	}

	public class ShowResendTimeoutMessageCommand extends ViewCommand<VerifyView> {
      public final String message;

	  ShowResendTimeoutMessageCommand(String message) {
	    // Mirrors the @OneExecution annotation on VerifyView.showResendTimeoutMessage.
	    super("showResendTimeoutMessage", OneExecutionStateStrategy.class);
		this.message = message;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.showResendTimeoutMessage(message);
	  }
	}
	
	@Override
	public void hideResendCodeProgress() {
		VerifyViewState.HideResendCodeProgressCommand hideResendCodeProgressCommand = new VerifyViewState.HideResendCodeProgressCommand();
	    viewCommands.beforeApply(hideResendCodeProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.hideResendCodeProgress();
		}
		viewCommands.afterApply(hideResendCodeProgressCommand);
	}

	public class HideResendCodeProgressCommand extends ViewCommand<VerifyView> {

	  HideResendCodeProgressCommand() {
	    super("hideResendCodeProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.hideResendCodeProgress();
	  }
	}
	
	@Override
	public void showRequestVerificationFailure(String message) {
		VerifyViewState.ShowRequestVerificationFailureCommand showRequestVerificationFailureCommand = new VerifyViewState.ShowRequestVerificationFailureCommand(message);
	    viewCommands.beforeApply(showRequestVerificationFailureCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.showRequestVerificationFailure(message);
		}
		viewCommands.afterApply(showRequestVerificationFailureCommand);
	}

	public class ShowRequestVerificationFailureCommand extends ViewCommand<VerifyView> {
      public final String message;

	  ShowRequestVerificationFailureCommand(String message) {
	    super("showRequestVerificationFailure", AddToEndSingleStrategy.class);
		this.message = message;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.showRequestVerificationFailure(message);
	  }
	}
	
	@Override
	public void showResendCodeProgress() {
		// showResendCodeProgress and hideResendCodeProgress carry separate tags, so both may be
		// queued. Each call moves its command to the end, so after a show then a hide, a
		// reattached view replays show then hide and ends without progress.
		VerifyViewState.ShowResendCodeProgressCommand showResendCodeProgressCommand = new VerifyViewState.ShowResendCodeProgressCommand();
	    viewCommands.beforeApply(showResendCodeProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.showResendCodeProgress();
		}
		viewCommands.afterApply(showResendCodeProgressCommand);
	}

	public class ShowResendCodeProgressCommand extends ViewCommand<VerifyView> {

	  ShowResendCodeProgressCommand() {
	    super("showResendCodeProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.showResendCodeProgress();
	  }
	}
	
	@Override
	public void hideNextStepProgress() {
		VerifyViewState.HideNextStepProgressCommand hideNextStepProgressCommand = new VerifyViewState.HideNextStepProgressCommand();
	    viewCommands.beforeApply(hideNextStepProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.hideNextStepProgress();
		}
		viewCommands.afterApply(hideNextStepProgressCommand);
	}

	public class HideNextStepProgressCommand extends ViewCommand<VerifyView> {

	  HideNextStepProgressCommand() {
	    super("hideNextStepProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.hideNextStepProgress();
	  }
	}
	
	@Override
	public void hideRequestVerificationFailure() {
		// Tagged separately from showRequestVerificationFailure, so a queued failure message stays
		// queued beside this command; replay leaves the failure hidden only if hide was called
		// after the last show.
		VerifyViewState.HideRequestVerificationFailureCommand hideRequestVerificationFailureCommand = new VerifyViewState.HideRequestVerificationFailureCommand();
	    viewCommands.beforeApply(hideRequestVerificationFailureCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.hideRequestVerificationFailure();
		}
		viewCommands.afterApply(hideRequestVerificationFailureCommand);
	}

	public class HideRequestVerificationFailureCommand extends ViewCommand<VerifyView> {

	  HideRequestVerificationFailureCommand() {
	    super("hideRequestVerificationFailure", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.hideRequestVerificationFailure();
	  }
	}
	
	@Override
	public void showNextStepProgress() {
		// Pairs with hideNextStepProgress the same way: whichever of the two was called last is
		// replayed last and decides the state a reattached view ends in.
		VerifyViewState.ShowNextStepProgressCommand showNextStepProgressCommand = new VerifyViewState.ShowNextStepProgressCommand();
	    viewCommands.beforeApply(showNextStepProgressCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.showNextStepProgress();
		}
		viewCommands.afterApply(showNextStepProgressCommand);
	}

	public class ShowNextStepProgressCommand extends ViewCommand<VerifyView> {

	  ShowNextStepProgressCommand() {
	    super("showNextStepProgress", AddToEndSingleStrategy.class);
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.showNextStepProgress();
	  }
	}

	@Override
	public void showCodeSentError(String message) {
		VerifyViewState.ShowCodeSentErrorCommand showCodeSentErrorCommand = new VerifyViewState.ShowCodeSentErrorCommand(message);
	    // One-shot like the resend timeout message: after running on the attached views,
	    // afterApply drops it, so the error is not shown again on reattach. With no view attached,
	    // it waits in the queue for the first attach.
	    viewCommands.beforeApply(showCodeSentErrorCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.showCodeSentError(message);
		}
		viewCommands.afterApply(showCodeSentErrorCommand);
	}

	public class ShowCodeSentErrorCommand extends ViewCommand<VerifyView> {
      public final String message;

	  ShowCodeSentErrorCommand(String message) {
	    super("showCodeSentError", OneExecutionStateStrategy.class);
		this.message = message;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.showCodeSentError(message);
	  }
	}
	
	@Override
	public void setNextStepEnabled(boolean enabled) {
		// Only the last value is kept; setNextStepEnabled(false) then setNextStepEnabled(true)
		// replays as enabled alone.
		VerifyViewState.SetNextStepEnabledCommand setNextStepEnabledCommand = new VerifyViewState.SetNextStepEnabledCommand(enabled);
	    viewCommands.beforeApply(setNextStepEnabledCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.setNextStepEnabled(enabled);
		}
		viewCommands.afterApply(setNextStepEnabledCommand);
	}

	public class SetNextStepEnabledCommand extends ViewCommand<VerifyView> {
      public final boolean enabled;

	  SetNextStepEnabledCommand(boolean enabled) {
	    super("setNextStepEnabled", AddToEndSingleStrategy.class);
		this.enabled = enabled;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.setNextStepEnabled(enabled);
	  }
	}

	@Override
	public void setOneTimePassword(ValidationResult.Valid oneTimePassword) {
		VerifyViewState.SetOneTimePasswordCommand setOneTimePasswordCommand = new VerifyViewState.SetOneTimePasswordCommand(oneTimePassword);
	    viewCommands.beforeApply(setOneTimePasswordCommand);
		if (hasNotView()) {
			return;
		}
		for (VerifyView view : views) {
		    view.setOneTimePassword(oneTimePassword);
		}
		viewCommands.afterApply(setOneTimePasswordCommand);
	}

	public class SetOneTimePasswordCommand extends ViewCommand<VerifyView> {
      /**
       * The type restricts this command to ValidationResult.Valid values, and the object is stored
       * as passed, not copied.
       */
      public final ValidationResult.Valid oneTimePassword;

	  SetOneTimePasswordCommand(ValidationResult.Valid oneTimePassword) {
	    super("setOneTimePassword", AddToEndSingleStrategy.class);
		this.oneTimePassword = oneTimePassword;
	  }

	  @Override
	  public void apply(VerifyView view) {
	    view.setOneTimePassword(oneTimePassword);
	  }
	}
}
