/*
 * A booking screen that only renders what its presenter tells it and forwards user actions back to
 * that presenter. The booking is read lazily from the fragment arguments set by newInstance.
 * selectedPlaceType acts as the mode flag: showPlaceType sets it and switches to place picking,
 * and showRetry clears it and restores the form. The text watcher, the list clicks and back
 * handling all check that flag. The root area shows one of contentView, progressView or retryView,
 * chosen by hideProgress, showTimeslotsList or hideKeyboard. A wait dialog opened by showSuccess
 * stays until finishScreen dismisses it.
 */
package com.zenberel.delivery.ui.timeslots.booking

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.zenberel.delivery.model.timeslots.local.Place
import com.zenberel.delivery.model.timeslots.local.PlaceType
import com.zenberel.delivery.ui.onboarding.OnboardingDialogFragment
import com.zenberel.delivery.ui.timeslots.list.TimeslotsListFragment
import kotlinx.android.synthetic.main.timeslot_booking_fragment.*
import onboardingmodel.Onboarding
import places.PlaceAdapter
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.AlertMessageOption
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.CallbackTextWatcher
import ru.mibetec.base.utils.withSerializableArgument
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.analytics.screens.TimeSlotsBookingScreen
import vn.mibetec.R

class TimeslotBookingFragment : BasePresenterScreenFragment<TimeslotBookingView, TimeSlotBookingPresenter>(), TimeslotBookingView {

    private var selectedPlaceType: PlaceType? = null
    /**
     * requireArguments and the cast both throw if the fragment was created without the argument
     * that newInstance stores under ARG_TIME_SLOT_BOOKING.
     */
    val timeSlotBooking: TimeSlotBooking by lazy { requireArguments().getSerializable(ARG_TIME_SLOT_BOOKING) as TimeSlotBooking }
    /**
     * Nulled in onDestroyView; showPlaces dereferences it with !!, so the presenter must only call
     * showPlaces while the view exists.
     */
    private var placesAdapter: PlaceAdapter? = null

    override val screen: Screen
        get() = TimeSlotsBookingScreen.INSTANCE
    private var progressDialog: DProgressDialog? = null

