package timeslot2;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The places (subway stations) near a geo key point where a timeslot can start or finish.
 */
public interface QueryPlacesApi {
    @GET("subway-stations")
    Single<QueryPlacesResponse> query(@Query("geo_keypoint_id") long keyPointId, @Query("type") String placeType);
}
