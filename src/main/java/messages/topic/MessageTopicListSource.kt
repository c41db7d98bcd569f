/*
 * Gives access to one message topic list network resource.
 */
package messages.topic

import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicListNetworkResource

interface MessageTopicListSource {
    val topicList: MessageTopicListNetworkResource
}
