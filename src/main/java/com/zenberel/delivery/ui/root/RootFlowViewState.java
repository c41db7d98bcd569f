/*
 * Queues and forwards RootFlowView calls under OneExecutionStateStrategy. Each method builds a
 * command holding its arguments, adds it with beforeApply, and returns early if no view is
 * attached. In that case the command waits and apply delivers it to the first view that attaches.
 * Otherwise the method calls every attached view and then afterApply, which under this strategy
 * removes the command so it is not shown again after reattach.
 */
package com.zenberel.delivery.ui.root;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class RootFlowViewState extends MvpViewState<RootFlowView> implements RootFlowView {


    /**
     * gstNumber and details receive the interface's third and fourth arguments by position.
     */
    public class ShowGstWarningDialogCommand extends ViewCommand<RootFlowView> {
		public final String title;
		public final String message;
		public final String gstNumber;
		public final String details;

        ShowGstWarningDialogCommand(String title, String message, String gstNumber, String details) {
            super("showGstWarningDialog", OneExecutionStateStrategy.class);
			this.title = title;
			this.message = message;
			this.gstNumber = gstNumber;
			this.details = details;
        }

        @Override
        public void apply(RootFlowView mvpView) {
            mvpView.showGstWarningDialog(title, message, gstNumber, details);
        }
    }

    @Override
    public void showGstWarningDialog(String title, String message, String gstNumber, String details) {
        ShowGstWarningDialogCommand command = new ShowGstWarningDialogCommand(title, message, gstNumber, details);
        viewCommands.beforeApply(command);

        // Detached: the dialog command stays queued and is shown once when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (RootFlowView view : views) {
            view.showGstWarningDialog(title, message, gstNumber, details);
        }

        // Removing the command here keeps a recreated view from showing the dialog a second time.
        viewCommands.afterApply(command);
    }

    public class ShowInviteFriendsDialogCommand extends ViewCommand<RootFlowView> {

        ShowInviteFriendsDialogCommand() {
            super("showInviteFriendsDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RootFlowView mvpView) {
            mvpView.showInviteFriendsDialog();
        }
    }

    @Override
    public void showInviteFriendsDialog() {
        ShowInviteFriendsDialogCommand command = new ShowInviteFriendsDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RootFlowView view : views) {
            view.showInviteFriendsDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowWaitingPageCommand extends ViewCommand<RootFlowView> {

        ShowWaitingPageCommand() {
            super("showWaitingPage", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(RootFlowView mvpView) {
            mvpView.showWaitingPage();
        }
    }

    @Override
    public void showWaitingPage() {
        ShowWaitingPageCommand command = new ShowWaitingPageCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (RootFlowView view : views) {
            view.showWaitingPage();
        }

        viewCommands.afterApply(command);
    }

}
