/*
 * Immutable adapter row holding a year, a period label, an optional amount, hint text and a
 * nullable exceeded flag.
 */
package com.zenberel.delivery.ui.profile.gst.form.adapter.threshold

import ru.mibetec.base.ui.adapter.AdapterItem

data class ThresholdItem(
    val year: Int,
    val period: CharSequence,
    val amount: String?,
    val hint: CharSequence,
    val exceeded: Boolean?
) : AdapterItem()
