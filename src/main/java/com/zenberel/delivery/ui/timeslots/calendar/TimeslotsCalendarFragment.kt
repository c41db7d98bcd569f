/*
 * Shows the courier's timeslot calendar as a list of weeks and acts as the view for a presenter,
 * which calls back with weeks, empty messages, alerts and navigation requests. The adapter passes
 * day taps to presenter.selectDate, and the presenter answers through showSelectedDate. Visibility
 * reaches the presenter from three places: onResume, the isUserVisible observer (only while
 * resumed) and setUserVisibleHint, which is queued until onAttach if there is no context yet. The
 * selected timeslot id is saved in the instance state and given back to the presenter in
 * onViewCreated. The arguments written by newInstance supply the initial ids and whether the
 * toolbar is shown.
 */
package com.zenberel.delivery.ui.timeslots.calendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import appconfig.AppConfigRepository
import com.zenberel.delivery.model.help.local.HelpType
import com.zenberel.delivery.ui.help.HelpActivity
import com.zenberel.delivery.ui.orders.OrderPage
import com.zenberel.delivery.ui.orders.OrderPageHolder
import com.zenberel.delivery.ui.profile.self_employed.SelfEmployedActivity
import com.zenberel.delivery.ui.timeslots.TimeslotsActivity
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsArg
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.empty.TimeslotsEmptyMessageView
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import kotlin.properties.Delegates
import kotlinx.android.synthetic.main.timeslots_calendar_fragment.*
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.SpaceItemDecorator
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.HelpEvents
import ru.mibetec.model.analytics.events.TimeSlotsTimetableOpenedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsTimetableScreen
import ru.mibetec.model.shared.timeslots.TimeSlotId
import vn.mibetec.R
import timeslots.calendar.model.WeekItem

