/*
 * Response that extends the common base response and that Gson fills with the government_subsidies
 * list.
 */
package app.subsidies;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.api.response.BaseResponse;

public final class SubsidiesResponse extends BaseResponse {
  @SerializedName("government_subsidies") private List<GovernmentSubsidyDto> governmentSubsidies;

  /**
   * Null when the reply has no government_subsidies key.
   */
  public final List<GovernmentSubsidyDto> getGovernmentSubsidies() {
    return governmentSubsidies;
  }
}
