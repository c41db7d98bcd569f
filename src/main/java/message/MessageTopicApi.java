package message;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The topics a courier may write to support about.
 */
public interface MessageTopicApi {

    @GET("message-topics")
    Single<MessageTopicsResponse> queryMessageTopics();
}
