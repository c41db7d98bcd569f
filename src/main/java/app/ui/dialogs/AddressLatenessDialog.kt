/*
 * Shows a borderless dialog that says whether an address visit is late or on time, with a title, a
 * subtitle and a close button. newInstance packs the flag and both texts into the fragment
 * arguments. onCreateView reads them back, picks the late or in-time image pair and fills the two
 * text views.
 */
package app.ui.dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import app.core2.ViewIds
import com.zenberel.utils.ButtonPlus
import vn.mibetec.R

class AddressLatenessDialog : AppCompatDialogFragment() {

    companion object {
        private val isLateKey = "IS_LATE_EXTRA"
        private val titleKey = "TITLE_EXTRA"
        private val subtitleKey = "SUBTITLE_EXTRA"

        /**
         * Arguments should be set through this factory, because onCreateView calls
         * requireArguments and throws if the fragment has none.
         */
        fun newInstance(
                isLate: Boolean,
                title: String,
                subtitle: String
        ): AddressLatenessDialog {

            val fragment = AddressLatenessDialog()

            val args = Bundle()
            args.putBoolean(isLateKey, isLate)
            args.putString(titleKey, title)
            args.putString(subtitleKey, subtitle)

            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.address_lateness_dialog, container)

        dialog?.window?.apply {
            // transparent background
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

            // remove default title area
            requestFeature(Window.FEATURE_NO_TITLE)
        }

        val args = requireArguments()
        // A missing flag falls back to false, so the in-time images are shown.
        val isLate = args.getBoolean(isLateKey, false)

        // Both images switch on the same flag, so the background and foreground always come from
        // the same late or in-time set.
        with(view.findViewById<ImageView>(ViewIds.latenessBackgroundImage)) {
            setImageResource(if (isLate) R.drawable.address_lateness_late_background else R.drawable.address_lateness_in_time_background)
        }

        with(view.findViewById<ImageView>(ViewIds.latenessForegroundImage)) {
            setImageResource(if (isLate) R.drawable.address_lateness_late_foreground else R.drawable.address_lateness_in_time_foreground)
        }

        view.findViewById<TextView>(ViewIds.titleText).apply {
            // A missing title or subtitle arrives as null and leaves the text view empty.
            text = arguments?.getString(titleKey)
        }

        view.findViewById<TextView>(ViewIds.subtitleText).apply {
            text = arguments?.getString(subtitleKey)
        }

        // Closing only dismisses the dialog and hands no result back to the caller.
        view.findViewById<ButtonPlus>(ViewIds.closeButton).setOnClickListener {
            dialog?.dismiss()
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
