package announcements;

import fl.s_2;

import go.f_2;
import go.o_2;

/**
 * Each method maps to the endpoint path given in its annotation.
 */
public interface AnnouncementApi {
    @f_2("announces")
    s_2<AnnouncementsResponse> queryAnnouncements();

    @o_2("set-last-read-announcement")
    fl.a_2 setLastReadAnnouncement(@go.a_2 AnnouncementIdRequest request);

}
