/*
 * Each call builds a new message topic list source, a repository wired to the given API builder,
 * database and clock.
 */
package messages.topic

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import clock.TimeProvider

class MessageTopicListFactory {
    fun create(
        apiBuilder: ApiBuilder,
        database: AppDatabase2,
        clock: TimeProvider,
    ): MessageTopicListSource {
        return MessageTopicListRepository(
            apiBuilder,
            database,
            clock
        )
    }
}
