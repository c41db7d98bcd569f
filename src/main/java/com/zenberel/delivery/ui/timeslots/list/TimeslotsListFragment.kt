/*
 * Shows one day's timeslots. The presenter pushes items, a hint and the applied filters through
 * the view methods, and the fragment renders them into a list, a count badge and removable chips.
 * Taps go back to the presenter (removing a filter, marking onboarding shown) or replace the
 * screen with the details or filter screen. A main-thread handler hides the progress view on a
 * timer, and that timer is cleared when the view is destroyed.
 */
package com.zenberel.delivery.ui.timeslots.list

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.zenberel.delivery.ui.timeslots.details.TimeslotDetailsFragment
import com.zenberel.delivery.ui.timeslots.filter.FilterFragment
import kotlinx.android.synthetic.main.timeslots_list_fragment.*
import org.joda.time.LocalDate
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.dpToPxInt
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.base.utils.setVisibleOrInvisible
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.Analytics
import ru.mibetec.model.analytics.events.TimeSlotsDateTimetableOpenedEvent
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsDateTimetableScreen
import timeslotfilters.FilterModel
import timeslotitems.TimeslotListItem
import vn.mibetec.R

class TimeslotsListFragment : BasePresenterScreenFragment<TimeslotsListView, TimeslotsListPresenter>(),
	TimeslotsListView {

	companion object {
		fun newInstance(date: LocalDate): TimeslotsListFragment = TimeslotsListFragment().withSerializableArgument(
			"args.day",
			date
		)
	}

	/**
	 * Reads the argument stored by newInstance under the same key on every access, and throws if
	 * the arguments are absent.
	 */
	val day: LocalDate
		get() = requireArguments().getSerializable("args.day") as LocalDate

	/**
	 * A tap replaces this screen with the details screen, built from the tapped item's
	 * detailsArgs.
	 */
	private val adapter = TimeslotsAdapter { timeslotListItem ->
		getRouter().replaceFragment(TimeslotDetailsFragment.newInstance(timeslotListItem.detailsArgs))
	}

	private inner class RefreshAction : () -> Unit {
		override fun invoke() {
			presenter.onRefresh()
		}
	}

	// Hides progress_view again three seconds after showEmptyState shows it.

	private val handler = Handler(Looper.getMainLooper())
	private val hideProgressTask = Runnable { progress_view.visibility = View.GONE }

	override val screen: Screen
		get() = TimeSlotsDateTimetableScreen.INSTANCE

	override fun showTimeslot(
		header: FilterModel?,
		hint: String, items: List<TimeslotListItem>
	) {
		timeslot_hint_text.text = hint
		adapter.setItems(items)

		// The badge only turns invisible and keeps its space, while hideFilterLayout below is
		// removed from layout entirely.
		badge.setVisibleOrInvisible(header != null)
		emptyListView.setVisibleOrInvisible(items.isEmpty())

		hideFilterLayout.setVisibleOrGone(header != null)
		// Nested scrolling is switched off while the list is empty.
		timeslots_list.isNestedScrollingEnabled = items.isNotEmpty()

		if (header != null) {
			filter_applied_description_label.text = Html.fromHtml(header.subtitle)

			// Clearing first stops repeated calls from piling up chips; a header with 3 items
			// gives badge "3" and exactly three chips.
			filter_applied_chip_group.removeAllViews()
			badge.text = header.items.size.toString()

			// All chips share one set of params: wrap-content width and a height of 26 dp.
			val lp = LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				dpToPxInt(26)
			)

			header.items.forEach { chip ->
				val customChip =
					layoutInflater.inflate(R.layout.timeslots_list_modern_chip_layout, null, false) as LinearLayout
				// A chip tap hands the filter item back to the presenter, which is expected to
				// push a new header.
				customChip.setOnClickListener { presenter.removeFilter(chip) }
				customChip.findViewById<TextView>(R.id.text).text = chip.label
				filter_applied_chip_group.addView(customChip, lp)
			}
		}
	}

	override fun hideEmptyState() {
		showAlert(title = getString(R.string.warning), message = getString(R.string.timeslots_filter_reset_warning_msg))
	}

	override fun showEmptyState() {
		// Removing any pending task first restarts the timer, so a second call extends the display
		// to a full 3000 ms instead of being cut short by the earlier post.
		handler.removeCallbacks(hideProgressTask)
		handler.postDelayed(hideProgressTask, 3000)
		progress_view.visibility = View.VISIBLE
	}

	/**
	 * Only the text changes; the visibility of the error view is left as it is.
	 */
	override fun showError(string: String) {
		timeslot_error_text.text = string
	}

	override fun showOnboarding() {
		onboarding_view.visibility = View.VISIBLE
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Tracking only when there is no saved state keeps a recreated fragment from logging the
		// open event twice.
		if (savedInstanceState == null) {
			Analytics.track(TimeSlotsDateTimetableOpenedEvent(day))
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
		inflater.inflate(R.layout.timeslots_list_fragment, container, false)

	override fun onDestroyView() {
		// The pending task touches progress_view, which no longer exists once the view is
		// destroyed, so it is cancelled before super runs.
		handler.removeCallbacks(hideProgressTask)
		progress_view.visibility = View.GONE
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		back_button.setOnClickListener { requireActivity().onBackPressed() }
		filter_icon_button.setOnClickListener { openFilter() }
		btn_reset_filter.setOnClickListener { openFilter() }
		// Tapping the highlighted hole closes the onboarding and opens the filter
		onboarding_view.setOnHoleClickListener {
			// The hole tap marks the onboarding shown first and then opens the filter screen.
			hideOnboarding()
			openFilter()
		}
		// A tap outside the hole only dismisses the onboarding.
		onboarding_view.setOnClickListener { hideOnboarding() }

		// The adapter outlives the view, so it is attached again to each newly created list.
		timeslots_list.adapter = adapter
	}

	override fun setRefreshing(refreshing: Boolean) {
		// Gone rather than invisible, so the indicator takes no space while idle.
		progress.setVisibleOrGone(refreshing)
	}

	private fun hideOnboarding() {
		// Both ways of dismissing the onboarding mark it shown before hiding it.
		presenter.markOnboardingShown()
		// Invisible keeps the overlay's layout space.
		onboarding_view.visibility = View.INVISIBLE
	}

	private fun openFilter() {
		// The filter buttons and the onboarding hole all lead here, always for this fragment's
		// day.
		getRouter().replaceFragment(FilterFragment.newInstance(day))
	}

}
