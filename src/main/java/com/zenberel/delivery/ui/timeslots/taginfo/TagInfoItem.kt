package com.zenberel.delivery.ui.timeslots.taginfo

import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * One tag of the tag-info list: its name on a chip of its colour, and its description.
 */
class TagInfoItem(val name: String, val color: String, val description: String) : AdapterItem()