    companion object {
        private const val ARG_TIME_SLOT_BOOKING = "time_slot_booking"

        /**
         * Stores the booking under the same key that timeSlotBooking later reads back.
         */
        fun newInstance(booking: TimeSlotBooking): TimeslotBookingFragment {
            return TimeslotBookingFragment().withSerializableArgument(
                ARG_TIME_SLOT_BOOKING, booking
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.timeslot_booking_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        placesAdapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Nothing is shown until the presenter calls hideProgress, showTimeslotsList or hideKeyboard.
        contentView.setVisibility(View.INVISIBLE)
        progressView.setVisibility(View.GONE)
        retryView.setVisibility(View.GONE)

        resetView.setOnClickListener(View.OnClickListener { presenter.reloadPlaces() })
        nextView.setOnClickListener(View.OnClickListener { presenter.onContinueClicked() })
        // Focusing either field asks the presenter to reset the list for that field's type; losing
        // focus does nothing.
        editStartPoint.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    presenter.resetPlaces(PlaceType.START)
                }
            }
        editEndPoint.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.resetPlaces(PlaceType.FINISH)
            }
        }
        // One watcher serves both fields. Text changes outside place selection, including setText
        // from showSelectedPlace/showPlace, are ignored because selectedPlaceType is null then.
        val textWatcher = CallbackTextWatcher {
            if (selectedPlaceType != null) {
                presenter.filterPlaces(it, selectedPlaceType!!)
            }
        }
        editStartPoint.addTextChangedListener(textWatcher)
        editEndPoint.addTextChangedListener(textWatcher)
        // The click handler passes the current selectedPlaceType with !!. It relies on the list
        // being visible only between showPlaceType, which sets the flag, and showRetry, which
        // clears it.
        placesAdapter = PlaceAdapter {
            presenter.onPlaceSelected(it, selectedPlaceType!!)
        }
        placesView.setLayoutManager(LinearLayoutManager(context))
        placesView.setAdapter(placesAdapter)
    }

    /**
     * Back while a place is being picked leaves picking mode through the presenter and consumes
     * the event. Otherwise it returns false and does not handle the event here.
     */
    override fun onBackPressed(): Boolean {
        if (selectedPlaceType != null) {
            presenter.onRestoreState()
            return true
        }
        return false
    }

    override fun showTitle(date: String) {
        dateView.text = date
    }

    override fun showDate(title: String) {
        priceView.text = title
    }

    /**
     * Fills the start field and paints startPointPin as a filled oval in the place's color. A null
     * place or a blank color clears the text or the pin. Color.parseColor throws on a color string
     * it cannot parse.
     */
    override fun showSelectedPlace(place: Place?) {
        editStartPoint.setText(place?.name ?: "")
        if (!TextUtils.isEmpty(place?.color)) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(Color.parseColor(place?.color))
            ViewCompat.setBackground(startPointPin, drawable)
        } else {
            ViewCompat.setBackground(startPointPin, null)
        }
    }

    /**
     * Mirrors showSelectedPlace for the end field and endPointPin.
     */
    override fun showPlace(place: Place?) {
        editEndPoint.setText(place?.name ?: "")
        if (!TextUtils.isEmpty(place?.color)) {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(Color.parseColor(place?.color))
            ViewCompat.setBackground(endPointPin, drawable)
        } else {
            ViewCompat.setBackground(endPointPin, null)
        }
    }

    override fun showPlaces(places: List<Place>) {
        placesAdapter!!.setItems(places)
        // A filter that matches nothing, for example a list of size 0, shows emptyView; any match
        // hides it.
        emptyView.visibility = if (places.isEmpty()) View.VISIBLE else View.GONE
    }

    override fun showPlaceType(placeType: PlaceType) {
        // This value gates text filtering and place clicks until showRetry clears it.
        selectedPlaceType = placeType
        commonInfoView.visibility = View.GONE
        priceView.visibility = View.GONE
        nextView.visibility = View.GONE
        // While one point is being picked, the other point's field is hidden
        when (placeType) {
            PlaceType.START -> {
                endPointPin.visibility = View.GONE
                endPointLayout.visibility = View.GONE
            }
            PlaceType.FINISH -> {
                startPointPin.visibility = View.GONE
                startPointLayout.visibility = View.GONE
            }
        }
        placesView.visibility = View.VISIBLE
        // emptyView stays visible until showPlaces reports a non-empty list.
        emptyView.visibility = View.VISIBLE
    }

    /**
     * Dismissing the alert in any way hands control back to the presenter through onCloseClicked.
     */
    override fun showTimeRange(title: String, message: String) {
        showAlert(
            icon = AlertIcon.Success,
            title = title,
            message = message,
            onDismiss = { presenter.onCloseClicked() }
        )
    }

    /**
     * Hides only the end point; the start point and all other views keep their state.
     */
    override fun showEmptyState() {
        endPointPin.visibility = View.GONE
        endPointLayout.visibility = View.GONE
    }

    override fun showSuccess() {
        // showDialog may return null; then progressDialog stays null and finishScreen does
        // nothing.
        progressDialog = DProgressDialog.showDialog(
            context,
            null,
            getString(R.string.please_wait)
        )?.apply {
            show()
        }
    }

    override fun showProgress() {
        // The target entry is found by TimeslotsListFragment's simple class name; "undefined" is
        // used only if that name is null.
        getRouter().popBackStackTo(TimeslotsListFragment::class.simpleName ?: "undefined", false)
    }

    override fun showError(title: String) {
        activityBar.setTitle(title)
    }

    /**
     * Only the positive option books, through presenter.bookTimeSlot; cancel just closes the
     * alert.
     */
    override fun showConfirmDialog(promptTitle: String, promptMessage: String) {
        showAlert(
            positiveOption = AlertMessageOption(
                text = getString(R.string.timeslots_agree_button),
                style = AlertMessageOption.Style.PRIMARY,
                onClick = { presenter.bookTimeSlot() }
            ),
            negativeOption = AlertMessageOption(
                text = getString(R.string.cancel),
                style = AlertMessageOption.Style.FLAT
            ),
            title = promptTitle,
            message = promptMessage
        )
    }

    /**
     * Undoes showPlaceType. Every view it hid becomes visible again, the list and empty view are
     * hidden, and clearing selectedPlaceType stops the watcher and adapter from forwarding.
     */
    override fun showRetry() {
        selectedPlaceType = null
        commonInfoView.visibility = View.VISIBLE
        priceView.visibility = View.VISIBLE
        nextView.visibility = View.VISIBLE
        startPointPin.visibility = View.VISIBLE
        startPointLayout.visibility = View.VISIBLE
        endPointPin.visibility = View.VISIBLE
        endPointLayout.visibility = View.VISIBLE
        placesView.visibility = View.GONE
        emptyView.visibility = View.GONE
        // Focus moves to contentView so neither edit field keeps it; focusing a field again later
        // fires resetPlaces. The keyboard is then closed using contentView's window token.
        contentView.requestFocus()
        val ime = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        ime.hideSoftInputFromWindow(contentView.windowToken, 0)
    }

    override fun showWarning(error: String) {
        showAlert(
            icon = AlertIcon.Warning,
            title = getString(R.string.error),
            message = error
        )
    }

    override fun showMessage(message: String) {

        // Acknowledging the warning returns to the timeslot list the same way showProgress does.
        showAlert(
            icon = AlertIcon.Warning,
            message = message,
            positiveOption = AlertMessageOption(
                text = getString(R.string.i_understand),
                style = AlertMessageOption.Style.PRIMARY,
                onClick = { getRouter().popBackStackTo(TimeslotsListFragment::class.simpleName ?: "undefined", false) }
            )
        )

    }

    /**
     * Closes the dialog opened by showSuccess; does nothing when none is open.
     */
    override fun finishScreen() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    /**
     * Shows progressView alone. contentView becomes INVISIBLE rather than GONE, so it keeps its
     * layout space.
     */
    override fun hideProgress() {
        contentView.visibility = View.INVISIBLE
        progressView.visibility = View.VISIBLE
        retryView.visibility = View.GONE
    }

    /**
     * Shows contentView alone; this is how the form first appears after onViewCreated hid it.
     */
    override fun showTimeslotsList() {
        contentView.visibility = View.VISIBLE
        progressView.visibility = View.GONE
        retryView.visibility = View.GONE
    }

    /**
     * Shows retryView alone, with contentView kept INVISIBLE.
     */
    override fun hideKeyboard() {
        contentView.visibility = View.INVISIBLE
        progressView.visibility = View.GONE
        retryView.visibility = View.VISIBLE
    }

    override fun showPrice(time: String) {
        timeView.text = time
    }

    override fun showTimeslot(onboarding: Onboarding) {
        // Opens the onboarding dialog on the parent fragment manager without a tag.
        OnboardingDialogFragment.newInstance(onboarding).show(parentFragmentManager, null)
    }

}
