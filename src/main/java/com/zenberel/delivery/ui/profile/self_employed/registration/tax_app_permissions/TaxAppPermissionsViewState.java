/*
 * Records each tax-app-permissions view call as a Moxy command, forwards it to every attached
 * view, and keeps the commands that must be replayed to a view that attaches later. Each method
 * builds its command and passes it to beforeApply so the strategy can update the queue. It returns
 * early when no view is attached, applies the call to each view, then calls afterApply. Three tags
 * each pair a show command with its hide command, and these tag strings mirror the annotations on
 * TaxAppPermissionsView.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class TaxAppPermissionsViewState extends MvpViewState<TaxAppPermissionsView> implements TaxAppPermissionsView {

    public class ShowExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {

        ShowExtendedWaitButtonCommand() {
            // Shares "extendedWaitButton" with the hide command, and beforeApply removes whichever
            // of the two was queued earlier. Example: show, hide, show leaves one show command, so
            // a reattached view displays the button.
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);

        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showExtendedWaitButton();
        }
    }

    @Override
    public void showExtendedWaitButton() {
        ShowExtendedWaitButtonCommand command = new ShowExtendedWaitButtonCommand();
        // Queued before the view check so the call survives when no view is attached yet.
        viewCommands.beforeApply(command);

        // Skipping afterApply here leaves the command queued, so it is applied once a view
        // attaches.
        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.showExtendedWaitButton();
        }

        viewCommands.afterApply(command);
    }

    public class HideExtendedWaitButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        HideExtendedWaitButtonCommand() {
            // Replaces a queued show command under the same tag, so a reattached view keeps the
            // button hidden.
            super("extendedWaitButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideExtendedWaitButton();
        }
    }

    @Override
    public void hideExtendedWaitButton() {
        HideExtendedWaitButtonCommand command = new HideExtendedWaitButtonCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.hideExtendedWaitButton();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {
        ShowNextStepProgressCommand() {
            // The "nextStepProgress" tag is shared with the hide command, so only the last
            // progress state is replayed.
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideNextStepProgressCommand extends ViewCommand<TaxAppPermissionsView> {
        HideNextStepProgressCommand() {
            // Replacing the queued show command means a reattached view does not restore a
            // finished progress indicator.
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }

    @Override
    public void hideNextStepProgress() {
        HideNextStepProgressCommand command = new HideNextStepProgressCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    public class DisplayNextStepErrorCommand extends ViewCommand<TaxAppPermissionsView> {
        public final String message;

        DisplayNextStepErrorCommand(String message) {
            // One-shot: removed from the queue after delivery, so the error message appears once.
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.displayNextStepError(message);
        }
    }

    @Override
    public void displayNextStepError(String message) {
        DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.displayNextStepError(message);
        }

        viewCommands.afterApply(command);
    }

    public class ShowNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        ShowNextStepButtonCommand() {
            // The "nextStepButton" tag is separate from "extendedWaitButton". The queue keeps one
            // latest state for each button independently, and a change to one does not clear the
            // other.
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.showNextStepButton();
        }
    }

    @Override
    public void showNextStepButton() {
        ShowNextStepButtonCommand command = new ShowNextStepButtonCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.showNextStepButton();
        }

        viewCommands.afterApply(command);
    }


    public class HideNextStepButtonCommand extends ViewCommand<TaxAppPermissionsView> {
        HideNextStepButtonCommand() {
            // Replaces any queued show command for the next-step button under the shared tag.
            super("nextStepButton", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(TaxAppPermissionsView mvpView) {
            mvpView.hideNextStepButton();
        }
    }

    @Override
    public void hideNextStepButton() {
        HideNextStepButtonCommand command = new HideNextStepButtonCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( TaxAppPermissionsView view : views ) {
            view.hideNextStepButton();
        }

        viewCommands.afterApply(command);
    }
}
