/*
 * Declares what a presenter can tell the phone verification screen. With AddToEndSingle, each call
 * replaces its earlier one in the view state's replay queue. The two OneExecution methods run once
 * and are not replayed to a reattached view.
 */
package com.zenberel.delivery.ui.authorization.verify;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import app.validation.ValidationResult;

@AddToEndSingle
public interface VerifyView extends MvpView {
	
	void setPhoneNumberBody(String phoneNumber);

	@OneExecution
	void showResendTimeoutMessage(String message);
	
	void hideResendCodeProgress();
	
	void showRequestVerificationFailure(String message);
	
	void showResendCodeProgress();
	
	void hideNextStepProgress();
	
	void hideRequestVerificationFailure();
	
	void showNextStepProgress();

	@OneExecution
	void showCodeSentError(String message);

	void setNextStepEnabled(boolean enabled);

	void setOneTimePassword(ValidationResult.Valid oneTimePassword);
}
