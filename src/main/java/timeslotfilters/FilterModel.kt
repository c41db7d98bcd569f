package timeslotfilters

/**
 * The active filter shown above the timeslot list: a notice and one removable chip per filter.
 */
data class FilterModel(val subtitle: String, val items: List<FilterItem>) {

    sealed class FilterItem {
        abstract val label: String

        data class Interval(override val label: String) : FilterItem()

        data class Point(override val label: String) : FilterItem()

        data class Tag(val tag: com.zenberel.delivery.model.timeslots.local.Tag) : FilterItem() {
            override val label: String get() = tag.name
        }
    }
}
