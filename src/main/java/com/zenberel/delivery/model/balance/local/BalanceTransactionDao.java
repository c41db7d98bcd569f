/*
 * Reads, deletes and bulk-inserts BalanceTransaction rows, with reads and deletes filtered by a
 * balance type string.
 */
package com.zenberel.delivery.model.balance.local;

import java.util.List;

/**
 * DAO для работы с балансом.
 */
public interface BalanceTransactionDao {
    List<BalanceTransaction> getByBalanceType(String balanceType);

    void deleteByBalanceType(String balanceType);

    void insertAll(List<BalanceTransaction> list);
}
