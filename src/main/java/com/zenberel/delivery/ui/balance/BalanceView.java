/*
 * Display callbacks for the balance screen: a title, an error text, and navigation to a balance's
 * details or history.
 */
package com.zenberel.delivery.ui.balance;

import com.zenberel.delivery.model.balance.local.Balance;

public interface BalanceView {
  void showTitle(String title);

  void showError(String error);

  void openBalanceDetails(Balance balance);

  void openBalanceHistory(Balance balance);
}
