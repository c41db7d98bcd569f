/*
 * Moxy view state that stands between the presenter and the attached SelfEmployedDocumentsView
 * instances, recording each call as a command so a view that attaches later is brought to the same
 * screen. Every interface method wraps its arguments in a nested command and passes it to
 * viewCommands.beforeApply, where the command's strategy edits the replay queue. It then forwards
 * the call to each attached view and calls afterApply. The nested commands carry tags and
 * strategies that mirror the interface annotations, and their apply methods repeat the original
 * call during replay.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.AddToEndStrategy;

import ru.mibetec.base.ui.views.SelectField;

/**
 * The views collection, the viewCommands queue and hasNotView come from MvpViewState; this class
 * only adds the wrapping for each method.
 */
public class SelfEmployedDocumentsViewState extends MvpViewState<SelfEmployedDocumentsView> implements SelfEmployedDocumentsView {

	@Override
	public void displayPhotoFieldError(final SelfEmployedDocumentsField field, final String value) {
		// The command captures field and value so the same arguments can be replayed later.
		DisplayPhotoFieldErrorCommand displayPhotoFieldErrorCommand = new DisplayPhotoFieldErrorCommand(field, value);
		// beforeApply runs first, even with no view attached, so the call is always queued;
		// AddToEndStrategy simply appends it.
		viewCommands.beforeApply(displayPhotoFieldErrorCommand);

		// With no view attached the method stops here, and the queued command is applied once a
		// view attaches.
		if (hasNotView()) {
			return;
		}

		// Each attached view gets the call directly, with the live arguments rather than through
		// the command.
		for (SelfEmployedDocumentsView view : views) {
			view.displayPhotoFieldError(field, value);
		}

		// afterApply is skipped on the early return above, so it runs only after the call has
		// reached the views.
		viewCommands.afterApply(displayPhotoFieldErrorCommand);
	}


	@Override
	public void showMissingFieldsList(final List<? extends SelfEmployedDocumentsField> fields) {
		// The command keeps the caller's list reference as it is, so changes made to that list
		// after this call also show up when the command is replayed.
		ShowMissingFieldsListCommand showMissingFieldsListCommand = new ShowMissingFieldsListCommand(fields);
		// Because of the missingFields tag, beforeApply removes any earlier showMissingFields or
		// showMissingFieldsList command from the queue before adding this one.
		viewCommands.beforeApply(showMissingFieldsListCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showMissingFieldsList(fields);
		}

		viewCommands.afterApply(showMissingFieldsListCommand);
	}


	@Override
	public void displayPhotoFieldStatus(final SelfEmployedDocumentsField field, final SelectField.Status status) {
		// Status changes are appended, not replaced, so replay walks each photo field through
		// every status in the order set; two fields updated twice each replay four calls.
		DisplayPhotoFieldStatusCommand displayPhotoFieldStatusCommand = new DisplayPhotoFieldStatusCommand(field, status);
		viewCommands.beforeApply(displayPhotoFieldStatusCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.displayPhotoFieldStatus(field, status);
		}

		viewCommands.afterApply(displayPhotoFieldStatusCommand);
	}


	@Override
	public void displayTextFieldError(final SelfEmployedDocumentsField field, final String value) {
		DisplayTextFieldErrorCommand displayTextFieldErrorCommand = new DisplayTextFieldErrorCommand(field, value);
		viewCommands.beforeApply(displayTextFieldErrorCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.displayTextFieldError(field, value);
		}

		viewCommands.afterApply(displayTextFieldErrorCommand);
	}


	@Override
	public void showNextStepProgress() {
		// This drops any queued hideNextStepProgress command, since both use the nextStepProgress
		// tag.
		ShowNextStepProgressCommand showNextStepProgressCommand = new ShowNextStepProgressCommand();
		viewCommands.beforeApply(showNextStepProgressCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showNextStepProgress();
		}

		viewCommands.afterApply(showNextStepProgressCommand);
	}


	@Override
	public void hideNextStepProgress() {
		// If show is followed by hide, only the hide command stays queued, so a view attached
		// afterwards never sees the progress shown.
		HideNextStepProgressCommand hideNextStepProgressCommand = new HideNextStepProgressCommand();
		viewCommands.beforeApply(hideNextStepProgressCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.hideNextStepProgress();
		}

		viewCommands.afterApply(hideNextStepProgressCommand);
	}


