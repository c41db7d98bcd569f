/*
 * Declares the commands a presenter can send to the self-employment completion screen. Each
 * command's Moxy strategy decides whether the view state keeps it for replay to a view that
 * attaches later.
 */
package com.zenberel.delivery.ui.profile.self_employed.complete;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Any method without its own annotation keeps only its latest call in the replay queue, replacing
 * an earlier call to the same method.
 */
@AddToEndSingle
public interface SelfEmploymentCompleteView extends MvpView {

   /**
    * hideProgress and hideProgressSecondary share the stopProgress tag, so a call to either one
    * removes the other from the queue.
    */
   @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "stopProgress")
   void hideProgress();

  /**
   * One-shot commands run on the attached views and are not replayed when a view attaches again.
   */
  @OneExecution
  void showStopBeingSelfEmployedConfirmation();

  @OneExecution
   void showStopBeingSelfEmployedError(String message);

  /**
   * This method and showSubsidiesWarningDefault share a tag, so only the most recent of the two is
   * replayed.
   */
  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "subsidiesWarning")
  void showSubsidiesWarning(List<String> strings);

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "subsidiesWarning")
  void showSubsidiesWarningDefault();

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "stopProgress")
  void hideProgressSecondary();

  void displayBankRequisites(String requisites, String details);
}
