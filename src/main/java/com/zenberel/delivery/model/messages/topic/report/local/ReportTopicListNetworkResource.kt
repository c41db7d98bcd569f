/*
 * Report topics as a Room-backed network resource: fetchRemote pulls topic DTOs from the API,
 * saveData replaces the stored rows, and loadCached reads them back, with a 15-minute refresh
 * period given to the base class.
 */
package com.zenberel.delivery.model.messages.topic.report.local

import app.db.dao.Database
import clock.TimeProvider
import org.joda.time.Period
import reporttopic.ReportTopicApi
import reporttopic.ReportTopicDto
import ru.mibetec.base.model.network_resource.RoomNetworkResource

/**
 * The report topics, fetched from the server and kept in the ReportTopic table.
 */
class ReportTopicListNetworkResource(
    private val api: ReportTopicApi,
    private val database: Database,
    clock: TimeProvider
) : RoomNetworkResource<List<ReportTopicDto>, List<ReportTopicEntity>>(clock, database, "single") {
    private val topicDao = database.getDao(ReportTopicDao::class.java)

    override fun fetchRemote() = api.queryReportTopics().map { it.topics }

    override fun loadCached(): List<ReportTopicEntity> = topicDao.getAll()

    override fun getRefreshPeriod(): Period = Period.minutes(15)

    override fun saveData(response: List<ReportTopicDto>) {
        // Clearing and inserting in one transaction keeps readers from seeing an empty or
        // half-filled table; an exception rolls the clear back.
        database.runInTransaction {
            topicDao.clear()
            // A DTO with a null id or name throws NullPointerException here, inside the
            // transaction.
            topicDao.insert(response.map { ReportTopicEntity(it.id!!, it.name!!) })
        }
    }
}
