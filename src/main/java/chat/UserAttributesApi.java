package chat;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The attributes the support chat shows for the signed-in courier.
 */
public interface UserAttributesApi {

    @GET("intercom-user-attributes")
    Single<UserAttributesResponse> queryAttributes();
}
