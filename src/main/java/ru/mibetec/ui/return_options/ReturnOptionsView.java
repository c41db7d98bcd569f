/*
 * Declares the screen that a presenter drives for return options: it covers section visibility,
 * field values, hints, errors, titles, input locking and submit progress. Moxy replays recorded
 * calls to a view that attaches again, using each method's strategy to decide which calls are
 * replayed.
 */
package ru.mibetec.ui.return_options;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import returnaddress.FailDeliveryError;
import ru.mibetec.base.formatter.currency.local.CurrencyFormatUtils;

/**
 * Methods without their own annotation use the add-to-end-single strategy, so only the latest call
 * of each such method is replayed to a newly attached view.
 */
@AddToEndSingle
public interface ReturnOptionsView extends MvpView {
	/**
	 * Each show and hide pair shares one tag, so the later call of the pair replaces the earlier
	 * one and a reattached view gets only the current visibility.
	 */
	@StateStrategyType(tag = "addressAndTimeSection", value = AddToEndSingleTagStrategy.class)
	void showAddressAndTimeSection();

	@StateStrategyType(tag = "submitButton", value = AddToEndSingleTagStrategy.class)
	void showSubmitButton();

	void setAddressError(CharSequence message);

	@StateStrategyType(tag = "submitButton", value = AddToEndSingleTagStrategy.class)
	void hideSubmitButton();

	void setTakingCurrencyFormat(CurrencyFormatUtils formatUtils);

	@StateStrategyType(tag = "takingSection", value = AddToEndSingleTagStrategy.class)
	void showTakingSection();

	void setTime(CharSequence time);

	void setTakingError(CharSequence message);

	void setAddressAndTimeSectionTitle(CharSequence title);

	void setSubmitButtonTitle(CharSequence title);

	@StateStrategyType(tag = "takingSection", value = AddToEndSingleTagStrategy.class)
	void hideTakingSection();

	void setAddress(CharSequence address);

	void setAddressHint(CharSequence addressHint);

	void setTimeHint(CharSequence timeHint);

	@StateStrategyType(tag = "submitProgress", value = AddToEndSingleTagStrategy.class)
	void showSubmitProgress();

	void setTakingHint(CharSequence takingHint);

	void setTimeError(CharSequence message);

	void setTitle(String title);

	/**
	 * Delivered once; it is not replayed when a view attaches again after having shown it.
	 */
	@OneExecution
	void showSubmitError(FailDeliveryError errorCode, CharSequence title, CharSequence message);

	@StateStrategyType(tag = "addressAndTimeSection", value = AddToEndSingleTagStrategy.class)
	void hideAddressAndTimeSection();

	@StateStrategyType(tag = "lockInput", value = AddToEndSingleTagStrategy.class)
	void unlockInput();

	@StateStrategyType(tag = "lockInput", value = AddToEndSingleTagStrategy.class)
	void lockInput();

	/**
	 * Unlike the other setters, the taking value is one-shot and is not restored on reattach.
	 */
	@OneExecution
	void setTaking(CharSequence taking);

	void setTakingSectionTitle(CharSequence takingSectionTitle);

	@StateStrategyType(tag = "submitProgress", value = AddToEndSingleTagStrategy.class)
	void hideSubmitProgress();
}
