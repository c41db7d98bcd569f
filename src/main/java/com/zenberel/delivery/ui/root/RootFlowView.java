/*
 * One-off root screen actions: the invite dialog, the waiting page and a GST warning dialog built
 * from four strings.
 */
package com.zenberel.delivery.ui.root;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

public interface RootFlowView extends MvpView {

  /**
   * OneExecution runs the call once on the attached views and does not replay it on reattach.
   */
  @OneExecution
  void showInviteFriendsDialog();

  @OneExecution
  void showWaitingPage();

  @OneExecution
  void showGstWarningDialog(
      String title,
      String message,
      String dubaiTradeLicenseTitle,
      String dubaiTradeLicenseText
  );
}
