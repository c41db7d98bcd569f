/*
 * Declares the commands the tax app permissions presenter sends to its view. Moxy strategies
 * decide what is replayed to a view that attaches later. Each show and hide pair shares a tag, so
 * only the latest call survives for the progress indicator, the extended-wait button and the
 * next-step button.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_permissions;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface TaxAppPermissionsView extends MvpView {
    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
    void showNextStepProgress();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
    void hideNextStepProgress();

    /**
     * One-shot error that is not replayed after a view reattaches.
     */
    @OneExecution
    void displayNextStepError(String message);

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "extendedWaitButton")
    void showExtendedWaitButton();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepButton")
    void showNextStepButton();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "extendedWaitButton")
    void hideExtendedWaitButton();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepButton")
    void hideNextStepButton();
}
