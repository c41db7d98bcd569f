/*
 * Shows a rating form for the client of the current order and posts the chosen score and comment
 * once. onViewCreated clears the selector to -1 of 5 and wires the button to submitRating. onStart
 * and onOrderUpdated both call refresh, which shows either an editable form or a locked read-only
 * view, depending on whether order.givenClientRating is set. submitRating checks the input and
 * skips taps while ratingRequest is still live. On success it writes the rating into the same
 * Order object and refreshes, so the form locks without a reload.
 */
package com.zenberel.delivery.ui.orders.rate

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import com.zenberel.delivery.ui.orders.BaseOrderFragment
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import com.zenberel.delivery.ui.orders.getDisplayName
import com.zenberel.utils.ButtonPlus
import com.zenberel.utils.RateSelectView
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import app.network.ApiBuilder
import app.rating.ClientRatingApi
import app.rating.OrderRatingRequest
import ru.mibetec.base.formatter.date.DateFormatter
import ru.mibetec.base.formatter.date.DateFormatterContract
import ru.mibetec.base.model.country.Country
import ru.mibetec.base.model.network.ApiType
import ru.mibetec.base.resource.strings.StringResources
import ru.mibetec.base.ui.alerts.AlertIcon
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.utils.ioToMain
import ru.mibetec.base.utils.withView
import ru.mibetec.model.analytics.screens.OrderDetailsClientRating
import ru.mibetec.model.analytics.screens.Screen
import ru.mibetec.model.order.local.Order
import vn.mibetec.R

class RateClientFragment : BaseOrderFragment() {
    @Inject
    lateinit var dateFormatterContact: DateFormatterContract
    @Inject
    lateinit var builder: ApiBuilder
    @Inject
    lateinit var strings: StringResources
    @Inject
    lateinit var country: Country

    private var ratingRequest: Disposable? = null
    private val tab = OrderDetailsActivity.Tab.RATE_CLIENT

    override fun getTab(): OrderDetailsActivity.Tab {
        return tab
    }

    override fun onOrderUpdated(order: Order, previousOrder: Order?) {
        refresh(order)
    }

    override fun isMapAvailable(): Boolean {
        // canScrollVertically(-1) is true only when the content is scrolled down from its top, so
        // this returns false while the scroll view sits at its top.
        return requireView().findViewById<ScrollView>(R.id.rateClientContentScrollView).canScrollVertically(-1)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.rate_client_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        refresh(order)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // -1 is the "nothing selected" value that submitRating checks before sending.
        requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).setRate(-1, 5)

        requireView().findViewById<ButtonPlus>(R.id.rateClientRateButton).setOnClickListener { this.onRateClick(it) }
    }

    private fun onRateClick(clickedView: View) {
        submitRating()
    }

    private fun refresh(order: Order) {
        withView {
            // A null startDate falls back to the plain "today" string instead of a formatted date.
            var date = order.startDate?.let { dateFormatterContact.formatDateTimeWith(DateFormatter.Format.DATE_SMART, it) }
                ?: getString(R.string.today)
            // For Country.RU the date is lowercased, so it reads as the middle of the order_format
            // sentence.
            date = if (country == Country.RU) {
                date.lowercase()
            } else {
                date
            }
            requireView().findViewById<TextView>(R.id.rateClientTextView1).text =
                strings.format(R.string.order_format, order.getDisplayName(strings), date)

            // A null givenClientRating means not rated yet: the selector, button and comment field
            // stay usable. Otherwise the stored rating and comment are shown and input is locked.
            if (order.givenClientRating == null) {
                requireView().findViewById<TextView>(R.id.rateClientDescriptionTextView).setText(R.string.rate_client_description)
                requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).setSelectionEnabled(true)
                requireView().findViewById<ButtonPlus>(R.id.rateClientRateButton).visibility = View.VISIBLE
                requireView().findViewById<EditText>(R.id.rateClientCommentEditText).isEnabled = true
            } else {
                requireView().findViewById<TextView>(R.id.rateClientDescriptionTextView).setText(R.string.rate_client_rated)
                requireView().findViewById<ButtonPlus>(R.id.rateClientRateButton).visibility = View.GONE
                requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).setSelectionEnabled(false)
                requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).setRate(order.givenClientRating!!.toInt(), 5)
                requireView().findViewById<EditText>(R.id.rateClientCommentEditText).setText(order.givenClientComment)
                requireView().findViewById<EditText>(R.id.rateClientCommentEditText).isEnabled = false
            }
        }
    }

    private fun submitRating() {
        // A selector still at -1 means the user picked nothing, so a warning is shown and no
        // request is made.
        if (requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).rateCurrent == -1) {
            showAlert(
                title = getString(R.string.warning),
                message = getString(R.string.rate_client_must_rate)
            )
            return
        }

        // While the previous subscription is not disposed, new taps return early, so repeated taps
        // do not post a second rating.
        if (ratingRequest?.isDisposed?.not() == true)
            return

        // The current order is pinned in a local, so the success callback updates the object that
        // was rated even if onOrderUpdated swaps in a new order meanwhile.
        val order = order
        // Rate and comment are read at tap time and handed to onRatingSuccess, so the locked view
        // shows the values taken for the request.
        val rate = requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).rateCurrent
        val comment = requireView().findViewById<EditText>(R.id.rateClientCommentEditText).text.toString()

        // The subscription is kept in ratingRequest, which the guard above checks on the next tap.
        ratingRequest = (
            builder.createApi(ClientRatingApi::class.java, ApiType.NEW_2_x, tag = "RatingApi")
                .postClientRating(OrderRatingRequest(order.id, requireView().findViewById<RateSelectView>(R.id.rateClientRateSelect).rateCurrent, requireView().findViewById<EditText>(R.id.rateClientCommentEditText).text?.toString()))
                .ioToMain()
                .subscribe(
                    { onRatingSuccess(order, rate, comment) },
                    { onRatingError(it) }
                )
        ).disposeOnStopChain()
    }

    private fun onRatingSuccess(order: Order, rate: Int, comment: String) {
        showAlert(
            icon = AlertIcon.Success,
            message = getString(R.string.rate_client_accepted)
        )
        // Setting the rating on the local Order makes refresh take its rated branch, which hides
        // the button and disables input.
        order.givenClientRating = rate
        order.givenClientComment = comment
        refresh(order)
    }

    /**
     * The throwable is not inspected, so every failure shows the same generic message.
     */
    private fun onRatingError(throwable: Throwable) {
        showAlert(
            icon = AlertIcon.Error,
            title = getString(R.string.error),
            message = getString(R.string.error_unknown)
        )
    }

    /**
     * The analytics screen is keyed by the id of the order currently held by the fragment.
     */
    override val screen: Screen get() {
        return OrderDetailsClientRating(order.id)
    }

    companion object {
        @JvmStatic
        fun newInstance(): RateClientFragment {
            return RateClientFragment()
        }
    }
}
