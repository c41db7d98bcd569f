package messages.topic

import app.db.dao.Database
import app.network.ApiBuilder
import clock.TimeProvider
import com.zenberel.delivery.model.messages.topic.message.local.MessageTopicListNetworkResource
import message.MessageTopicApi
import ru.mibetec.base.model.network.ApiType

/**
 * Хранилище списка тем сообщений.
 *
 * @property topicList Сетевой ресурс для загрузки списка тем сообщений с сервера.
 */
class MessageTopicListRepository(
    apiBuilder: ApiBuilder,
    database: Database,
    clock: TimeProvider,
) : MessageTopicListSource {
    /**
     * The service uses the NEW_2_x API type.
     */
    private val service = apiBuilder.createApi(MessageTopicApi::class.java, ApiType.NEW_2_x)
    /**
     * The topic list resource gets this service, the database and the clock.
     */
    override val topicList = MessageTopicListNetworkResource(
        service,
        database,
        clock,
    )
}
