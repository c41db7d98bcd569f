package tags

import com.zenberel.delivery.model.timeslots.local.Tag

/**
 * A tag checkbox of the timeslot filter: the tag, shown with its name and colour, and whether the
 * filter holds it.
 */
data class TagItem(val tag: Tag, val isChecked: Boolean) {
    val color: String get() = tag.color
    val text: String get() = tag.name
}
