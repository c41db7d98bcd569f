/*
 * Moxy view state for the registration screen: each RegistrationView call from a presenter lands
 * here first. The call is wrapped in a command object that keeps its arguments and is recorded in
 * the shared viewCommands queue. It is then forwarded to each view in views. When no view is
 * attached, the call stops after recording, and the queue replays it on attach according to the
 * command's strategy. Every method follows the same order: build the command, beforeApply, the
 * no-view check, direct delivery, then afterApply.
 */
package com.zenberel.delivery.ui.authorization.registration;

import com.zenberel.delivery.model.registration.form.structure.RegistrationField;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.model.network.Consts;

import app.registration.fields.FormPage;

/**
 * Implements RegistrationView so it can stand in for the real view; views and viewCommands come
 * from MvpViewState and are shared by every method below.
 */
public class RegistrationViewState extends MvpViewState<RegistrationView> implements RegistrationView {

    /**
     * Command for showing the progress indicator; AddToEndSingle keeps it in the queue so a view
     * attached later also shows progress, and apply performs that replay.
     */
    public class DisplayRegistrationProgressCommand extends ViewCommand<RegistrationView> {
        DisplayRegistrationProgressCommand() {
            super("displayRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.displayRegistrationProgress();
        }
    }

    @Override
    public void displayRegistrationProgress() {

        DisplayRegistrationProgressCommand command = new DisplayRegistrationProgressCommand();
        // Recording happens before the view check, so the call is not lost while the screen is
        // detached; with no view it stays queued for replay on attach.
        viewCommands.beforeApply(command);

        // Without an attached view, afterApply is skipped and delivery is left to the queue's
        // replay.
        if (hasNotView()) {
            return;
        }

        // MvpViewState may hold several attached views; each one receives the call directly rather
        // than through apply.
        for (RegistrationView view : views) {
            view.displayRegistrationProgress();
        }

        // afterApply runs only after live delivery, so the strategy can update the queue, for
        // example by removing a one-shot command that has now executed.
        viewCommands.afterApply(command);
    }

    /**
     * OneExecution: if no view is attached, the navigation waits in the queue, runs once on attach
     * and is then dropped, so it never repeats on later reattachments.
     */
    public class OpenProfileScreenCommand extends ViewCommand<RegistrationView> {
        OpenProfileScreenCommand() {
            super("openProfileScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.openProfileScreen();
        }
    }

    @Override
    public void openProfileScreen() {

        OpenProfileScreenCommand command = new OpenProfileScreenCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.openProfileScreen();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Same one-shot handling as opening the profile screen; once run, it is never replayed.
     */
    public class CloseRegistrationFormCommand extends ViewCommand<RegistrationView> {
        CloseRegistrationFormCommand() {
            super("closeRegistrationForm", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.closeRegistrationForm();
        }
    }

    @Override
    public void closeRegistrationForm() {

        CloseRegistrationFormCommand command = new CloseRegistrationFormCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.closeRegistrationForm();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Stores step and animate so a replayed command restores the exact page and animation choice;
     * with AddToEndSingle the queue keeps showing a step to a view that attaches later.
     */
    public class DisplayRegistrationStepCommand extends ViewCommand<RegistrationView> {
        public final FormPage step;
        public final boolean animate;

        DisplayRegistrationStepCommand(FormPage step, boolean animate) {
            super("displayRegistrationStep", AddToEndSingleStrategy.class);
            this.step = step;
            this.animate = animate;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.displayRegistrationStep(step, animate);
        }
    }

    @Override
    public void displayRegistrationStep(FormPage step, boolean animate) {

        DisplayRegistrationStepCommand command = new DisplayRegistrationStepCommand(step, animate);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.displayRegistrationStep(step, animate);
        }

        viewCommands.afterApply(command);
    }

    /**
     * OneExecution: a hide request made while detached runs once on the next attach and is not
     * replayed after that.
     */
    public class HideKeyboardCommand extends ViewCommand<RegistrationView> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.hideKeyboard();
        }
    }

    @Override
    public void hideKeyboard() {

        HideKeyboardCommand command = new HideKeyboardCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Counterpart of DisplayRegistrationProgressCommand with the same AddToEndSingle strategy, so
     * a reattached view also receives the hidden state.
     */
    public class HideRegistrationProgressCommand extends ViewCommand<RegistrationView> {
        HideRegistrationProgressCommand() {
            super("hideRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.hideRegistrationProgress();
        }
    }

    @Override
    public void hideRegistrationProgress() {

        HideRegistrationProgressCommand command = new HideRegistrationProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.hideRegistrationProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries the Consts.Errors value to show; it is one-shot, so an error shown once is not shown
     * again when a view reattaches.
     */
    public class DisplayRegistrationErrorCommand extends ViewCommand<RegistrationView> {
        public final Consts.Errors errors;

        DisplayRegistrationErrorCommand(Consts.Errors errors) {
            super("displayRegistrationError", OneExecutionStateStrategy.class);
            this.errors = errors;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.displayRegistrationError(errors);
        }
    }

    @Override
    public void displayRegistrationError(Consts.Errors errors) {

        DisplayRegistrationErrorCommand command = new DisplayRegistrationErrorCommand(errors);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.displayRegistrationError(errors);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries a free-text error message for the view; it is built with the
     * displayRegistrationError tag and the one-shot strategy.
     */
    public class DisplayRegistrationErrorMessageCommand extends ViewCommand<RegistrationView> {
        public final String message;

        DisplayRegistrationErrorMessageCommand(String message) {
            super("displayRegistrationError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.displayRegistrationErrorMessage(message);
        }
    }

    @Override
    public void displayRegistrationErrorMessage(String message) {

        DisplayRegistrationErrorMessageCommand command = new DisplayRegistrationErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.displayRegistrationErrorMessage(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Carries a field validation error; like the message command, it is tagged
     * displayRegistrationError and runs once.
     */
    public class DisplayValidationErrorCommand extends ViewCommand<RegistrationView> {
        public final RegistrationField.ValidationError error;

        DisplayValidationErrorCommand(RegistrationField.ValidationError error) {
            super("displayRegistrationError", OneExecutionStateStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(RegistrationView mvpView) {
            mvpView.displayValidationError(error);
        }
    }

    @Override
    public void displayValidationError(RegistrationField.ValidationError error) {

        DisplayValidationErrorCommand command = new DisplayValidationErrorCommand(error);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationView view : views) {
            view.displayValidationError(error);
        }

        viewCommands.afterApply(command);
    }

}
