package timeslot2;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The tags that timeslots are filtered by.
 */
public interface TagsApi {
    @GET("time-slot-tags")
    Single<TagsResponse> fetch();
}
