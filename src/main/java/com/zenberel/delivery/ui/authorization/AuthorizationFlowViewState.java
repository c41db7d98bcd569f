/*
 * Moxy view state that records each call as a command and forwards it to attached views, so a view
 * attached later gets the commands replayed. Each method runs beforeApply first. Under
 * AddToEndSingleStrategy that drops an earlier command of the same class and appends the new one.
 * The calls show, hide, show therefore leave hide then show queued, so a returning view ends with
 * progress visible.
 */
package com.zenberel.delivery.ui.authorization;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;

public class AuthorizationFlowViewState extends MvpViewState<AuthorizationFlowView>
        implements AuthorizationFlowView {

    @Override
    public void hideInitialLoadingProgress() {
        HideInitialLoadingProgressCommand cmd = new HideInitialLoadingProgressCommand();
        viewCommands.beforeApply(cmd);

        // With no view attached, the command stays queued by beforeApply and afterApply is
        // skipped.
        if (hasNotView()) return;

        for (AuthorizationFlowView view : views) {
            view.hideInitialLoadingProgress();
        }

        viewCommands.afterApply(cmd);
    }

    @Override
    public void showInitialLoadingProgress() {
        ShowInitialLoadingProgressCommand cmd = new ShowInitialLoadingProgressCommand();
        viewCommands.beforeApply(cmd);

        if (hasNotView()) return;

        for (AuthorizationFlowView view : views) {
            view.showInitialLoadingProgress();
        }

        viewCommands.afterApply(cmd);
    }

    public class HideInitialLoadingProgressCommand
            extends ViewCommand<AuthorizationFlowView> {
        HideInitialLoadingProgressCommand() {
            // The tag names the view method this command replays.
            super("hideInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AuthorizationFlowView mvpView) {
            mvpView.hideInitialLoadingProgress();
        }
    }

    public class ShowInitialLoadingProgressCommand
            extends ViewCommand<AuthorizationFlowView> {
        ShowInitialLoadingProgressCommand() {
            super("showInitialLoadingProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(AuthorizationFlowView mvpView) {
            mvpView.showInitialLoadingProgress();
        }
    }
}
