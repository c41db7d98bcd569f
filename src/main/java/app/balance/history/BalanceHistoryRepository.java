/*
 * Contract for loading balance transaction history, either starting from a transaction id or for a
 * given Balance; both results come back wrapped in a NetworkResource rather than as bare lists.
 */
package app.balance.history;

import com.zenberel.delivery.model.balance.local.Balance;
import com.zenberel.delivery.model.balance.local.BalanceTransaction;

import java.util.List;

import ru.mibetec.base.model.network_resource.NetworkResource;

/**
 * Provides lists of balance transactions
 */
public interface BalanceHistoryRepository {
    NetworkResource<List<BalanceTransaction>> fetchHistoryById(long transactionId);
    NetworkResource<List<BalanceTransaction>> fetchHistory(Balance balance);
}
