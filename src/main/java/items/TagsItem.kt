package items

import com.zenberel.delivery.model.timeslots.local.Tag
import ru.mibetec.base.ui.adapter.AdapterItem

/**
 * Timeslot details row: a title and the slot's tags, each shown as a chip in its colour.
 */
class TagsItem(val title: CharSequence, val tags: List<Tag>) : AdapterItem()
