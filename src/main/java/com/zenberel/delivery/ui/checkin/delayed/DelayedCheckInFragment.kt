/*
 * Shows the delayed check-in screen and serves as the view for DelayedCheckInPresenter. The
 * presenter pushes a QR image, a hint, progress state and alert messages through the view
 * callbacks, and button taps go back to the presenter or to the Coordinator. The payment and phone
 * number live in the fragment arguments through delegates, so they survive recreation, and the
 * number is sent to the presenter again on every resume. The two tracked alert dialogs replace
 * each other rather than stack, and OK in either ends the flow. The presenter's currentTime is
 * saved and restored across state loss.
 */
package com.zenberel.delivery.ui.checkin.delayed

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.zenberel.delivery.model.cod.CodPayment
import com.zenberel.delivery.ui.ActivityBar
import org.joda.time.DateTime
import ru.mibetec.base.model.phone.PhoneNumber
import ru.mibetec.base.ui.alerts.AlertDialogBuilder
import ru.mibetec.base.ui.alerts.DAlertDialog
import ru.mibetec.base.ui.base.BasePresenterScreenFragment
import ru.mibetec.base.ui.views.ProgressView
import ru.mibetec.base.utils.setHtmlTextOrHide
import ru.mibetec.base.utils.setVisibleOrGone
import ru.mibetec.model.analytics.screens.AnalyticsScreens
import ru.mibetec.model.analytics.screens.Screen
import vn.mibetec.R

/**
 * Has no no-argument constructor, so the activity's fragment factory must create it on restore;
 * newInstance creates it together with its arguments.
 */
