package files;

import app.files.FilePayload;
import io.reactivex.Completable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Uploads one requisite's file (a photo or a document), base64-encoded, under its requisite key.
 */
public interface UploadRequisiteFileApi {
    @POST("upload-requisite-file")
    Completable upload(@Body FilePayload payload);
}
