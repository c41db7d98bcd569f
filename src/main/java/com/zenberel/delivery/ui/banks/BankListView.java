/*
 * View contract for the bank list: a loading state, the loaded banks, and the chosen bank.
 */
package com.zenberel.delivery.ui.banks;

import com.zenberel.delivery.model.banks.local.Bank;

import java.util.List;

public interface BankListView {
  void showLoading();

  void showBanks(List<Bank> banks);

  void showSelectedBank(Bank bank);
}
