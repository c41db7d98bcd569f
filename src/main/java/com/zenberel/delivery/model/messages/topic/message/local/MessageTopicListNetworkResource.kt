/*
 * Caches the server's message topic list in Room. fetchRemote maps the API response to its topics,
 * saveData replaces the stored rows with that list, loadCached reads them back, and
 * getRefreshPeriod reports fifteen minutes to the base class.
 */
package com.zenberel.delivery.model.messages.topic.message.local

import clock.TimeProvider
import app.db.dao.Database
import message.MessageTopicApi
import message.MessageTopicDto
import org.joda.time.Period
import ru.mibetec.base.model.network_resource.RoomNetworkResource

class MessageTopicListNetworkResource(
    private val api: MessageTopicApi,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<List<MessageTopicDto>, List<MessageTopic>>(clock, database, "single") {
    private val topicDao = database.getDao(MessageTopicStore::class.java)
    private val refreshPeriod = Period.minutes(15)

    override fun fetchRemote() = api.queryMessageTopics().map { it.topics }

    override fun loadCached(): List<MessageTopic> {
        return topicDao.getAll()
    }

    override fun getRefreshPeriod(): Period {
        return refreshPeriod
    }

    override fun saveData(response: List<MessageTopicDto>) {
        // Clear and insert share one transaction, so a DTO with a null field rolls back and the
        // previous rows stay.
        database.runInTransaction {
            topicDao.clear()
            topicDao.insert(response.map { MessageTopic(it) })
        }
    }
}
