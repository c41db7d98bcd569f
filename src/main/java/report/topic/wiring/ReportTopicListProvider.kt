/*
 * Assembles the report topic list source in three steps. It creates the API from the builder with
 * the NEW_2_x type and a tag. It wraps that API, the database and the clock in a network resource.
 * It then returns a repository over that resource.
 */
package report.topic.wiring

import app.db.dao.AppDatabase2
import app.network.ApiBuilder
import clock.TimeProvider
import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicListNetworkResource
import messages.topic.ReportTopicListSource
import reporttopic.ReportTopicApi
import ru.mibetec.base.model.network.ApiType

class ReportTopicListProvider {

    fun create(apiBuilder: ApiBuilder, database: AppDatabase2, clock: TimeProvider): ReportTopicListSource {
        // The inner return exits create directly, so the value of run itself is never used.
        return run {
            val api = apiBuilder.createApi(ReportTopicApi::class.java, ApiType.NEW_2_x, tag = "ReportTopicApi")
            val networkResource = ReportTopicListNetworkResource(api, database, clock)

            return ReportTopicListRepository(networkResource)
        }
    }
}
