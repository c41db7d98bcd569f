package reporttopic;

import io.reactivex.Single;
import retrofit2.http.GET;

/**
 * The topics a courier may report a problem about.
 */
public interface ReportTopicApi {

    @GET("report-topics")
    Single<ReportTopicsResponse> queryReportTopics();
}
