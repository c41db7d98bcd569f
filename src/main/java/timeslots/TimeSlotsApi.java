/*
 * Fetches the time slots for one date, sent as the time_slots_date query parameter.
 */
package timeslots;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import org.joda.time.LocalDate;

public interface TimeSlotsApi {
    @GET("time-slots-list")
    Single<TimeSlotsResponse> load(@Query("time_slots_date") LocalDate date);

}
