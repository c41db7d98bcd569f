/*
 * Bottom-panel flow screen whose root screen creates a DateTimeIntervalPickerFragment from the
 * optional start date, the end date and the callback that receives the chosen interval.
 */
package ru.mibetec.ui.time_interval_picker

import java.util.Date
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.mibetec.base.ui.trivial.TrivialBottomPanelFlowScreen

class DateTimeIntervalPickerFlowScreen(
    private val startDate: Date?,
    private val endDate: Date?,
    private val onDateSelected: (Date?, Date) -> Unit
) : TrivialBottomPanelFlowScreen() {

    override fun createRootFragmentScreen(): FragmentScreen {
        return FragmentScreen {
            DateTimeIntervalPickerFragment.newInstance(startDate, endDate, onDateSelected)
        }
    }
}
