/*
 * Moxy view state for EmploymentTypeView. Each call is wrapped in a command, queued through
 * viewCommands, and then forwarded to every currently attached view. Both commands use
 * AddToEndSingleStrategy with their own tags, so the queue keeps only the latest setItems and the
 * latest setTag. Moxy replays these onto views that attach later.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.employment_type;

import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class EmploymentTypeViewState extends MvpViewState<EmploymentTypeView> implements EmploymentTypeView {
    @Override
    public void setItems(List<RegistrationV2EmploymentTypeItem> items) {
        EmploymentTypeViewState.SetItemsCommand command = new EmploymentTypeViewState.SetItemsCommand(items);
        // The command is queued before the view check, so a call made with no view attached is
        // still remembered. In that case the method returns here and the command waits for replay.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<EmploymentTypeView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            EmploymentTypeView item = iterator.next();
            item.setItems(items);
        }

        // Reached only when at least one view was attached and has received the items.
        this.viewCommands.afterApply(command);
    }

    @Override
    public void setTag(String tag) {
        EmploymentTypeViewState.SetTagCommand command = new EmploymentTypeViewState.SetTagCommand(tag);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        Iterator<EmploymentTypeView> iterator = this.views.iterator();
        while (iterator.hasNext()) {
            EmploymentTypeView item = iterator.next();
            item.setTag(tag);
        }
        this.viewCommands.afterApply(command);
    }

    public class SetItemsCommand extends ViewCommand<EmploymentTypeView> {

        /**
         * Keeps the same list reference given to setItems, so changes made to that list later are
         * visible when the command is replayed.
         */
        public final List<RegistrationV2EmploymentTypeItem> items;

        SetItemsCommand(List<RegistrationV2EmploymentTypeItem> items) {
            super("setItems", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public void apply(EmploymentTypeView view) {
            view.setItems(items);
        }
    }

    public class SetTagCommand extends ViewCommand<EmploymentTypeView> {

        public final String tag;

        SetTagCommand(String tag) {
            super("setTag", AddToEndSingleStrategy.class);
            this.tag = tag;
        }

        @Override
        public void apply(EmploymentTypeView view) {
            view.setTag(tag);
        }
    }
}
