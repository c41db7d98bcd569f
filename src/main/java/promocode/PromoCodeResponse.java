/*
 * Gson-mapped validation result that adds warning data to NetworkResponse.
 */
package promocode;

import network.NetworkResponse;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class PromoCodeResponse extends NetworkResponse {
    @SerializedName("warnings")
    private List<String> warnings;

    /**
     * Kept as a raw JsonElement, so callers must check whether it is an object, an array or JSON
     * null before reading it.
     */
    @SerializedName("parameter_warnings")
    private JsonElement parameterWarnings;

    public final JsonElement getParameterWarnings() {
        return parameterWarnings;
    }

    public final List<String> getWarnings() {
        return warnings;
    }
}
