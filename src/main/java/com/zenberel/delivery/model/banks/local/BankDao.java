package com.zenberel.delivery.model.banks.local;

import java.util.List;

/**
 * Stored banks, table Bank of DDatabase. BankDaoImpl is the Room implementation.
 */
public interface BankDao {
  List<Bank> getAll();

  void insertAll(List<Bank> list);

  void deleteAll();
}
