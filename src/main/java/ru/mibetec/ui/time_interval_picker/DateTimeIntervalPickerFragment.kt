/*
 * Shows three scrolling lists (dates, start times and end times) and a confirm button, acting as a
 * passive view for the presenter. The presenter pushes each list's rows and scroll positions and
 * the button text through the view interface methods. User input flows back as calls to the
 * presenter: a click asks it to scroll to that row's value, and a row reported as centred is
 * selected by its position. The default interval bounds travel in the argument Bundle and are read
 * lazily on first use.
 */
package ru.mibetec.ui.time_interval_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import java.util.Date
import kotlinx.android.synthetic.main.date_time_interval_picker_fragment.*
import moxy.ktx.moxyPresenter
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.mibetec.base.ui.base.BaseMoxyFragment
import ru.mibetec.base.ui.base.StatefulScreen
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.AdapterItem
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.AdapterItemsAdapter
import ru.mibetec.ui.time_interval_picker.sticky_recycler_view.StickyRecyclerView

/**
 * A fragment that provides controls for selecting a date time interval.
 *
 * Use its factory method [newInstance] to create a new instance.
 */
class DateTimeIntervalPickerFragment : BaseMoxyFragment<DateTimeIntervalPickerPresenter>(),
    DateTimeIntervalPickerView,
    StatefulScreen<(Date?, Date) -> Unit>
{

    ///////////////////////////////////////////////////////////////////////////
    //
    // PRESENTER BINDING
    //
    ///////////////////////////////////////////////////////////////////////////

    override val presenter: DateTimeIntervalPickerPresenter by moxyPresenter {
        // Moxy runs this factory only when it has no presenter stored for this view, so a
        // presenter kept across a configuration change is reused.
        presenterProvider.get()
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // INITIALIZATION
    //
    ///////////////////////////////////////////////////////////////////////////

    companion object {

        /**
         * Either default bound may be null, but the callback always receives a non-null end and a
         * possibly null start.
         */
        fun newInstance(
            defaultStart: Date?,
            defaultEnd: Date?,
            callback: (Date?, Date) -> Unit
        ): DateTimeIntervalPickerFragment {
            val fragment = DateTimeIntervalPickerFragment()

            val args = Bundle()
            // A null default is stored as null, so the lazy readers below get null back for it.
            args.putSerializable(KEY_DEFAULT_START, defaultStart)
            args.putSerializable(KEY_DEFAULT_END, defaultEnd)
            fragment.arguments = args

            // The callback goes through the onDateSelected setter into screen state rather than
            // into the Bundle.
            fragment.onDateSelected = callback

            return fragment
        }

        /**
         * These keys are shared by newInstance and the lazy readers below, so both sides must
         * change together.
         */
        private const val KEY_DEFAULT_START = "default_start"
        private const val KEY_DEFAULT_END = "default_end"
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    // UI UPDATES VIA PRESENTER
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun setTitle(title: CharSequence) {
        // The presenter's title is shown as the confirm button's label.
        confirmButton.text = title
    }

    override fun setDates(dates: List<Pair<LocalDate, CharSequence>>) {
        // Each pair becomes an item holding the value and its label; the list order fixes the
        // positions later passed to selectDate.
        datesAdapter.updateItems(dates.map { AdapterItem(it.first, it.second) })
    }

    /**
     * With smooth set, the list animates to the row; otherwise it jumps straight there.
     */
    override fun scrollDatesTo(position: Int, smooth: Boolean) {
        if (smooth) {
            datesView.smoothScrollToPosition(position)
        } else {
            datesView.scrollToPosition(position)
        }
    }

    override fun setStartTimes(times: List<Pair<LocalDateTime?, CharSequence>>) {
        // Start values may be null, so a click on such a row passes null to scrollToStartTime.
        startTimeAdapter.updateItems(times.map { AdapterItem(it.first, it.second) })
    }

    override fun scrollStartTimesTo(position: Int, smooth: Boolean) {
        if (smooth) {
            startTimesView.smoothScrollToPosition(position)
        } else {
            startTimesView.scrollToPosition(position)
        }
    }

    override fun setEndTimes(times: List<Pair<LocalDateTime, CharSequence>>) {
        endTimeAdapter.updateItems(times.map { AdapterItem(it.first, it.second) })
    }

    override fun scrollEndTimesTo(position: Int, smooth: Boolean) {
        if (smooth) {
            endTimesView.smoothScrollToPosition(position)
        } else {
            endTimesView.scrollToPosition(position)
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    //
    // OWN PROPERTIES AND INITIALIZATION
    //
    ///////////////////////////////////////////////////////////////////////////


    val defaultStart: Date? by lazy {
        // This is read once on first access; requireArguments throws if the fragment has no
        // arguments, and the safe cast yields null when the key is missing.
        requireArguments().getSerializable(KEY_DEFAULT_START) as? Date
    }

    val defaultEnd: Date? by lazy {
        requireArguments().getSerializable(KEY_DEFAULT_END) as? Date
    }

    /** The caller's callback, kept in the screen's state (a lambda can't go in the arguments). */
    var onDateSelected: (Date?, Date) -> Unit
        get() = getState()
        set(value) = putState(value)

    /**
     * Adapters exist from construction, before any view; their click lambdas touch the presenter
     * only when a click happens.
     */
    private val datesAdapter = AdapterItemsAdapter(
        items = listOf<AdapterItem<LocalDate>>(),
        onClickListener = { item ->
            presenter.scrollToDate(item.value)
        }
    )

    private val startTimeAdapter = AdapterItemsAdapter(
        items = listOf<AdapterItem<LocalDateTime?>>(),
        onClickListener = { item ->
            presenter.scrollToStartTime(item.value)
        }
    )

    private val endTimeAdapter = AdapterItemsAdapter(
        items = listOf<AdapterItem<LocalDateTime>>(),
        onClickListener = { item ->
            presenter.scrollToEndTime(item.value)
        }
    )

    ///////////////////////////////////////////////////////////////////////////
    //
    // ANDROID LIFECYCLE
    //
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The synthetic view references used below resolve against this inflated layout, so they
        // are only usable after this returns.
        return inflater.inflate(R.layout.date_time_interval_picker_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        datesView.onItemCenteredListener = (object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(position: Int) {
                // The position indexes the list most recently passed to setDates.
                presenter.selectDate(position)
            }
        })

        // The start and end time lists scroll to a clicked row's value, and select the centered row, by
        // position.
        startTimesView.onItemCenteredListener = (object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(position: Int) {
                presenter.selectStartTime(position)
            }
        })

        endTimesView.onItemCenteredListener = (object : StickyRecyclerView.OnItemCenteredListener {
            override fun onItemCentered(position: Int) {
                presenter.selectEndTime(position)
            }
        })

        // Adapters are attached only after the centring listeners are in place.
        datesView.setAdapter(datesAdapter)
        startTimesView.setAdapter(startTimeAdapter)
        endTimesView.setAdapter(endTimeAdapter)

        confirmButton.setOnClickListener {
            // Finishing the selection is left to the presenter.
            presenter.confirmSelection()
        }
    }


}
