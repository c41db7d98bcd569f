/*
 * Declares the action-button commands a registration presenter sends to its view; openRulesScreen
 * runs once, and the others keep only their latest call.
 */
package com.zenberel.delivery.ui.authorization.registration;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ActionButtonView extends MvpView {
  void showActionButton();

  void setActionButtonTitle(String buttonTitle);

  @OneExecution
  void openRulesScreen(String url);

  void hideActionButton();
}
