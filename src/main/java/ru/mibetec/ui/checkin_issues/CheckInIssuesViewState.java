/*
 * Records and forwards every call made on the check-in issues view so that Moxy can replay state
 * to views that attach later. Each method wraps its arguments in a matching command and hands it
 * to viewCommands.beforeApply, where the command's strategy decides whether it is added and which
 * older commands are dropped. It then calls the same method on every attached view and finally
 * reports the command through afterApply. The inner command classes carry the arguments and replay
 * the call through apply. Tags and strategies in their constructors mirror the annotations on
 * CheckInIssuesView. Unannotated methods use the method name as tag with AddToEndSingleStrategy,
 * matching the interface-wide default.
 */
package ru.mibetec.ui.checkin_issues;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import returnaddress.CheckinIssue;

public class CheckInIssuesViewState extends MvpViewState<CheckInIssuesView> implements CheckInIssuesView {

	@Override
	public void showSubmitButton() {
		// The command is built before the check for views so it is queued even while nothing is
		// attached; with no view, showSubmitButton is replayed on attach.
		ShowSubmitButtonCommand command = new ShowSubmitButtonCommand();
		// beforeApply applies the command's strategy; for the submitButton tag it drops any queued
		// show or hide call first, so only the latest survives.
		viewCommands.beforeApply(command);

		// Returning here skips afterApply, so the command remains queued for the next attached
		// view.
		if(hasNotView())
			return;

		// Each attached view gets the call directly, not through the queue.
		for (CheckInIssuesView view : views) {
			view.showSubmitButton();
		}

		// afterApply runs only after the views have been updated; for one-time commands this is
		// where they leave the queue.
		viewCommands.afterApply(command);
	}

