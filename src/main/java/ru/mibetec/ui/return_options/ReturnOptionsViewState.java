/*
 * Records every ReturnOptionsView call as a command and forwards it to all attached views, so a
 * view that attaches later can be brought up to the current screen state. Each interface method
 * builds its command and passes it to viewCommands.beforeApply, so the command's strategy can
 * store it or replace earlier entries. The method then calls each view in views, if any are
 * attached, and calls afterApply. The nested command classes carry the call's arguments plus a tag
 * and a strategy class, and their apply method repeats the original call on a given view, which is
 * how the queue is replayed.
 */
package ru.mibetec.ui.return_options;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import returnaddress.FailDeliveryError;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

/**
 * The views and viewCommands fields are inherited from MvpViewState; this class only adds the
 * wiring for each method.
 */
public class ReturnOptionsViewState extends MvpViewState<ReturnOptionsView> implements ReturnOptionsView {
	@Override
	public void showAddressAndTimeSection() {
		ShowAddressAndTimeSectionCommand command = new ShowAddressAndTimeSectionCommand();
		// beforeApply must run before the no-view check because it stores the command for replay,
		// so a call made while no view is attached is still shown once a view attaches.
		viewCommands.beforeApply(command);

		// With no view attached, the method returns without calling afterApply; for one-execution
		// commands that leaves the entry queued, so it fires on the next attach instead of being
		// lost.
		if (hasNotView()) {
			return;
		}

		// Calls each attached view directly with the same arguments the command holds, which has
		// the same effect as command.apply on that view.
		for(ReturnOptionsView view : views) {
			view.showAddressAndTimeSection();
		}

		// afterApply lets the strategy drop or keep the entry once the views have received it; the
		// add-to-end strategies keep it for later replay.
		viewCommands.afterApply(command);
	}

