/*
 * Declares the commands a tax-app registration screen accepts, and the Moxy strategy that decides
 * how each command is replayed to a view that attaches later.
 */
package com.zenberel.delivery.ui.profile.self_employed.registration.tax_app_registration;

import moxy.MvpView;
import moxy.viewstate.strategy.AddToEndSingleTagStrategy;
import moxy.viewstate.strategy.StateStrategyType;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * By default only the latest call of each method is kept. The tag annotations below override this,
 * so show and hide calls that share a tag replace each other.
 */
@AddToEndSingle
public interface TaxAppRegistrationView extends MvpView {
  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
  void showNextStepProgress();

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepProgress")
  void hideNextStepProgress();

  /**
   * Delivered to a view once and then dropped, so the error is not shown again when a view
   * re-attaches.
   */
  @OneExecution
  void displayNextStepError(String errorText);

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "extendedWait")
  void showExtendedWait();

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepButton")
  void showNextStepButton();

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "extendedWait")
  void hideExtendedWait();

  @StateStrategyType(value = AddToEndSingleTagStrategy.class, tag = "nextStepButton")
  void hideNextStepButton();
}
