/*
 * Gives the order editing screen two pickers: a date-time interval picker and an address picker.
 * Each picker is built new on every call and wired to the caller's lambda. Neither method keeps
 * state, so results reach the caller only through those callbacks.
 */
package com.zenberel.delivery.navigation

import com.github.terrakok.cicerone.Screen
import java.util.Date
import ru.mibetec.base.utils.GeoLocation
import ru.mibetec.model.shared.AddressSelectionMode
import ru.mibetec.ui.address_selection.SimpleSelectAddressScreen
import ru.mibetec.ui.edit_order.EditOrderPickerProvider
import ru.mibetec.ui.time_interval_picker.DateTimeIntervalPickerFlowScreen

class EditOrderScreenFactory : EditOrderPickerProvider {
    override fun pickDateRange(
        startDate: Date?,
        endDate: Date?,
        callback: (Date?, Date) -> Unit
    ): DateTimeIntervalPickerFlowScreen {
        // Either bound may be null on entry, but the callback's second Date is non-null, so a
        // chosen range always has an end while its start may stay null.
        return DateTimeIntervalPickerFlowScreen(startDate, endDate, callback)
    }

    override fun pickAddress(
        title: String,
        emptyQueryHint: String,
        initialSelectionMode: AddressSelectionMode,
        initialAddress: String,
        onAddressSelected: (String, GeoLocation?) -> Unit
    ): Screen {
        // The selected address comes back as text plus a GeoLocation that the callback must accept
        // as null.
        return SimpleSelectAddressScreen(
            title,
            emptyQueryHint,
            initialSelectionMode,
            initialAddress,
            onAddressSelected
        )
    }
}
