/*
 * Shows a lateness notice for one order, with the address and the formatted start time of the
 * lateness, plus two buttons that open the order details screen. newInstance stores the values
 * under string keys. onViewCreated reads them back with the same keys, fills the texts and keeps
 * the order id for the buttons. onStart then shrinks the window to its content on a transparent
 * background.
 */
package app.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import app.core2.ViewIds
import com.zenberel.delivery.ui.orders.OrderDetailsActivity
import dialogs.BaseDialogFragment
import ru.mibetec.base.formatter.date.DateFormatter
import vn.mibetec.R

class LatenessDialog : BaseDialogFragment() {
    companion object {

        fun newInstance(
            address: String,
            lateTimeBeginMillis: Long,
            orderId: String,
            pointId: String
        ): LatenessDialog {
            val fragment = LatenessDialog()

            // These keys must match exactly, character for character, the keys read in
            // onViewCreated; a mismatch silently yields null or zero there.
            val args = Bundle()
            args.putString("ADDRESS", address)
            args.putLong("TIME", lateTimeBeginMillis)
            args.putString("ORDER_ID ", orderId)
            args.putString("POINT_ID", pointId)

            fragment.arguments = args

            return fragment
        }
    }

    /**
     * Set only in onViewCreated when arguments exist. The click handlers call toString on it, so a
     * null id reaches the details screen as the text "null".
     */
    private var orderId: String? = null

    /**
     * The label keeps its default look, while the colour and style spans start right after it and
     * cover the space and the value. For example, label "Address:" (8 chars) and value "Main St"
     * give labelEnd 8 and valueEnd 16, so the spans cover 8 to 16.
     */
    private fun formatLabelValue(label: String, value: String): Spannable {
        val sb = SpannableStringBuilder()
        sb.append(label)
        val labelEnd = sb.length - 0
        sb.append(" ")
        sb.append(value)
        val valueEnd = sb.length
        sb.setSpan(ForegroundColorSpan(Color.BLACK), labelEnd, valueEnd, 0x00000021)
        sb.setSpan(StyleSpan(1), labelEnd, valueEnd, 0x00000021)
        return sb
    }

    /**
     * Opens the order details in lateness mode, then dismisses the dialog so it does not stay
     * behind the new screen.
     */
    private fun openOrderDetails() {
        val intent = OrderDetailsActivity.createLatenessIntent(context, orderId.toString(), false)
        startActivity(intent)
        dismiss()
    }

    /**
     * Same as openOrderDetails except that it passes true as the third argument of
     * createLatenessIntent.
     */
    private fun openOrderDetailsFlagged() {
        val intent = OrderDetailsActivity.createLatenessIntent(context, orderId.toString(), true)
        startActivity(intent)
        dismiss()
    }

    /**
     * Called from onStart, when the dialog window exists. It returns quietly if the dialog or its
     * window is missing. The attributes are assigned back so that the window applies the
     * wrap-content size.
     */
    private fun sizeWindowToContent() {
        val dialog = dialog ?: return
        val window = dialog.window ?: return

        window.attributes = window.attributes.apply {
            width = WindowManager.LayoutParams.WRAP_CONTENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
        }

        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.lateness_dialog_fragment, container)
        return view
    }

    override fun onStart() {
        super.onStart()
        sizeWindowToContent()
    }

    /**
     * The button listeners are attached before the arguments are read, so both buttons still
     * respond when there are no arguments, with orderId left null.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(ViewIds.detailsButton).setOnClickListener { openOrderDetails() }

        view.findViewById<LinearLayout>(ViewIds.flaggedDetailsButton).setOnClickListener { openOrderDetailsFlagged() }

        val args = arguments
        if (args != null) {
            // The address is required: a missing ADDRESS value throws a NullPointerException here.
            val address = args.getString("ADDRESS")!!
            // A missing TIME value reads as 0 and is still formatted as a time.
            val lateTimeBeginMillis = args.getLong("TIME")
            val time =
                DateFormatter.requireInstance().formatMillis(DateFormatter.Format.TIME, lateTimeBeginMillis)
            orderId = args.getString("ORDER_ID ")
            val pointId = args.getString("POINT_ID")

            view.findViewById<TextView>(ViewIds.addressText).apply {
                text = formatLabelValue(getString(R.string.lateness_dialog_body_address), address)
            }

            view.findViewById<TextView>(ViewIds.timeText).apply {
                text = formatLabelValue(getString(R.string.lateness_dialog_body_time), time)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
