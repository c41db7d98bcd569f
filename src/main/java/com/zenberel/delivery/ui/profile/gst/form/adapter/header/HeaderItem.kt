package com.zenberel.delivery.ui.profile.gst.form.adapter.header

import ru.mibetec.base.ui.adapter.AdapterItem

/** The heading at the top of the tax form. */
data class HeaderItem(val title: String) : AdapterItem()
