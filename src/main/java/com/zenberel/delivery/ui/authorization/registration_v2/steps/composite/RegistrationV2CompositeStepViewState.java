/*
 * Stands between the step presenter and its attached views, recording each call as a command
 * object and forwarding it to every attached view. Each interface method builds a command and
 * passes it to viewCommands.beforeApply so the AddToEndSingleStrategy can queue it. It returns
 * early if no view is attached; otherwise it calls the same method on each view and then calls
 * afterApply. A view attached later receives the queued commands through each command's apply
 * method, so the screen state is restored when a view is recreated while the presenter lives on.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite;

import app.registration.fields.FormBlock;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class RegistrationV2CompositeStepViewState extends MvpViewState<RegistrationV2CompositeStepView> implements RegistrationV2CompositeStepView {
    /**
     * Queuing happens before the no-view check, so a call made while the screen is detached is
     * still replayed later; afterApply is skipped in that case.
     */
    @Override
    public void showActionButtonProgress() {
        ShowActionButtonProgressCommand showActionButtonProgressCommand = new ShowActionButtonProgressCommand();
        viewCommands.beforeApply(showActionButtonProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.showActionButtonProgress();
        }

        viewCommands.afterApply(showActionButtonProgressCommand);
    }

    /**
     * Only the latest title is queued: a second setStepTitle replaces the first pending one, so a
     * reattached view sees just the newest string.
     */
    @Override
    public void setStepTitle(String stepTitle) {
        SetStepTitleCommand setStepTitleCommand = new SetStepTitleCommand(stepTitle);
        viewCommands.beforeApply(setStepTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.setStepTitle(stepTitle);
        }

        viewCommands.afterApply(setStepTitleCommand);
    }

    /**
     * The list is handed over by reference, both to live views and to the queued command, so
     * changes made to it after this call also show up when the command is replayed.
     */
    @Override
    public void initBlocks(List<? extends FormBlock> blocks) {
        InitBlocksCommand initBlocksCommand = new InitBlocksCommand(blocks);
        viewCommands.beforeApply(initBlocksCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.initBlocks(blocks);
        }

        viewCommands.afterApply(initBlocksCommand);
    }

    @Override
    public void setScreenTitle(String screenTitle) {
        SetScreenTitleCommand setScreenTitleCommand = new SetScreenTitleCommand(screenTitle);
        viewCommands.beforeApply(setScreenTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.setScreenTitle(screenTitle);
        }

        viewCommands.afterApply(setScreenTitleCommand);
    }

    @Override
    public void setActionButtonTitle(String actionButtonTitle) {
        SetActionButtonTitleCommand setActionButtonTitleCommand = new SetActionButtonTitleCommand(actionButtonTitle);
        viewCommands.beforeApply(setActionButtonTitleCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.setActionButtonTitle(actionButtonTitle);
        }

        viewCommands.afterApply(setActionButtonTitleCommand);
    }

    /**
     * The strategy treats every hideBlock call as the same kind, whatever its blockId: after
     * hideBlock(2) then hideBlock(5), only hideBlock(5) stays queued, so a reattached view is told
     * to hide block 5 alone.
     */
    @Override
    public void hideBlock(int blockId) {
        HideBlockCommand hideBlockCommand = new HideBlockCommand(blockId);
        viewCommands.beforeApply(hideBlockCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.hideBlock(blockId);
        }

        viewCommands.afterApply(hideBlockCommand);
    }

    /**
     * Show and hide are separate kinds, so hideBlock(3) followed by showBlock(3) keeps both
     * queued, and replay runs them in that order, leaving block 3 visible. As with hideBlock, a
     * later showBlock drops an earlier one for a different id.
     */
    @Override
    public void showBlock(int blockId) {
        ShowBlockCommand showBlockCommand = new ShowBlockCommand(blockId);
        viewCommands.beforeApply(showBlockCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.showBlock(blockId);
        }

        viewCommands.afterApply(showBlockCommand);
    }

    /**
     * This is a separate kind from showActionButtonProgress. Since the strategy moves each new
     * command to the end, show then hide replays as show then hide and the button ends without
     * progress, while hide then show ends with it.
     */
    @Override
    public void hideActionButtonProgress() {
        HideActionButtonProgressCommand hideActionButtonProgressCommand = new HideActionButtonProgressCommand();
        viewCommands.beforeApply(hideActionButtonProgressCommand);

        if (hasNotView()) {
            return;
        }

        for (RegistrationV2CompositeStepView mView : this.views) {
            mView.hideActionButtonProgress();
        }

        viewCommands.afterApply(hideActionButtonProgressCommand);
    }

    /**
     * The name given to super is the command's tag; with AddToEndSingleStrategy at most one
     * command of each kind sits in the queue. apply is what replays the call on a view attached
     * after the original call.
     */
    public class ShowActionButtonProgressCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        ShowActionButtonProgressCommand() {
            super("showActionButtonProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.showActionButtonProgress();
        }
    }

    public class SetStepTitleCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final String stepTitle;

        SetStepTitleCommand(String stepTitle) {
            super("setStepTitle", AddToEndSingleStrategy.class);
            this.stepTitle = stepTitle;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.setStepTitle(stepTitle);
        }
    }

    public class InitBlocksCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final List<? extends FormBlock> blocks;

        InitBlocksCommand(List<? extends FormBlock> blocks) {
            super("initBlocks", AddToEndSingleStrategy.class);
            this.blocks = blocks;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.initBlocks(blocks);
        }
    }

    public class SetScreenTitleCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final String screenTitle;

        SetScreenTitleCommand(String screenTitle) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.screenTitle = screenTitle;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.setScreenTitle(screenTitle);
        }
    }

    public class SetActionButtonTitleCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final String actionButtonTitle;

        SetActionButtonTitleCommand(String actionButtonTitle) {
            super("setActionButtonTitle", AddToEndSingleStrategy.class);
            this.actionButtonTitle = actionButtonTitle;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.setActionButtonTitle(actionButtonTitle);
        }
    }

    public class HideBlockCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final int blockId;

        HideBlockCommand(int blockId) {
            super("hideBlock", AddToEndSingleStrategy.class);
            this.blockId = blockId;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.hideBlock(blockId);
        }
    }

    public class ShowBlockCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        public final int blockId;

        ShowBlockCommand(int blockId) {
            super("showBlock", AddToEndSingleStrategy.class);
            this.blockId = blockId;
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.showBlock(blockId);
        }
    }

    /**
     * Like ShowActionButtonProgressCommand it takes no arguments, so queuing it only records that
     * the hide happened and where it falls relative to the show.
     */
    public class HideActionButtonProgressCommand extends ViewCommand<RegistrationV2CompositeStepView> {
        HideActionButtonProgressCommand() {
            super("hideActionButtonProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(RegistrationV2CompositeStepView mView) {
            mView.hideActionButtonProgress();
        }
    }
}
