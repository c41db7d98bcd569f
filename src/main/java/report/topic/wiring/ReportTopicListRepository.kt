/*
 * Satisfies ReportTopicListSource by exposing the given network resource as its overriding
 * property, with no added logic.
 */
package report.topic.wiring

import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicListNetworkResource
import messages.topic.ReportTopicListSource

class ReportTopicListRepository(override val reportTopicListNetworkResource: ReportTopicListNetworkResource) : ReportTopicListSource
