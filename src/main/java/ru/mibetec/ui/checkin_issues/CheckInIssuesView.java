/*
 * Declares the calls a presenter can make on the check-in issues screen and how Moxy's view state
 * keeps each call for replay. Methods without their own annotation take the interface-wide
 * AddToEndSingle strategy, which keeps only their latest call. Tagged methods share a slot with
 * their counterpart, so show and hide pairs, or showIssues and showMain, overwrite each other.
 */
package ru.mibetec.ui.checkin_issues;

import returnaddress.CheckinIssue;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface CheckInIssuesView extends MvpView {

    @StateStrategyType(tag = "submitButton", value = AddToEndSingleTagStrategy.class)
    void showSubmitButton();

    @StateStrategyType(tag = "submitButton", value = AddToEndSingleTagStrategy.class)
    void hideSubmitButton();

    /**
     * One-time: delivered to an attached view once and not replayed after recreation.
     */
    @OneExecution
    void showNothingSelectedError();

    @StateStrategyType(tag = "main", value = AddToEndSingleTagStrategy.class)
    void showIssues(List<CheckinIssue> issues);

    void setWarning(CharSequence title, CharSequence issue);

    void setSubmitButtonTitle(CharSequence text);

    void selectCheckInIssue(CheckinIssue value);

    @StateStrategyType(tag = "submitProgress", value = AddToEndSingleTagStrategy.class)
    void showSubmitProgress();

    void setTitle(String title);

    @StateStrategyType(tag = "main", value = AddToEndSingleTagStrategy.class)
    void showMain();

    @OneExecution
    void showSubmitError(returnaddress.FailDeliveryError error, CharSequence title, CharSequence message);

    void setLoadingVisible(boolean visible);

    @StateStrategyType(tag = "lockInput", value = AddToEndSingleTagStrategy.class)
    void unlockInput();

    @StateStrategyType(tag = "lockInput", value = AddToEndSingleTagStrategy.class)
    void lockInput();

    @StateStrategyType(tag = "submitProgress", value = AddToEndSingleTagStrategy.class)
    void hideSubmitProgress();
}
