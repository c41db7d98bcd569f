package timeslot2;

import io.reactivex.Completable;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Timeslots: one slot's details, booking and confirming a booking, and the geo key points a slot
 * can start or end at.
 */
public interface TimeslotsApi {
    @GET("time-slot")
    Single<TimeslotResponse> loadTimeslotById(@Query("time_slot_id") long timeslotId);

    @POST("book-time-slots")
    Completable book(@Body BookTimeslotsRequest request);

    @POST("confirm-time-slot-booking")
    Completable confirmBooking(@Body ConfirmBookingRequest request);

    @GET("geo-keypoints")
    Single<GeoKeyPointsResponse> loadTimeslotGeoKeyPoints();
}