	@Override
	public void showSubmitButton() {
		// Shares the submitButton tag with hideSubmitButton, so the queue holds only whichever of
		// the two came last.
		ShowSubmitButtonCommand command = new ShowSubmitButtonCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.showSubmitButton();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setAddressError(CharSequence message) {
		// The message is captured in the command so it can be replayed unchanged to a view that
		// attaches later; a null message is stored and passed on as it is.
		SetAddressErrorCommand command = new SetAddressErrorCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setAddressError(message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void hideSubmitButton() {
		// For example, show then hide leaves a single hide entry, so a view attaching afterwards
		// receives only the hide call.
		HideSubmitButtonCommand command = new HideSubmitButtonCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.hideSubmitButton();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTakingCurrencyFormat(CurrencyFormatUtils formatUtils) {
		// Only the last formatter passed here is kept for replay, because the command uses
		// add-to-end-single with its own tag.
		SetTakingCurrencyFormatCommand command = new SetTakingCurrencyFormatCommand(formatUtils);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTakingCurrencyFormat(formatUtils);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showTakingSection() {
		ShowTakingSectionCommand command = new ShowTakingSectionCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.showTakingSection();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTime(CharSequence time) {
		SetTimeCommand command = new SetTimeCommand(time);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTime(time);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTakingError(CharSequence message) {
		SetTakingErrorCommand command = new SetTakingErrorCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTakingError(message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setAddressAndTimeSectionTitle(CharSequence title) {
		SetAddressAndTimeSectionTitleCommand command = new SetAddressAndTimeSectionTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setAddressAndTimeSectionTitle(title);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setSubmitButtonTitle(CharSequence title) {
		SetSubmitButtonTitleCommand command = new SetSubmitButtonTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setSubmitButtonTitle(title);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void hideTakingSection() {
		// Replaces any queued showTakingSection entry, since both use the takingSection tag.
		HideTakingSectionCommand command = new HideTakingSectionCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.hideTakingSection();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setAddress(CharSequence address) {
		SetAddressCommand command = new SetAddressCommand(address);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setAddress(address);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setAddressHint(CharSequence addressHint) {
		SetAddressHintCommand command = new SetAddressHintCommand(addressHint);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setAddressHint(addressHint);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTimeHint(CharSequence timeHint) {
		SetTimeHintCommand command = new SetTimeHintCommand(timeHint);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTimeHint(timeHint);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showSubmitProgress() {
		// Paired with hideSubmitProgress under the submitProgress tag: a view attaching during a
		// submit receives the show call, and one attaching after hideSubmitProgress receives the
		// hide call.
		ShowSubmitProgressCommand command = new ShowSubmitProgressCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.showSubmitProgress();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTakingHint(CharSequence takingHint) {
		SetTakingHintCommand command = new SetTakingHintCommand(takingHint);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTakingHint(takingHint);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTimeError(CharSequence message) {
		SetTimeErrorCommand command = new SetTimeErrorCommand(message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTimeError(message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTitle(String title) {
		SetTitleCommand command = new SetTitleCommand(title);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTitle(title);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void showSubmitError(FailDeliveryError errorCode, CharSequence title, CharSequence message) {
		// Queued with the one-execution strategy. If a view is attached, afterApply removes the
		// entry right after display; if not, it waits, is shown on the next attach and is not
		// replayed after that.
		ShowSubmitErrorCommand command = new ShowSubmitErrorCommand(errorCode, title, message);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.showSubmitError(errorCode, title, message);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void hideAddressAndTimeSection() {
		// With the addressAndTimeSection tag, the sequence hide, show, hide leaves one hide entry
		// in the queue.
		HideAddressAndTimeSectionCommand command = new HideAddressAndTimeSectionCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.hideAddressAndTimeSection();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void unlockInput() {
		// lockInput and unlockInput share the lockInput tag, so lock then unlock leaves only
		// unlock in the queue and a reattached view starts unlocked.
		UnlockInputCommand command = new UnlockInputCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.unlockInput();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void lockInput() {
		LockInputCommand command = new LockInputCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.lockInput();
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTaking(CharSequence taking) {
		// One-execution like showSubmitError, so a view recreated after this call was delivered
		// does not receive the taking value again.
		SetTakingCommand command = new SetTakingCommand(taking);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTaking(taking);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void setTakingSectionTitle(CharSequence takingSectionTitle) {
		SetTakingSectionTitleCommand command = new SetTakingSectionTitleCommand(takingSectionTitle);
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.setTakingSectionTitle(takingSectionTitle);
		}

		viewCommands.afterApply(command);
	}

	@Override
	public void hideSubmitProgress() {
		HideSubmitProgressCommand command = new HideSubmitProgressCommand();
		viewCommands.beforeApply(command);

		if (hasNotView()) {
			return;
		}

		for(ReturnOptionsView view : views) {
			view.hideSubmitProgress();
		}

		viewCommands.afterApply(command);
	}

	/**
	 * The error code, title and message are kept together in one command, so replay always
	 * delivers them to the view as a single call.
	 */
	public class ShowSubmitErrorCommand extends ViewCommand<ReturnOptionsView> {

		public final FailDeliveryError errorCode;
		public final CharSequence title;
		public final CharSequence message;

		ShowSubmitErrorCommand(FailDeliveryError errorCode, CharSequence title, CharSequence message) {
			// The tag and strategy given here decide how this entry is stored; they match the
			// interface's OneExecution annotation.
			super("showSubmitError", OneExecutionStateStrategy.class);
			this.errorCode = errorCode;
			this.title = title;
			this.message = message;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.showSubmitError(errorCode, title, message);
		}
	}

	public class ShowSubmitProgressCommand extends ViewCommand<ReturnOptionsView> {

		ShowSubmitProgressCommand() {
			// The tag text must equal the one in HideSubmitProgressCommand, because the tag
			// strategy pairs entries by this string; a different spelling would leave both show
			// and hide queued.
			super("submitProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.showSubmitProgress();
		}
	}

	public class HideSubmitProgressCommand extends ViewCommand<ReturnOptionsView> {

		HideSubmitProgressCommand() {
			super("submitProgress", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.hideSubmitProgress();
		}
	}

	public class LockInputCommand extends ViewCommand<ReturnOptionsView> {

		LockInputCommand() {
			// Same tag as UnlockInputCommand, so the lock state kept for replay is always the
			// latest one.
			super("lockInput", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.lockInput();
		}
	}

	public class UnlockInputCommand extends ViewCommand<ReturnOptionsView> {

		UnlockInputCommand() {
			super("lockInput", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.unlockInput();
		}
	}

	public class ShowSubmitButtonCommand extends ViewCommand<ReturnOptionsView> {

		ShowSubmitButtonCommand() {
			super("submitButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.showSubmitButton();
		}
	}

	public class HideSubmitButtonCommand extends ViewCommand<ReturnOptionsView> {

		HideSubmitButtonCommand() {
			super("submitButton", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.hideSubmitButton();
		}
	}

	public class SetSubmitButtonTitleCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence title;

		SetSubmitButtonTitleCommand(CharSequence title) {
			// Setter commands use their own method name as the tag with AddToEndSingleStrategy, so
			// each setter keeps at most one queued entry, holding its latest value.
			super("setSubmitButtonTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setSubmitButtonTitle(title);
		}
	}

	public class SetTakingErrorCommand extends ViewCommand<ReturnOptionsView> {

		/**
		 * Holds the value the interface method receives as message.
		 */
		public final CharSequence takingError;

		SetTakingErrorCommand(CharSequence takingError) {
			super("setTakingError", AddToEndSingleStrategy.class);
			this.takingError = takingError;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTakingError(takingError);
		}
	}

	public class SetTakingCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence taking;

		SetTakingCommand(CharSequence taking) {
			// OneExecutionStateStrategy, matching the interface; this is the only setter whose
			// value is not replayed on reattach.
			super("setTaking", OneExecutionStateStrategy.class);
			this.taking = taking;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTaking(taking);
		}
	}

	public class SetTakingCurrencyFormatCommand extends ViewCommand<ReturnOptionsView> {

		public final CurrencyFormatUtils currencyFormat;

		SetTakingCurrencyFormatCommand(CurrencyFormatUtils currencyFormat) {
			// The formatter is replayed through setTakingCurrencyFormat before or after setTaking,
			// depending on which was called last.
			super("setTakingCurrencyFormat", AddToEndSingleStrategy.class);
			this.currencyFormat = currencyFormat;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTakingCurrencyFormat(currencyFormat);
		}
	}

	public class SetTakingHintCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence takingHint;

		SetTakingHintCommand(CharSequence takingHint) {
			super("setTakingHint", AddToEndSingleStrategy.class);
			this.takingHint = takingHint;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTakingHint(takingHint);
		}
	}

	public class SetTakingSectionTitleCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence takingSectionTitle;

		SetTakingSectionTitleCommand(CharSequence takingSectionTitle) {
			super("setTakingSectionTitle", AddToEndSingleStrategy.class);
			this.takingSectionTitle = takingSectionTitle;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTakingSectionTitle(takingSectionTitle);
		}
	}

	public class ShowTakingSectionCommand extends ViewCommand<ReturnOptionsView> {

		ShowTakingSectionCommand() {
			// The takingSection tag is shared with HideTakingSectionCommand.
			super("takingSection", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.showTakingSection();
		}
	}

	public class HideTakingSectionCommand extends ViewCommand<ReturnOptionsView> {

		HideTakingSectionCommand() {
			super("takingSection", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.hideTakingSection();
		}
	}

	public class SetTimeErrorCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence timeError;

		SetTimeErrorCommand(CharSequence timeError) {
			super("setTimeError", AddToEndSingleStrategy.class);
			this.timeError = timeError;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTimeError(timeError);
		}
	}

	public class SetTimeCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence time;

		SetTimeCommand(CharSequence time) {
			// The time value, its hint and its error each have their own tag, so updating one
			// never removes the others from the queue.
			super("setTime", AddToEndSingleStrategy.class);
			this.time = time;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTime(time);
		}
	}

	public class SetTimeHintCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence timeHint;

		SetTimeHintCommand(CharSequence timeHint) {
			super("setTimeHint", AddToEndSingleStrategy.class);
			this.timeHint = timeHint;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTimeHint(timeHint);
		}
	}

	public class SetAddressErrorCommand extends ViewCommand<ReturnOptionsView> {

		/**
		 * Holds the value the interface method receives as message.
		 */
		public final CharSequence addressError;

		SetAddressErrorCommand(CharSequence addressError) {
			super("setAddressError", AddToEndSingleStrategy.class);
			this.addressError = addressError;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setAddressError(addressError);
		}
	}

	public class SetAddressCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence address;

		SetAddressCommand(CharSequence address) {
			super("setAddress", AddToEndSingleStrategy.class);
			this.address = address;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setAddress(address);
		}
	}

	public class SetAddressHintCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence addressHint;

		SetAddressHintCommand(CharSequence addressHint) {
			super("setAddressHint", AddToEndSingleStrategy.class);
			this.addressHint = addressHint;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setAddressHint(addressHint);
		}
	}

	public class SetAddressAndTimeSectionTitleCommand extends ViewCommand<ReturnOptionsView> {

		public final CharSequence addressAndTimeSectionTitle;

		SetAddressAndTimeSectionTitleCommand(CharSequence addressAndTimeSectionTitle) {
			super("setAddressAndTimeSectionTitle", AddToEndSingleStrategy.class);
			this.addressAndTimeSectionTitle = addressAndTimeSectionTitle;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setAddressAndTimeSectionTitle(addressAndTimeSectionTitle);
		}
	}

	public class ShowAddressAndTimeSectionCommand extends ViewCommand<ReturnOptionsView> {

		ShowAddressAndTimeSectionCommand() {
			// The addressAndTimeSection tag matches HideAddressAndTimeSectionCommand, so only the
			// latest visibility call survives in the queue.
			super("addressAndTimeSection", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.showAddressAndTimeSection();
		}
	}

	public class HideAddressAndTimeSectionCommand extends ViewCommand<ReturnOptionsView> {

		HideAddressAndTimeSectionCommand() {
			super("addressAndTimeSection", AddToEndSingleTagStrategy.class);
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.hideAddressAndTimeSection();
		}
	}

	public class SetTitleCommand extends ViewCommand<ReturnOptionsView> {

		public final String title;

		SetTitleCommand(String title) {
			// setTitle takes a String rather than a CharSequence, and it is the only setter here
			// that does; replay passes on the same String.
			super("setTitle", AddToEndSingleStrategy.class);
			this.title = title;
		}

		@Override
		public void apply(ReturnOptionsView mvpView) {
			mvpView.setTitle(title);
		}
	}
}
