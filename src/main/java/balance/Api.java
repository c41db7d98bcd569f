package balance;

import fl.s_2;

import go.f_2;
import go.t_2;

public interface Api {
    @f_2("balance-transactions")
    s_2<TransactionsResponse> queryBalanceTransactions(
        @t_2("type") String filterType,
        @t_2("limit") int count
    );

    /**
     * This endpoint takes its size as count, not limit as above.
     */
    @f_2("order-transactions")
    s_2<TransactionsResponse> queryOrderTransactions(
        @t_2("order_id") long orderId,
        @t_2("count") int count
    );
}
