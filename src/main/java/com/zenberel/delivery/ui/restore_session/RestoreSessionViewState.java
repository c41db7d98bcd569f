/*
 * Records and forwards RestoreSessionView calls. Each method wraps its Locale in a command, hands
 * it to the command queue under AddToEndSingleStrategy, then calls every attached view. When no
 * view is attached, the command stays queued, and its apply later repeats the call with the stored
 * Locale. beforeApply runs before the attachment check so that calls made while detached are not
 * lost.
 */
package com.zenberel.delivery.ui.restore_session;

import java.util.Locale;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RestoreSessionViewState extends MvpViewState<RestoreSessionView> implements RestoreSessionView {


    /**
     * The strategy class given to super decides how the queue keeps or replaces this command.
     */
    public class DisplayErrorInterfaceCommand extends ViewCommand<RestoreSessionView> {
		public final Locale locale;

        DisplayErrorInterfaceCommand(Locale locale) {
            super("displayErrorInterface", AddToEndSingleStrategy.class);
			this.locale = locale;
        }

        @Override
        public void apply(RestoreSessionView mvpView) {
            mvpView.displayErrorInterface(locale);
        }
    }

    @Override
    public void displayErrorInterface(Locale locale) {
        DisplayErrorInterfaceCommand command = new DisplayErrorInterfaceCommand(locale);
        viewCommands.beforeApply(command);

        // Returning skips afterApply; the queued command is what a view gets once it attaches.
        if (hasNotView()) {
            return;
        }

        for (RestoreSessionView view : views) {
            view.displayErrorInterface(locale);
        }

        viewCommands.afterApply(command);
    }

    public class DisplayLoadingInterfaceCommand extends ViewCommand<RestoreSessionView> {
		public final Locale locale;

        DisplayLoadingInterfaceCommand(Locale locale) {
            super("displayLoadingInterface", AddToEndSingleStrategy.class);
			this.locale = locale;
        }

        @Override
        public void apply(RestoreSessionView mvpView) {
            mvpView.displayLoadingInterface(locale);
        }
    }

    @Override
    public void displayLoadingInterface(Locale locale) {
        // Same sequence as displayErrorInterface; the two command classes differ, so a loading and
        // an error command can sit in the queue together.
        DisplayLoadingInterfaceCommand command = new DisplayLoadingInterfaceCommand(locale);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RestoreSessionView view : views) {
            view.displayLoadingInterface(locale);
        }

        viewCommands.afterApply(command);
    }

}
