/*
 * Gives access to one report topic list network resource.
 */
package messages.topic

import com.zenberel.delivery.model.messages.topic.report.local.ReportTopicListNetworkResource

interface ReportTopicListSource {
    val reportTopicListNetworkResource: ReportTopicListNetworkResource
}
