/*
 * Declares the screen commands a presenter sends to the subsidies view. Moxy strategies decide
 * which commands are kept and replayed to a view that attaches later. Calls sharing a tag replace
 * one another in that queue, so only the latest loading, list or error state survives, and only
 * the latest next-step progress state.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.subsidies;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import ru.mibetec.base.ui.adapter.AdapterItem;

@AddToEndSingle
public interface GovernmentSubsidiesView extends MvpView {


    /**
     * One-shot command that is not replayed to a view attaching afterwards.
     */
    @OneExecution
    void displaySubsidiesDangerWarning(List<String> subsidies);

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "subsidies")
    void showSubsidiesLoading();

    @OneExecution
    void displayMustSelectSubsidiesError();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
    void showNextStepProgress();

    /**
     * Unannotated, so it falls back to the interface-level AddToEndSingle strategy.
     */
    void hideRegistrationSteps();

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
    void hideNextStepProgress();

    @OneExecution
    void displayNextStepError(String message);

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "subsidies")
    void showSubsidies(List<? extends AdapterItem> items);

    @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "subsidies")
    void showSubsidiesError(Throwable error);
}
