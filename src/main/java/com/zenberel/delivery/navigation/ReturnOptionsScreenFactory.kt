/*
 * Provides the return options flow with a date-time interval picker and an address picker. It is
 * built the same way as EditOrderScreenFactory, but the address picker is returned as the concrete
 * SimpleSelectAddressScreen type. Results reach the caller only through the supplied callbacks.
 */
package com.zenberel.delivery.navigation

import java.util.Date
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.SimpleSelectAddressScreen
import ru.mibetec.ui.return_options.ReturnOptionsPickerProvider
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFlowScreen

class ReturnOptionsScreenFactory : ReturnOptionsPickerProvider {
    override fun pickDateRange(
        startDate: Date?,
        endDate: Date?,
        callback: (Date?, Date) -> Unit
    ): DateTimeIntervalPickerFlowScreen {
        // A null start or end date is passed to the picker as it is, while the callback's end Date
        // is non-null.
        return DateTimeIntervalPickerFlowScreen(startDate, endDate, callback)
    }

    override fun pickAddress(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String,
        onAddressSelected: (String, GeoLocation?) -> Unit
    ): SimpleSelectAddressScreen {
        return SimpleSelectAddressScreen(
            title,
            emptyQueryHint,
            initialSelectionMode,
            initialAddress,
            onAddressSelected
        )
    }
}