class DelayedCheckInFragment(
    private val coordinator: Coordinator,
) : BasePresenterScreenFragment<DelayedCheckInView, DelayedCheckInPresenter>(),
    DelayedCheckInView, PhoneNumberView {
    /**
     * Implemented by the hosting activity: showPhoneScreen opens number editing, and onCheckInDone
     * finishes the flow.
     */
    interface Coordinator {
        fun showPhoneScreen(number: PhoneNumber?)
        fun onCheckInDone()
    }

    internal val payment: CodPayment.Link by PaymentArgDelegate("args.payment")

    /**
     * Stored back into the arguments bundle on assignment, so an edited number is still there
     * after recreation.
     */
    internal var number: PhoneNumber? by NumberArgDelegate("args.number")

    /**
     * Non-null while the matching dialog is showing; each is cleared by its own dismiss callback.
     */
    private var successDialog: DAlertDialog? = null
    private var failureDialog: DAlertDialog? = null

    override val screen: Screen
        get() = AnalyticsScreens.COD_DELAYED_CHECK_IN

    /**
     * Receives an edited number, keeps it in the arguments and passes it straight to the
     * presenter.
     */
    override fun showPhoneNumber(number: PhoneNumber) {
        this.number = number
        presenter.setPhoneNumber(number)
    }

    // - DelayedCheckInView
    override fun setDateRange(text1: String, text2: String?) {
        // The QR bitmap is sized from the icon's minimum width and height, not from its measured
        // size.
        val icon = requireView().findViewById<ImageView>(R.id.icon)
        icon.setImageBitmap(
            createQrBitmap(
                text1,
                icon.minimumWidth, icon.minimumHeight,
            ),
        )
        val editPhoneButton = requireView().findViewById<Button>(R.id.editPhoneButton)
        editPhoneButton.setHtmlTextOrHide(text2)
    }

    override fun setHint(text: String?) {
        // The send button is enabled only when there is no hint: null, "" or "  " enable it, and
        // any visible hint text disables it.
        requireView().findViewById<Button>(R.id.send_code).isEnabled = text.isNullOrBlank()
        requireView().findViewById<TextView>(R.id.hint2).text = text
    }

    /**
     * Shows a dialog that is not stored in a field, so onStop does not dismiss it; Retry repeats
     * the share request and OK only closes it.
     */
    override fun setButtonTitle(message: String) {
        val alert = AlertDialogBuilder()
            .setMessage(message)
            .setNeutralButtonRes(R.string.ok, null)
            .setPositiveButtonRes(R.string.retry) { _, _ -> onRetryClick() }
            .setCancelable(false)
            .build()
        val dialog = DAlertDialog(requireContext(), alert)
        dialog.show()
    }

    override fun setTitle2(message: String) {
        // Builds a plain-text share intent carrying the message and hands a chooser for it to
        // startActivityIntent.
        val sendIntent = Intent(Intent.ACTION_SEND)
            .putExtra(Intent.EXTRA_TEXT, message)
            .setType("text/plain")
        Intent.createChooser(sendIntent, null).startActivityIntent()
    }

    override fun setSubmitEnabled(value: Boolean) {
        val progressView = requireView().findViewById<ProgressView>(R.id.progress)
        // true shows the progress view, and false removes it from the layout.
        progressView.setVisibleOrGone(value)
    }

    /**
     * The success and failure alerts swap: the failure alert is closed, and an open success alert
     * gets the new message in place instead of a second dialog opening.
     */
    override fun setDescription(message: String) {
        failureDialog?.dismiss()
        val dialog = successDialog
        if (dialog == null) {
            successDialog = showAlert(message) { successDialog = null }
        } else {
            dialog.setMessage(message)
        }
    }

    /**
     * Mirrors setDescription, with the roles of the two dialogs swapped.
     */
    override fun setSubtitle(message: String) {
        successDialog?.dismiss()
        val dialog = failureDialog
        if (dialog == null) {
            failureDialog = showAlert(message) { failureDialog = null }
        } else {
            dialog.setMessage(message)
        }
    }

    /**
     * Both tracked dialogs are dismissed first. The onDismiss callback clears whichever field the
     * caller stores the result in, so the next message opens a fresh dialog.
     */
    private fun showAlert(
        message: String,
        onDismiss: () -> Unit,
    ): DAlertDialog {
        successDialog?.dismiss()
        failureDialog?.dismiss()
        // OK on either alert, success or failure, goes through onFailureOk to the coordinator, so
        // the activity returns RESULT_OK in both cases.
        val alert = AlertDialogBuilder()
            .setMessage(message)
            .setPositiveButtonRes(R.string.ok) { _, _ -> onFailureOk() }
            .setCancelable(false)
            .build()
        return DAlertDialog(requireContext(), alert).apply {
            setOnDismissListener { onAlertDismissed(onDismiss) }
            show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the number on every resume, including after returning from the phone screen.
        presenter.setPhoneNumber(number)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_check_in_delayed, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Keeps the presenter's time across state loss; onViewStateRestored puts it back.
        outState.putSerializable("state.lastSmsRequestDateTime", presenter.currentTime)
    }

    override fun onStop() {
        super.onStop()

        // Closing the tracked dialogs here lets their dismiss callbacks clear the fields, so later
        // messages create new dialogs.
        successDialog?.dismiss()
        failureDialog?.dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ActivityBar>(R.id.toolbar)
            .setTitle(R.string.delayed_check_in_title)

        requireView().findViewById<Button>(R.id.confirm_code).setOnClickListener { onConfirmCodeClick() }

        requireView().findViewById<Button>(R.id.send_code).setOnClickListener { onSendCodeClick() }

        requireView().findViewById<Button>(R.id.editPhoneButton).setOnClickListener { onEditPhoneClick() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Runs only on recreation. A missing saved value reads as null and falls back to EPOCH; on
        // first creation the presenter keeps its own initial value.
        if (savedInstanceState != null) {
            presenter.currentTime =
                savedInstanceState.getSerializable("state.lastSmsRequestDateTime") as DateTime?
                    ?: DelayedCheckInPresenter.EPOCH
        }
    }

    private fun onFailureOk() {
        coordinator.onCheckInDone()
    }

    private fun onAlertDismissed(onDismiss: () -> Unit) {
        onDismiss.invoke()
    }

    private fun onRetryClick() {
        presenter.onSharePhoneClick()
    }

    private fun onConfirmCodeClick() {
        presenter.shareViaApp()
    }

    private fun onSendCodeClick() {
        presenter.onSharePhoneClick()
    }

    private fun onEditPhoneClick() {
        // Passes the current number, which may be null, to open the edit screen.
        coordinator.showPhoneScreen(number)
    }

    companion object {
        /**
         * Uses the same keys that the payment and number delegates read.
         */
        private fun createArguments(payment: CodPayment, number: PhoneNumber?): Bundle {
            return Bundle().also {
                it.putSerializable("args.payment", payment)
                it.putSerializable("args.number", number)
            }
        }

        fun newInstance(
            coordinator: Coordinator,
            payment: CodPayment,
            number: PhoneNumber?,
        ): DelayedCheckInFragment {
            return DelayedCheckInFragment(
                coordinator,
            ).apply {
                arguments = createArguments(payment, number)
            }
        }

        /**
         * Encodes text into a QR bit matrix and paints each cell black or white.
         */
        private fun createQrBitmap(text: String, width: Int, height: Int): Bitmap {
            val qr = try {
                // QRCodeWriter throws IllegalArgumentException for empty text, and the exception
                // reaches the caller of setDateRange.
                QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height)
            } catch (e: IllegalArgumentException) {
                throw e
            }
            // The matrix's own size is used, because the encoder can return a larger matrix than
            // requested when the code does not fit.
            val qrWidth = qr.width
            val qrHeight = qr.height
            val pixels = IntArray(qrWidth * qrHeight)
            for (y in 0 until qrHeight) {
                // Row-major layout: with qrWidth 200, cell (3, 2) lands at index 2 * 200 + 3 =
                // 403.
                val offset = y * qrWidth
                for (x in 0 until qrWidth) {
                    pixels[offset + x] = if (qr.get(x, y)) Color.BLACK else Color.WHITE
                }
            }
            // RGB_565 has no alpha channel, which is enough for a black and white image.
            val bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565)
            // The stride equals qrWidth because rows in pixels are packed with no padding.
            bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
            return bitmap
        }
    }
}
