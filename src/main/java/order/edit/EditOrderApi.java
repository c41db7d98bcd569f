package order.edit;

import com.google.gson.JsonObject;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Endpoints of editing an order: check the edited order, then submit it.
 */
public interface EditOrderApi {
    @POST("validate-edit-order")
    Single<ValidationResponse> validateEditOrder(@Body JsonObject body);

    @POST("edit-order")
    Single<SubmitEditResponse> submitEdit(@Body JsonObject body);
}
