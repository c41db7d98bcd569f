/*
 * Moxy view state for UnauthorizedFlowView. Each interface method wraps its call and arguments in
 * a ViewCommand and registers it with viewCommands, then forwards the call to every attached view.
 * The steps run in a fixed order: beforeApply first, so the strategy can record the command; then
 * the early return when no view is attached; then the loop; then afterApply. Every command here
 * uses OneExecutionStateStrategy. Under it, a command issued while no view is attached waits until
 * one attaches, and it is removed once applied.
 */
package com.zenberel.delivery.ui.unauthorized;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class UnauthorizedFlowViewState extends MvpViewState<UnauthorizedFlowView> implements UnauthorizedFlowView {
    @Override
    public void restartUnauthorizedScreen() {
        RestartUnauthorizedScreenCommand restartUnauthorizedScreenCommand = new RestartUnauthorizedScreenCommand();
        viewCommands.beforeApply(restartUnauthorizedScreenCommand);
        // Returning before afterApply leaves the command queued, so it reaches the next view that
        // attaches instead of being lost.
        if (hasNotView()) return;


        // views may hold several attached views, and each one receives the same call.
        for (UnauthorizedFlowView view : views) {
            view.restartUnauthorizedScreen();
        }

        // Runs only after all attached views have handled the call, which lets the one-shot
        // strategy drop the command from the queue.
        viewCommands.afterApply(restartUnauthorizedScreenCommand);
    }

    @Override
    public void openAuthorizedScreen() {
        OpenAuthorizedScreenCommand openAuthorizedScreenCommand = new OpenAuthorizedScreenCommand();
        viewCommands.beforeApply(openAuthorizedScreenCommand);
        if (hasNotView()) return;


        for (UnauthorizedFlowView view : views) {
            view.openAuthorizedScreen();
        }

        viewCommands.afterApply(openAuthorizedScreenCommand);
    }

    @Override
    public void openLoggedOutByAnotherDeviceWarning(final CharSequence title, final CharSequence message) {
        // The command keeps title and message so that a view attaching later receives the same
        // text.
        OpenLoggedOutByAnotherDeviceWarningCommand openLoggedOutByAnotherDeviceWarningCommand = new OpenLoggedOutByAnotherDeviceWarningCommand(title, message);
        viewCommands.beforeApply(openLoggedOutByAnotherDeviceWarningCommand);
        if (hasNotView()) return;


        for (UnauthorizedFlowView view : views) {
            view.openLoggedOutByAnotherDeviceWarning(title, message);
        }

        viewCommands.afterApply(openLoggedOutByAnotherDeviceWarningCommand);
    }

    public class OpenAuthorizedScreenCommand extends ViewCommand<UnauthorizedFlowView> {
        OpenAuthorizedScreenCommand() {
            // The first super argument is the command tag, here the method name. The strategy
            // class decides whether the command stays in the queue.
            super("openAuthorizedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.openAuthorizedScreen();
        }
    }

    public class RestartUnauthorizedScreenCommand extends ViewCommand<UnauthorizedFlowView> {
        RestartUnauthorizedScreenCommand() {
            super("restartUnauthorizedScreen", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.restartUnauthorizedScreen();
        }
    }

    public class OpenLoggedOutByAnotherDeviceWarningCommand extends ViewCommand<UnauthorizedFlowView> {
        /**
         * These fields store the references that were passed in, not copies. A mutable
         * CharSequence changed later would show its new content when the command is replayed.
         */
        public final CharSequence title;
        public final CharSequence message;

        OpenLoggedOutByAnotherDeviceWarningCommand(CharSequence title, CharSequence message) {
            super("openLoggedOutByAnotherDeviceWarning", OneExecutionStateStrategy.class);
            this.title = title;
            this.message = message;
        }

        @Override
        public void apply(UnauthorizedFlowView mvpView) {
            mvpView.openLoggedOutByAnotherDeviceWarning(title, message);
        }
    }
}
