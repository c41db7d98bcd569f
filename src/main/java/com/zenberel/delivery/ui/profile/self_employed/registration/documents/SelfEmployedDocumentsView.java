/*
 * Defines what a presenter can ask the self-employed documents screen to do: set values, errors,
 * statuses and enabled state on single fields, and show or hide progress, the next-step button,
 * missing fields, the inn conflict and the extended wait. The Moxy annotations decide which calls
 * are kept for replay when a view attaches again.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.documents;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEnd;
import moxy.viewstate.strategy.alias.AddToEndSingle;

import ru.mibetec.base.ui.views.SelectField;

/**
 * Only displayNextStepError has no annotation of its own, so this default keeps just its latest
 * call in the replay queue.
 */
@AddToEndSingle
public interface SelfEmployedDocumentsView extends MvpView {
	/**
	 * AddToEnd keeps every call, so errors set on several fields all replay in order.
	 */
	@AddToEnd
	void displayPhotoFieldError(final SelfEmployedDocumentsField field, final String value);

	/**
	 * This shares the missingFields tag with showMissingFields, so only whichever of the two was
	 * called last is replayed.
	 */
	@StateStrategyType(tag = "missingFields", value = AddToEndSingleTagStrategy.class)
	void showMissingFieldsList(final List<? extends SelfEmployedDocumentsField> fields);

	@AddToEnd
	void displayPhotoFieldStatus(final SelfEmployedDocumentsField field, final SelectField.Status status);

	@AddToEnd
	void displayTextFieldError(final SelfEmployedDocumentsField field, final String value);

	/**
	 * Show and hide share one tag, so only the later of the pair survives; innConflict,
	 * extendedWait and nextStepButton pair the same way.
	 */
	@StateStrategyType(tag = "nextStepProgress", value = AddToEndSingleTagStrategy.class)
	void showNextStepProgress();

	@StateStrategyType(tag = "nextStepProgress", value = AddToEndSingleTagStrategy.class)
	void hideNextStepProgress();

	void displayNextStepError(final String message);

	@StateStrategyType(tag = "missingFields", value = AddToEndSingleTagStrategy.class)
	void showMissingFields();

	@AddToEnd
	void displayTextFieldValue(final SelfEmployedDocumentsField field, final String value);

	@AddToEnd
	void setFieldEnabled(final SelfEmployedDocumentsField field, final boolean enabled);

	@StateStrategyType(tag = "innConflict", value = AddToEndSingleTagStrategy.class)
	void showInnConflict();

	@StateStrategyType(tag = "extendedWait", value = AddToEndSingleTagStrategy.class)
	void showExtendedWait();

	@StateStrategyType(tag = "nextStepButton", value = AddToEndSingleTagStrategy.class)
	void showNextStepButton();

	@StateStrategyType(tag = "innConflict", value = AddToEndSingleTagStrategy.class)
	void hideInnConflict();

	@StateStrategyType(tag = "extendedWait", value = AddToEndSingleTagStrategy.class)
	void hideExtendedWait();

	@StateStrategyType(tag = "nextStepButton", value = AddToEndSingleTagStrategy.class)
	void hideNextStepButton();

}
