/*
 * Gson maps the "announces" JSON array onto a list, and the getter returns it as is, null if the
 * key was missing.
 */
package announcements;

import app.api.response.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class AnnouncementsResponse extends BaseResponse {

    @SerializedName("announces")
    private List<AnnouncementDto> announces;

    public final List<AnnouncementDto> getAnnouncements() {
        return announces;
    }
}
