/*
 * Holds message text that messageAdapterDelegate shows in a list row.
 */
package com.zenberel.delivery.ui.adapters.items.message

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * A CharSequence lets styled text be shown, not only plain strings.
 */
class MessageItem(
    val message: CharSequence,
) : AdapterItem()
