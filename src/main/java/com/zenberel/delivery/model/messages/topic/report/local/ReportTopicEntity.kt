package com.zenberel.delivery.model.messages.topic.report.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored topic a courier can report a problem under (table ReportTopic). */
@Entity(tableName = "ReportTopic")
data class ReportTopicEntity(
    @PrimaryKey val id: Long,
    val name: String,
)
