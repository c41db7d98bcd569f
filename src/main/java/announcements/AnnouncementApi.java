/*
 * Retrofit endpoints that fetch the announcement list and post the ID of the last announcement
 * read, which only signals completion.
 */
package announcements;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
public interface AnnouncementApi {
    @GET("announces")
    Single<AnnouncementsResponse> queryAnnouncements();

    @POST("set-last-read-announcement")
    io.reactivex.Completable setLastReadAnnouncement(@retrofit2.http.Body AnnouncementIdRequest request);

}
