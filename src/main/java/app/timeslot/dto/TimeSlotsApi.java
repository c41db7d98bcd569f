/*
 * Retrofit endpoint that loads the time-slot calendar as a Single, with the start and end dates
 * sent as query parameters.
 */
package app.timeslot.dto;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import org.joda.time.LocalDate;

public interface TimeSlotsApi {

    @GET("time-slots-calendar")
    Single<TimeSlotCalendarRes> load(
        @Query("time_slots_start_date") LocalDate startDate,
        @Query("time_slots_end_date") LocalDate endDate
    );
}
