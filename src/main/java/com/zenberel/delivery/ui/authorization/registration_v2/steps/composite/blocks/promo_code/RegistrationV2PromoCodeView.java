/*
 * Declares the commands the promo-code block's presenter sends to its view; AddToEndSingle keeps
 * each command's newest call queued for replay, while setPromoCodeText runs once.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.promo_code;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface RegistrationV2PromoCodeView extends MvpView {
  void setPromoCodeDescription(String promoCodeDescription);

  @OneExecution
  void setPromoCodeText(String promoCodeText);

  void setVerificationStatusColor(int color);

  void hideVerificationProgress();

  void setPromoCodeHint(String promoCodeHint);

  void showVerificationProgress();

  void setVerificationStatusText(String text);
}
