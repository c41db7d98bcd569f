/*
 * Reads, bulk-inserts and clears stored Announcement rows.
 */
package com.zenberel.delivery.model.announcements.local;

import java.util.List;

public interface AnnouncementDao {
    Announcement getById(long id);

    List<Announcement> getAll();

    void insertAll(List<Announcement> announcements);

    void deleteAll();
}
