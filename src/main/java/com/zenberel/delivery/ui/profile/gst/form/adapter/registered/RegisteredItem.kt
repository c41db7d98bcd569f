package com.zenberel.delivery.ui.profile.gst.form.adapter.registered

import items.FormItem

/**
 * A null registered value is bound as an unchecked switch.
 */
internal data class RegisteredItem(
    val year: Int,
    val period: CharSequence,
    val registered: Boolean?
) : FormItem()
