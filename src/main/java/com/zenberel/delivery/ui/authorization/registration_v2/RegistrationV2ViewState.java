/*
 * Moxy view state for the second registration flow: each RegistrationV2View call is wrapped in a
 * command holding its arguments, recorded in viewCommands, then passed straight to every attached
 * view. When no view is attached, the method returns after recording so the queue can replay the
 * call on attach. afterApply runs only after live delivery. Progress commands use AddToEndSingle
 * and persist for replay, while the error and keyboard commands run once.
 */
package com.zenberel.delivery.ui.authorization.registration_v2;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RegistrationV2ViewState extends MvpViewState<RegistrationV2View> implements RegistrationV2View {

    /**
     * Keeps both message strings so a queued error is shown with the same text when it finally
     * runs; it is one-shot, so it is not repeated on later reattachments.
     */
    public class DisplayRegistrationErrorCommand extends ViewCommand<RegistrationV2View> {
        public final String firstMessage;
        public final String secondMessage;

        DisplayRegistrationErrorCommand(String firstMessage, String secondMessage) {
            super("displayRegistrationError", OneExecutionStateStrategy.class);
            this.firstMessage = firstMessage;
            this.secondMessage = secondMessage;
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
            mvpView.displayRegistrationError(firstMessage, secondMessage);
        }
    }

    @Override
    public void displayRegistrationError(String firstMessage, String secondMessage) {

        DisplayRegistrationErrorCommand command = new DisplayRegistrationErrorCommand(firstMessage, secondMessage);
        // Recorded before the view check, so an error raised while detached is not lost.
        viewCommands.beforeApply(command);

        // No view: stop here, leaving the command queued and afterApply unrun.
        if (hasNotView()) {
            return;
        }

        for (RegistrationV2View view : views) {
            view.displayRegistrationError(firstMessage, secondMessage);
        }

        // Lets the one-shot strategy drop the command now that live views have received it.
        viewCommands.afterApply(command);
    }

    /**
     * AddToEndSingle: kept for replay, so a view attaching later also hides the initial-load
     * indicator.
     */
    public class HideInitialLoadingProgressCommand extends ViewCommand<RegistrationV2View> {
        HideInitialLoadingProgressCommand() {
            super("hideInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
            mvpView.hideInitialLoadingProgress();
        }
    }

    @Override
    public void hideInitialLoadingProgress() {

        HideInitialLoadingProgressCommand command = new HideInitialLoadingProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2View view : views) {
            view.hideInitialLoadingProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * OneExecution: a hide request made while detached runs once on attach and is then dropped.
     */
    public class HideKeyboardCommand extends ViewCommand<RegistrationV2View> {
        HideKeyboardCommand() {
            super("hideKeyboard", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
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

        for (RegistrationV2View view : views) {
            view.hideKeyboard();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Kept for replay like the initial-load commands, so a reattached view also gets the hidden
     * registration progress.
     */
    public class HideRegistrationProgressCommand extends ViewCommand<RegistrationV2View> {
        HideRegistrationProgressCommand() {
            super("hideRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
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

        for (RegistrationV2View view : views) {
            view.hideRegistrationProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Pairs with HideInitialLoadingProgressCommand; both are AddToEndSingle, so a view attaching
     * later gets these calls replayed in queue order.
     */
    public class ShowInitialLoadingProgressCommand extends ViewCommand<RegistrationV2View> {
        ShowInitialLoadingProgressCommand() {
            super("showInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
            mvpView.showInitialLoadingProgress();
        }
    }

    @Override
    public void showInitialLoadingProgress() {

        ShowInitialLoadingProgressCommand command = new ShowInitialLoadingProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2View view : views) {
            view.showInitialLoadingProgress();
        }

        viewCommands.afterApply(command);
    }

    /**
     * Registration progress shown while detached is replayed to the next attached view.
     */
    public class ShowRegistrationProgressCommand extends ViewCommand<RegistrationV2View> {
        ShowRegistrationProgressCommand() {
            super("showRegistrationProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2View mvpView) {
            mvpView.showRegistrationProgress();
        }
    }

    @Override
    public void showRegistrationProgress() {

        ShowRegistrationProgressCommand command = new ShowRegistrationProgressCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2View view : views) {
            view.showRegistrationProgress();
        }

        viewCommands.afterApply(command);
    }

}
