package com.zenberel.delivery.ui.profile.gst.form.adapter.caption

import ru.mibetec.base.ui.adapter.AdapterItem

/** A caption over a group of the tax form's rows. */
data class CaptionItem(val title: String) : AdapterItem()
