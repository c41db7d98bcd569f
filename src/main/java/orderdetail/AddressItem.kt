/*
 * Builds the display state for one address row of an order, choosing between server-provided point
 * data and the address's own fields. When the server-side components flag is on and the address
 * has a point, the name, subway text, colour, icon and distance text come from that point;
 * otherwise they come from the address and its helper extensions. The secondary constructor does
 * all of this selection, so the primary constructor only stores finished values.
 */
package orderdetail

import android.graphics.Color
import com.zenberel.delivery.ui.orders.buildDistanceText
import com.zenberel.delivery.ui.orders.detail.getTrainStationIcon
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.model.appconfig.client.local.LocalAppConfig
import ru.mibetec.model.order.local.Address
import ru.mibetec.model.order.local.Order
import templates.ApiTemplateFormatter2
import templates.iconResId
import vn.mibetec.R

data class AddressItem(
    val id: String,
    val index: Int,
    val addressName: String?,
    val hasSubwayInformation: Boolean,
    val isSubwayStationColorHighlightEnabled: Boolean,
    val subwayStationName: String?,
    val subwayStationColor: Int,
    val subwayIcon: Int,
    val distanceString: CharSequence?,
) : AdapterItem() {
    override val layoutId: Int = R.id.address_view_item

    /**
     * The row number is one-based, so index 0 is shown as 1.
     */
    constructor(
        index: Int,
        order: Order,
        address: Address,
        appConfig: LocalAppConfig,
        stringResources: StringResources,
        apiTemplateFormatter: ApiTemplateFormatter2,
    ) : this(
        id = address.id,
        index = index + 1,
        addressName = when {
            // The name branch checks only the flag, so with the flag on and no point it shows the
            // unknown-address string instead of falling back to address.name.
            appConfig.isAddressesServerSideComponentsEnabled ->
                address.point?.address ?: stringResources.getString(R.string.unknown_address)
            else -> if (address.name.isBlank()) {
                stringResources.getString(R.string.unknown_address)
            } else {
                address.name
            }
        },
        hasSubwayInformation = appConfig.isAddressesServerSideComponentsEnabled
            && address.point != null
            || appConfig.isAddressesServerSideComponentsEnabled
            && address.point != null
            || address.hasSubwayInformation(),
        isSubwayStationColorHighlightEnabled = when {
            // With a point, highlighting depends only on the point having a colour; without one it
            // needs the local highlight flag and a SUBWAY station type.
            appConfig.isAddressesServerSideComponentsEnabled && address.point != null ->
                address.point?.color != null
            appConfig.isSubwayStationColorHighlightEnabled ->
                address.trainStationType == Address.TrainStationType.SUBWAY
            else -> false
        },
        subwayStationName = when {
            appConfig.isAddressesServerSideComponentsEnabled && address.point != null ->
                address.point!!.text
            else -> address.subwayStationName
        },
        subwayStationColor = when {
            // A point without a colour falls back to a fixed colour parsed from a hex literal.
            appConfig.isAddressesServerSideComponentsEnabled && address.point != null ->
                address.point?.color ?: Color.parseColor("#2D2928")
            else -> address.subwayStationColor
        },
        subwayIcon = when {
            // Resource id 0 stands for no icon when the point carries none.
            appConfig.isAddressesServerSideComponentsEnabled && address.point != null ->
                address.point?.icon?.let { it.iconResId() } ?: 0
            else -> address.trainStationType.getTrainStationIcon()
        },
        distanceString = when {
            // Point descriptions are templates run through the formatter; local addresses build
            // distance text, which depends on whether the order is an auto order.
            appConfig.isAddressesServerSideComponentsEnabled && address.point != null ->
                address.point?.description?.let { apiTemplateFormatter.format(it) }
            else -> address.buildDistanceText(order.isAutoOrder)
        },
    )
}
