/*
 * Runs the card-payment step of a check-in by handing the payment payload to an external card
 * terminal app and passing that app's results to the presenter. newInstance packs the payment and
 * the optional waiting minutes into the arguments bundle, and the fragment rebuilds them from
 * there. The presenter drives the screen through the view callbacks: state, progress, errors,
 * launching the payment and closing. Button clicks, broadcast notifications and the activity
 * result all go back to the presenter. The broadcast receiver lives from onCreate to onDestroy, so
 * results can arrive while the view is gone.
 */
package com.zenberel.delivery.ui.checkin.card

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment
import com.zenberel.delivery.model.cod.CodPayment
import kotlinx.android.synthetic.main.fragment_check_in_delayed_card.*
import logging.Logger
import org.json.JSONException
import org.json.JSONObject
import ru.mibetec.base.ui.alerts.DProgressDialog
import ru.mibetec.base.ui.alerts.showAlert
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.utils.setVisibleOrGone
import vn.mibetec.R
import java.util.Locale

class CardCheckInFragment : BasePresenterScreenFragment<CardCheckInView, CardCheckInPresenter>(), CardCheckInView {

    /**
     * Built on first use from the arguments. A missing string argument fails the `!!` check, and a
     * malformed payload makes the JSONObject constructor throw.
     */
    val payment by lazy {
        CodPayment.Card(
            id = requireArguments().getInt(ARG_PAYMENT_ID),
            data = JSONObject(requireArguments().getString(ARG_PAYMENT_PAYLOAD)!!),
            orderId = requireArguments().getString(ARG_PAYMENT_ORDER_ID)!!,
            addressId = requireArguments().getString(ARG_PAYMENT_ADDRESS_ID)!!
        )
    }

    private var progressDialog: DProgressDialog? = null

    var state: CardCheckInState = CardCheckInState.Undefined
        private set

    companion object {

        private const val CODE_PAYMENT = 2

        private const val ARG_PAYMENT_ID = "args.payment.id"
        private const val ARG_PAYMENT_PAYLOAD = "args.payment.payload"
        private const val ARG_PAYMENT_ORDER_ID = "args.payment.order.id"
        private const val ARG_PAYMENT_ADDRESS_ID = "args.payment.address.id"
        private const val ARG_PAID_WAITING_MINUTES = "args.paid-waiting-minutes"
        private const val STATE_CARD_CHECK_IN = "state.card-check-in-state"

        fun newInstance(card: CodPayment.Card, paidWaitMinutes: Int?): Fragment =
            CardCheckInFragment().apply {
                arguments = Bundle().also {
                    // A null value is stored as Int.MIN_VALUE because a Bundle int cannot hold
                    // null; paidWaitingMinutes turns it back into null.
                    it.putInt(ARG_PAID_WAITING_MINUTES, paidWaitMinutes ?: Int.MIN_VALUE)
                    it.putInt(ARG_PAYMENT_ID, card.id)
                    it.putString(ARG_PAYMENT_PAYLOAD, card.data.toString())
                    it.putString(ARG_PAYMENT_ORDER_ID, card.orderId)
                    it.putString(ARG_PAYMENT_ADDRESS_ID, card.addressId)
                }
            }
    }

