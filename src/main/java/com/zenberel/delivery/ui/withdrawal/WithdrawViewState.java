/*
 * Moxy view state for WithdrawView. Each of the nine methods builds a ViewCommand holding its
 * arguments and passes it to viewCommands.beforeApply so its strategy can update the replay queue.
 * It then returns early if no view is attached; otherwise it calls every attached view and finally
 * calls afterApply. The tag strings tie paired commands together: both progress commands use
 * "progress", the notice pair uses "notice", and the description pair uses "description". Under
 * AddToEndSingleTagStrategy, adding one command of a pair removes the other. A view attached later
 * therefore sees the latest state of each pair, the latest amount, and any messages not yet shown.
 */
package com.zenberel.delivery.ui.withdrawal;

import java.math.BigDecimal;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public class WithdrawViewState extends MvpViewState<WithdrawView> implements WithdrawView {
    @Override
    public void showFailureMessage(String message) {
        ShowFailureMessageCommand showFailureMessageCommand = new ShowFailureMessageCommand(message);
        viewCommands.beforeApply(showFailureMessageCommand);
        // Returning before afterApply keeps this one-shot command queued, so a failure reported
        // while no view is attached still reaches the next view.
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.showFailureMessage(message);
        }

        // Under OneExecutionStateStrategy this removes the message from the queue, so it is not
        // shown again when a view reattaches.
        viewCommands.afterApply(showFailureMessageCommand);
    }

    @Override
    public void clearNotice() {
        ClearNoticeCommand clearNoticeCommand = new ClearNoticeCommand();
        // Removes any queued ShowNoticeCommand or earlier ClearNoticeCommand, because all of them
        // share the notice tag.
        viewCommands.beforeApply(clearNoticeCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.clearNotice();
        }

        viewCommands.afterApply(clearNoticeCommand);
    }

    @Override
    public void showDescription(CharSequence text) {
        ShowDescriptionCommand showDescriptionCommand = new ShowDescriptionCommand(text);
        viewCommands.beforeApply(showDescriptionCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.showDescription(text);
        }

        viewCommands.afterApply(showDescriptionCommand);
    }

    @Override
    public void setCurrentAmount(BigDecimal amount) {
        // AddToEndSingleStrategy removes earlier commands of this kind. After amounts 100 and then
        // 250, only 250 is replayed.
        SetCurrentAmountCommand setCurrentAmountCommand = new SetCurrentAmountCommand(amount);
        viewCommands.beforeApply(setCurrentAmountCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.setCurrentAmount(amount);
        }

        viewCommands.afterApply(setCurrentAmountCommand);
    }

    @Override
    public void showProgress() {
        ShowProgressCommand showProgressCommand = new ShowProgressCommand();
        // Replaces any queued progress command. Calling showProgress and then hideProgress leaves
        // only the hide in the queue, so a reattached view starts without progress showing.
        viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.showProgress();
        }

        viewCommands.afterApply(showProgressCommand);
    }

    @Override
    public void showNotice(CharSequence text) {
        ShowNoticeCommand showNoticeCommand = new ShowNoticeCommand(text);
        viewCommands.beforeApply(showNoticeCommand);
        // As in every method here, the queue is updated before the attached-view check, so it
        // changes even when no view is attached.
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.showNotice(text);
        }

        viewCommands.afterApply(showNoticeCommand);
    }

    @Override
    public void showSuccessMessage(String message) {
        ShowSuccessMessageCommand showSuccessMessageCommand = new ShowSuccessMessageCommand(message);
        viewCommands.beforeApply(showSuccessMessageCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.showSuccessMessage(message);
        }

        viewCommands.afterApply(showSuccessMessageCommand);
    }

    @Override
    public void clearDescription() {
        ClearDescriptionCommand clearDescriptionCommand = new ClearDescriptionCommand();
        viewCommands.beforeApply(clearDescriptionCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.clearDescription();
        }

        viewCommands.afterApply(clearDescriptionCommand);
    }

    @Override
    public void hideProgress() {
        HideProgressCommand hideProgressCommand = new HideProgressCommand();
        viewCommands.beforeApply(hideProgressCommand);
        if (hasNotView()) return;


        for (WithdrawView view : views) {
            view.hideProgress();
        }

        viewCommands.afterApply(hideProgressCommand);
    }

    public class SetCurrentAmountCommand extends ViewCommand<WithdrawView> {
        /**
         * BigDecimal is immutable, so the replayed amount equals the one passed in.
         */
        public final BigDecimal amount;

        SetCurrentAmountCommand(BigDecimal amount) {
            // The tag here is the method name. The strategy removes earlier commands of this kind
            // rather than commands sharing a tag with it.
            super("setCurrentAmount", AddToEndSingleStrategy.class);
            this.amount = amount;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.setCurrentAmount(amount);
        }
    }

    public class HideProgressCommand extends ViewCommand<WithdrawView> {
        HideProgressCommand() {
            // Shares the progress tag with ShowProgressCommand. That shared string, not the method
            // name, lets the tag strategy replace one command with the other; renaming either tag
            // would let both stay queued and replay in order.
            super("progress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.hideProgress();
        }
    }

    public class ShowProgressCommand extends ViewCommand<WithdrawView> {
        ShowProgressCommand() {
            super("progress", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.showProgress();
        }
    }

    public class ShowFailureMessageCommand extends ViewCommand<WithdrawView> {
        public final String message;

        ShowFailureMessageCommand(String message) {
            // One-shot: the command is held only until a view applies it once.
            super("showFailureMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.showFailureMessage(message);
        }
    }

    public class ShowSuccessMessageCommand extends ViewCommand<WithdrawView> {
        public final String message;

        ShowSuccessMessageCommand(String message) {
            super("showSuccessMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.showSuccessMessage(message);
        }
    }

    public class ClearNoticeCommand extends ViewCommand<WithdrawView> {
        ClearNoticeCommand() {
            // The notice tag links this command with ShowNoticeCommand, so clearing drops any
            // queued notice text.
            super("notice", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.clearNotice();
        }
    }

    public class ShowNoticeCommand extends ViewCommand<WithdrawView> {
        /**
         * Kept so that a view attaching after showNotice receives the same text.
         */
        public final CharSequence text;

        ShowNoticeCommand(CharSequence text) {
            super("notice", AddToEndSingleTagStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.showNotice(text);
        }
    }

    public class ClearDescriptionCommand extends ViewCommand<WithdrawView> {
        ClearDescriptionCommand() {
            // Shares the description tag with ShowDescriptionCommand. Calling showDescription with
            // "A" and then clearDescription leaves only the clear in the queue.
            super("description", AddToEndSingleTagStrategy.class);
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.clearDescription();
        }
    }

    public class ShowDescriptionCommand extends ViewCommand<WithdrawView> {
        /**
         * Kept so that a view attaching after showDescription receives the same text.
         */
        public final CharSequence text;

        ShowDescriptionCommand(CharSequence text) {
            super("description", AddToEndSingleTagStrategy.class);
            this.text = text;
        }

        @Override
        public void apply(WithdrawView mvpView) {
            mvpView.showDescription(text);
        }
    }
}
