/*
 * Retrofit API with one streamed GET request that sends a code as a query parameter and emits one
 * FilesResponse.
 */
package network.api;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import ru.mibetec.base.utils.FilesResponse;

public interface DocumentApi {

    @GET("download-covid-document")
    @Streaming
    Single<FilesResponse> queryDocumentContents(
            @Query("code") String code
    );

}
