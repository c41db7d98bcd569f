package api;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import ru.mibetec.base.utils.FilesResponse;

/**
 * Invoices as files, their content in Base64.
 */
public interface InvoiceApi {

    @GET("download-invoice")
    Single<FilesResponse> download(@Query("invoice_id") String id);
}
