/*
 * Room row for a message topic, keyed by the server id and built from a DTO; enabled comes from
 * isOrderRelated, and a null DTO field throws.
 */
package com.zenberel.delivery.model.messages.topic.message.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import message.MessageTopicDto

@Entity(tableName = "message_topic")
class MessageTopic(
    @PrimaryKey(autoGenerate = false)
    val topicId: Long,
    val enabled: Boolean,
    val name: String,
) {
    constructor(dto: MessageTopicDto) : this(dto.id!!, dto.isOrderRelated!!, dto.name!!)
}
