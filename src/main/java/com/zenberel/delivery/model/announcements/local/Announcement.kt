/*
 * A local announcement with an id, text and creation time, built from its DTO. It sorts newest
 * first, because compareTo compares the other's date with its own.
 */
package com.zenberel.delivery.model.announcements.local

import announcements.AnnouncementDto
import org.joda.time.DateTime

class Announcement(
    val id: Long,
    val text: String,
    val createdDate: DateTime
) : Comparable<Announcement> {

    /**
     * The !! calls throw if the DTO lacks an id or text.
     */
    constructor(dto: AnnouncementDto) : this(
        id = dto.id!!,
        text = dto.text!!,
        createdDate = DateTime.parse(dto.createdDate)
    )

    override fun compareTo(other: Announcement): Int {
        return other.createdDate.compareTo(createdDate)
    }
}
