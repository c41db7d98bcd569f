/*
 * Models an incoming push from its string extras map. The secondary constructor works out the
 * type, and the defaulted properties read the template code, order id and screen flag from the
 * same map.
 */
package push

import com.zenberel.delivery.notifications.push_services.local.NotificationType
import ru.mibetec.base.utils.JsonParser2

data class PushNotification(
        val type: NotificationType,
        val extras: Map<String, String>,
        val templateCode: String? = extractTemplateCode(extras),
        val orderId: String? = JsonParser2.toText(extras["order_id"]),
        val isScreenNotification: Boolean = extras["action"].isNullOrEmpty().not()
) {

    /**
     * The template code is extracted here only to choose the type; the primary constructor's
     * default extracts it again for the property.
     */
    constructor(extras: Map<String, String>): this(
            resolveType(
                    extras = extras,
                    templateCode = extractTemplateCode(extras),
            ),
            extras = extras,
    )

    private companion object {
        private fun extractTemplateCode(extras: Map<String, String>): String? = JsonParser2.toText(extras["template_code"])
        private fun resolveType(extras: Map<String, String>, templateCode: String?): NotificationType =
                NotificationType.fromString(extras["type"]).let {
                    when {
                        // A NEW_MESSAGES push with template courierSuitableOrder becomes
                        // SUITABLE_ORDER_TAKING; any other combination keeps the parsed type.
                        it == NotificationType.NEW_MESSAGES && templateCode == "courierSuitableOrder" -> NotificationType.SUITABLE_ORDER_TAKING
                        else -> it
                    }
                }
    }
}

/**
 * Matches only pushes whose template code equals courierContractWithTariffCancelledPush.
 */
val PushNotification.isContractCancelledPush: Boolean
    get() = this.templateCode == "courierContractWithTariffCancelledPush"
