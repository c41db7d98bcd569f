package com.zenberel.delivery.model.announcements;

import com.zenberel.delivery.model.announcements.local.Announcement;

import fl.s_2;

import java.util.List;

import ru.mibetec.base.model.network_resource.NetworkResource;

/**
 * observeAnnouncements yields a NetworkResource. The other reads return s_2.
 */
public interface AnnouncementsRepository {
    s_2<List<Announcement>> getAnnouncements();

    NetworkResource<List<Announcement>> observeAnnouncements();

    s_2<Announcement> getAnnouncementById(long id);

    void saveAnnouncement(Announcement announcement);

}
