/*
 * Stands between the presenter and any attached NumberView instances, recording each call as a
 * ViewCommand so that a view attaching later, for example after recreation, receives the current
 * screen state. Every method follows one order: build the command, register it with the command
 * queue through beforeApply, stop there if no view is attached, otherwise call the method on each
 * attached view, then call afterApply. The nested command classes capture the arguments and replay
 * them through apply. The strategy each command passes to its superclass decides how long it stays
 * queued.
 */
package com.zenberel.delivery.ui.authorization.number;

import verification.SmsSendResult;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class NumberViewState extends MvpViewState<NumberView> implements NumberView {
    @Override
    public void showRequestVerificationFailure(String errorMessage) {
        ViewCommand<NumberView> viewCommand = new ShowRequestVerificationFailureCommand(errorMessage);
        // Queuing happens before the no-view check, so a call made while detached is not lost.
        // AddToEndSingleStrategy drops an earlier queued command of the same kind first, so only
        // the latest error message survives.
        viewCommands.beforeApply(viewCommand);

        // With no view attached, the command stays queued and is applied when a view attaches;
        // afterApply is skipped in that case.
        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.showRequestVerificationFailure(errorMessage);
        }

        // afterApply lets the strategy act after delivery. For these AddToEndSingle commands the
        // command stays queued for later replay.
        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void hideNextStepProgress() {
        ViewCommand<NumberView> viewCommand = new HideNextStepProgressCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        ViewCommand<NumberView> viewCommand = new SetPhoneNumberCommand(phoneNumber);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.setPhoneNumber(phoneNumber);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showExplanationDialog(String title, String message, String buttonText, SmsSendResult.Success type) {
        ViewCommand<NumberView> viewCommand = new ShowExplanationDialogCommand(title, message, buttonText, type);
        // OneExecutionStateStrategy keeps the command only until it has been applied, because
        // afterApply removes it, so the dialog is not shown again on reattach. If no view is
        // attached, the early return leaves it queued, and it runs once on the next attach.
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.showExplanationDialog(title, message, buttonText, type);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void hideRequestVerificationFailure() {
        ViewCommand<NumberView> viewCommand = new HideRequestVerificationFailureCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.hideRequestVerificationFailure();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void showNextStepProgress() {
        ViewCommand<NumberView> viewCommand = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setNextStepEnabled(boolean enabled) {
        ViewCommand<NumberView> viewCommand = new SetNextStepEnabledCommand(enabled);
        // Example: setNextStepEnabled(false) followed by setNextStepEnabled(true) while detached
        // leaves a single queued command, so the attaching view receives only true.
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.setNextStepEnabled(enabled);
        }

        viewCommands.afterApply(viewCommand);
    }

    @Override
    public void setEulaText(String eulaText) {
        ViewCommand<NumberView> viewCommand = new SetEulaTextCommand(eulaText);
        viewCommands.beforeApply(viewCommand);

        if (hasNotView()) {
            return;
        }

        for (NumberView view : views) {
            view.setEulaText(eulaText);
        }

        viewCommands.afterApply(viewCommand);
    }

    /**
     * Replays setPhoneNumber with the number from the latest call, because any earlier command of
     * this kind was dropped from the queue.
     */
    public class SetPhoneNumberCommand extends ViewCommand<NumberView> {
        public final String phoneNumber;

        SetPhoneNumberCommand(String phoneNumber) {
            // The first argument is the command's tag, named after the view method; the strategy
            // class selects the queuing behaviour.
            super("setPhoneNumber", AddToEndSingleStrategy.class);
            this.phoneNumber = phoneNumber;
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.setPhoneNumber(this.phoneNumber);
        }
    }

    public class SetEulaTextCommand extends ViewCommand<NumberView> {
        public final String eulaText;

        SetEulaTextCommand(String eulaText) {
            super("setEulaText", AddToEndSingleStrategy.class);
            this.eulaText = eulaText;
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.setEulaText(this.eulaText);
        }
    }

    public class SetNextStepEnabledCommand extends ViewCommand<NumberView> {
        public final boolean enabled;

        SetNextStepEnabledCommand(boolean enabled) {
            super("setNextStepEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.setNextStepEnabled(this.enabled);
        }
    }

    /**
     * Show and hide progress are different kinds of command, so both stay queued. Example: show
     * then hide replays as show, hide and leaves progress hidden; a later show removes the old
     * show and gives hide, show.
     */
    public class ShowNextStepProgressCommand extends ViewCommand<NumberView> {
        ShowNextStepProgressCommand() {
            super("showNextStepProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    public class HideRequestVerificationFailureCommand extends ViewCommand<NumberView> {
        HideRequestVerificationFailureCommand() {
            super("hideRequestVerificationFailure", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.hideRequestVerificationFailure();
        }
    }

    /**
     * Holds the dialog texts and the SmsSendResult.Success value, so all four arguments reach the
     * view unchanged when delivery is delayed.
     */
    public class ShowExplanationDialogCommand extends ViewCommand<NumberView> {
        public final String title;
        public final String message;
        public final String buttonText;
        public final SmsSendResult.Success type;

        ShowExplanationDialogCommand(String title, String message, String buttonText, SmsSendResult.Success type) {
            super("showExplanationDialog", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
            this.buttonText = buttonText;
            this.type = type;
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.showExplanationDialog(this.title, this.message, this.buttonText, this.type);
        }
    }

    /**
     * Replays the failure message. Paired with HideRequestVerificationFailureCommand, whichever of
     * the two sits later in the queue decides whether a reattached view shows the error.
     */
    public class ShowRequestVerificationFailureCommand extends ViewCommand<NumberView> {
        public final String errorMessage;

        ShowRequestVerificationFailureCommand(String errorMessage) {
            super("showRequestVerificationFailure", AddToEndSingleStrategy.class);
            this.errorMessage = errorMessage;
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.showRequestVerificationFailure(this.errorMessage);
        }
    }

    public class HideNextStepProgressCommand extends ViewCommand<NumberView> {
        HideNextStepProgressCommand() {
            super("hideNextStepProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(NumberView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }
}