	@Override
	public void displayNextStepError(final String message) {
		// The command uses the tag displayNextStepError with AddToEndSingleStrategy, so a newer
		// message replaces an older queued one and only the latest error is replayed.
		DisplayNextStepErrorCommand displayNextStepErrorCommand = new DisplayNextStepErrorCommand(message);
		viewCommands.beforeApply(displayNextStepErrorCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.displayNextStepError(message);
		}

		viewCommands.afterApply(displayNextStepErrorCommand);
	}


	@Override
	public void showMissingFields() {
		// Calling this after showMissingFieldsList removes the list command from replay, because
		// both share the missingFields tag.
		ShowMissingFieldsCommand showMissingFieldsCommand = new ShowMissingFieldsCommand();
		viewCommands.beforeApply(showMissingFieldsCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showMissingFields();
		}

		viewCommands.afterApply(showMissingFieldsCommand);
	}


	@Override
	public void displayTextFieldValue(final SelfEmployedDocumentsField field, final String value) {
		// Text values pile up in the queue and replay in order, so each field ends with the last
		// value sent for it.
		DisplayTextFieldValueCommand displayTextFieldValueCommand = new DisplayTextFieldValueCommand(field, value);
		viewCommands.beforeApply(displayTextFieldValueCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.displayTextFieldValue(field, value);
		}

		viewCommands.afterApply(displayTextFieldValueCommand);
	}


	@Override
	public void setFieldEnabled(final SelfEmployedDocumentsField field, final boolean enabled) {
		// Enable and disable calls are appended too, so replay leaves each field in the last state
		// set for it.
		SetFieldEnabledCommand setFieldEnabledCommand = new SetFieldEnabledCommand(field, enabled);
		viewCommands.beforeApply(setFieldEnabledCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.setFieldEnabled(field, enabled);
		}

		viewCommands.afterApply(setFieldEnabledCommand);
	}


	@Override
	public void showInnConflict() {
		// showInnConflict and hideInnConflict share the innConflict tag, so only the newer of the
		// two stays queued.
		ShowInnConflictCommand showInnConflictCommand = new ShowInnConflictCommand();
		viewCommands.beforeApply(showInnConflictCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showInnConflict();
		}

		viewCommands.afterApply(showInnConflictCommand);
	}


	@Override
	public void showExtendedWait() {
		// This replaces a queued hideExtendedWait, so replay restores whichever of the pair came
		// last.
		ShowExtendedWaitCommand showExtendedWaitCommand = new ShowExtendedWaitCommand();
		viewCommands.beforeApply(showExtendedWaitCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showExtendedWait();
		}

		viewCommands.afterApply(showExtendedWaitCommand);
	}


	@Override
	public void showNextStepButton() {
		// showNextStepButton and hideNextStepButton evict each other through the nextStepButton
		// tag.
		ShowNextStepButtonCommand showNextStepButtonCommand = new ShowNextStepButtonCommand();
		viewCommands.beforeApply(showNextStepButtonCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.showNextStepButton();
		}

		viewCommands.afterApply(showNextStepButtonCommand);
	}


	@Override
	public void hideInnConflict() {
		HideInnConflictCommand hideInnConflictCommand = new HideInnConflictCommand();
		viewCommands.beforeApply(hideInnConflictCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.hideInnConflict();
		}

		viewCommands.afterApply(hideInnConflictCommand);
	}


	@Override
	public void hideExtendedWait() {
		HideExtendedWaitCommand hideExtendedWaitCommand = new HideExtendedWaitCommand();
		viewCommands.beforeApply(hideExtendedWaitCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.hideExtendedWait();
		}

		viewCommands.afterApply(hideExtendedWaitCommand);
	}


	@Override
	public void hideNextStepButton() {
		HideNextStepButtonCommand hideNextStepButtonCommand = new HideNextStepButtonCommand();
		viewCommands.beforeApply(hideNextStepButtonCommand);

		if (hasNotView()) {
			return;
		}

		for (SelfEmployedDocumentsView view : views) {
			view.hideNextStepButton();
		}

		viewCommands.afterApply(hideNextStepButtonCommand);
	}


	/**
	 * Each nested command passes ViewCommand a tag and a strategy that must match its method's
	 * annotation on the interface; AddToEndSingleTagStrategy compares these tags when it prunes
	 * the queue.
	 */
	public class ShowExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
		ShowExtendedWaitCommand() {
			super("extendedWait", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.showExtendedWait();
		}
	}


	public class HideExtendedWaitCommand extends ViewCommand<SelfEmployedDocumentsView> {
		HideExtendedWaitCommand() {
			super("extendedWait", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.hideExtendedWait();
		}
	}


	/**
	 * The message is held in a public final field so that apply repeats the exact call.
	 */
	public class DisplayNextStepErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final String message;

