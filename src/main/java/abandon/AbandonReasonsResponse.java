/*
 * Holds the raw reasons array from a Gson-parsed response and turns it into AbandonReason objects
 * each time they are requested.
 */
package abandon;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.zenberel.delivery.model.AbandonReason;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import org.json.JSONException;
import org.json.JSONObject;

public final class AbandonReasonsResponse {

    @SerializedName("reasons")
    private JsonArray reasons;

    /**
     * Returns null rather than an empty list when reasons is absent. Each element is turned back
     * into JSON text, parsed as an org.json JSONObject and passed to AbandonReason.fromJson, whose
     * JSONException propagates to the caller.
     */
    public final List<AbandonReason> getReasons() throws JSONException {
        List<AbandonReason> parsed = null;
        JsonArray jsonArray = reasons;
        if (jsonArray != null) {
            parsed = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonArray, 10));
            for (JsonElement jsonElement: jsonArray) {
                parsed.add(AbandonReason.fromJson(new JSONObject(jsonElement.getAsJsonObject().toString())));
            }
        }

        return parsed;
    }

}
