/*
 * Contract for loading announcements, either as one-shot Single results or as a network-backed
 * resource, and for storing one announcement; AnnouncementsFactory.createRepository supplies the
 * implementation.
 */
package com.zenberel.delivery.model.announcements;

import com.zenberel.delivery.model.announcements.local.Announcement;

import io.reactivex.Single;

import java.util.List;

import ru.mibetec.base.model.network_resource.NetworkResource;

/**
 * observeAnnouncements yields a NetworkResource. The other reads return Single.
 */
public interface AnnouncementsRepository {
    Single<List<Announcement>> getAnnouncements();

    NetworkResource<List<Announcement>> observeAnnouncements();

    Single<Announcement> getAnnouncementById(long id);

    void saveAnnouncement(Announcement announcement);

}
