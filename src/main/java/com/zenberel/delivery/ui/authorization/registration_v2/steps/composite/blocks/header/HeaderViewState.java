/*
 * Moxy view state for HeaderView. Each call becomes a command queued through viewCommands and is
 * then forwarded to every attached view. Every command uses AddToEndSingleStrategy with its own
 * tag, so the queue holds at most one title, one top space and one required-mark command. Views
 * that attach later are brought up to date from these.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.header;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class HeaderViewState extends MvpViewState<HeaderView> implements HeaderView {
    @Override
    public void setTitle(String title) {
        HeaderViewState.SetTitleCommand command = new HeaderViewState.SetTitleCommand(title);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HeaderView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            HeaderView item = iterator.next();
            item.setTitle(title);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void addTopSpace(int size) {
        HeaderViewState.AddTopSpaceCommand command = new HeaderViewState.AddTopSpaceCommand(size);
        // Queued before the attached-view check. A size set while no view is present is still
        // applied on replay.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HeaderView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            HeaderView item = iterator.next();
            item.addTopSpace(size);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRequiredMark() {
        // Carries no data. Queuing it still matters because a view attaching later must also be
        // told to show the mark.
        HeaderViewState.ShowRequiredMarkCommand command = new HeaderViewState.ShowRequiredMarkCommand();
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<HeaderView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            HeaderView item = iterator.next();
            item.showRequiredMark();
        }

        this.viewCommands.afterApply(command);
    }

    public class ShowRequiredMarkCommand extends ViewCommand<HeaderView> {

        ShowRequiredMarkCommand() {
            // A later showRequiredMark replaces the queued one, so repeated calls replay as one.
            // No command here hides the mark again.
            super("showRequiredMark", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(HeaderView view) {
            view.showRequiredMark();
        }
    }

    public class AddTopSpaceCommand extends ViewCommand<HeaderView> {

        /**
         * Named space but holds the size argument of addTopSpace unchanged.
         */
        public final int space;

        AddTopSpaceCommand(int space) {
            // Example: with no view attached, addTopSpace(8) then addTopSpace(16) leaves only the
            // 16 command queued. A view attaching afterwards gets addTopSpace(16) once. A view
            // attached during both calls receives both.
            super("addTopSpace", AddToEndSingleStrategy.class);
            this.space = space;
        }

        @Override
        public void apply(HeaderView view) {
            view.addTopSpace(space);
        }
    }

    public class SetTitleCommand extends ViewCommand<HeaderView> {

        public final String title;

        SetTitleCommand(String title) {
            super("setTitle", AddToEndSingleStrategy.class);
            // Keeps the title reference as given and returns it unchanged on replay; null is not
            // filtered.
            this.title = title;
        }

        @Override
        public void apply(HeaderView view) {
            view.setTitle(title);
        }
    }
}
