/*
 * View contract for a registration text field. By default, each command keeps only its newest call
 * queued for replay.
 */
package com.zenberel.delivery.ui.authorization.registration_v2.steps.composite.blocks.text;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;
import ru.mibetec.base.ui.alerts.AlertMessage;

@AddToEndSingle
public interface RegistrationV2TextFieldView extends MvpView {
  void setDigits(String digits);

  void setHint(String hint);

  void setTag(String tag);

  /**
   * Alerts and setText run once instead of replaying on each reattach.
   */
  @OneExecution
  void showAlertMessage(AlertMessage alertMessage);

  void setInputType(int inputType);

  void setMask(String mask);

  @OneExecution
  void setText(String text);

  void showRequiredMark();
}
