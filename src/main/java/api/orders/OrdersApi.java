/*
 * Declares Retrofit calls for orders: a GET that fetches one order's details as a raw response
 * body, with a flag for hiding the dropoff address, and a form-encoded POST that marks a list of
 * order ids as viewed.
 */
package api.orders;

import io.reactivex.Single;

import app.api.response.BaseResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.ArrayList;

import okhttp3.ResponseBody;

public interface OrdersApi {

    @GET("orders")
    Single<ResponseBody> queryOrderDetails(@Query(value = "order_id") String orderId, @Query(value = "should_hide_dropoff_address") String shouldHideDropoffAddress);

    @POST(value = "mark-active-orders-viewed")
    @FormUrlEncoded
    Single<BaseResponse> markActiveOrdersViewed(@Field(value = "order_ids[]") ArrayList<String> orderIds);

}
