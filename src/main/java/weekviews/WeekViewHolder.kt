package weekviews

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenberel.delivery.ui.timeslots.calendar.views.WeekView
import org.joda.time.LocalDate
import ru.mibetec.base.ui.adapter.BaseViewHolder
import timeslots.calendar.model.CalendarDay
import timeslots.calendar.model.WeekItem

/**
 * One week row of the timeslot calendar. Each day shows its events, an add button, or an empty
 * message, and a tap on a day is handed to onDayClicked.
 */
class WeekViewHolder(parent: ViewGroup, onDayClicked: (LocalDate) -> Unit) :
    BaseViewHolder<WeekItem>(WeekView(parent.context)) {

    private val weekView = itemView as WeekView

    init {
        weekView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        weekView.onDayClicked = onDayClicked
    }

    override fun bind(item: WeekItem) {
        weekView.weekStart = item.weekStart
        item.days.forEach { day ->
            when (day) {
                is CalendarDay.DayWithScheduledEvents -> weekView.showEvents(day.day, day.events)
                is CalendarDay.DayWithPossibleEvents -> weekView.showAddButton(day.day, day.addButtonTitle)
                is CalendarDay.DayWithoutEvents -> weekView.showEmptyMessage(day.day, day.emptyMessage)
            }
        }
    }
}
