package com.zenberel.delivery.model.messages.topic.report.local

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored topic a courier can report a problem under (table ReportTopic). */
@Entity(tableName = "ReportTopic")
data class ReportTopicEntity(
    @PrimaryKey @ColumnInfo(name = "id") val topicId: Long,
    @ColumnInfo(name = "name") val topicName: String,
)
