/*
 * Retrofit endpoint that posts, with no body, a mark that the time-slot list was viewed.
 */
package app.timeslot.dto;

import io.reactivex.Completable;
import retrofit2.http.POST;
public interface TimeSlotMarkApi {

    @POST("mark-time-slot-list-viewed")
    Completable mark();
}
