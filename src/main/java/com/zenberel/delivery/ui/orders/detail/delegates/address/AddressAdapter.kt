/*
 * Combines six item delegates into one list adapter for the address section, handing the
 * phone-number click listener only to the client contact delegate.
 */
package com.zenberel.delivery.ui.orders.detail.delegates.address

import com.zenberel.delivery.ui.orders.detail.PhoneNumberClickListener
import ru.mibetec.base.ui.adapter.AdapterItem
import ru.mibetec.base.ui.adapter.DelegationAdapter

/**
 * The listener is kept in no field here; it only reaches clientContactAdapterDelegate.
 */
class AddressAdapter(phoneNumberClickListener: PhoneNumberClickListener) : DelegationAdapter<AdapterItem>(
    addressContactAdapterDelegate(),
    addressNotesAdapterDelegate(),
    clientContactAdapterDelegate(phoneNumberClickListener),
    iconTextAdapterDelegate(),
    meetingAdapterDelegate(),
    noticeAdapterDelegate()
)
