/*
 * Retrofit endpoints returning transaction lists, each call emitting one TransactionsResponse
 * through an RxJava Single.
 */
package balance;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
public interface Api {
    @GET("balance-transactions")
    Single<TransactionsResponse> queryBalanceTransactions(
        @Query("type") String filterType,
        @Query("limit") int count
    );

    /**
     * Unlike the balance query, the size parameter here is sent as count rather than limit.
     */
    @GET("order-transactions")
    Single<TransactionsResponse> queryOrderTransactions(
        @Query("order_id") long orderId,
        @Query("count") int count
    );
}
