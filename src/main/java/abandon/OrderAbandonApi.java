package abandon;

import fl.s_2;

import go.f_2;
import go.o_2;
import go.t_2;

import orderevents.OrderIdPayload;

import retrofit2.Call;

public interface OrderAbandonApi {
    @o_2("request-order-abandon")
    s_2<AbandonResult> requestOrderAbandon(@go.a_2 OrderIdPayload payload);

    @o_2("abandon-order")
    fl.a_2 abandon(@go.a_2 OrderCancelRequest request);

    /**
     * Unlike the other methods, this returns a Retrofit Call, which the caller must execute or
     * enqueue.
     */
    @f_2("order-abandon-reasons")
    Call<AbandonReasonsResponse> getAbandonReasons(@t_2("order_id") String orderId);
}