		DisplayNextStepErrorCommand(final String message) {
			// This tag equals the method name, so AddToEndSingleStrategy removes only earlier
			// DisplayNextStepErrorCommand entries.
			super("displayNextStepError", AddToEndSingleStrategy.class);
			this.message = message;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.displayNextStepError(message);
		}
	}


	public class ShowNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView> {
		ShowNextStepProgressCommand() {
			super("nextStepProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.showNextStepProgress();
		}
	}


	public class HideNextStepProgressCommand extends ViewCommand<SelfEmployedDocumentsView> {
		HideNextStepProgressCommand() {
			super("nextStepProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.hideNextStepProgress();
		}
	}


	public class ShowNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
		ShowNextStepButtonCommand() {
			super("nextStepButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.showNextStepButton();
		}
	}


	public class HideNextStepButtonCommand extends ViewCommand<SelfEmployedDocumentsView> {
		HideNextStepButtonCommand() {
			super("nextStepButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.hideNextStepButton();
		}
	}


	public class ShowInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView> {
		ShowInnConflictCommand() {
			super("innConflict", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.showInnConflict();
		}
	}


	public class HideInnConflictCommand extends ViewCommand<SelfEmployedDocumentsView> {
		HideInnConflictCommand() {
			super("innConflict", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.hideInnConflict();
		}
	}


	/**
	 * Commands that take arguments keep them in public final fields, set once in the constructor
	 * and read by apply during replay.
	 */
	public class DisplayPhotoFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final SelfEmployedDocumentsField field;
		public final String value;

		DisplayPhotoFieldErrorCommand(final SelfEmployedDocumentsField field, final String value) {
			// AddToEndStrategy appends without looking at this tag, so every instance stays
			// queued.
			super("displayPhotoFieldError", AddToEndStrategy.class);
			this.field = field;
			this.value = value;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.displayPhotoFieldError(field, value);
		}
	}


	public class DisplayPhotoFieldStatusCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final SelfEmployedDocumentsField field;
		public final SelectField.Status status;

		DisplayPhotoFieldStatusCommand(final SelfEmployedDocumentsField field, final SelectField.Status status) {
			super("displayPhotoFieldStatus", AddToEndStrategy.class);
			this.field = field;
			this.status = status;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.displayPhotoFieldStatus(field, status);
		}
	}


	public class DisplayTextFieldErrorCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final SelfEmployedDocumentsField field;
		public final String value;

		DisplayTextFieldErrorCommand(final SelfEmployedDocumentsField field, final String value) {
			super("displayTextFieldError", AddToEndStrategy.class);
			this.field = field;
			this.value = value;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.displayTextFieldError(field, value);
		}
	}


	public class DisplayTextFieldValueCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final SelfEmployedDocumentsField field;
		public final String value;

		DisplayTextFieldValueCommand(final SelfEmployedDocumentsField field, final String value) {
			super("displayTextFieldValue", AddToEndStrategy.class);
			this.field = field;
			this.value = value;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.displayTextFieldValue(field, value);
		}
	}


	/**
	 * The enabled flag is held as a primitive, so the value replayed is exactly the one passed in.
	 */
	public class SetFieldEnabledCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final SelfEmployedDocumentsField field;
		public final boolean enabled;

		SetFieldEnabledCommand(final SelfEmployedDocumentsField field, final boolean enabled) {
			super("setFieldEnabled", AddToEndStrategy.class);
			this.field = field;
			this.enabled = enabled;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.setFieldEnabled(field, enabled);
		}
	}


	/**
	 * ShowMissingFieldsCommand and ShowMissingFieldsListCommand both use the missingFields tag, so
	 * each removes the other from the queue.
	 */
	public class ShowMissingFieldsCommand extends ViewCommand<SelfEmployedDocumentsView> {
		ShowMissingFieldsCommand() {
			super("missingFields", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			mvpView.showMissingFields();
		}
	}


	public class ShowMissingFieldsListCommand extends ViewCommand<SelfEmployedDocumentsView> {
		public final List<? extends SelfEmployedDocumentsField> fields;

		ShowMissingFieldsListCommand(final List<? extends SelfEmployedDocumentsField> fields) {
			super("missingFields", AddToEndSingleTagStrategy.class);
			this.fields = fields;
		}

		@Override
		public void apply(SelfEmployedDocumentsView mvpView) {
			// During replay the stored list reference is passed back exactly as captured,
			// including any later changes to its contents.
			mvpView.showMissingFieldsList(fields);
		}
	}

}