    // Handle notifications received from TapToGo app
    private val notificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            if (intent != null && intent.action == "com.tap2go.softpos.payment.NOTIFICATION") {
                logIntentExtras(intent)
                val notification = intent.getStringExtra("Notification")
                notification.handleNotification(intent)
            }
        }
    }

    /**
     * Handles a payment notification received from TapToGo app
     */
    private fun String?.handleNotification(data: Intent) {
        // Only "FINISHED" and "ERROR" change anything. Any other value, including a missing extra,
        // is only logged, for example as "payment result received: null".
        when (this) {
            "FINISHED" -> presenter.finishCheckIn()
            "ERROR" -> {
                val errorMessage = data.getStringExtra("Data")
                presenter.onCheckInFailed(errorMessage)
            }
            else -> {
                logMessage("payment result received: $this")
            }
        }
    }

    /**
     * Reverses the sentinel from newInstance: null is stored as MIN_VALUE and read back as null,
     * while 15 reads back as 15. An actual Int.MIN_VALUE argument also reads back as null.
     */
    val paidWaitingMinutes: Int?
        get() = requireArguments().getInt(ARG_PAID_WAITING_MINUTES, Int.MIN_VALUE)
            .takeIf { it != Int.MIN_VALUE }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Restores the saved state if there is one; otherwise the field keeps Undefined.
        state = (savedInstanceState?.getSerializable(STATE_CARD_CHECK_IN) as? CardCheckInState) ?: state
        super.onCreate(savedInstanceState)
        // The card terminal app sends it, so the receiver is exported: Android 14 refuses a receiver of another
        // app's broadcasts that does not say so.
        val filter = IntentFilter("com.tap2go.softpos.payment.NOTIFICATION")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(notificationReceiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            requireContext().registerReceiver(notificationReceiver, filter)
        }
    }

    override fun onDestroy() {
        // Pairs with the registration in onCreate, so the receiver is active for exactly the
        // fragment's lifetime.
        requireContext().unregisterReceiver(notificationReceiver)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the presenter's current state rather than this fragment's `state` field, so a
        // restore picks up the latest progress.
        outState.putSerializable(STATE_CARD_CHECK_IN, presenter.currentState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_check_in_delayed_card, container, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            CODE_PAYMENT -> {
                when(resultCode) {
                    // A successful return needs no handling here because completion arrives
                    // through the "FINISHED" broadcast.
                    Activity.RESULT_OK -> {
                        // ignore
                    }
                    Activity.RESULT_CANCELED -> {
                        logIntentExtras(data)
                        presenter.doNothing()
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed(): Boolean {
        // Returns true while the presenter has not recorded a success.
        return presenter.isNotSucceeded
    }

    override fun showBlockingProgress() {
        // Showing the progress dialog twice without hiding it in between throws
        // IllegalStateException.
        check(progressDialog == null) { "trying to show already shown dialog" }
        progressDialog = DProgressDialog.create(requireContext())
    }

    override fun hideBlockingProgress() {
        progressDialog?.dismiss()
        // Clearing the field lets the next showBlockingProgress pass its check; calling hide again
        // is harmless.
        progressDialog = null
    }

    override fun showState(
        @DrawableRes iconRes: Int,
        title: String,
        text: String,
        buttons: List<CardCheckInView.Button>
    ) {
        icon.setImageResource(iconRes)
        // A resource id of 0 hides the icon instead of showing an empty image.
        icon.setVisibleOrGone(iconRes != 0)
        titleView.text = title
        bodyView.text = text
        // Buttons are rebuilt on every call, so removing the old ones first keeps each state from
        // stacking on the previous one.
        buttonsContainer.removeAllViews()
        buttons.forEach { button ->
            val textView = layoutInflater.inflate(
                R.layout.fragment_check_in_delayed_card_button,
                buttonsContainer,
                false
            ) as TextView
            textView.text = button.text
            textView.setOnClickListener {
                presenter.onAction(button.action)
            }
            buttonsContainer.addView(textView)
        }
    }

    override fun close() {
        requireActivity().onBackPressed()
    }

    override fun showError(errorMessage: String) {
        showAlert(message = errorMessage)
    }

    override fun showPaymentData(payload: JSONObject) {
        // The explicit package limits delivery to the terminal app.
        val intent = Intent("com.tap2go.softpos.acceptpayment").setPackage("com.tap2go.softpos")
            .also { putIntent ->
                payload.keys().forEach { key ->
                    try {
                        // Int values become int extras, and String values become string extras,
                        // except "Amount", which is parsed to a double ("12.50" becomes 12.5). An
                        // unparsable amount throws NumberFormatException, and any other value type
                        // throws IllegalArgumentException; neither is caught below.
                        payload.get(key).let { value ->
                            when (value) {
                                is Int -> putIntent.putExtra(key, value)
                                is String ->
                                    when (key) {
                                        "Amount" -> putIntent.putExtra(key, value.toDouble())
                                        else -> putIntent.putExtra(key, value)
                                    }
                                else -> throw IllegalArgumentException("Unexpected $value" +
                                        "for '$key' in Tap2Go payload")
                            }
                        }
                    } catch (e: JSONException) {
                        // Only JSONException is wrapped, adding the failing key and the payment id
                        // to the message.
                        throw TapToGoPayloadException(key, payment.id, e)
                    }
                }
            }
        // The result comes back to onActivityResult under CODE_PAYMENT.
        startActivityForResult(intent, CODE_PAYMENT)
    }

    private fun logMessage(message: String) {
        // All terminal-related messages are logged at warn level under one tag.
        Logger.warn("TAP2GO", message)
    }

    /**
     * The message is formatted with Locale.US so the id always uses ASCII digits: key "Amount"
     * with id 42 gives "Can't handle 'Amount' in #42".
     */
    class TapToGoPayloadException(
        payloadKey: String,
        paymentId: Int,
        throwable: Throwable
    ) : RuntimeException(
        String.format(
            Locale.US,
            "Can't handle '%s' in #%d",
            payloadKey,
            paymentId
        ),
        throwable
    )

    /**
     * Logs all extras of the intent for debugging
     */
    private fun logIntentExtras(intent: Intent?) {
        /**
         * Stays "nothing" when there is no intent or it has no extras.
         */
        var messageLog = "nothing"
        intent
            ?.extras
            ?.keySet()
            ?.also { extrasSet ->
                messageLog = extrasSet.joinToString { key -> "$key = ${intent?.extras?.get(key)}" }
            }
        /**
         * Otherwise the extras are logged as "key = value" pairs joined by ", ", for example
         * "Notification = ERROR, Data = declined".
         */
        logMessage(messageLog)
    }
}
