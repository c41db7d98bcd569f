/*
 * Implements the subsidies view contract by turning each call into a command object, queuing it in
 * Moxy's command queue and forwarding it to every attached view. Every method follows the same
 * sequence. It builds the command, lets the command's strategy update the queue through
 * beforeApply, and stops if no view is attached. Otherwise it applies the call to each view and
 * lets afterApply finish the strategy's bookkeeping. Queued commands are replayed through their
 * apply method when a view attaches, which is why each command stores its arguments. The tags and
 * strategy classes passed to each command mirror the annotations on GovernmentSubsidiesView.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import ru.mibetec.base.ui.adapter.AdapterItem;

public class GovernmentSubsidiesViewState extends MvpViewState<GovernmentSubsidiesView> implements GovernmentSubsidiesView {

    public class DisplaySubsidiesDangerWarningCommand extends ViewCommand<GovernmentSubsidiesView> {
        /**
         * Holds the caller's list reference as given, without copying it.
         */
        public final List<String> subsidies;

        DisplaySubsidiesDangerWarningCommand(List<String> subsidies) {
            // With the one-shot strategy the tag is simply the method name. The command leaves the
            // queue once it has been applied, so a view that reattaches does not see the warning
            // again.
            super("displaySubsidiesDangerWarning", OneExecutionStateStrategy.class);
            this.subsidies = subsidies;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.displaySubsidiesDangerWarning(subsidies);
        }
    }

    @Override
    public void displaySubsidiesDangerWarning(List<String> subsidies) {
        DisplaySubsidiesDangerWarningCommand command = new DisplaySubsidiesDangerWarningCommand(subsidies);
        // Queuing comes before the view check so that a call made while no view is attached is
        // kept rather than lost.
        viewCommands.beforeApply(command);

        // With no view attached this returns before afterApply, so the command stays queued until
        // a view attaches. For a one-shot command, that pending entry is what lets it be shown
        // exactly once.
        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.displaySubsidiesDangerWarning(subsidies);
        }

        // The one-shot strategy drops the command from the queue here, while tag strategies leave
        // it in place for replay.
        viewCommands.afterApply(command);
    }


    public class ShowSubsidiesLoadingCommand extends ViewCommand<GovernmentSubsidiesView> {

        ShowSubsidiesLoadingCommand() {
            // Shares the "subsidies" tag with the list and error commands, and beforeApply removes
            // any earlier command carrying that tag. Example: calling loading, then list, then
            // error leaves only the error command queued, so a newly attached view shows just the
            // error state.
            super("subsidies", AddToEndSingleTagStrategy.class);

        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidiesLoading();
        }
    }

    @Override
    public void showSubsidiesLoading() {
        ShowSubsidiesLoadingCommand command = new ShowSubsidiesLoadingCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.showSubsidiesLoading();
        }

        viewCommands.afterApply(command);
    }

    public class DisplayMustSelectSubsidiesErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        DisplayMustSelectSubsidiesErrorCommand() {
            // One-shot, so the must-select error is delivered once and not repeated when a view
            // reattaches.
            super("displayMustSelectSubsidiesError", OneExecutionStateStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.displayMustSelectSubsidiesError();
        }
    }

    @Override
    public void displayMustSelectSubsidiesError() {
        DisplayMustSelectSubsidiesErrorCommand command = new DisplayMustSelectSubsidiesErrorCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.displayMustSelectSubsidiesError();
        }

        viewCommands.afterApply(command);
    }

    public class ShowNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {
        ShowNextStepProgressCommand() {
            // Shares the "nextStepProgress" tag with HideNextStepProgressCommand. A show followed
            // by a hide leaves only the hide queued, so a reattached view gets no lingering
            // progress indicator.
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showNextStepProgress();
        }
    }

    @Override
    public void showNextStepProgress() {
        ShowNextStepProgressCommand command = new ShowNextStepProgressCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.showNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    public class HideRegistrationStepsCommand extends ViewCommand<GovernmentSubsidiesView> {
        HideRegistrationStepsCommand() {
            // AddToEndSingleStrategy removes earlier commands of this same class. Repeated calls
            // therefore keep a single hide command, and the tagged commands are left untouched.
            super("hideRegistrationSteps", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.hideRegistrationSteps();
        }
    }

    @Override
    public void hideRegistrationSteps() {
        HideRegistrationStepsCommand command = new HideRegistrationStepsCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.hideRegistrationSteps();
        }

        viewCommands.afterApply(command);
    }

    public class HideNextStepProgressCommand extends ViewCommand<GovernmentSubsidiesView> {
        HideNextStepProgressCommand() {
            super("nextStepProgress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.hideNextStepProgress();
        }
    }

    @Override
    public void hideNextStepProgress() {
        HideNextStepProgressCommand command = new HideNextStepProgressCommand();
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.hideNextStepProgress();
        }

        viewCommands.afterApply(command);
    }

    public class DisplayNextStepErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final String message;

        DisplayNextStepErrorCommand(String message) {
            // One-shot; the message is kept only until the command is first delivered.
            super("displayNextStepError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.displayNextStepError(message);
        }
    }

    @Override
    public void displayNextStepError(String message) {
        DisplayNextStepErrorCommand command = new DisplayNextStepErrorCommand(message);
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.displayNextStepError(message);
        }

        viewCommands.afterApply(command);
    }

    /**
     * Despite its name this command forwards to showSubsidies. Its items replace any queued
     * loading or error state under the shared "subsidies" tag.
     */
    public class ShowSubsidiesListCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final List<? extends AdapterItem> items;

        ShowSubsidiesListCommand(List<? extends AdapterItem> items) {
            super("subsidies", AddToEndSingleTagStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidies(items);
        }
    }

    @Override
    public void showSubsidies(List<? extends AdapterItem> items) {
        ShowSubsidiesListCommand command = new ShowSubsidiesListCommand(items);
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.showSubsidies(items);
        }

        viewCommands.afterApply(command);
    }

    public class ShowSubsidiesErrorCommand extends ViewCommand<GovernmentSubsidiesView> {
        public final Throwable error;

        ShowSubsidiesErrorCommand(Throwable error) {
            // Under the "subsidies" tag, this error replaces a queued loading or list command, and
            // a later loading or list call replaces it in turn.
            super("subsidies", AddToEndSingleTagStrategy.class);
            this.error = error;
        }

        @Override
        public void apply(GovernmentSubsidiesView mvpView) {
            mvpView.showSubsidiesError(error);
        }
    }

    @Override
    public void showSubsidiesError(Throwable error) {
        ShowSubsidiesErrorCommand command = new ShowSubsidiesErrorCommand(error);
        viewCommands.beforeApply(command);

        if ( hasNotView() )
            return;

        for ( GovernmentSubsidiesView view : views ) {
            view.showSubsidiesError(error);
        }

        viewCommands.afterApply(command);
    }
}
