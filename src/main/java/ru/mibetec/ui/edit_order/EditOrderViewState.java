/*
 * Moxy view state for EditOrderView. Each interface method wraps its arguments in a command,
 * registers it with the command queue, forwards the call to every attached view and then lets the
 * queue apply the command's strategy. Commands stay in the queue so they can be replayed to a view
 * that attaches later. The strategy and tag given to each command's constructor decide what
 * survives: AddToEndSingleStrategy keeps one command per class, AddToEndSingleTagStrategy keeps
 * one per tag, and OneExecutionStateStrategy drops a command once it has been applied.
 */
package ru.mibetec.ui.edit_order;

import java.util.List;
import java.util.Set;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.model.network.error.ApiErrorCode;
import ru.mibetec.base.ui.adapter.AdapterItem;

/**
 * Every method follows the same four steps. A new method must queue its command before the
 * hasNotView check, or calls made while no view is attached would be lost.
 */
public class EditOrderViewState extends MvpViewState<EditOrderView> implements EditOrderView {
    @Override
    public void showViewItems(List<? extends AdapterItem> viewItems) {
        ShowViewItemsCommand command = new ShowViewItemsCommand(viewItems);
        // Queued first, even with no view attached, so the call is kept while the screen is
        // detached.
        viewCommands.beforeApply(command);
        // With no view attached, the command only waits in the queue and afterApply is skipped. A
        // one-execution command therefore remains and is applied once when a view attaches.
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showViewItems(viewItems);
        }
        // Lets the strategy adjust the queue after delivery. Nothing is removed for this command,
        // so the latest item list is replayed on reattach.
        viewCommands.afterApply(command);
    }

    /**
     * Holds the list for replay. The reference is kept as passed, so a list changed after the call
     * is replayed in its changed form.
     */
    public class ShowViewItemsCommand extends ViewCommand<EditOrderView> {
        public final List<? extends AdapterItem> viewItems;

        ShowViewItemsCommand(List<? extends AdapterItem> viewItems) {
            // The tag differs from the method name, but AddToEndSingleStrategy replaces by command
            // class, so an earlier ShowViewItemsCommand is dropped when a new one is queued.
            super("displayViewItems", AddToEndSingleStrategy.class);  // NON-NLS
            this.viewItems = viewItems;
        }

        @Override
        public void apply(EditOrderView v) {
            v.showViewItems(viewItems);
        }
    }

    @Override
    public void showEditSuccessDialog() {
        ShowEditSuccessDialogCommand command = new ShowEditSuccessDialogCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showEditSuccessDialog();
        }
        viewCommands.afterApply(command);
    }

    public class ShowEditSuccessDialogCommand extends ViewCommand<EditOrderView> {
        ShowEditSuccessDialogCommand() {
            // OneExecutionStateStrategy removes this command in afterApply, so the dialog is shown
            // once. If no view is attached, the command waits and is shown to the first view that
            // attaches.
            super("displayEditSuccessDialog", OneExecutionStateStrategy.class); // NON-NLS
        }

        @Override
        public void apply(EditOrderView v) {
            v.showEditSuccessDialog();
        }
    }

    @Override
    public void showOrderModifiedWarning() {
        ShowOrderModifiedWarningCommand command = new ShowOrderModifiedWarningCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showOrderModifiedWarning();
        }
        viewCommands.afterApply(command);
    }

    public class ShowOrderModifiedWarningCommand extends ViewCommand<EditOrderView> {
        ShowOrderModifiedWarningCommand() {
            // Same one-shot delivery as the success dialog, so a recreated screen does not show
            // the warning again once it has been delivered.
            super("displayOrderModifiedWarning", OneExecutionStateStrategy.class); // NON-NLS
        }

        @Override
        public void apply(EditOrderView v) {
            v.showOrderModifiedWarning();
        }
    }

    @Override
    public void hideSubmitProgress() {
        HideSubmitProgressCommand command = new HideSubmitProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.hideSubmitProgress();
        }
        viewCommands.afterApply(command);
    }

    public class HideSubmitProgressCommand extends ViewCommand<EditOrderView> {
        HideSubmitProgressCommand() {
            // The tag submitProgress is what AddToEndSingleTagStrategy compares.
            // ShowSubmitProgressCommand uses the same tag, so queuing a hide drops a pending show,
            // and the reverse.
            super("submitProgress", AddToEndSingleTagStrategy.class); // NON-NLS
        }

        @Override
        public void apply(EditOrderView v) {
            v.hideSubmitProgress();
        }
    }

    @Override
    public void setScreenTitle(String title) {
        SetScreenTitleCommand command = new SetScreenTitleCommand(title);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.setScreenTitle(title);
        }
        viewCommands.afterApply(command);
    }

    public class SetScreenTitleCommand extends ViewCommand<EditOrderView> {
        public final String title;

        SetScreenTitleCommand(String title) {
            // Only one title is kept for replay; a new SetScreenTitleCommand replaces the earlier
            // one.
            super("setScreenTitle", AddToEndSingleStrategy.class);  // NON-NLS
            this.title = title;
        }

        @Override
        public void apply(EditOrderView v) {
            v.setScreenTitle(title);
        }
    }

    @Override
    public void showSubmitProgress() {
        ShowSubmitProgressCommand command = new ShowSubmitProgressCommand();
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showSubmitProgress();
        }
        viewCommands.afterApply(command);
    }

    public class ShowSubmitProgressCommand extends ViewCommand<EditOrderView> {
        ShowSubmitProgressCommand() {
            // Must keep the tag submitProgress to stay paired with HideSubmitProgressCommand. With
            // a different tag, both commands would stay queued and be replayed in turn.
            super("submitProgress", AddToEndSingleTagStrategy.class); // NON-NLS
        }

        @Override
        public void apply(EditOrderView v) {
            v.showSubmitProgress();
        }
    }

    @Override
    public void setSaveButtonVisible(boolean isVisible) {
        SetSaveButtonVisibleCommand command = new SetSaveButtonVisibleCommand(isVisible);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.setSaveButtonVisible(isVisible);
        }
        viewCommands.afterApply(command);
    }

    public class SetSaveButtonVisibleCommand extends ViewCommand<EditOrderView> {
        /**
         * Holds the boolean for replay, so a reattached view gets the visibility that was set
         * last.
         */
        public final boolean isVisible;

        SetSaveButtonVisibleCommand(boolean isVisible) {
            super("setSaveButtonVisible", AddToEndSingleStrategy.class);  // NON-NLS
            this.isVisible = isVisible;
        }

        @Override
        public void apply(EditOrderView v) {
            v.setSaveButtonVisible(isVisible);
        }
    }

    @Override
    public void showPaymentChangeDialog(String message) {
        ShowPaymentChangeDialogCommand command = new ShowPaymentChangeDialogCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showPaymentChangeDialog(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowPaymentChangeDialogCommand extends ViewCommand<EditOrderView> {
        public final String message;

        ShowPaymentChangeDialogCommand(String message) {
            // The message is held until delivery; after one delivery the command is dropped along
            // with it.
            super("displayPaymentChangeDialog", OneExecutionStateStrategy.class); // NON-NLS
            this.message = message;
        }

        @Override
        public void apply(EditOrderView v) {
            v.showPaymentChangeDialog(message);
        }
    }

    @Override
    public void showEditErrorDialog(Set<? extends ApiErrorCode> errors) {
        ShowEditErrorDialogCommand command = new ShowEditErrorDialogCommand(errors);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showEditErrorDialog(errors);
        }
        viewCommands.afterApply(command);
    }

    public class ShowEditErrorDialogCommand extends ViewCommand<EditOrderView> {
        /**
         * The error code set is kept by reference until the dialog has been delivered once.
         */
        public final Set<? extends ApiErrorCode> errors;

        ShowEditErrorDialogCommand(Set<? extends ApiErrorCode> errors) {
            super("displayEditErrorDialog", OneExecutionStateStrategy.class); // NON-NLS
            this.errors = errors;
        }

        @Override
        public void apply(EditOrderView v) {
            v.showEditErrorDialog(errors);
        }
    }

    @Override
    public void showDeleteConfirmation(String message) {
        ShowDeleteConfirmationCommand command = new ShowDeleteConfirmationCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (EditOrderView v : views) {
            v.showDeleteConfirmation(message);
        }
        viewCommands.afterApply(command);
    }

    public class ShowDeleteConfirmationCommand extends ViewCommand<EditOrderView> {
        public final String message;

        ShowDeleteConfirmationCommand(String message) {
            // One-shot like the other dialogs, so a confirmation delivered before the screen is
            // recreated is not asked again on replay.
            super("displayDeleteConfirmation", OneExecutionStateStrategy.class); // NON-NLS
            this.message = message;
        }

        @Override
        public void apply(EditOrderView v) {
            v.showDeleteConfirmation(message);
        }
    }
}
