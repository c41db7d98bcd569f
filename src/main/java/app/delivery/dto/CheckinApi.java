package app.delivery.dto;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Check-in problems of an order address, and reporting a failed delivery.
 */
public interface CheckinApi {

    @GET("checkin-issues")
    Single<CheckinIssuesResponse> queryCheckinIssues(@Query("point_id") String addressId);

    @POST("fail-delivery")
    Single<FailDeliveryResponse> failDelivery(@Body FailDeliveryRequest request);
}
