package orderdetail

import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * The order popup's abandon timer row. Nothing supplies a timer yet (see
 * CourierWithRelations.orderAbandonTimerSeconds), so no popup builds one and it has no view holder.
 */
class OrderAbandonTimerItem(val seconds: Int, strings: StringResources) : AdapterItem()
