/*
 * Video entry that Gson reads from JSON, holding a title and a link, both of which stay null if
 * their key is absent.
 */
package app.onboarding;

import com.google.gson.annotations.SerializedName;

public final class OnboardingVideo {

  @SerializedName("title") private String title;
  @SerializedName("link") private String link;

  public final String getLink() {
    return link;
  }

  public final String getTitle() {
    return title;
  }
}
