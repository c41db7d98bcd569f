/*
 * Retrofit endpoints that post check-in proofs and payment photos, each with a JSON body of its
 * request type. Each returns a raw Call of ResponseBody, so the caller chooses between execute and
 * enqueue and reads the body itself. The code and QR code check-ins share CommitCheckInCodeReq and
 * differ only by path.
 */
package requests;

import app.delivery.requests.CommitCheckInCodeReq;
import app.delivery.requests.CommitCheckInPlacePhotoReq;
import app.delivery.requests.CommitCheckInSignatureReq;
import app.delivery.requests.UploadBackPaymentReq;
import app.delivery.requests.UploadCodPaymentReq;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Commits an order point's check-in and uploads its payment photos (ActionManager's queued actions).
 */
public interface Api {
    @POST("commit-checkin-place-photo")
    Call<ResponseBody> commitCheckInPlacePhoto(@Body CommitCheckInPlacePhotoReq request);

    @POST("commit-checkin-signature")
    Call<ResponseBody> commitCheckInSignature(@Body CommitCheckInSignatureReq request);

    @POST("commit-checkin-code")
    Call<ResponseBody> commitCheckInCode(@Body CommitCheckInCodeReq request);

    @POST("commit-checkin-qr-code")
    Call<ResponseBody> commitCheckInQrCode(@Body CommitCheckInCodeReq request);

    @POST("upload-back-payment-photo")
    Call<ResponseBody> uploadBackPaymentPhoto(@Body UploadBackPaymentReq request);

    @POST("upload-cod-payment-photo")
    Call<ResponseBody> uploadCodPaymentPhoto(@Body UploadCodPaymentReq request);
}