class TimeslotsCalendarFragment(private val parent: TimeslotsCalendarCallback) :
    BasePresenterScreenFragment<TimeslotsCalendarView, TimeslotsCalendarPresenter>(),
    TimeslotsCalendarView,
    OrderPageHolder {

    lateinit var injector: AppConfigRepository

    /**
     * Set only between onViewCreated and onDestroyView; showDays uses it with !!, so it must not
     * be called while no view exists.
     */
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Limits the jump in showDays to once per created view; onDestroyView resets it, so a
     * recreated view scrolls again.
     */
    private var initialScrollDone = false
    /**
     * The toolbar help button that is currently added, kept so setRefreshing can remove it before
     * it adds another.
     */
    private var helpButton: View? = null

    override fun getOrderPage(): OrderPage = OrderPage.TIMESLOTS

    /**
     * The lambda reads presenter only when a day is tapped, not when the adapter is built.
     */
    private val adapter = CalendarAdapter { presenter.selectDate(it) }

    /**
     * The observer forwards the value only while resumed; otherwise onResume sends the stored
     * value later.
     */
    private var isUserVisible: Boolean by Delegates.observable(false) { _, _, newValue ->
        if (isResumed) {
            presenter.setVisible(newValue)
        }
    }

    val initialTimeslotId by lazy {
        // The containsKey check is needed because getLong returns 0 for a missing key; newInstance
        // leaves out null ids, so a missing id becomes null here.
        if (arguments?.containsKey(ARG_TIMESLOT_ID) == true) arguments?.getLong(ARG_TIMESLOT_ID) else null
    }
    val initialContractId by lazy {
        if (arguments?.containsKey(ARG_CONTRACT_ID) == true) arguments?.getLong(ARG_CONTRACT_ID) else null
    }

    /**
     * Actions queued by runWhenAttached while no context exists; onAttach runs them and then
     * clears the queue.
     */
    private val pendingActions = mutableListOf<() -> Unit>()

    override val screen: Screen = TimeSlotsTimetableScreen.INSTANCE

    override fun showDays(items: List<WeekItem>, scrollTo: Int) {
        custom_recycler_view.visibility = View.VISIBLE
        message_view.visibility = View.GONE
        loading.visibility = View.GONE
        error.visibility = View.GONE

        adapter.setDays(items)

        // Only the first call after the view is created jumps to scrollTo, with a 12dp offset;
        // later updates keep the user's scroll position.
        if (!initialScrollDone) {
            initialScrollDone = true
            layoutManager!!.scrollToPositionWithOffset(scrollTo, dpToPxInt(12))
        }
    }

    override fun showEmptyMessage(message: TimeslotsEmptyMessageView.Message) {
        custom_recycler_view.visibility = View.GONE
        message_view.visibility = View.VISIBLE
        error.visibility = View.GONE
        loading.visibility = View.GONE

        message_view.message = message
    }

    /**
     * Shows the given text as an alert through showAlert.
     */
    override fun showTitle(errorText: String) {
        showAlert(
            message = errorText,
        )
    }

    override fun setRefreshing(showSpinner: Boolean) {
        // Any previous button is removed first, so repeated calls never stack buttons; true adds a
        // help button that opens HelpActivity for contracts, and false leaves none.
        helpButton?.let { activityBar.removeView(it) }
        helpButton = if (showSpinner) {
            activityBar.addToolbarButton(
                R.drawable.ic_help,
                R.color.gray_primary
            ) {
                HelpActivity.start(
                    requireContext(),
                    source = HelpEvents.Source.ORDERS,
                    type = HelpType.CONTRACTS
                )
            }
        } else {
            null
        }
    }

    override fun showDetails(arg: TimeslotDetailsArg) {
        getRouter().replaceFragment(TimeslotDetailsFragment.newInstance(arg))
    }

    override fun hideDetails() {
        // Hides the list, the message and the error, and shows only the loading indicator.
        custom_recycler_view.visibility = View.GONE
        message_view.visibility = View.GONE
        error.visibility = View.GONE
        loading.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tracked only on first creation and not after a restore, so recreating the fragment does
        // not count the opening twice.
        if (savedInstanceState == null) {
            Analytics.track(TimeSlotsTimetableOpenedEvent.instance)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.timeslots_calendar_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        layoutManager = null
        // Reset so the next view created scrolls to the initial week once again.
        initialScrollDone = false
        helpButton = null
    }

    override fun onResume() {
        super.onResume()
        // Sends the current visibility on each resume, because the isUserVisible setter skips the
        // presenter while the fragment is not resumed.
        presenter.setVisible(isUserVisible)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val timeSlotId = presenter.getSelectedTimeSlotId()
        // Long.MIN_VALUE marks "no selection" because a Bundle cannot hold a null Long; for
        // example, no selected slot stores MIN_VALUE, which onViewCreated turns back into null.
        outState.putLong(
            STATE_INITIAL_TIMESLOT_ID,
            timeSlotId?.value ?: Long.MIN_VALUE // fallback to invalid value
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs only when restoring, so the presenter receives the saved selection (possibly null)
        // before the list is set up.
        savedInstanceState?.let { savedState ->
            val timeSlotIdValue =
                savedState.getLong(STATE_INITIAL_TIMESLOT_ID, Long.MIN_VALUE) // fallback to invalid value
            val timeSlotId = if (timeSlotIdValue == Long.MIN_VALUE) {
                null // invalid value -> no time slot
            } else {
                TimeSlotId(timeSlotIdValue)
            }
            presenter.selectTimeSlot(timeSlotId)
        }

        activityBar.setTitle(R.string.timeslots_calendar_title)
        // The toolbar is shown unless the argument is false; a missing argument defaults to true.
        activityBar.setVisibleOrGone(requireArguments().getBoolean(ARG_IS_ACTIVITY_BAR, true))
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        custom_recycler_view.layoutManager = layoutManager
        custom_recycler_view.adapter = adapter
        // PREVENT_WHEN_EMPTY holds back restoring the scroll position until the adapter has items,
        // so a restored position is not applied to an empty list.
        custom_recycler_view.adapter?.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        val decoration = SpaceItemDecorator(SpaceItemDecorator.Side.TOP, dpToPxInt(12))
        // Only position 0 gets the 12dp top space, which leaves a gap above the first week alone.
        decoration.setIncludedPositions(setOf(0))
        custom_recycler_view.addItemDecoration(decoration)

        message_view.onActionButtonClicked = { action -> presenter.handleEmptyAction(action) }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Can be called before the fragment is attached; in that case the presenter call waits in
        // pendingActions until onAttach.
        runWhenAttached {
            presenter.setVisible(isVisibleToUser)
        }
    }

    override fun showLoading() {
        // Opens SelfEmployedActivity.
        SelfEmployedActivity.start(requireContext())
    }

    override fun hideLoading() {
        // Hands control to the parent callback passed to the constructor.
        parent.run()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Queued actions run in the order they were added; clearing afterwards keeps any of them
        // from running twice.
        pendingActions.forEach { it() }
        pendingActions.clear()
    }

    // Runs the action now if a context is available, otherwise queues it until onAttach
    private fun runWhenAttached(action: () -> Unit) {
        // A non-null context means the fragment is attached, so the action can run at once.
        if (this.context != null) {
            action()
        } else {
            pendingActions.add(action)
        }
    }

    companion object {
        fun newInstance(
            parent: TimeslotsCalendarCallback,
            isActivityBar: Boolean,
            timeslotId: Long?,
            contractId: Long?
        ): TimeslotsCalendarFragment =
            TimeslotsCalendarFragment(parent).apply {
                arguments = Bundle().apply {
                    putBoolean(ARG_IS_ACTIVITY_BAR, isActivityBar)
                    // Null ids are left out of the bundle, which the lazy id properties read as
                    // null.
                    timeslotId?.let { putLong(ARG_TIMESLOT_ID, it) }
                    contractId?.let { putLong(ARG_CONTRACT_ID, it) }
                }
            }

        private const val STATE_INITIAL_TIMESLOT_ID = "state.initial_time_slot_id"

        private const val ARG_IS_ACTIVITY_BAR = "is_activity_bar"
        private const val ARG_TIMESLOT_ID = "timeslot_id"
        private const val ARG_CONTRACT_ID = "contract_id"
    }

    override fun showSelectedDate(day: LocalDate) {
        val activity = activity
        // Inside TimeslotsActivity the day's list replaces this fragment, tagged with its class
        // simple name; from any other activity a new TimeslotsActivity opens for that day.
        if (activity is TimeslotsActivity) {
            val newFragment = TimeslotsListFragment.newInstance(day)
            getRouter().replaceFragment(newFragment, newFragment::class.simpleName)
        } else {
            TimeslotsActivity.startForDay(requireContext(), day)
        }
    }
}
