/*
 * Moxy view state that stands between callers and the attached GetTaxiTabsView instances. Each
 * method wraps its arguments in a command, records it in viewCommands, forwards the call to every
 * attached view, then marks the command applied. The three inner command classes hold the
 * arguments and replay them through apply when a view attaches later.
 */
package com.zenberel.delivery.ui.gett.tabs;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class GetTaxiTabsViewState extends MvpViewState<GetTaxiTabsView> implements GetTaxiTabsView {
    @Override
    public void setScreenTitle(CharSequence text) {
        SetScreenTitleCommand command = new SetScreenTitleCommand(text);
        // The command is recorded before the view check, so it is kept even when no view is
        // attached and is replayed on attach.
        viewCommands.beforeApply(command);

        // With no attached view, afterApply is skipped and the command stays only in the queue.
        if (hasNotView()) return;

        for (GetTaxiTabsView view : this.views) {
            view.setScreenTitle(text);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setActiveOrdersPageTabTitle(CharSequence text, boolean needAttention) {
        SetActiveOrdersPageTabTitleCommand command = new SetActiveOrdersPageTabTitleCommand(text, needAttention);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GetTaxiTabsView view : this.views) {
            view.setActiveOrdersPageTabTitle(text, needAttention);
        }

        viewCommands.afterApply(command);
    }

    @Override
    public void setCurrentPage(int index) {
        SetCurrentPageCommand command = new SetCurrentPageCommand(index);
        viewCommands.beforeApply(command);

        if (hasNotView()) return;

        for (GetTaxiTabsView view : this.views) {
            view.setCurrentPage(index);
        }

        viewCommands.afterApply(command);
    }

    public class SetActiveOrdersPageTabTitleCommand extends ViewCommand<GetTaxiTabsView> {
        public final CharSequence title;
        /**
         * Holds the needAttention flag passed to setActiveOrdersPageTabTitle; apply passes it back
         * in that same position.
         */
        public final boolean active;

        SetActiveOrdersPageTabTitleCommand(CharSequence title, boolean active) {
            // AddToEndSingleStrategy drops an earlier command of the same kind and appends this
            // one, so only the newest tab title is replayed.
            super("setActiveOrdersPageTabTitle", AddToEndSingleStrategy.class);
            this.title = title;
            this.active = active;
        }

        @Override
        public void apply(GetTaxiTabsView mvpView) {
            mvpView.setActiveOrdersPageTabTitle(title, active);
        }
    }

    public class SetCurrentPageCommand extends ViewCommand<GetTaxiTabsView> {
        public final int page;

        SetCurrentPageCommand(int page) {
            super("setCurrentPage", AddToEndSingleStrategy.class);
            this.page = page;
        }

        @Override
        public void apply(GetTaxiTabsView mvpView) {
            mvpView.setCurrentPage(page);
        }
    }

    public class SetScreenTitleCommand extends ViewCommand<GetTaxiTabsView> {
        public final CharSequence title;

        SetScreenTitleCommand(CharSequence title) {
            super("setScreenTitle", AddToEndSingleStrategy.class);
            this.title = title;
        }

        @Override
        public void apply(GetTaxiTabsView mvpView) {
            mvpView.setScreenTitle(title);
        }
    }
}
