/*
 * Wraps one announcement id, as a string, for a Gson request body.
 */
package announcements

import com.google.gson.annotations.SerializedName

internal class AnnouncementIdRequest constructor(
  @SerializedName("announcement_id")
  private val id: String
)