	@Override
	public void hideSubmitButton() {
		// Shares the submitButton tag with showSubmitButton, so the two overwrite each other and a
		// replay restores only the final visibility.
		HideSubmitButtonCommand command = new HideSubmitButtonCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.hideSubmitButton();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showNothingSelectedError() {
		// A one-time command: if a view is attached it is shown and then removed in afterApply,
		// while with no view it stays queued until the next view consumes it.
		ShowNothingSelectedErrorCommand command = new ShowNothingSelectedErrorCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.showNothingSelectedError();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showIssues(List<CheckinIssue> issues) {
		// The command keeps the caller's list reference, so later changes to that list appear in a
		// replay.
		ShowIssuesCommand command = new ShowIssuesCommand(issues);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.showIssues(issues);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setWarning(CharSequence title, CharSequence message) {
		// Replaced on each call, so only the latest title and message pair is replayed.
		SetWarningCommand command = new SetWarningCommand(title, message);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.setWarning(title, message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setSubmitButtonTitle(CharSequence title) {
		SetSubmitButtonTitleCommand command = new SetSubmitButtonTitleCommand(title);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.setSubmitButtonTitle(title);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void selectCheckInIssue(CheckinIssue issue) {
		SelectCheckInIssueCommand command = new SelectCheckInIssueCommand(issue);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.selectCheckInIssue(issue);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showSubmitProgress() {
		ShowSubmitProgressCommand command = new ShowSubmitProgressCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.showSubmitProgress();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTitle(String title) {
		SetTitleCommand command = new SetTitleCommand(title);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.setTitle(title);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showMain() {
		// Shares the main tag with showIssues, so whichever of the two was called last is the one
		// replayed.
		ShowMainCommand command = new ShowMainCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.showMain();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showSubmitError(returnaddress.FailDeliveryError error, CharSequence title, CharSequence message) {
		// Like showNothingSelectedError, the error is delivered once rather than reapplied on
		// every reattach.
		ShowSubmitErrorCommand command = new ShowSubmitErrorCommand(error, title, message);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.showSubmitError(error, title, message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setLoadingVisible(boolean visible) {
		// Only the latest visibility flag is kept in the queue because each call replaces the
		// previous SetLoadingVisibleCommand.
		SetLoadingVisibleCommand command = new SetLoadingVisibleCommand(visible);
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.setLoadingVisible(visible);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void unlockInput() {
		// Paired with lockInput under the lockInput tag, so a reattached view sees only the most
		// recent lock state.
		UnlockInputCommand command = new UnlockInputCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.unlockInput();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void lockInput() {
		LockInputCommand command = new LockInputCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.lockInput();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void hideSubmitProgress() {
		// Shares the submitProgress tag with showSubmitProgress, so hiding clears a queued show.
		HideSubmitProgressCommand command = new HideSubmitProgressCommand();
		viewCommands.beforeApply(command);

		if(hasNotView())
			return;

		for (CheckInIssuesView view : views) {
			view.hideSubmitProgress();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * Replays showSubmitButton; the tag and strategy passed to super decide which queued commands
	 * it displaces.
	 */
	public class ShowSubmitButtonCommand extends ViewCommand<CheckInIssuesView> {
		ShowSubmitButtonCommand() {
			super("submitButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showSubmitButton();
		}
	}

	public class HideSubmitButtonCommand extends ViewCommand<CheckInIssuesView> {
		HideSubmitButtonCommand() {
			super("submitButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.hideSubmitButton();
		}
	}

	public class ShowNothingSelectedErrorCommand extends ViewCommand<CheckInIssuesView> {
		ShowNothingSelectedErrorCommand() {
			// OneExecutionStateStrategy keeps this command only until it has run once on a view.
			super("showNothingSelectedError", OneExecutionStateStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showNothingSelectedError();
		}
	}

	public class ShowIssuesCommand extends ViewCommand<CheckInIssuesView> {
		public final List<CheckinIssue> issues;

		/**
		 * Uses the main tag so it displaces a queued ShowMainCommand, and the reverse.
		 */
		ShowIssuesCommand(List<CheckinIssue> issues) {
			super("main", AddToEndSingleTagStrategy.class);
			this.issues = issues;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showIssues(issues);
		}
	}

	public class SetWarningCommand extends ViewCommand<CheckInIssuesView> {
		public final CharSequence title;
		public final CharSequence message;

		SetWarningCommand(CharSequence title, CharSequence message) {
			// Tagged with the method name under AddToEndSingleStrategy, which is what the
			// interface-wide default gives an unannotated method.
			super("setWarning", AddToEndSingleStrategy.class);
			this.title = title;
			this.message = message;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.setWarning(title, message);
		}
	}

	public class SetSubmitButtonTitleCommand extends ViewCommand<CheckInIssuesView> {
		public final CharSequence title;

		SetSubmitButtonTitleCommand(CharSequence title) {
			super("setSubmitButtonTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.setSubmitButtonTitle(title);
		}
	}

	public class SelectCheckInIssueCommand extends ViewCommand<CheckInIssuesView> {
		public final CheckinIssue issue;

		SelectCheckInIssueCommand(CheckinIssue issue) {
			super("selectCheckInIssue", AddToEndSingleStrategy.class);
			this.issue = issue;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.selectCheckInIssue(issue);
		}
	}

	public class ShowSubmitProgressCommand extends ViewCommand<CheckInIssuesView> {
		ShowSubmitProgressCommand() {
			super("submitProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showSubmitProgress();
		}
	}

	public class SetTitleCommand extends ViewCommand<CheckInIssuesView> {
		public final String title;

		SetTitleCommand(String title) {
			super("setTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.setTitle(title);
		}
	}

	public class ShowMainCommand extends ViewCommand<CheckInIssuesView> {
		ShowMainCommand() {
			super("main", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showMain();
		}
	}

	public class ShowSubmitErrorCommand extends ViewCommand<CheckInIssuesView> {
		public final returnaddress.FailDeliveryError error;
		public final CharSequence title;
		public final CharSequence message;

		ShowSubmitErrorCommand(returnaddress.FailDeliveryError error, CharSequence title, CharSequence message) {
			// Not kept after delivery, so the same error is not shown again when the view is
			// recreated.
			super("showSubmitError", OneExecutionStateStrategy.class);
			this.error = error;
			this.title = title;
			this.message = message;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.showSubmitError(error, title, message);
		}
	}

	public class SetLoadingVisibleCommand extends ViewCommand<CheckInIssuesView> {
		public final boolean visible;

		SetLoadingVisibleCommand(boolean visible) {
			super("setLoadingVisible", AddToEndSingleStrategy.class);
			this.visible = visible;
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.setLoadingVisible(visible);
		}
	}

	public class UnlockInputCommand extends ViewCommand<CheckInIssuesView> {
		UnlockInputCommand() {
			// Uses lockInput rather than its own name as tag, so this command and LockInputCommand
			// replace each other.
			super("lockInput", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.unlockInput();
		}
	}

	public class LockInputCommand extends ViewCommand<CheckInIssuesView> {
		LockInputCommand() {
			super("lockInput", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.lockInput();
		}
	}

	public class HideSubmitProgressCommand extends ViewCommand<CheckInIssuesView> {
		HideSubmitProgressCommand() {
			// Shares submitProgress with ShowSubmitProgressCommand, so the queue holds at most one
			// of them.
			super("submitProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(CheckInIssuesView mvpView) {
			mvpView.hideSubmitProgress();
		}
	}
}
