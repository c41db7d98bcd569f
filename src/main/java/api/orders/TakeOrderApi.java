package api.orders;

import reactive.Completable;

import http.Body;
import http.POST;

public interface TakeOrderApi {
    /**
     * Completable: callers learn only success or failure, with no response body.
     */
    @POST(value = "take-order")
    Completable take(@Body TakeOrderRequest body);
}
