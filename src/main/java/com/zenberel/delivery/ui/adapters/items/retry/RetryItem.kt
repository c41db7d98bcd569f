/*
 * Carries the message text that the retry adapter delegate puts on its row.
 */
package com.zenberel.delivery.ui.adapters.items.retry

import ru.mibetec.base.ui.adapter.AdapterItem

class RetryItem(val text: CharSequence) : AdapterItem()
