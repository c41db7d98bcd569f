/*
 * Moxy view state for the agreement screen that stands between the presenter and any attached
 * views. Each call wraps its argument in a command, hands it to the command queue first, forwards
 * the call to every attached view, and then tells the queue it was applied. The queue's strategy
 * decides what is replayed. The two button commands stay queued for views that attach later, while
 * the error dialog command is dropped once it has been shown.
 */
package com.zenberel.delivery.ui.profile.gst.agreement;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class GoodsAndServicesTaxAgreementViewState extends MvpViewState<GoodsAndServicesTaxAgreementView> implements GoodsAndServicesTaxAgreementView {

    @Override
    public void setAcceptButtonEnabled(boolean enabled) {
        SetAcceptButtonEnabledCommand command = new SetAcceptButtonEnabledCommand(enabled);
        // Queuing before the view check lets a view that attaches later still receive this state.
        viewCommands.beforeApply(command);

        // With no view attached, the method returns here, so afterApply is skipped and the command
        // stays queued.
        if (hasNotView()) return;

        for (GoodsAndServicesTaxAgreementView view : views) {
            view.setAcceptButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class SetAcceptButtonEnabledCommand extends ViewCommand<GoodsAndServicesTaxAgreementView> {
        public final boolean enabled;

        SetAcceptButtonEnabledCommand(boolean enabled) {
            // AddToEndSingleStrategy drops an earlier queued command of the same kind, so only the
            // newest enabled value is replayed; for example, false then true replays just true.
            super("setAcceptButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(GoodsAndServicesTaxAgreementView view) {
            view.setAcceptButtonEnabled(enabled);
        }
    }
    @Override
    public void showErrorDialog() {
        ShowErrorDialogCommand command = new ShowErrorDialogCommand();
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxAgreementView view : views) {
            view.showErrorDialog();
        }

        viewCommands.afterApply(command);
    }

    public class ShowErrorDialogCommand extends ViewCommand<GoodsAndServicesTaxAgreementView> {
        ShowErrorDialogCommand() {
            super("showErrorDialog", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GoodsAndServicesTaxAgreementView view) {
            view.showErrorDialog();
        }
    }
    @Override
    public void setRejectButtonEnabled(boolean enabled) {
        SetRejectButtonEnabledCommand command = new SetRejectButtonEnabledCommand(enabled);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GoodsAndServicesTaxAgreementView view : views) {
            view.setRejectButtonEnabled(enabled);
        }

        viewCommands.afterApply(command);
    }

    public class SetRejectButtonEnabledCommand extends ViewCommand<GoodsAndServicesTaxAgreementView> {
        public final boolean enabled;

        SetRejectButtonEnabledCommand(boolean enabled) {
            super("setRejectButtonEnabled", AddToEndSingleStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(GoodsAndServicesTaxAgreementView view) {
            view.setRejectButtonEnabled(enabled);
        }
    }
}
